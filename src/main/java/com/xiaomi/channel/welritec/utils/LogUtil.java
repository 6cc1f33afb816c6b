/*
 * Sends tagged messages to a logback logger named "welritec" that writes both to daily rolling
 * files and to logcat. Every log method does nothing until init has run, because the shared static
 * enabled flag starts false and only init sets it. init builds the file and logcat appenders once,
 * attaches them to that logger and maps the caller's level to a logback level through
 * toLogbackLevel. Messages are prefixed as "[tag] text", so debug("Net", "up") logs "[Net] up".
 */
package com.xiaomi.channel.welritec.utils;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;

import org.slf4j.LoggerFactory;

public abstract class LogUtil {
    public enum Level{
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL
    };

    /**
     * Shared gate read by every log method; once init sets it to true, later init calls skip
     * reconfiguration and keep the first directory and level.
     */
    static boolean enabled = false;
    /**
     * Stays null until init runs, so the enabled check in each log method must come before any use
     * of it.
     */
    private static Logger logger;

    public static void debug(String tag, String log) {
        if (!enabled) return;
        logger.debug("[" + tag + "] " + log);
    }
    
    public static void error(String tag, String log) {
        if (!enabled) return;
        logger.error("[" + tag + "] " + log);
    }

    public static void errorWithCause(String tag, String log, Throwable e) {
        if (!enabled) return;
        logger.error("[" + tag + "] " + log, e);
    }

    public static void info(String tag, String log) {
        if (!enabled) return;
        logger.info("[" + tag + "] " + log);
    }

    /**
     * String.format runs before info checks enabled, so formatting costs the same whether or not
     * logging is on.
     */
    public static void infoFormatted(String tag, String format, Object... args) {
        info(tag, String.format(format, args));
    }

    public static void init(String logDir, com.xiaomi.channel.welritec.utils.LogUtil.Level logLevel) {
        if (!enabled) {
            LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
            // Stopping the context resets it, which clears any logback configuration loaded
            // earlier before these appenders are built.
            context.stop();

            RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
            rollingFileAppender.setAppend(true);
            rollingFileAppender.setContext(context);

            final TimeBasedRollingPolicy<ILoggingEvent> policy = new TimeBasedRollingPolicy<ILoggingEvent>();
            policy.setFileNamePattern(logDir + "/welritec-log-%d{yyyy-MM-dd}.log");
            // The policy must know its appender and context before start, or it cannot resolve the
            // active file or roll it.
            policy.setParent(rollingFileAppender);
            policy.setContext(context);
            // Keeps at most 10 daily files and no more than 5 MB in total, and clean-on-start
            // deletes older files during startup rather than waiting for the next roll.
            policy.setMaxHistory(10);
            policy.setTotalSizeCap(FileSize.valueOf("5 mb"));
            policy.setCleanHistoryOnStart(true);
            policy.start();

            rollingFileAppender.setRollingPolicy(policy);
            final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
            // Timestamps are rendered in the Asia/Shanghai zone, and %.-1level keeps only the
            // first letter of the level, so WARN appears as W.
            encoder.setPattern("%d{ISO8601, Asia/Shanghai}|%.-1level|%thread|%msg%n");
            encoder.setContext(context);
            encoder.start();
            rollingFileAppender.setEncoder(encoder);
            rollingFileAppender.start();

            final PatternLayoutEncoder logcatEncoder = new PatternLayoutEncoder();
            logcatEncoder.setContext(context);
            logcatEncoder.setPattern("VOIP_LOG|%thread|%msg%n");
            logcatEncoder.start();
            final LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setContext(context);
            logcatAppender.setEncoder(logcatEncoder);
            logcatAppender.start();

            logger = (Logger) LoggerFactory.getLogger("welritec");
            logger.addAppender(rollingFileAppender);
            logger.addAppender(logcatAppender);


            // Messages below this level are dropped for both appenders, since both hang off this
            // one logger.
            logger.setLevel(toLogbackLevel(logLevel));
        }
        enabled = true;
    }

    private static ch.qos.logback.classic.Level toLogbackLevel(com.xiaomi.channel.welritec.utils.LogUtil.Level logLevel) {
        // FATAL has no logback counterpart, so it shares ERROR, and VERBOSE becomes TRACE; a null
        // level makes the switch throw NullPointerException.
        switch (logLevel) {
            case FATAL:
            case ERROR: return ch.qos.logback.classic.Level.ERROR;
            case WARN: return ch.qos.logback.classic.Level.WARN;
            case INFO: return ch.qos.logback.classic.Level.INFO;
            case DEBUG: return ch.qos.logback.classic.Level.DEBUG;
            case VERBOSE: return ch.qos.logback.classic.Level.TRACE;
            default: return ch.qos.logback.classic.Level.DEBUG;
        }
    }

    public static void trace(String tag, String log) {
        if (!enabled) return;
        logger.trace("[" + tag + "] " + log);
    }

    public static void traceFormatted(String tag, String format, Object... args) {
        trace(tag, String.format(format, args));
    }

    public static void warn(String tag, String log) {
        if (!enabled) return;
        logger.warn("[" + tag + "] " + log);
    }
}

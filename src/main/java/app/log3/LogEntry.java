/*
 * Carries one log record, made up of its level, tag, message and optional throwable, from the
 * caller's side to Logger2's background worker, which formats it into file text.
 */
package app.log3;

/**
 * 日志条目数据类，用于封装单条日志的所有信息。
 */
public class LogEntry {

    /**
     * Uses the 1 to 4 scale that Logger2.levelName maps to D, I, W and E; any other value prints
     * an empty level letter.
     */
    private int level;
    private String tag;
    private String message;
    /**
     * May be null, in which case the worker writes only the message line and no stack trace.
     */
    private Throwable throwable;

    public LogEntry(int level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    public int getLevel() {
        return this.level;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTag() {
        return this.tag;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }
}

/*
 * Formats log entries into timestamped lines and hands their bytes to a subclass's write, while
 * managing the numbered, per-day log files that write rotates through. print builds the line and
 * encodes it. selectLogFile and createLogFile hand out file indexes for the current day, prune
 * expired logs and reset numbering when the day of year changes, and stop giving files once
 * maxFiles is passed. Settings come from a Builder subclass whose build makes the concrete logger.
 */
package app.log2;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import com.mi.drariro.sdk.chain.LogFiles;

public abstract class RollingFileLogger implements LogPrinter {
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Next file number to hand out for the current day; shared by createLogFile, selectLogFile and
     * releaseIndex.
     */
    private final AtomicInteger fileIndex = new AtomicInteger(0);
    private final AtomicInteger dayOfYear = new AtomicInteger(0);
    private final String logDir;
    private final String filePrefix;
    private final int maxFileSize;
    private final LogEncoder encoder;
    private final int keepDays;
    private final int maxFiles;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timestampFormat;

    public RollingFileLogger(Builder builder) {
        this.logDir = Builder.getLogDir(builder);
        // An empty or null prefix falls back to "drariro_log_".
        this.filePrefix = TextUtils.isEmpty(Builder.getFilePrefix(builder)) ? "drariro_log_" : Builder.getFilePrefix(builder);
        this.maxFileSize = Builder.getMaxFileSize(builder);
        this.encoder = Builder.getEncoder(builder);
        this.keepDays = Builder.getKeepDays(builder);
        // A zero or negative limit falls back to 50; maxFileSize and keepDays are taken as given.
        this.maxFiles = Builder.getMaxFiles(builder) <= 0 ? 50 : Builder.getMaxFiles(builder);
        this.dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        // Seeding today's day of year means no pruning or index reset happens until the day
        // actually changes.
        this.dayOfYear.getAndSet(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    private String priorityToLabel(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                // Any other value, including Log.ASSERT, is labelled "A".
                return "A";
        }
    }

    private File createLogFile() {
        Date now = new Date();
        int currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On a new day, prune old logs and restart the file numbering.
        if (currentDayOfYear != this.dayOfYear.get()) {
            try {
                LogFiles.deleteExpired(this.logDir, this.keepDays);
            } catch (Throwable ignore) {
            }
            this.dayOfYear.getAndSet(currentDayOfYear);
            this.fileIndex.getAndSet(0);
        }
        // getAndIncrement reserves the index even when the file is then refused, so failed
        // attempts still use up numbers.
        int index = this.fileIndex.getAndIncrement();
        // Indexes 0 through maxFiles are handed out; with the default 50 that is 51 files a day
        // before null is returned.
        if (index > this.maxFiles) {
            return null;
        }
        String fileName = this.dateFormat.format(now);
        // The date string is appended to logDir directly, so logDir needs a trailing separator for
        // the day folder to sit inside it; the file name is prefix + index + ".log".
        File file = new File(this.logDir + fileName, this.filePrefix + index + ".log");
        // If LogFiles.prepareFile reports failure, no file is returned for this index.
        if (!LogFiles.prepareFile(file)) {
            return null;
        }
        return file;
    }

    public abstract void write(byte[] bytes);

    @Override
    public void print(int priority, int pid, String processName, String tag, String message) {
        Date now = new Date();
        String timestamp = this.timestampFormat.format(now);
        // The line starts with the separator, so each entry begins on a new line: pid 42, process
        // "app", Log.INFO and tag "Net" give the timestamp followed by "pid_42/app I/Net:
        // message".
        String formattedLog = lineSeparator + timestamp + "pid_" + pid + "/" + processName + " " +
                priorityToLabel(priority) + "/" + tag + ": " + message;
        byte[] bytes = null;
        if (this.encoder != null) {
            bytes = this.encoder.encode(formattedLog);
        } else {
            bytes = formattedLog.getBytes(StandardCharsets.UTF_8);
        }
        // An encoder that returns null or an empty array makes the entry be skipped.
        if (bytes != null && bytes.length > 0) {
            write(bytes);
        }
    }

    // Moves on to the next file while the current one is missing or too full, up to maxFiles.
    public File selectLogFile(int bytesToWrite) {
        File file = createLogFile();
        // Example: with a 1000-byte limit, a 950-byte file and 60 bytes to write, 1010 reaches the
        // limit, so the next index is tried.
        while (file == null || (file.length() + bytesToWrite) >= this.maxFileSize) {
            // Stops once the index reaches maxFiles, so the result may still be null or a file too
            // full for the bytes.
            if (this.fileIndex.get() >= this.maxFiles) {
                break;
            }
            file = createLogFile();
        }
        return file;
    }

    /**
     * Steps the index back by one, never below zero, so the next createLogFile reuses the last
     * number.
     */
    public void releaseIndex() {
        if (this.fileIndex.get() > 0) {
            this.fileIndex.decrementAndGet();
        }
    }

    public int getMaxFileSize() {
        return this.maxFileSize;
    }

    /**
     * Holds the settings the RollingFileLogger constructor reads through the static getters; each
     * setter returns the builder for chaining, and subclasses supply the concrete logger.
     */
    public static abstract class Builder {
        private final String logDir;
        private String filePrefix;
        private int maxFileSize;
        private LogEncoder encoder;
        private int keepDays;
        private int maxFiles;

        public Builder(String logDir) {
            this.logDir = logDir;
        }

        public static String getLogDir(Builder builder) {
            return builder.logDir;
        }

        public static String getFilePrefix(Builder builder) {
            return builder.filePrefix;
        }

        public Builder setKeepDays(int days) {
            this.keepDays = days;
            return this;
        }

        public Builder setMaxFiles(int count) {
            this.maxFiles = count;
            return this;
        }

        public Builder setMaxFileSize(int size) {
            this.maxFileSize = size;
            return this;
        }

        public Builder setEncoder(LogEncoder encoder) {
            this.encoder = encoder;
            return this;
        }

        public static int getMaxFileSize(Builder builder) {
            return builder.maxFileSize;
        }

        public static LogEncoder getEncoder(Builder builder) {
            return builder.encoder;
        }

        public static int getKeepDays(Builder builder) {
            return builder.keepDays;
        }

        public static int getMaxFiles(Builder builder) {
            return builder.maxFiles;
        }
    }
}

/*
 * Writes timestamped log lines to a size-capped file through one background worker. LogWorker
 * takes LogEntry objects from a bounded queue, formats each with formatLine and stackTraceOf, and
 * passes the text to writeLog. writeLog opens the file through the shared LogFileWriter and, once
 * the file grows past the limit, moves it to a single backup before writing. All state is static,
 * so every user shares one queue, one writer and one file. A LogFileWriter must be opened before
 * write, flush or needsRotation are called.
 */
package app.log3;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class Logger2 {

    /**
     * Threshold on the 1 to 4 scale; the default 2 is the level printed as I. It is volatile so
     * that a value set through setLogLevel on one thread is seen on others.
     */
    private static volatile int logLevel = 2;

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static String logDirectory = "./files/";
    /**
     * 20971520 is 20 × 1024 × 1024, so a file is rotated once it holds more than 20 MiB on disk.
     */
    private static long maxFileBytes = 20971520L;
    private static String logFileName = "mimc.log";
    private static LogWorker worker = new LogWorker();
    private static LogFileWriter fileWriter = new LogFileWriter();

    static String getLogDirectory() {
        return logDirectory;
    }

    public static String levelName(int level) {
        switch(level) {
            case 1:
                return "D";
            case 2:
                return "I";
            case 3:
                return "W";
            case 4:
                return "E";
            default:
                return "";
        }
    }

    public static String formatLine(int level, String tag) {
        // For example, level 4 with tag "Net" gives the timestamp followed by " E/Net: ", and the
        // message is appended right after it.
        return timeFormat.format(new Date()) + " " + levelName(level) + "/" + tag + ": ";
    }

    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            // Walks the whole cause chain, so an UnknownHostException nested at any depth drops
            // the trace and leaves only the message line.
            for(Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                if (cause instanceof UnknownHostException) {
                    return "";
                }
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // The flush pushes everything printStackTrace wrote into the StringWriter before it is
            // read.
            printWriter.flush();
            return stringWriter.toString();
        }
    }

    private static void writeLog(String text, boolean flush) {
        // Opens the file on first use. If opening fails, this text is dropped and the next call
        // tries again.
        if (fileWriter.isOpen() || fileWriter.open(logFileName)) {
            // Kept before close because close sets logFile to null, and the rename still needs the
            // File.
            File current = fileWriter.getLogFile();
            // 超过大小上限时把当前文件改名为备份文件，再重新打开
            if (fileWriter.needsRotation()) {
                fileWriter.close();
                // The old backup is deleted first, so only one backup generation is kept beside
                // the live file.
                File backup = new File(logDirectory, "mimc.bak");
                if (backup.exists()) {
                    backup.delete();
                }

                current.renameTo(backup);
                // Reopening creates a fresh empty file under the same name. If that fails, this
                // text is lost.
                if (!fileWriter.open(logFileName)) {
                    return;
                }
            }

            // The flush flag decides whether the text leaves the BufferedWriter now or stays
            // buffered.
            fileWriter.write(text, flush);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static class LogFileWriter {

        private File logFile;
        private BufferedWriter writer;

        /**
         * On any failure the writer is closed, so isOpen becomes false and the next writeLog
         * reopens the file. The failed text is not retried.
         */
        public void write(String text, boolean flush) {
            try {
                this.writer.write(text);
                if (flush) {
                    this.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.close();
            }

        }

        /**
         * Returns true when already closed. The finally block clears both fields even when close
         * throws, so isOpen is false either way.
         */
        public boolean close() {
            if (this.isOpen()) {
                boolean closed;
                try {
                    this.writer.close();
                    closed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    closed = false;
                    return closed;
                } finally {
                    this.writer = null;
                    this.logFile = null;
                }

                return closed;
            } else {
                return true;
            }
        }

        public void flush() {
            try {
                this.writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
                this.close();
            }

        }

        File getLogFile() {
            return this.logFile;
        }

        public boolean isOpen() {
            return this.writer != null;
        }

        /**
         * Opening in append mode keeps earlier lines after a restart. On any failure logFile is
         * reset to null and false is returned.
         */
        public boolean open(String fileName) {
            this.logFile = new File(Logger2.getLogDirectory(), fileName);
            if (!this.logFile.exists()) {
                try {
                    File parent = this.logFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    this.logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    this.logFile = null;
                    return false;
                }
            }

            try {
                this.writer = new BufferedWriter(new FileWriter(this.logFile, true));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                this.logFile = null;
                return false;
            }
        }

        /**
         * Requires an open file. length counts only bytes already on disk, so text still buffered
         * lets the file pass the limit slightly before it is rotated.
         */
        public boolean needsRotation() {
            return this.logFile.length() > Logger2.maxFileBytes;
        }
    }

    private static class LogWorker implements Runnable{

        /**
         * Longest gap, in milliseconds, before a forced flush. It is checked only when an entry
         * arrives, so an idle queue never triggers a flush.
         */
        private static int flushIntervalMs = 5000;
        private volatile boolean running;
        private long lastFlushTime;
        /**
         * Holds at most 2000 pending entries. The queue is a raw type, so run must cast what it
         * polls.
         */
        private BlockingQueue queue = new LinkedBlockingQueue(2000);
        private StringBuilder buffer = new StringBuilder();
        private long pendingCount = 0L;
        /**
         * LogEntry does not override equals, so only this exact instance ends the loop; a caller's
         * entry with the same fields does not.
         */
        private final LogEntry stopSignal = new LogEntry(4, "", "", null);

        @Override
        public void run() {
            this.lastFlushTime = System.currentTimeMillis();

            try {
                while(true) {
                    // The 5-second poll returns null when nothing arrives, and the loop simply
                    // waits again.
                    LogEntry entry = (LogEntry)this.queue.poll(5L, TimeUnit.SECONDS);
                    if (entry != null) {
                        if (entry.equals(this.stopSignal)) {
                            return;
                        }

                        if (entry.getThrowable() != null) {
                            this.buffer.append(Logger2.formatLine(entry.getLevel(), entry.getTag())).append(entry.getMessage()).append('\n').append(Logger2.stackTraceOf(entry.getThrowable())).append('\n');
                        } else {
                            this.buffer.append(Logger2.formatLine(entry.getLevel(), entry.getTag())).append(entry.getMessage()).append('\n');
                        }

                        ++this.pendingCount;
                        // 错误级别、每 20 条或超过间隔时立即刷盘
                        boolean flushNow = entry.getLevel() == 4 || this.pendingCount % 20L == 0L || System.currentTimeMillis() - this.lastFlushTime > (long)flushIntervalMs;
                        if (flushNow) {
                            this.pendingCount = 0L;
                            this.lastFlushTime = System.currentTimeMillis();
                        }

                        // The buffer holds only this entry's text, because it is cleared after
                        // every write.
                        Logger2.writeLog(this.buffer.toString(), flushNow);
                        StringBuilder pending = this.buffer;
                        pending.delete(0, pending.length());
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs after both the stop signal and an interrupt, so buffered lines reach disk
                // before the file is closed.
                Logger2.fileWriter.flush();
                Logger2.fileWriter.close();
                synchronized(this) {
                    this.running = false;
                }

            }

        }
    }
}

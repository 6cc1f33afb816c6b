/*
 * Writes encoded log lines to rolling files, opening and closing the file on each write. Before
 * writing, resolveWriteOffset keeps the current file while it exists and the running byte count
 * plus the new line stays under the size limit. Otherwise rotateFile asks the base class for a new
 * file and resets the count to that file's length. When no file can be had, the line is dropped.
 */
package app.log2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class FileLogPrinter extends RollingFileLogger {

    /**
     * Bytes counted for currentFile, seeded from the file length on rotation and raised after each
     * write.
     */
    private final AtomicLong bytesWritten = new AtomicLong(0L);
    private File currentFile;

    public FileLogPrinter(Builder builder) {
        super(builder);
    }

    @Override
    public void write(byte[] bytes) {
        int length = bytes.length;
        long offset = this.resolveWriteOffset(length);
        if (this.currentFile == null) {
            return;
        }

        OutputStream outputStream = null;
        try {
            // Appends only when the offset is positive; an empty new file, or an offset of -1, is
            // opened from the start.
            outputStream = new BufferedOutputStream(new FileOutputStream(this.currentFile, offset > 0L));
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The line is counted even when the write failed with an IOException.
        this.bytesWritten.getAndSet(this.bytesWritten.get() + length);
    }

    private long resolveWriteOffset(int requiredCapacity) {
        long offset;
        if (this.currentFile == null) {
            offset = this.rotateFile(requiredCapacity);
        } else if (this.currentFile.exists() && this.bytesWritten.get() + (long)requiredCapacity < this.getMaxFileSize()) {
            offset = this.currentFile == null ? -1L : this.currentFile.length();
        } else {
            if (!this.currentFile.exists()) {
                // A vanished file gives back its index, so the rotation recreates the same file
                // name: after file 3 the index is 4, release makes it 3, and createLogFile hands
                // out 3 again.
                this.releaseIndex();
            }

            offset = this.rotateFile(requiredCapacity);
        }

        return offset;
    }

    /**
     * Returns the chosen file's current length, used as the write offset, or -1 when no file is
     * available or its length cannot be read.
     */
    private long rotateFile(int bytes) {
        this.currentFile = this.selectLogFile(bytes);
        long availableSpace = -1L;
        if (this.currentFile != null) {
            try {
                availableSpace = this.currentFile.length();
                this.bytesWritten.getAndSet(this.currentFile.length());
            } catch (Throwable e) {
                availableSpace = -1L;
            }
        }

        return availableSpace;
    }

    public static class FileLogBuilder extends Builder {
        public FileLogBuilder(String logDir) {
            super(logDir);
        }

        public RollingFileLogger build() {
            return new FileLogPrinter(this);
        }
    }
}

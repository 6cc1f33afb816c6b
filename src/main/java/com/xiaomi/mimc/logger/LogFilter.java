/*
 * Cuts the part of the local logs that falls in a time window and returns it as a zip archive.
 * filter registers mimc.bak and then mimc.log, normalises the window with setRange, and calls
 * filter2File. filter2File streams each file through doFilter into a temporary text file. zip and
 * compress then pack that text file, and the text file is deleted afterwards. The fields
 * startFound and currentLen carry over from one file to the next. This lets a window that starts
 * in the first file continue into the second, and lets the size cap maxLen apply to the total
 * output.
 */
package com.xiaomi.mimc.logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogFilter {
    private static final String TAG = "LogFilter";

    /**
     * The format has fixed width, so comparing the formatted strings gives the same order as
     * comparing the times.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ArrayList<File> files = new ArrayList<>();
    private String startTime;
    private String endTime;
    private boolean startFound;
    /**
     * Count of chars written so far, summed over all files in one filter2File run.
     */
    private int currentLen;
    private long maxLen;

    public LogFilter() {
        // Multiplying by 2L makes the product a long, so the default cap is twice the log file
        // size limit.
        this.maxLen = MIMCLog.getMaxFileSize() * 2L;
    }

    /**
     * Writes file into the archive under the entry name path. A directory is walked recursively,
     * and an empty directory gets an entry ending in the separator. Errors are logged and not
     * rethrown.
     */
    private void compress(ZipOutputStream zos, File file, String path) {
        FileInputStream in = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files.length == 0) {
                    zos.putNextEntry(new ZipEntry(path + File.separator));
                } else {
                    for (int i = 0; i < files.length; i++) {
                        compress(zos, files[i], path + files[i].getName());
                    }
                }
            } else {
                zos.putNextEntry(new ZipEntry(path));
                in = new FileInputStream(file);
                // Copies the file in 1 024-byte blocks until read returns -1.
                byte[] bs = new byte[1024];
                int len;
                while ((len = in.read(bs)) != -1) {
                    zos.write(bs, 0, len);
                }
            }
        } catch (Exception e) {
            MIMCLog.e(TAG, "compress e:", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Scans the reader in 4 096-char chunks and copies text between the first timestamp at or
     * after startTime and the first timestamp after endTime.
     */
    private void doFilter(BufferedReader reader, BufferedWriter writer, Pattern pattern) throws IOException {
        char[] buffer = new char[4096];
        int length = reader.read(buffer);
        boolean fin = false;
        while (length != -1 && !fin) {
            String contents = new String(buffer, 0, length);
            Matcher matcher = pattern.matcher(contents);
            int offset = 0;
            int startIndex = 0;
            // matcher.find(offset) restarts the search at offset, so at most one timestamp per
            // line is considered.
            while (offset < length && matcher.find(offset)) {
                int tmpStartIndex = matcher.start();
                // The pattern matches exactly 19 chars, the length of a formatted startTime, so ts
                // is the whole timestamp.
                String ts = contents.substring(tmpStartIndex, tmpStartIndex + startTime.length());
                if (!startFound) {
                    // Before the window opens, text ahead of the first qualifying timestamp in the
                    // chunk is skipped by setting startIndex to it.
                    if (ts.compareTo(startTime) >= 0) {
                        startFound = true;
                        startIndex = tmpStartIndex;
                    }
                } else {
                    if (ts.compareTo(endTime) > 0) {
                        fin = true;
                        // Truncating length to the late timestamp makes the write below stop just
                        // before that line.
                        length = tmpStartIndex;
                        break;
                    }
                }
                // Jump to the end of the current line. If the chunk has no further newline, step
                // just past the timestamp instead so the loop still advances.
                offset = contents.indexOf('\n', tmpStartIndex);
                if (offset == -1) {
                    offset = tmpStartIndex + startTime.length();
                }
            }
            // In chunks after the one where the window opened, startIndex stays 0, so the whole
            // chunk is copied. For example, with a cap of 2 000 chars, the first 4 096-char chunk
            // pushes currentLen to 4 096 and stops the scan, so output can exceed maxLen by up to
            // one chunk.
            if (startFound) {
                currentLen += length - startIndex;
                if (fin) {
                    writer.write(buffer, startIndex, length - startIndex);
                    break;
                } else {
                    writer.write(buffer, startIndex, length - startIndex);
                    if (currentLen > maxLen) {
                        break;
                    }
                }
            }
            length = reader.read(buffer);
        }
    }

    /**
     * Writes the filtered text of every registered file, in the order added, into dest. The size
     * counter is reset at the start.
     */
    private void filter2File(File dest) {
        Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
        BufferedWriter writer = null;
        BufferedReader reader = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dest)));
            currentLen = 0;
            for (File file : files) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                doFilter(reader, writer, pattern);
                // Adds a newline after each file's text so the last line of one file does not run
                // into the first line of the next.
                writer.append("\n");
                reader.close();
            }
        } catch (Exception e) {
            // Any failure is logged, and dest keeps whatever was written before it.
            MIMCLog.e(TAG, "filter2File e:", e);
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds a zip at dest that holds file under its own name.
     */
    private void zip(File file, File dest) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(dest));
            compress(zos, file, file.getName());
        } catch (Exception e) {
            MIMCLog.e(TAG, "file2zip e:", e);
        } finally {
            if (zos != null) {
                try {
                    zos.flush();
                    zos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Nonexistent files are silently skipped, and this is returned so calls can be chained.
     */
    LogFilter addFile(File file) {
        if (file.exists()) {
            files.add(file);
        }
        return this;
    }

    /**
     * @param logDir             log directory
     * @param startTime          start time
     * @param endTime            end time
     * @param zipDir             result directory, the time range is used to name result file
     * @return result file
     */
    public File filter(String logDir, Date startTime, Date endTime, File zipDir) {
        // Returns null if logDir is not a directory.
        File dir = new File(logDir);
        if (!dir.isDirectory()) {
            return null;
        }
        addFile(new File(dir, "mimc.bak"));
        addFile(new File(dir, "mimc.log"));

        // The archive is named from the epoch millis as passed in, before any swap. For example, a
        // start of 1000 and an end of 5000 give "1000-5000.zip". If that file already exists, null
        // is returned and nothing is filtered.
        File zipFile = new File(zipDir, startTime.getTime() + "-" + endTime.getTime() + ".zip");
        if (zipFile.exists()) {
            return null;
        }

        setRange(startTime, endTime);

        long start = System.currentTimeMillis();
        // The intermediate text file sits in zipDir and is deleted once zipped, whether or not
        // zipping succeeded.
        File txt = new File(zipDir, "mimc.log");
        filter2File(txt);
        MIMCLog.d(TAG, String.format("LOG: filter logs cost = %dms", System.currentTimeMillis() - start));
        if (txt.exists()) {
            start = System.currentTimeMillis();
            zip(txt, zipFile);
            MIMCLog.d(TAG, String.format("LOG: file to zip cost = %dms", System.currentTimeMillis() - start));
            txt.delete();
            if (zipFile.exists()) {
                return zipFile;
            }
        }
        return null;
    }

    public long getMaxLen() {
        return maxLen;
    }

    /**
     * A value of 0 is ignored and keeps the default cap.
     */
    void setMaxLen(long maxLen) {
        if (maxLen != 0) {
            this.maxLen = maxLen;
        }
    }

    /**
     * Swaps the dates if they are reversed, so startTime ≤ endTime always holds. Precision is
     * whole seconds.
     */
    LogFilter setRange(Date start, Date end) {
        if (start.after(end)) {
            this.startTime = dateFormatter.format(end);
            this.endTime = dateFormatter.format(start);
        } else {
            this.startTime = dateFormatter.format(start);
            this.endTime = dateFormatter.format(end);
        }
        return this;
    }
}

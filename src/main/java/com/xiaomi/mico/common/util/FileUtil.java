/*
 * Stream helpers that ignore close errors, a SHA-1 digest of the content behind a Uri, and a
 * recursive writer of files and directories into a zip stream the caller supplies. getFileSha1 and
 * zipFile log errors through Logger3. They then return an empty result or leave a partial archive
 * rather than throw. zipFile closes each input with closeQuietly and leaves the ZipOutputStream
 * open for the caller to finish.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logging.Logger3;

public abstract class FileUtil {
    /**
     * Lowercase extensions without a leading dot.
     */
    public static final String[] imageSuffixes = {
            "jpg", "png", "bmp", "gif", "webp"
    };

    public static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {}
        }
    }

    /**
     * Close is still attempted when flush fails, so a failed flush does not leave the stream open.
     */
    public static void flushAndClose(OutputStream writer) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {}
            try {
                writer.close();
            } catch (IOException ignored) {}
        }
    }

    public static String getFileSha1(Context context, Uri uri) {
        // An empty string is also the result for a null stream from the resolver and for read or
        // algorithm errors.
        if (context == null || uri == null) return "";

        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) return "";

            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[4096];
            int num;
            while ((num = inputStream.read(buffer)) != -1) {
                md.update(buffer, 0, num);
            }
            // The positive BigInteger drops leading zero bytes, and the width of 40 restores them.
            // A digest that starts with 0x00 still prints as 40 uppercase hex digits.
            return String.format("%1$040X", new BigInteger(1, md.digest()));
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger3.withTag("IOUtils").log("getFileSHA1Digest : " + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger3.withTag("IOUtils").log("getFileSHA1Digest :" + e);
                }
            }
        }
        return "";
    }

    // 将文件或目录递归写入 zip 流
    public static void zipFile(ZipOutputStream zos, File src, String relativePath, FileFilter filter) {
        // Example: directory logs with path "logs" yields logs/ and its files such as logs/a.txt,
        // then logs/sub/ and logs/sub/b.txt. Files always come before subdirectories.
        if (relativePath == null) {
            relativePath = "";
        }
        String fileName = "";
        FileInputStream inputSteam = null;
        try {
            if (src.isDirectory()) {
                File fs[];
                if (filter != null) {
                    fs = src.listFiles(filter);
                } else {
                    fs = src.listFiles();
                }
                // The directory entry is its relative path plus a separator. With an empty path at
                // the top level this is a bare separator.
                zos.putNextEntry(new ZipEntry(relativePath + File.separator));
                if (!TextUtils.isEmpty(relativePath)) {
                    relativePath = relativePath + File.separator;
                } else {
                    relativePath = "";
                }
                for (int i = 0; fs != null && i < fs.length; i++) {
                    // Each filtered file is written here; subdirectories are recursed into below.
                    if (fs[i].isDirectory()) {
                        continue;
                    }
                    zipFile(zos, fs[i], relativePath + fs[i].getName(), null);
                }
                // Subdirectories are listed again without the filter, so the filter selects only
                // plain files and every subdirectory is descended. The filter is passed down for
                // the files inside them.
                fs = src.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory();
                    }
                });
                if (fs != null) {
                    for (File subDir : fs) {
                        zipFile(zos, subDir, relativePath + subDir.getName(), filter);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(relativePath)) {
                    fileName = relativePath;
                    zos.putNextEntry(new ZipEntry(fileName));
                } else {
                    // A lone file given with no path is stored under the current epoch
                    // milliseconds plus ".txt".
                    Date date = new Date();
                    fileName = date.getTime() + ".txt";
                    zos.putNextEntry(new ZipEntry(fileName));
                }
                inputSteam = new FileInputStream(src);
                int len;
                byte[] buf = new byte[4096];
                while ((len = inputSteam.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            }
        } catch (IOException e) {
            // An I/O error ends only this call. Entries already written stay in the archive, and
            // the parent loop goes on with the next sibling.
            Logger3.withTag("IOUtils").log("zipFiction failed with exception:" + e.toString());
        } finally {
            closeQuietly(inputSteam);
        }
    }
}

/*
 * Extracts zip and tar archives into a target directory, checking every entry path through
 * resolveEntry before anything is written. Directory entries are created as directories, and file
 * entries get their parent directories made first. Each extractor returns true only after all
 * entries are handled. On an IOException in unZipFile, or any exception in unTarFile, it passes
 * the error to c_2.e and returns false, and entries already written stay on disk.
 */
package com.xiaomi.miot.store.utils;

import android.support.annotation.NonNull;

import com.xiaomi.youpin.log.c_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.e.a_2;
import org.apache.commons.compress.archivers.e.b_2;

public class CompressUtils {
    private static final String TAG = "CompressUtils";

    /**
     * Rejects names that resolve outside base. For example, with base /d, the entry ../x becomes
     * /x, which neither equals /d nor starts with /d/. Adding the separator stops a sibling such
     * as /dfoo from passing the prefix test, while an entry that resolves to base itself is
     * allowed.
     */
    private static File resolveEntry(File base, String name) throws IOException {
        File f = new File(base, name);
        String basePath = base.getCanonicalPath();
        String path = f.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return f;
    }


    public static boolean unZipFile(@NonNull File src, @NonNull File dest) {
        ZipFile zf = null;
        try {
            zf = new ZipFile(src);
            Enumeration en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) en.nextElement();
                File f = resolveEntry(dest, ze.getName());
                if (ze.isDirectory()) {
                    f.mkdirs();
                } else {
                    // 此处解决子目录不存在的问题.
                    f.getParentFile().mkdirs();
                    // The input and output streams are closed right after each copy, so open
                    // handles do not build up across many entries.
                    InputStream ins = zf.getInputStream(ze);
                    FileOutputStream out = new FileOutputStream(f);
                    IOUtils.copy(ins, out);
                    IOUtils.closeQuietly(ins);
                    IOUtils.closeQuietly(out);
                }
            }
            return true;
        } catch (IOException e) {
            c_2.e(TAG, "", e);
        } finally {
            IOUtils.closeQuietly(zf);
        }
        return false;
    }

    public static boolean unTarFile(@NonNull File tar, @NonNull File dir) {
        b_2 tis = null;
        File dstFile = null;
        try {
            tis = new b_2(new FileInputStream(tar));
            a_2 entry = null;
            BufferedOutputStream bos = null;

            // Loops until tis.e() returns null and copies each file entry's data from tis itself,
            // not from a separate per-entry stream.
            while ((entry = tis.e()) != null) {
                dstFile = resolveEntry(dir, entry.getName());
                if (entry.isDirectory()) {
                    dstFile.mkdirs();
                } else {
                    dstFile.getParentFile().mkdirs();
                    dstFile.createNewFile();
                    bos = new BufferedOutputStream(new FileOutputStream(dstFile));
                    IOUtils.copy(tis, bos);
                    IOUtils.closeQuietly(bos);
                }
            }
            return true;

        } catch (Exception e) {
            c_2.e(TAG, "untar failed", e);
        } finally {
            IOUtils.closeQuietly(tis);
        }
        return false;
    }
}

/*
 * Static file helpers: recursive directory deletion, reading a whole stream into memory, JSON
 * reads and writes built on byte reads and writes, copying an asset tree to disk with a callback,
 * and overloads that close streams, readers and cursors. Read helpers report failure as null or an
 * empty array, and the byte writer as false, after printing the exception. The close overloads
 * swallow IOException so they can be called from finally blocks.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.xiaomi.smarthome.sdk.VelvavioCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

import org.json.JSONObject;

public class FileUtils {
    /**
     * 删除文件夹及下面所有的文件
     *
     * @param strDir
     */
    static public void deleteDir(String strDir) {
        File file = new File(strDir);
        deleteDirWihtFile(file);
    }


    /**
     * Works depth-first: files are deleted and subdirectories are recursed into before the
     * directory itself is removed, since a directory must be empty to delete. A null, missing or
     * non-directory argument does nothing.
     */
    static public void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }

        dir.delete();// 删除目录本身
    }


    static public boolean writeFileJson(final File file, final JSONObject json) {
        // Writes the JSON text in the platform default charset, replacing any existing file
        // content.
        return writeFileByteArray(file, json.toString().getBytes());
    }

    static public boolean writeFileByteArray(File file, final byte[] data) {
        // An existing directory at the path is refused here, before a stream is opened on it.
        if (file.exists() && file.isDirectory()) {
            return false;
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the failure path; the OutputStream overload flushes
            // again before closing.
            closeQuietly(out);
        }
    }

    static public final JSONObject readFileJson(File file) {
        try {
            byte[] data = readContent(new FileInputStream(file));
            // Fewer than two bytes cannot hold a JSON object, since "{}" alone is two. A short,
            // unreadable or malformed file gives null.
            if (data == null || data.length < 2) {
                return null;
            }

            return new JSONObject(new String(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    static public final JSONObject readJson(InputStream in) {
        byte[] data = readContent(in);
        if (data == null || data.length < 2) {
            return null;
        }

        try {
            return new JSONObject(new String(data));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * Reads 512 KiB at a time until read returns 0 or less, then closes the stream. On error it
     * closes the stream and returns an empty array, so callers test the length rather than null.
     */
    static public final byte[] readContent(InputStream in) {
        byte[] data = new byte[1024 * 512];
        int len = 0;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((len = in.read(data)) > 0) {
                out.write(data, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(in);
        }

        return new byte[0];
    }

    /**
     * An asset path with no children is treated as a file and copied over any file at targetPath.
     * Otherwise the target directory is made and each child is copied recursively; an empty root
     * path adds no leading separator. Each recursive call reports to cb on its own, so cb hears
     * about every file and directory, innermost first, and onFailure with code 1 comes from the
     * level where the exception occurred.
     */
    static private void copyAssetsToDst(Context pContext, String assetDirPath, String targetPath, VelvavioCallback<String> cb) {
        try {
            String[] list = pContext.getAssets().list(assetDirPath);
            if (list.length <= 0) {// 如果是文件
                File file = new File(targetPath);
                // Parent directories are created and any old file removed, so the copy starts from
                // an empty file.
                file.getParentFile().mkdirs();
                file.delete();
                file.createNewFile();
                InputStream is = pContext.getAssets().open(assetDirPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            } else {// 如果是目录
                File file = new File(targetPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String string : list) {
                    String subAssetDirPath;
                    if (!assetDirPath.equals("")) {
                        subAssetDirPath = assetDirPath + File.separator + string;
                    } else {
                        subAssetDirPath = string;
                    }
                    String subDstPath = targetPath + File.separator + string;
                    copyAssetsToDst(pContext, subAssetDirPath, subDstPath, cb);
                }
            }

            cb.onSuccess(assetDirPath);
        } catch (Exception e) {
            Log.e("dafacadf", "", e);

            cb.onFailure(1, e.getMessage());
        }
    }


    /**
     * close a Reader quietly.
     *
     * @param output
     */
    public static void closeQuietly(Reader output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * close a InputStream quietly.
     *
     * @param output
     */
    public static void closeQuietly(InputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * close a OutputStream quietly.
     *
     * @param output
     */
    public static void closeQuietly(OutputStream output) {
        // Flush and close are tried separately, so a failed flush still lets the stream close.
        if (output != null) {
            try {
                output.flush();
            } catch (IOException ioe) {
                // ignore
            }
            try {
                output.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * close a Cursor quietly.
     * @param cursor cursor
     */
    public static void closeQuietly(Cursor cursor) {
        // Cursor.close declares no checked exception, so no catch is needed here.
        if (cursor != null) {
            cursor.close();
        }
    }
}

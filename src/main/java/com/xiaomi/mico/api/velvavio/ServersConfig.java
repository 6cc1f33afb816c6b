/*
 * Returns the server configuration text for a locale, read from app assets or from a
 * cache-directory file. get tries an asset named after the full locale string, then one named
 * after the language code with legacy codes mapped, then the cache file. set writes that cache
 * file. If a file already exists, set first renames it to a .bak copy and renames the copy back
 * when the write fails.
 */
package com.xiaomi.mico.api.velvavio;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class ServersConfig {

    private static final String TAG = "ServersConfig";
    private static final String SERVER_CONFIG = "server_config";


    /**
     * True only when one of the two asset paths yields non-empty text. The cache-directory file
     * that get falls back to is never checked here.
     */
    public static boolean existsLocaledServer(Context context, Locale curLocale) {
        if (!TextUtils.isEmpty(FileUtils.loadJSONFromAsset(context,
                SERVER_CONFIG + File.separator + LocaleUtil.getString(curLocale).toLowerCase() + ".json"))) {
            return true;
        }
        if (!TextUtils.isEmpty(FileUtils.loadJSONFromAsset(context,
                SERVER_CONFIG + File.separator + getRealLanguage(curLocale.getLanguage().toLowerCase()) + ".json"))) {
            return true;
        }
        return false;
    }

    public static String get(Context context, Locale curLocale) {
        String serverConfig = FileUtils.loadJSONFromAsset(context,
                SERVER_CONFIG + File.separator + LocaleUtil.getString(curLocale).toLowerCase() + ".json");
        if (!TextUtils.isEmpty(serverConfig)) {
            return serverConfig;
        }

        serverConfig = FileUtils.loadJSONFromAsset(context,
                SERVER_CONFIG + File.separator + getRealLanguage(curLocale.getLanguage().toLowerCase()) + ".json");
        if (!TextUtils.isEmpty(serverConfig)) {
            return serverConfig;
        }

        // Last resort: the cache file is keyed by the full locale string, so a copy stored by set
        // under that name is found even when no asset exists.
        return FileUtils.readTxtFromFile(getFilePath(context, LocaleUtil.getString(curLocale).toLowerCase()));
    }

    private static String getFilePath(Context context, String fileName) {
        // The name is lowercased here, so set with a mixed-case name and a later lowercase lookup
        // reach the same file.
        return context.getCacheDir().getPath() + File.separator + SERVER_CONFIG + File.separator + fileName.toLowerCase();
    }

    /**
     * Maps legacy Java language codes to their current ISO 639 equivalents.
     */
    private static String getRealLanguage(String language) {
        // For example, a locale whose language is "iw" makes get and existsLocaledServer look for
        // server_config/he.json. Other codes pass through unchanged.
        if (TextUtils.equals("iw", language)) {
            language = "he";
        } else if (TextUtils.equals("ji", language)) {
            language = "yi";
        } else if (TextUtils.equals("in", language)) {
            language = "id";
        }
        return language;
    }

    public static boolean set(Context context, String fileName, String content) {
        File tmp = null;
        File resultFile = null;
        try {
            String filePath = getFilePath(context, fileName);
            resultFile = new File(filePath);
            // The existing file is moved aside rather than overwritten, so its content can be
            // restored if the write below throws.
            if (resultFile.exists()) {
                tmp = new File(filePath + ".bak");
                resultFile.renameTo(tmp);
            } else {
                FileUtils.createFileIfNotExists(filePath);
            }
            OutputStreamWriter outputStreamWriter = null;
            try {
                outputStreamWriter = new OutputStreamWriter(new FileOutputStream(resultFile));
                outputStreamWriter.write(content, 0, content.length());
                // The backup is scheduled for deletion at process exit only after the write
                // succeeded.
                if (tmp != null) tmp.deleteOnExit();
            } finally {
                if (outputStreamWriter != null) outputStreamWriter.close();
            }
            return true;
        } catch (Exception e) {
            // Rollback: with no earlier file, the new one is scheduled for deletion at exit.
            // Otherwise the backup is renamed back onto the target. Errors during rollback are
            // swallowed and false is returned.
            try {
                if (resultFile != null && tmp == null) resultFile.deleteOnExit();
                if (resultFile != null && tmp != null) tmp.renameTo(resultFile);
            } catch (Exception e1) {

            }
        }
        return false;
    }


}

package com.xiaomi.miot.store.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.aa;
import okhttp3.ad;
import okhttp3.af;

public final class NetworkUtils {

    private static aa okHttpClient = new aa();

    public static aa getOkHttpClient(){
        return okHttpClient;
    }

    /**
     * Writes the downloaded body into file, replacing any existing contents. Returns false when the
     * server answers with an error status (the file is left as it was) or an IOException is
     * thrown; other exceptions propagate.
     */
    public static boolean downloadFile(@NonNull final String url, @NonNull final File file){
        ad request = new ad.a_2().a(url).d();
        af response = null;
        BufferedInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            response = getOkHttpClient().a(request).b();
            if (!response.d()) {
                response.close();
                return false;
            }
            outputStream = new FileOutputStream(file);
            inputStream = new BufferedInputStream(response.h().byteStream());
            IOUtils.copy(inputStream, outputStream);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            Log.e("okhttp", "download file failed: " + url);
            e.printStackTrace();
            return false;
        }finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
    }
}

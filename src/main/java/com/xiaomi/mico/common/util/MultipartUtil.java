package com.xiaomi.mico.common.util;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** Multipart upload parts made from content the app reads through a content URI. */
public abstract class MultipartUtil {

    /**
     * A form-data part under the given name, carrying the URI's content with its MIME type; the
     * file name is the URI's last path segment. The content is streamed when the request is sent.
     */
    public static MultipartBody.Part createFilePart(Context context, Uri uri, String name) {
        String type = context.getContentResolver().getType(uri);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        return MultipartBody.Part.createFormData(name, uri.getLastPathSegment(), body);
    }
}

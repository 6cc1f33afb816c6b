package app.net.http;

import net.HttpResponse;

import com.github.scribejava.core.model.Verb;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Each method makes one request and differs only in how the body is passed; only executeFile
 * declares no IOException.
 */
public interface HttpCall {
    HttpResponse execute(String url, Map headers, Verb method, String mediaType, String jsonBody)
            throws IOException;

    HttpResponse executeFile(String url, Map headers, Verb method, String mediaType, File body);

    HttpResponse executeBytes(String url, Map headers, Verb method, String mediaType, byte[] body)
            throws IOException;

    void close();
}

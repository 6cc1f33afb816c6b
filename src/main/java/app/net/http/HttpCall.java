/*
 * Sends an HTTP request with a URL, headers, verb and media type, carrying a JSON string, a file
 * or raw bytes as the body, and returns the scribejava Response. The file variant declares no
 * IOException.
 */
package app.net.http;

import com.github.scribejava.core.model.Response;
import com.github.scribejava.core.model.Verb;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpCall {
    Response execute(String url, Map headers, Verb method, String mediaType, String jsonBody)
            throws IOException;

    Response executeFile(String url, Map headers, Verb method, String mediaType, File body);

    Response executeBytes(String url, Map headers, Verb method, String mediaType, byte[] body)
            throws IOException;

    void close();
}

/*
 * Opens an input stream for a given url string.
 */
package app.stream;

import java.io.InputStream;

public interface StreamLoader {

    public InputStream open(String url);
}

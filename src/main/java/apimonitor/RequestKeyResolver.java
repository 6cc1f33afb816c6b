/*
 * Maps a request URL to the name stored as the metric path; null keeps the encoded path.
 */
package apimonitor;

import okhttp3.HttpUrl;

public interface RequestKeyResolver {
	public String resolveName(HttpUrl url);
}

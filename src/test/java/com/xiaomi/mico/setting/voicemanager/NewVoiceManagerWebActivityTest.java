/*
 * Checks the voice page's file proxy: a recording written to the page's audio folder is served
 * when the request's address is on the voice host's file path. The same path is refused when it
 * sits under another host.
 */
package com.xiaomi.mico.setting.voicemanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The voice page's recordings are served to the voice pages' hosts' file address alone. */
@RunWith(RobolectricTestRunner.class)
public class NewVoiceManagerWebActivityTest {
    /**
     * Builds a GET request that is not for the main frame, a redirect or a gesture, whose only
     * header, filepath, names the file to serve.
     */
    private static WebResourceRequest request(String url, String filePath) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.singletonMap("filepath", filePath);
            }
        };
    }

    @Test
    public void servesRecordingsOnTheVoiceHostsFileAddressOnly() throws Exception {
        // The page is built but not created; only its audio folder path and its inner proxy are
        // used.
        NewVoiceManagerWebActivity page = Robolectric.buildActivity(NewVoiceManagerWebActivity.class).get();
        File audio = new File(page.audioDirPath, "take.pcm");
        audio.getParentFile().mkdirs();
        Files.write(audio.toPath(), new byte[]{1, 2, 3});
        NewVoiceManagerWebActivity.WebResourceProxy proxy = page.new WebResourceProxy();
        assertNotNull(proxy.resolveProxyRequest(request("https://assistant.example/nativeProxy/files/", audio.getPath())));
        // The second address holds the voice host and path inside its own path, so a null here
        // shows the match is made on the host, not on the text.
        assertNull(proxy.resolveProxyRequest(request("https://cdn.elsewhere.example/assistant.example/nativeProxy/files/", audio.getPath())));
    }
}

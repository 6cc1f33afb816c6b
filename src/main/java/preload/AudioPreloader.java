package preload;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.diagnostics.LogChannels;

/**
 * Fetches voice messages' audio and alarm rings ahead of playback, one at a time in the background, so
 * that the caching proxy the players read through already holds them. Each key is fetched once.
 */
public final class AudioPreloader {
    private static final AudioPreloader INSTANCE = new AudioPreloader();

    private final Set<String> requested = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AudioPreloader() {
    }

    public static AudioPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(String fileId, String url) {
        if (fileId == null || url == null || url.isEmpty() || !requested.add(fileId)) {
            return;
        }
        executor.execute(() -> {
            try {
                fetch(url);
            } catch (IOException e) {
                // A failed fetch may be tried again by a later listing.
                requested.remove(fileId);
                LogChannels.speechLogger.warn("preload audio failed: " + e.getMessage());
            }
        });
    }

    private static void fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15_000);
        connection.setReadTimeout(30_000);
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // The proxy keeps what passes through it.
            }
        } finally {
            connection.disconnect();
        }
    }
}

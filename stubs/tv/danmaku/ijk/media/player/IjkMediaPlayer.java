/*
 * Stand-in for the ijkplayer library's player (not served; its native ffmpeg core is a renderer,
 * not rebuilt): it takes its options, surface, volume and source, but has no core to open a
 * stream, so it never gets prepared, shows nothing and reports no video size.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_WARN = 5;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** The RV32 overlay format ("RV32" as a little-endian four-character code). */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private Uri dataSource;

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setSurface(Surface surface) {
    }

    public void setDataSource(Context context, Uri uri) {
        dataSource = uri;
    }

    public void setVolume(float left, float right) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    /** No core opens the source, so the prepared listener is never told. */
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}

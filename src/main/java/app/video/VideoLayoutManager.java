package app.video;

import android.widget.FrameLayout;

/**
 * Where a call's video goes: the call engines ask it for the view that shows a user's video and tell
 * it when a user comes, goes, or turns video on or off (MRTCVideoGroupView lays the views out).
 */
public interface VideoLayoutManager {
    /** The view showing uid's video, taken from a free slot the first time; null when none is free. */
    FrameLayout obtainVideoView(String uid);

    void onUserAdded(String uid);

    void onUserRemoved(String uid);

    void onVideoViewStatusChanged(String uid, boolean isVideo);

    void onIgnoreReplayChanged(String uid, boolean ignoreReplay);

    /** The local camera's first frame was drawn. */
    default void onFirstLocalFrame() {
    }

    /** uid's audio went on or off; the layout shows video only. */
    default void onUserAudioAvailable(String uid, boolean available) {
    }
}

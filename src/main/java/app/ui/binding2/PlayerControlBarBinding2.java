/*
 * Binds the children of a PlayerControlBar root: ten ImageView buttons, a plain divider View, and
 * a nested volume bar. The volume bar is wrapped in its own PlayerVolumeBarBinding. Only bind is
 * offered; no method here inflates a layout, so the caller supplies an already built view. bind
 * resolves the children in order and then delegates the volume bar's subtree to
 * PlayerVolumeBarBinding.bind. A missing child at either level ends in a NullPointerException that
 * names the missing resource.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.xiaomi.mico.music.player.PlayerControlBar;

public final class PlayerControlBarBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final PlayerControlBar root;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ImageView prevButton;
    @NonNull
    public final ImageView repeatButton;
    @NonNull
    public final ImageView shuffleButton;
    @NonNull
    public final ImageView favoriteButton;
    @NonNull
    public final ImageView playlistButton;
    @NonNull
    public final ImageView lyricsButton;
    @NonNull
    public final ImageView modeButton;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final View divider;
    /**
     * A nested binding rather than a view: its own root and children come from
     * PlayerVolumeBarBinding.bind on the volume_bar child.
     */
    @NonNull
    public final PlayerVolumeBarBinding volumeBar;

    /**
     * Private; bind calls it only after every view and the nested binding exist.
     */
    private PlayerControlBarBinding2(@NonNull PlayerControlBar root, @NonNull ImageView playButton, @NonNull ImageView nextButton, @NonNull ImageView prevButton, @NonNull ImageView repeatButton, @NonNull ImageView shuffleButton, @NonNull ImageView favoriteButton, @NonNull ImageView playlistButton, @NonNull ImageView lyricsButton, @NonNull ImageView modeButton, @NonNull ImageView moreButton, @NonNull View divider, @NonNull PlayerVolumeBarBinding volumeBar) {
        this.root = root;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.favoriteButton = favoriteButton;
        this.playlistButton = playlistButton;
        this.lyricsButton = lyricsButton;
        this.modeButton = modeButton;
        this.moreButton = moreButton;
        this.divider = divider;
        this.volumeBar = volumeBar;
    }

    @NonNull
    @Override
    public PlayerControlBar getRoot() {
        return root;
    }

    /**
     * Example: if the first nine buttons resolve but more_button does not, the break leaves viewId
     * at R.id.more_button and neither the divider nor the volume bar is looked up. The root is
     * cast to PlayerControlBar only after everything succeeds.
     */
    @NonNull
    public static PlayerControlBarBinding2 bind(@NonNull View view) {
        // Kept outside the labeled block so that the ID of the failed lookup is readable after the
        // break.
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            viewId = R.id.play_button;
            ImageView playButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (playButton == null) {
                break missing_view;
            }
            viewId = R.id.next_button;
            ImageView nextButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (nextButton == null) {
                break missing_view;
            }
            viewId = R.id.prev_button;
            ImageView prevButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (prevButton == null) {
                break missing_view;
            }
            viewId = R.id.repeat_button;
            ImageView repeatButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (repeatButton == null) {
                break missing_view;
            }
            viewId = R.id.shuffle_button;
            ImageView shuffleButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (shuffleButton == null) {
                break missing_view;
            }
            viewId = R.id.favorite_button;
            ImageView favoriteButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (favoriteButton == null) {
                break missing_view;
            }
            viewId = R.id.playlist_button;
            ImageView playlistButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (playlistButton == null) {
                break missing_view;
            }
            viewId = R.id.lyrics_button;
            ImageView lyricsButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (lyricsButton == null) {
                break missing_view;
            }
            viewId = R.id.mode_button;
            ImageView modeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (modeButton == null) {
                break missing_view;
            }
            viewId = R.id.more_button;
            ImageView moreButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (moreButton == null) {
                break missing_view;
            }
            viewId = R.id.divider;
            // No cast, because the divider is only needed as a View; any view type with this ID is
            // accepted.
            View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (divider == null) {
                break missing_view;
            }
            viewId = R.id.volume_bar;
            // Fetched as a plain View so it can be handed to the nested binding, which checks its
            // children and casts it to its own root type.
            View volumeBarView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (volumeBarView == null) {
                break missing_view;
            }
            // If the volume bar lacks one of its own children, the exception comes from
            // PlayerVolumeBarBinding.bind and names that inner resource, not volume_bar.
            PlayerVolumeBarBinding volumeBinding = PlayerVolumeBarBinding.bind(volumeBarView);
            return new PlayerControlBarBinding2((PlayerControlBar) view, playButton, nextButton, prevButton, repeatButton, shuffleButton, favoriteButton, playlistButton, lyricsButton, modeButton, moreButton, divider, volumeBinding);
        }
        // Reached only when one of this class's own lookups breaks out; failures inside the nested
        // bind propagate directly and never get here.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

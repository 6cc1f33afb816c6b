/*
 * Binds a PlayerVolumeBar root to its seek bar, mute button and volume icon.
 * PlayerControlBarBinding2 also uses bind for its nested volume bar. bind finds the three children
 * in order and builds the object only when all exist; otherwise it throws a NullPointerException
 * naming the missing one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.xiaomi.mico.music.player.PlayerVolumeBar;
import com.xiaomi.mico.ui.widget.ExpandableTrackSeekBar;

public final class PlayerVolumeBarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final PlayerVolumeBar root;
    @NonNull
    public final ExpandableTrackSeekBar volumeSeekBar;
    @NonNull
    public final ImageView muteButton;
    @NonNull
    public final ImageView volumeIcon;

    /**
     * Private; reached only from bind after every child has been found.
     */
    private PlayerVolumeBarBinding(@NonNull PlayerVolumeBar root, @NonNull ExpandableTrackSeekBar volumeSeekBar, @NonNull ImageView muteButton, @NonNull ImageView volumeIcon) {
        this.root = root;
        this.volumeSeekBar = volumeSeekBar;
        this.muteButton = muteButton;
        this.volumeIcon = volumeIcon;
    }

    @NonNull
    @Override
    public PlayerVolumeBar getRoot() {
        return root;
    }

    /**
     * Example: if volume_seek_bar and mute_button resolve but volume_icon does not, the message
     * names volume_icon. Because PlayerControlBarBinding2 calls this method, that message is what
     * its caller sees for a volume bar with a missing child.
     */
    @NonNull
    public static PlayerVolumeBarBinding bind(@NonNull View view) {
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            viewId = R.id.volume_seek_bar;
            // ExpandableTrackSeekBar is required exactly; a view with this ID of another class
            // throws ClassCastException.
            ExpandableTrackSeekBar volumeSeekBar = (ExpandableTrackSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (volumeSeekBar == null) {
                break missing_view;
            }
            viewId = R.id.mute_button;
            ImageView muteButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (muteButton == null) {
                break missing_view;
            }
            viewId = R.id.volume_icon;
            ImageView volumeIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (volumeIcon == null) {
                break missing_view;
            }
            // The root is cast to PlayerVolumeBar only here, after all children are found.
            return new PlayerVolumeBarBinding((PlayerVolumeBar) view, volumeSeekBar, muteButton, volumeIcon);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Binds the child views of a player controls layout to typed fields. bind looks up each required
 * child by id under the given root in a fixed order. At the first one it cannot find, it throws a
 * NullPointerException naming that id's resource. When all are found it passes them to the private
 * constructor, so every field of a built binding is non-null, and getRoot and rootPlayer both give
 * the root view itself cast to PlayerControllerV3.
 */
package app.music.controls;

import app.ui.res.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.music.player.PlayerControllerV3;

public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    private final PlayerControllerV3 rootView;

    @NonNull
    public final LinearLayout controlsSection;

    @NonNull
    public final LinearLayout deviceSection;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView deviceIconImage;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final ImageView playlistButton;

    /**
     * Not looked up as a child: this is the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final PlayerControllerV3 rootPlayer;

    @NonNull
    public final ConstraintLayout songInfoSection;

    @NonNull
    public final LinearLayout songTitleRow;

    @NonNull
    public final TextView artistNameText;

    @NonNull
    public final TextView deviceNameText;

    @NonNull
    public final TextView songNameText;

    @NonNull
    public final TextView vipText;

    /**
     * Private, so a binding is made only through bind, which has already checked each view for
     * null.
     */
    private PlayerControlsBinding(@NonNull PlayerControllerV3 rootView,
            @NonNull LinearLayout controlsSection, @NonNull LinearLayout deviceSection,
            @NonNull ImageView coverImage, @NonNull ImageView deviceIconImage,
            @NonNull ImageView playPauseButton, @NonNull ImageView playlistButton,
            @NonNull PlayerControllerV3 rootPlayer,
            @NonNull ConstraintLayout songInfoSection,
            @NonNull LinearLayout songTitleRow,
            @NonNull TextView artistNameText, @NonNull TextView deviceNameText,
            @NonNull TextView songNameText, @NonNull TextView vipText) {
        // Every field is final and assigned once here, so a binding never points at a different
        // view later.
        this.rootView = rootView;
        this.controlsSection = controlsSection;
        this.deviceSection = deviceSection;
        this.coverImage = coverImage;
        this.deviceIconImage = deviceIconImage;
        this.playPauseButton = playPauseButton;
        this.playlistButton = playlistButton;
        this.rootPlayer = rootPlayer;
        this.songInfoSection = songInfoSection;
        this.songTitleRow = songTitleRow;
        this.artistNameText = artistNameText;
        this.deviceNameText = deviceNameText;
        this.songNameText = songNameText;
        this.vipText = vipText;
    }

    @Override
    @NonNull
    public PlayerControllerV3 getRoot() {
        // Returns the root given to bind, typed as PlayerControllerV3 rather than View.
        return rootView;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so the lookup order decides which id
     * the message names when several views are missing. With both ivCover and tvVip absent, the
     * exception names ivCover.
     */
    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so a missing one can be named in the exception.
        int id = ViewIds.controlsSection;
        // The lookup searches the views inside rootView. A view found with this id but of another
        // class makes the cast throw ClassCastException instead of the NullPointerException below.
        LinearLayout controlsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (controlsSection != null) {
            id = ViewIds.deviceSection;
            LinearLayout deviceSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceSection != null) {
                id = ViewIds.ivCover;
                ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (coverImage != null) {
                    id = ViewIds.ivDeviceIcon;
                    ImageView deviceIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (deviceIconImage != null) {
                        id = ViewIds.ivPlayPause;
                        ImageView playPauseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (playPauseButton != null) {
                            id = ViewIds.ivPlaylist;
                            ImageView playlistButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (playlistButton != null) {
                                // The root is cast rather than looked up, so a root that is not a
                                // PlayerControllerV3 fails here with ClassCastException, not with
                                // the missing-view message.
                                PlayerControllerV3 rootPlayer = (PlayerControllerV3) rootView;
                                id = ViewIds.songInfoSection;
                                ConstraintLayout songInfoSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (songInfoSection != null) {
                                    id = ViewIds.songTitleRow;
                                    LinearLayout songTitleRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (songTitleRow != null) {
                                        id = ViewIds.tvArtistName;
                                        TextView artistNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (artistNameText != null) {
                                            id = ViewIds.tvDeviceName;
                                            TextView deviceNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (deviceNameText != null) {
                                                id = ViewIds.tvSongName;
                                                TextView songNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (songNameText != null) {
                                                    id = ViewIds.tvVip;
                                                    TextView vipText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (vipText != null) {
                                                        // rootPlayer is passed twice: once as the root
                                                        // returned by getRoot and once as the public
                                                        // rootPlayer field.
                                                        return new PlayerControlsBinding(rootPlayer, controlsSection,
                                                                deviceSection, coverImage, deviceIconImage,
                                                                playPauseButton, playlistButton, rootPlayer,
                                                                songInfoSection, songTitleRow, artistNameText,
                                                                deviceNameText, songNameText, vipText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that lookup's id. If
        // songTitleRow is missing, id is ViewIds.songTitleRow, and getResourceName turns it into
        // its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

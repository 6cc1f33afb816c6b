/*
 * Wraps an inflated PlayerControlBar in a typed holder. bind resolves each required child by id in
 * a fixed order and passes the results to the private constructor, so every public field of a
 * returned binding is non-null. The extra_controls subtree is not kept as a plain view: it goes
 * through PlayerVolumeBarBinding.bind, and the nested binding is stored beside the buttons. There
 * is no inflate method, so callers must already hold the control bar view and call bind on it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.music.player.PlayerControlBar;

public final class PlayerControlBarBinding implements ViewBinding {
   /**
    * Reachable only through getRoot, which returns it as PlayerControlBar rather than a plain
    * View.
    */
   private final PlayerControlBar rootBar;

   public final ImageView playButton;

   public final ImageView previousButton;

   public final ImageView nextButton;

   public final ImageView modeButton;

   public final ImageView favoriteButton;

   public final ImageView menuButton;

   public final ImageView lyricButton;

   public final ImageView volumeButton;

   public final ImageView shareButton;

   public final TextView titleText;

   /**
    * This field holds a binding, not a View, so the volume bar's own children are reached through
    * this object's fields.
    */
   public final PlayerVolumeBarBinding extraControls;

   private PlayerControlBarBinding(PlayerControlBar rootBar, ImageView playButton,
       ImageView previousButton, ImageView nextButton, ImageView modeButton,
       ImageView favoriteButton, ImageView menuButton, ImageView lyricButton,
       ImageView volumeButton, ImageView shareButton, TextView titleText,
       PlayerVolumeBarBinding extraControls) {
     this.rootBar = rootBar;
     this.playButton = playButton;
     this.previousButton = previousButton;
     this.nextButton = nextButton;
     this.modeButton = modeButton;
     this.favoriteButton = favoriteButton;
     this.menuButton = menuButton;
     this.lyricButton = lyricButton;
     this.volumeButton = volumeButton;
     this.shareButton = shareButton;
     this.titleText = titleText;
     this.extraControls = extraControls;
   }

   @Override
   public PlayerControlBar getRoot() {
     return rootBar;
   }

   /**
    * Precondition: rootView must be the PlayerControlBar itself and not its parent, because the
    * last step casts it; the lookups search the views beneath rootView.
    */
   public static PlayerControlBarBinding bind(View rootView) {
     // Each lookup records its id so the first missing view can be named in the exception.
     int id;
     missingId: {
       id = R.id.play_button;
       ImageView playButton = ViewBindings.findChildViewById(rootView, id);
       if (playButton == null) {
         break missingId;
       }

       id = R.id.previous_button;
       ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
       if (previousButton == null) {
         break missingId;
       }

       id = R.id.next_button;
       ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.mode_button;
       ImageView modeButton = ViewBindings.findChildViewById(rootView, id);
       if (modeButton == null) {
         break missingId;
       }

       id = R.id.favorite_button;
       ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
       if (favoriteButton == null) {
         break missingId;
       }

       id = R.id.menu_button;
       ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
       if (menuButton == null) {
         break missingId;
       }

       id = R.id.lyric_button;
       ImageView lyricButton = ViewBindings.findChildViewById(rootView, id);
       if (lyricButton == null) {
         break missingId;
       }

       id = R.id.volume_button;
       ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
       if (volumeButton == null) {
         break missingId;
       }

       id = R.id.share_button;
       ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
       if (shareButton == null) {
         break missingId;
       }

       id = R.id.control_title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // The volume bar is fetched as a plain View because only PlayerVolumeBarBinding.bind needs
       // its children; that nested bind runs only after every button and the title have been
       // found.
       id = R.id.extra_controls;
       View extraControls = ViewBindings.findChildViewById(rootView, id);
       if (extraControls == null) {
         break missingId;
       }
       PlayerVolumeBarBinding binding_extraControls = PlayerVolumeBarBinding.bind(extraControls);

       // The cast runs only after all lookups succeed, so a tree with every id present but a
       // different root class fails with ClassCastException instead of the missing-view message.
       return new PlayerControlBarBinding((PlayerControlBar) rootView, playButton, previousButton,
           nextButton, modeButton, favoriteButton, menuButton, lyricButton, volumeButton,
           shareButton, titleText, binding_extraControls);
     }
     // Example: if play_button exists but previous_button does not, the break leaves id at
     // R.id.previous_button, and getResourceName turns it into the package:type/entry name
     // appended to the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

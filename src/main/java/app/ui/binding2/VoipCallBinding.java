/*
 * Gives typed, non-null access to each named view of the voip_call layout, whose root is a
 * ConstraintLayout. inflate creates the tree from R.layout.voip_call, attaches it to a parent only
 * if asked, and then calls bind. bind resolves each id in a fixed order, from cover_image down to
 * corner_row, and either passes all results to the private constructor or stops at the first
 * missing id. The views covered are plain widgets, nested layouts, a Guideline and two custom view
 * types, MoveImageView and MRTCVideoGroupView. All are held in public final fields that do not
 * change after construction.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.tool.embedded.voip.view.MRTCVideoGroupView;
import com.xiaomi.mico.tool.embedded.voip.view.MoveImageView;

public final class VoipCallBinding implements ViewBinding {
   /**
    * Reachable only through getRoot; controlPanel is a different ConstraintLayout, one found
    * beneath this root.
    */
   private final ConstraintLayout rootLayout;

   public final ImageView coverImage;

   public final TextView titleText;

   public final FrameLayout frameContainer;

   public final ImageView avatarImage;

   public final TextView nameText;

   public final TextView statusText;

   public final LinearLayout infoRow;

   public final TextView timeText;

   public final TextView durationText;

   public final TextView speedText;

   public final TextView volumeText;

   public final TextView muteText;

   public final TextView cameraText;

   public final TextView flipText;

   public final ConstraintLayout controlPanel;

   public final TextView hangupText;

   public final LinearLayout actionRow;

   public final TextView micText;

   public final TextView speakerText;

   public final TextView videoText;

   public final TextView shareText;

   public final TextView inviteText;

   public final LinearLayout buttonRow;

   public final TextView endText;

   public final TextView lockText;

   public final TextView optionOne;

   public final TextView optionTwo;

   public final TextView optionThree;

   public final TextView optionFour;

   public final LinearLayout optionRow;

   public final TextView optionLabel;

   public final TextView optionHint;

   public final LinearLayout hintRow;

   public final MoveImageView moveImageFirst;

   public final MoveImageView moveImageSecond;

   public final LinearLayout bottomRow;

   public final Guideline guideline;

   public final RelativeLayout overlayLayout;

   public final MRTCVideoGroupView videoGroup;

   public final TextView overlayText;

   public final ImageView overlayImage;

   public final TextView overlayCaption;

   public final FrameLayout overlayFrame;

   public final RelativeLayout overlayLayoutSecond;

   public final ImageView cornerImage;

   public final TextView cornerText;

   public final TextView cornerLabel;

   public final TextView cornerCaption;

   public final LinearLayout cornerRow;

   /**
    * Private, so instances come only from bind; it copies each argument into its field with no
    * checks and relies on bind having found every view.
    */
   private VoipCallBinding(ConstraintLayout rootLayout, ImageView coverImage,
       TextView titleText, FrameLayout frameContainer, ImageView avatarImage,
       TextView nameText, TextView statusText, LinearLayout infoRow, TextView timeText,
       TextView durationText, TextView speedText, TextView volumeText, TextView muteText,
       TextView cameraText, TextView flipText, ConstraintLayout controlPanel,
       TextView hangupText, LinearLayout actionRow, TextView micText, TextView speakerText,
       TextView videoText, TextView shareText, TextView inviteText, LinearLayout buttonRow,
       TextView endText, TextView lockText, TextView optionOne, TextView optionTwo,
       TextView optionThree, TextView optionFour, LinearLayout optionRow, TextView optionLabel,
       TextView optionHint, LinearLayout hintRow, MoveImageView moveImageFirst,
       MoveImageView moveImageSecond, LinearLayout bottomRow, Guideline guideline,
       RelativeLayout overlayLayout, MRTCVideoGroupView videoGroup, TextView overlayText,
       ImageView overlayImage, TextView overlayCaption, FrameLayout overlayFrame,
       RelativeLayout overlayLayoutSecond, ImageView cornerImage, TextView cornerText,
       TextView cornerLabel, TextView cornerCaption, LinearLayout cornerRow) {
     this.rootLayout = rootLayout;
     this.coverImage = coverImage;
     this.titleText = titleText;
     this.frameContainer = frameContainer;
     this.avatarImage = avatarImage;
     this.nameText = nameText;
     this.statusText = statusText;
     this.infoRow = infoRow;
     this.timeText = timeText;
     this.durationText = durationText;
     this.speedText = speedText;
     this.volumeText = volumeText;
     this.muteText = muteText;
     this.cameraText = cameraText;
     this.flipText = flipText;
     this.controlPanel = controlPanel;
     this.hangupText = hangupText;
     this.actionRow = actionRow;
     this.micText = micText;
     this.speakerText = speakerText;
     this.videoText = videoText;
     this.shareText = shareText;
     this.inviteText = inviteText;
     this.buttonRow = buttonRow;
     this.endText = endText;
     this.lockText = lockText;
     this.optionOne = optionOne;
     this.optionTwo = optionTwo;
     this.optionThree = optionThree;
     this.optionFour = optionFour;
     this.optionRow = optionRow;
     this.optionLabel = optionLabel;
     this.optionHint = optionHint;
     this.hintRow = hintRow;
     this.moveImageFirst = moveImageFirst;
     this.moveImageSecond = moveImageSecond;
     this.bottomRow = bottomRow;
     this.guideline = guideline;
     this.overlayLayout = overlayLayout;
     this.videoGroup = videoGroup;
     this.overlayText = overlayText;
     this.overlayImage = overlayImage;
     this.overlayCaption = overlayCaption;
     this.overlayFrame = overlayFrame;
     this.overlayLayoutSecond = overlayLayoutSecond;
     this.cornerImage = cornerImage;
     this.cornerText = cornerText;
     this.cornerLabel = cornerLabel;
     this.cornerCaption = cornerCaption;
     this.cornerRow = cornerRow;
   }

   /**
    * Returns the root typed as ConstraintLayout, so callers can use constraint-layout methods
    * without a cast.
    */
   @Override
   public ConstraintLayout getRoot() {
     return rootLayout;
   }

   /**
    * Inflates with no parent, so the root is detached and has no layout params from a parent.
    */
   public static VoipCallBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null, because addView below is called on it
    * without a check.
    */
   public static VoipCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Passing parent with attach false lets the inflater build the root's layout params from it,
     // while the manual addView keeps attaching and binding as separate steps.
     View root = inflater.inflate(R.layout.voip_call, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * Precondition: rootView is the ConstraintLayout root itself; the cast at the end checks this
    * only after every lookup has passed.
    */
   public static VoipCallBinding bind(View rootView) {
     // Each lookup records its id so the first missing view can be named in the exception.
     int id;
     missingId: {
       // The lookup order decides which id a failure names: with both cover_image and title_text
       // absent, the message names cover_image, since the break happens before title_text is
       // tried.
       id = R.id.cover_image;
       ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
       if (coverImage == null) {
         break missingId;
       }

       id = R.id.title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // findChildViewById takes its return type from the variable, so if a view of another class
       // carries frame_container, the assignment fails with ClassCastException rather than the
       // missing-view message.
       id = R.id.frame_container;
       FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
       if (frameContainer == null) {
         break missingId;
       }

       id = R.id.avatar_image;
       ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
       if (avatarImage == null) {
         break missingId;
       }

       id = R.id.name_text;
       TextView nameText = ViewBindings.findChildViewById(rootView, id);
       if (nameText == null) {
         break missingId;
       }

       id = R.id.status_text;
       TextView statusText = ViewBindings.findChildViewById(rootView, id);
       if (statusText == null) {
         break missingId;
       }

       // Containers and their contents are all searched from rootView, so each id must be unique
       // in the whole tree; with a duplicate, whichever match the search meets first is bound.
       id = R.id.info_row;
       LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
       if (infoRow == null) {
         break missingId;
       }

       id = R.id.time_text;
       TextView timeText = ViewBindings.findChildViewById(rootView, id);
       if (timeText == null) {
         break missingId;
       }

       id = R.id.duration_text;
       TextView durationText = ViewBindings.findChildViewById(rootView, id);
       if (durationText == null) {
         break missingId;
       }

       id = R.id.speed_text;
       TextView speedText = ViewBindings.findChildViewById(rootView, id);
       if (speedText == null) {
         break missingId;
       }

       id = R.id.volume_text;
       TextView volumeText = ViewBindings.findChildViewById(rootView, id);
       if (volumeText == null) {
         break missingId;
       }

       id = R.id.mute_text;
       TextView muteText = ViewBindings.findChildViewById(rootView, id);
       if (muteText == null) {
         break missingId;
       }

       id = R.id.camera_text;
       TextView cameraText = ViewBindings.findChildViewById(rootView, id);
       if (cameraText == null) {
         break missingId;
       }

       id = R.id.flip_text;
       TextView flipText = ViewBindings.findChildViewById(rootView, id);
       if (flipText == null) {
         break missingId;
       }

       // control_panel is itself a ConstraintLayout; views placed inside it are still found,
       // because the search goes down through nested groups.
       id = R.id.control_panel;
       ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
       if (controlPanel == null) {
         break missingId;
       }

       id = R.id.hangup_text;
       TextView hangupText = ViewBindings.findChildViewById(rootView, id);
       if (hangupText == null) {
         break missingId;
       }

       id = R.id.action_row;
       LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
       if (actionRow == null) {
         break missingId;
       }

       id = R.id.mic_text;
       TextView micText = ViewBindings.findChildViewById(rootView, id);
       if (micText == null) {
         break missingId;
       }

       id = R.id.speaker_text;
       TextView speakerText = ViewBindings.findChildViewById(rootView, id);
       if (speakerText == null) {
         break missingId;
       }

       id = R.id.video_text;
       TextView videoText = ViewBindings.findChildViewById(rootView, id);
       if (videoText == null) {
         break missingId;
       }

       id = R.id.share_text;
       TextView shareText = ViewBindings.findChildViewById(rootView, id);
       if (shareText == null) {
         break missingId;
       }

       id = R.id.invite_text;
       TextView inviteText = ViewBindings.findChildViewById(rootView, id);
       if (inviteText == null) {
         break missingId;
       }

       id = R.id.button_row;
       LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
       if (buttonRow == null) {
         break missingId;
       }

       id = R.id.end_text;
       TextView endText = ViewBindings.findChildViewById(rootView, id);
       if (endText == null) {
         break missingId;
       }

       id = R.id.lock_text;
       TextView lockText = ViewBindings.findChildViewById(rootView, id);
       if (lockText == null) {
         break missingId;
       }

       // The four option views are bound one by one to option_one through option_four and are not
       // kept in an array, so code that acts on all of them must name each field.
       id = R.id.option_one;
       TextView optionOne = ViewBindings.findChildViewById(rootView, id);
       if (optionOne == null) {
         break missingId;
       }

       id = R.id.option_two;
       TextView optionTwo = ViewBindings.findChildViewById(rootView, id);
       if (optionTwo == null) {
         break missingId;
       }

       id = R.id.option_three;
       TextView optionThree = ViewBindings.findChildViewById(rootView, id);
       if (optionThree == null) {
         break missingId;
       }

       id = R.id.option_four;
       TextView optionFour = ViewBindings.findChildViewById(rootView, id);
       if (optionFour == null) {
         break missingId;
       }

       id = R.id.option_row;
       LinearLayout optionRow = ViewBindings.findChildViewById(rootView, id);
       if (optionRow == null) {
         break missingId;
       }

       id = R.id.option_label;
       TextView optionLabel = ViewBindings.findChildViewById(rootView, id);
       if (optionLabel == null) {
         break missingId;
       }

       id = R.id.option_hint;
       TextView optionHint = ViewBindings.findChildViewById(rootView, id);
       if (optionHint == null) {
         break missingId;
       }

       id = R.id.hint_row;
       LinearLayout hintRow = ViewBindings.findChildViewById(rootView, id);
       if (hintRow == null) {
         break missingId;
       }

       // Resource ids are case-sensitive: moveImage_first and moveImage_Second must be written
       // exactly as here, or the lookup hits a different or undefined id.
       id = R.id.moveImage_first;
       MoveImageView moveImageFirst = ViewBindings.findChildViewById(rootView, id);
       if (moveImageFirst == null) {
         break missingId;
       }

       id = R.id.moveImage_Second;
       MoveImageView moveImageSecond = ViewBindings.findChildViewById(rootView, id);
       if (moveImageSecond == null) {
         break missingId;
       }

       id = R.id.bottom_row;
       LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
       if (bottomRow == null) {
         break missingId;
       }

       // The Guideline is a layout helper, yet it is still required: a layout without it makes
       // bind throw like any missing widget.
       id = R.id.guideline;
       Guideline guideline = ViewBindings.findChildViewById(rootView, id);
       if (guideline == null) {
         break missingId;
       }

       id = R.id.overlay_layout;
       RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
       if (overlayLayout == null) {
         break missingId;
       }

       // The MRTCVideoGroupView is only found and stored; bind applies no setup to it, so any
       // configuration happens after the binding is returned.
       id = R.id.video_group;
       MRTCVideoGroupView videoGroup = ViewBindings.findChildViewById(rootView, id);
       if (videoGroup == null) {
         break missingId;
       }

       id = R.id.overlay_text;
       TextView overlayText = ViewBindings.findChildViewById(rootView, id);
       if (overlayText == null) {
         break missingId;
       }

       id = R.id.overlay_image;
       ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
       if (overlayImage == null) {
         break missingId;
       }

       id = R.id.overlay_caption;
       TextView overlayCaption = ViewBindings.findChildViewById(rootView, id);
       if (overlayCaption == null) {
         break missingId;
       }

       id = R.id.overlay_frame;
       FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
       if (overlayFrame == null) {
         break missingId;
       }

       // The id overlay_layout_two feeds the field overlayLayoutSecond; the two names differ, so
       // search for the id, not the field name, when changing the layout.
       id = R.id.overlay_layout_two;
       RelativeLayout overlayLayoutSecond = ViewBindings.findChildViewById(rootView, id);
       if (overlayLayoutSecond == null) {
         break missingId;
       }

       // The corner views are the last group tried, so a failure from here on means every earlier
       // view, the overlays included, was found.
       id = R.id.corner_image;
       ImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
       if (cornerImage == null) {
         break missingId;
       }

       id = R.id.corner_text;
       TextView cornerText = ViewBindings.findChildViewById(rootView, id);
       if (cornerText == null) {
         break missingId;
       }

       id = R.id.corner_label;
       TextView cornerLabel = ViewBindings.findChildViewById(rootView, id);
       if (cornerLabel == null) {
         break missingId;
       }

       id = R.id.corner_caption;
       TextView cornerCaption = ViewBindings.findChildViewById(rootView, id);
       if (cornerCaption == null) {
         break missingId;
       }

       id = R.id.corner_row;
       LinearLayout cornerRow = ViewBindings.findChildViewById(rootView, id);
       if (cornerRow == null) {
         break missingId;
       }

       // Arguments must follow the constructor's parameter order one for one; many neighbours are
       // TextViews, so swapping two would compile and quietly tie a field to the wrong view.
       return new VoipCallBinding((ConstraintLayout) rootView, coverImage, titleText, frameContainer,
           avatarImage, nameText, statusText, infoRow, timeText, durationText, speedText,
           volumeText, muteText, cameraText, flipText, controlPanel, hangupText, actionRow,
           micText, speakerText, videoText, shareText, inviteText, buttonRow, endText, lockText,
           optionOne, optionTwo, optionThree, optionFour, optionRow, optionLabel, optionHint,
           hintRow, moveImageFirst, moveImageSecond, bottomRow, guideline, overlayLayout, videoGroup,
           overlayText, overlayImage, overlayCaption, overlayFrame, overlayLayoutSecond, cornerImage,
           cornerText, cornerLabel, cornerCaption, cornerRow);
     }
     // Example: if every lookup up to corner_caption passes and corner_row is missing, id still
     // holds R.id.corner_row when the block is left, and the message ends with that id's
     // package:type/entry name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

/*
 * Gives typed access to a view hierarchy whose root is a LinearLayout and which must contain 32
 * specific descendants. The static bind method looks up each required id under the given root in a
 * fixed order. It stops at the first id that is absent and throws a NullPointerException naming
 * that id's resource. When all are found, it casts the root and passes everything to the private
 * constructor. The resulting instance only holds these references in final fields, so callers read
 * views through it and never search the tree again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.miui.support.cardview.CardView;
import com.xiaomi.mico.detailpages.reminder.CenterCropVideoView;
import com.xiaomi.mico.widget.SegmentedControlsView;

/**
 * Implements ViewBinding so generic code can reach the bound hierarchy through getRoot; every
 * other view is exposed directly as a public final field rather than through a getter.
 */
public final class VideoRingBinding implements ViewBinding {
  /**
   * Root passed to bind, already cast to LinearLayout; kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addVideoCard;

  @NonNull
  public final CardView customVideoCard;

  @NonNull
  public final CardView defaultVideoCard;

  @NonNull
  public final CardView pickSongCard;

  @NonNull
  public final CardView ringListCard;

  @NonNull
  public final CardView systemRingCard;

  /**
   * Set from the view under ViewIds.ivCurrentSongPlaying, which must be a LottieAnimationView;
   * likewise systemRingPlayingAnim comes from ViewIds.ivSystemRingPlaying.
   */
  @NonNull
  public final LottieAnimationView currentSongPlayingAnim;

  @NonNull
  public final ImageView currentSongSelectedIcon;

  @NonNull
  public final ImageView customVideoCoverImage;

  @NonNull
  public final ImageView customVideoPlayIcon;

  @NonNull
  public final ImageView defaultVideoCoverImage;

  @NonNull
  public final ImageView defaultVideoPlayIcon;

  @NonNull
  public final LottieAnimationView systemRingPlayingAnim;

  @NonNull
  public final ImageView systemRingSelectedIcon;

  @NonNull
  public final LinearLayout videoContentLayout;

  /**
   * Set from ViewIds.recyclerRing; the binding only stores it and attaches no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView ringRecycler;

  @NonNull
  public final LinearLayout currentSongRow;

  @NonNull
  public final LinearLayout currentSongContentRow;

  @NonNull
  public final LinearLayout pickSongRow;

  @NonNull
  public final LinearLayout systemRingRow;

  /**
   * Comes from ViewIds.segmentRing and must be a SegmentedControlsView; the binding stores it
   * without configuring it.
   */
  @NonNull
  public final SegmentedControlsView ringSegmentControl;

  @NonNull
  public final TextView currentSongText;

  @NonNull
  public final TextView customVideoDurationText;

  @NonNull
  public final TextView defaultVideoDurationText;

  @NonNull
  public final TextView defaultVideoTitleText;

  @NonNull
  public final TextView groupTitleText;

  @NonNull
  public final TextView systemRingText;

  @NonNull
  public final TextView videoReuploadText;

  /**
   * The two preview fields come from ViewIds.videoCustomPreview and ViewIds.videoDefaultPreview;
   * the id names put the words in the opposite order from the field names.
   */
  @NonNull
  public final CenterCropVideoView customVideoPreview;

  @NonNull
  public final CenterCropVideoView defaultVideoPreview;

  /**
   * Declared as plain View, so any view class under ViewIds.viewCustomVideoSelectedBorder is
   * accepted; the same holds for defaultVideoSelectedBorder.
   */
  @NonNull
  public final View customVideoSelectedBorder;

  @NonNull
  public final View defaultVideoSelectedBorder;

  /**
   * Private, so bind is the only way to obtain an instance, and the parameters arrive already
   * checked for null. Their order must match the argument list in bind, because many neighbours
   * share a type and a swap would still compile.
   */
  private VideoRingBinding(@NonNull LinearLayout rootView, @NonNull CardView addVideoCard,
      @NonNull CardView customVideoCard, @NonNull CardView defaultVideoCard,
      @NonNull CardView pickSongCard, @NonNull CardView ringListCard,
      @NonNull CardView systemRingCard, @NonNull LottieAnimationView currentSongPlayingAnim,
      @NonNull ImageView currentSongSelectedIcon, @NonNull ImageView customVideoCoverImage,
      @NonNull ImageView customVideoPlayIcon, @NonNull ImageView defaultVideoCoverImage,
      @NonNull ImageView defaultVideoPlayIcon, @NonNull LottieAnimationView systemRingPlayingAnim,
      @NonNull ImageView systemRingSelectedIcon, @NonNull LinearLayout videoContentLayout,
      @NonNull RecyclerView ringRecycler, @NonNull LinearLayout currentSongRow,
      @NonNull LinearLayout currentSongContentRow, @NonNull LinearLayout pickSongRow,
      @NonNull LinearLayout systemRingRow, @NonNull SegmentedControlsView ringSegmentControl,
      @NonNull TextView currentSongText, @NonNull TextView customVideoDurationText,
      @NonNull TextView defaultVideoDurationText, @NonNull TextView defaultVideoTitleText,
      @NonNull TextView groupTitleText, @NonNull TextView systemRingText,
      @NonNull TextView videoReuploadText, @NonNull CenterCropVideoView customVideoPreview,
      @NonNull CenterCropVideoView defaultVideoPreview,
      @NonNull View customVideoSelectedBorder, @NonNull View defaultVideoSelectedBorder) {
    this.rootView = rootView;
    this.addVideoCard = addVideoCard;
    this.customVideoCard = customVideoCard;
    this.defaultVideoCard = defaultVideoCard;
    this.pickSongCard = pickSongCard;
    this.ringListCard = ringListCard;
    this.systemRingCard = systemRingCard;
    this.currentSongPlayingAnim = currentSongPlayingAnim;
    this.currentSongSelectedIcon = currentSongSelectedIcon;
    this.customVideoCoverImage = customVideoCoverImage;
    this.customVideoPlayIcon = customVideoPlayIcon;
    this.defaultVideoCoverImage = defaultVideoCoverImage;
    this.defaultVideoPlayIcon = defaultVideoPlayIcon;
    this.systemRingPlayingAnim = systemRingPlayingAnim;
    this.systemRingSelectedIcon = systemRingSelectedIcon;
    this.videoContentLayout = videoContentLayout;
    this.ringRecycler = ringRecycler;
    this.currentSongRow = currentSongRow;
    this.currentSongContentRow = currentSongContentRow;
    this.pickSongRow = pickSongRow;
    this.systemRingRow = systemRingRow;
    this.ringSegmentControl = ringSegmentControl;
    this.currentSongText = currentSongText;
    this.customVideoDurationText = customVideoDurationText;
    this.defaultVideoDurationText = defaultVideoDurationText;
    this.defaultVideoTitleText = defaultVideoTitleText;
    this.groupTitleText = groupTitleText;
    this.systemRingText = systemRingText;
    this.videoReuploadText = videoReuploadText;
    this.customVideoPreview = customVideoPreview;
    this.defaultVideoPreview = defaultVideoPreview;
    this.customVideoSelectedBorder = customVideoSelectedBorder;
    this.defaultVideoSelectedBorder = defaultVideoSelectedBorder;
  }

  /**
   * Returns the same LinearLayout given to bind. It narrows the View return type of ViewBinding so
   * callers can use it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a binding from an already inflated hierarchy. Every one of the 32 lookups is required
   * and none is optional. The method never returns null: it either returns a full binding or
   * throws.
   */
  @NonNull
  public static VideoRingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // just failed, which the error message after the block needs.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks out, skipping the return and
    // falling through to the throw. For example, if cardAddVideo and cardCustomVideo are found but
    // cardDefaultVideo is not, id is left at ViewIds.cardDefaultVideo. The message then names that
    // resource, and no later id is checked.
    missingId: {
      id = ViewIds.cardAddVideo;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast on assignment, so a view with this id but of another class fails with
      // ClassCastException rather than the missing-view error.
      CardView addVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (addVideoCard == null) {
        break missingId;
      }

      id = ViewIds.cardCustomVideo;
      CardView customVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (customVideoCard == null) {
        break missingId;
      }

      id = ViewIds.cardDefaultVideo;
      CardView defaultVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoCard == null) {
        break missingId;
      }

      id = ViewIds.cardPickSong;
      CardView pickSongCard = ViewBindings.findChildViewById(rootView, id);
      if (pickSongCard == null) {
        break missingId;
      }

      id = ViewIds.cardRingList;
      CardView ringListCard = ViewBindings.findChildViewById(rootView, id);
      if (ringListCard == null) {
        break missingId;
      }

      id = ViewIds.cardSystemRing;
      CardView systemRingCard = ViewBindings.findChildViewById(rootView, id);
      if (systemRingCard == null) {
        break missingId;
      }

      id = ViewIds.ivCurrentSongPlaying;
      LottieAnimationView currentSongPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (currentSongPlayingAnim == null) {
        break missingId;
      }

      id = ViewIds.ivCurrentSongSelected;
      ImageView currentSongSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentSongSelectedIcon == null) {
        break missingId;
      }

      id = ViewIds.ivCustomVideoCover;
      ImageView customVideoCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (customVideoCoverImage == null) {
        break missingId;
      }

      id = ViewIds.ivCustomVideoPlay;
      ImageView customVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (customVideoPlayIcon == null) {
        break missingId;
      }

      id = ViewIds.ivDefaultVideoCover;
      ImageView defaultVideoCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoCoverImage == null) {
        break missingId;
      }

      id = ViewIds.ivDefaultVideoPlay;
      ImageView defaultVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoPlayIcon == null) {
        break missingId;
      }

      id = ViewIds.ivSystemRingPlaying;
      LottieAnimationView systemRingPlayingAnim = ViewBindings.findChildViewById(rootView, id);
      if (systemRingPlayingAnim == null) {
        break missingId;
      }

      id = ViewIds.ivSystemRingSelected;
      ImageView systemRingSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemRingSelectedIcon == null) {
        break missingId;
      }

      id = ViewIds.layoutVideoContent;
      LinearLayout videoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerRing;
      // As with every lookup, a null here reports recyclerRing even if later ids are also absent;
      // only the first gap in this order is ever reported.
      RecyclerView ringRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ringRecycler == null) {
        break missingId;
      }

      id = ViewIds.rowCurrentSong;
      LinearLayout currentSongRow = ViewBindings.findChildViewById(rootView, id);
      if (currentSongRow == null) {
        break missingId;
      }

      id = ViewIds.rowCurrentSongContent;
      LinearLayout currentSongContentRow = ViewBindings.findChildViewById(rootView, id);
      if (currentSongContentRow == null) {
        break missingId;
      }

      id = ViewIds.rowPickSong;
      LinearLayout pickSongRow = ViewBindings.findChildViewById(rootView, id);
      if (pickSongRow == null) {
        break missingId;
      }

      id = ViewIds.rowSystemRing;
      LinearLayout systemRingRow = ViewBindings.findChildViewById(rootView, id);
      if (systemRingRow == null) {
        break missingId;
      }

      id = ViewIds.segmentRing;
      SegmentedControlsView ringSegmentControl = ViewBindings.findChildViewById(rootView, id);
      if (ringSegmentControl == null) {
        break missingId;
      }

      id = ViewIds.tvCurrentSong;
      TextView currentSongText = ViewBindings.findChildViewById(rootView, id);
      if (currentSongText == null) {
        break missingId;
      }

      id = ViewIds.tvCustomVideoDuration;
      TextView customVideoDurationText = ViewBindings.findChildViewById(rootView, id);
      if (customVideoDurationText == null) {
        break missingId;
      }

      id = ViewIds.tvDefaultVideoDuration;
      TextView defaultVideoDurationText = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoDurationText == null) {
        break missingId;
      }

      id = ViewIds.tvDefaultVideoTitle;
      TextView defaultVideoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvGroupTitle;
      TextView groupTitleText = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvSystemRing;
      TextView systemRingText = ViewBindings.findChildViewById(rootView, id);
      if (systemRingText == null) {
        break missingId;
      }

      id = ViewIds.tvVideoReupload;
      TextView videoReuploadText = ViewBindings.findChildViewById(rootView, id);
      if (videoReuploadText == null) {
        break missingId;
      }

      id = ViewIds.videoCustomPreview;
      // Custom view types from other packages are looked up the same way; the view in the inflated
      // tree must be a CenterCropVideoView for this assignment to succeed.
      CenterCropVideoView customVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (customVideoPreview == null) {
        break missingId;
      }

      id = ViewIds.videoDefaultPreview;
      CenterCropVideoView defaultVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoPreview == null) {
        break missingId;
      }

      id = ViewIds.viewCustomVideoSelectedBorder;
      // The last two lookups yield plain View, so only their presence is checked, not their class.
      View customVideoSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (customVideoSelectedBorder == null) {
        break missingId;
      }

      id = ViewIds.viewDefaultVideoSelectedBorder;
      View defaultVideoSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (defaultVideoSelectedBorder == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The root cast comes last, so a root that is
      // not a LinearLayout throws ClassCastException only after every child has been found.
      return new VideoRingBinding((LinearLayout) rootView, addVideoCard, customVideoCard,
          defaultVideoCard, pickSongCard, ringListCard, systemRingCard, currentSongPlayingAnim,
          currentSongSelectedIcon, customVideoCoverImage, customVideoPlayIcon,
          defaultVideoCoverImage, defaultVideoPlayIcon, systemRingPlayingAnim,
          systemRingSelectedIcon, videoContentLayout, ringRecycler, currentSongRow,
          currentSongContentRow, pickSongRow, systemRingRow, ringSegmentControl,
          currentSongText, customVideoDurationText, defaultVideoDurationText,
          defaultVideoTitleText, groupTitleText, systemRingText, videoReuploadText,
          customVideoPreview, defaultVideoPreview, customVideoSelectedBorder,
          defaultVideoSelectedBorder);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. If the id has no resource name, this call itself throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the hierarchy lacks a required view instead of returning a partial binding, in
    // line with the @NonNull contract of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps one inflated sheet_alarm_ring_content tree onto 29 typed child fields under a
 * NestedScrollView root. inflate builds the tree detached, optionally adds it to a parent, and
 * passes it to bind. bind fetches each child by id in the same order as the constructor's
 * parameters and calls the private constructor only after all 29 are found. The first id without a
 * view ends the search and raises NullPointerException naming that id, so a partly bound instance
 * is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.miui.support.cardview.CardView;
import com.xiaomi.mico.detailpages.reminder.CenterCropVideoView;
import com.xiaomi.mico.widget.SegmentedControlsView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/** View binding of {@code sheet_alarm_ring_content}. */
public final class Bindings implements ViewBinding {
  /**
   * The scroll container itself. bind casts the view it receives to NestedScrollView only after
   * all lookups succeed, so a wrong root type shows up as ClassCastException at the very end.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SegmentedControlsView segmentRing;

  /**
   * CardView here is the support class imported above, not the androidx CardView. The layout's
   * card elements must be that class or a subclass, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CardView cardPickSong;

  @NonNull
  public final LinearLayout rowPickSong;

  @NonNull
  public final LinearLayout rowCurrentSong;

  @NonNull
  public final LinearLayout rowCurrentSongInfo;

  @NonNull
  public final TextView tvCurrentSongName;

  /**
   * Typed as LottieAnimationView, not ImageView. The layout must put an animation view under this
   * id, and callers get Lottie's playback methods on it.
   */
  @NonNull
  public final LottieAnimationView ivCurrentSongEqualizer;

  @NonNull
  public final ImageView ivCurrentSongSelected;

  @NonNull
  public final CardView cardSystemRing;

  @NonNull
  public final LinearLayout rowSystemRing;

  /**
   * Also a LottieAnimationView; the same type rule as ivCurrentSongEqualizer applies.
   */
  @NonNull
  public final LottieAnimationView ivSystemRingEqualizer;

  @NonNull
  public final ImageView ivSystemRingSelected;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final CardView cardRingList;

  @NonNull
  public final RecyclerView rvRingList;

  @NonNull
  public final LinearLayout layoutVideoContent;

  @NonNull
  public final CardView cardDefaultVideo;

  /**
   * bind only requires that the view under this id be a CenterCropVideoView. Nothing in this
   * binding starts or configures it.
   */
  @NonNull
  public final CenterCropVideoView videoDefaultPreview;

  @NonNull
  public final ImageView ivDefaultVideoCover;

  @NonNull
  public final ImageView ivDefaultVideoPlay;

  /**
   * Held as ImageView, so the element under this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView viewDefaultVideoSelected;

  @NonNull
  public final CardView cardCustomVideo;

  /**
   * Same type requirement as videoDefaultPreview; the two are bound from different ids.
   */
  @NonNull
  public final CenterCropVideoView videoCustomPreview;

  @NonNull
  public final ImageView ivCustomVideoCover;

  @NonNull
  public final ImageView ivCustomVideoPlay;

  @NonNull
  public final ImageView viewCustomVideoSelected;

  @NonNull
  public final TextView tvCustomVideoDuration;

  @NonNull
  public final CardView cardAddVideo;

  @NonNull
  public final TextView tvVideoReupload;

  /**
   * Private and called only from bind. Many parameters share a type: six CardViews, eight
   * ImageViews, five LinearLayouts and four TextViews. Swapping two arguments of the same type
   * still compiles and quietly binds the wrong views, so the call in bind must keep this exact
   * order.
   */
  private Bindings(@NonNull NestedScrollView rootView, @NonNull SegmentedControlsView segmentRing, @NonNull CardView cardPickSong, @NonNull LinearLayout rowPickSong, @NonNull LinearLayout rowCurrentSong, @NonNull LinearLayout rowCurrentSongInfo, @NonNull TextView tvCurrentSongName, @NonNull LottieAnimationView ivCurrentSongEqualizer, @NonNull ImageView ivCurrentSongSelected, @NonNull CardView cardSystemRing, @NonNull LinearLayout rowSystemRing, @NonNull LottieAnimationView ivSystemRingEqualizer, @NonNull ImageView ivSystemRingSelected, @NonNull TextView tvGroupTitle, @NonNull CardView cardRingList, @NonNull RecyclerView rvRingList, @NonNull LinearLayout layoutVideoContent, @NonNull CardView cardDefaultVideo, @NonNull CenterCropVideoView videoDefaultPreview, @NonNull ImageView ivDefaultVideoCover, @NonNull ImageView ivDefaultVideoPlay, @NonNull ImageView viewDefaultVideoSelected, @NonNull CardView cardCustomVideo, @NonNull CenterCropVideoView videoCustomPreview, @NonNull ImageView ivCustomVideoCover, @NonNull ImageView ivCustomVideoPlay, @NonNull ImageView viewCustomVideoSelected, @NonNull TextView tvCustomVideoDuration, @NonNull CardView cardAddVideo, @NonNull TextView tvVideoReupload) {
    this.rootView = rootView;
    this.segmentRing = segmentRing;
    this.cardPickSong = cardPickSong;
    this.rowPickSong = rowPickSong;
    this.rowCurrentSong = rowCurrentSong;
    this.rowCurrentSongInfo = rowCurrentSongInfo;
    this.tvCurrentSongName = tvCurrentSongName;
    this.ivCurrentSongEqualizer = ivCurrentSongEqualizer;
    this.ivCurrentSongSelected = ivCurrentSongSelected;
    this.cardSystemRing = cardSystemRing;
    this.rowSystemRing = rowSystemRing;
    this.ivSystemRingEqualizer = ivSystemRingEqualizer;
    this.ivSystemRingSelected = ivSystemRingSelected;
    this.tvGroupTitle = tvGroupTitle;
    this.cardRingList = cardRingList;
    this.rvRingList = rvRingList;
    this.layoutVideoContent = layoutVideoContent;
    this.cardDefaultVideo = cardDefaultVideo;
    this.videoDefaultPreview = videoDefaultPreview;
    this.ivDefaultVideoCover = ivDefaultVideoCover;
    this.ivDefaultVideoPlay = ivDefaultVideoPlay;
    this.viewDefaultVideoSelected = viewDefaultVideoSelected;
    this.cardCustomVideo = cardCustomVideo;
    this.videoCustomPreview = videoCustomPreview;
    this.ivCustomVideoCover = ivCustomVideoCover;
    this.ivCustomVideoPlay = ivCustomVideoPlay;
    this.viewCustomVideoSelected = viewCustomVideoSelected;
    this.tvCustomVideoDuration = tvCustomVideoDuration;
    this.cardAddVideo = cardAddVideo;
    this.tvVideoReupload = tvVideoReupload;
  }

  /**
   * Returns the same NestedScrollView that bind received; the binding never creates or replaces
   * its root.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Bindings inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Bindings inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps LayoutInflater's return value as the layout root even when a parent is
    // given. The parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.sheet_alarm_ring_content, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Bindings bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still holds the id whose lookup came
    // back null.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Execution cannot
    // fall off its end because its last statement returns.
    missingId: {
      id = R.id.segmentRing;
      // The typed assignment casts the generic lookup result, so a view of the wrong class under
      // this id throws ClassCastException rather than reaching the missing-id error.
      SegmentedControlsView segmentRing = ViewBindings.findChildViewById(rootView, id);
      if (segmentRing == null) {
        break missingId;
      }
      id = R.id.cardPickSong;
      CardView cardPickSong = ViewBindings.findChildViewById(rootView, id);
      if (cardPickSong == null) {
        break missingId;
      }
      id = R.id.rowPickSong;
      LinearLayout rowPickSong = ViewBindings.findChildViewById(rootView, id);
      if (rowPickSong == null) {
        break missingId;
      }
      id = R.id.rowCurrentSong;
      LinearLayout rowCurrentSong = ViewBindings.findChildViewById(rootView, id);
      if (rowCurrentSong == null) {
        break missingId;
      }
      id = R.id.rowCurrentSongInfo;
      LinearLayout rowCurrentSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowCurrentSongInfo == null) {
        break missingId;
      }
      id = R.id.tvCurrentSongName;
      TextView tvCurrentSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSongName == null) {
        break missingId;
      }
      id = R.id.ivCurrentSongEqualizer;
      LottieAnimationView ivCurrentSongEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentSongEqualizer == null) {
        break missingId;
      }
      id = R.id.ivCurrentSongSelected;
      ImageView ivCurrentSongSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentSongSelected == null) {
        break missingId;
      }
      id = R.id.cardSystemRing;
      CardView cardSystemRing = ViewBindings.findChildViewById(rootView, id);
      if (cardSystemRing == null) {
        break missingId;
      }
      id = R.id.rowSystemRing;
      LinearLayout rowSystemRing = ViewBindings.findChildViewById(rootView, id);
      if (rowSystemRing == null) {
        break missingId;
      }
      id = R.id.ivSystemRingEqualizer;
      LottieAnimationView ivSystemRingEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemRingEqualizer == null) {
        break missingId;
      }
      id = R.id.ivSystemRingSelected;
      ImageView ivSystemRingSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemRingSelected == null) {
        break missingId;
      }
      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }
      id = R.id.cardRingList;
      CardView cardRingList = ViewBindings.findChildViewById(rootView, id);
      if (cardRingList == null) {
        break missingId;
      }
      id = R.id.rvRingList;
      RecyclerView rvRingList = ViewBindings.findChildViewById(rootView, id);
      if (rvRingList == null) {
        break missingId;
      }
      // Worked case: every view up to rvRingList is found but layoutVideoContent is absent. The
      // break leaves id as R.id.layoutVideoContent, the message names it, and the thirteen lookups
      // after it never run.
      id = R.id.layoutVideoContent;
      LinearLayout layoutVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoContent == null) {
        break missingId;
      }
      id = R.id.cardDefaultVideo;
      CardView cardDefaultVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardDefaultVideo == null) {
        break missingId;
      }
      id = R.id.videoDefaultPreview;
      CenterCropVideoView videoDefaultPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoDefaultPreview == null) {
        break missingId;
      }
      id = R.id.ivDefaultVideoCover;
      ImageView ivDefaultVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultVideoCover == null) {
        break missingId;
      }
      id = R.id.ivDefaultVideoPlay;
      ImageView ivDefaultVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultVideoPlay == null) {
        break missingId;
      }
      id = R.id.viewDefaultVideoSelected;
      ImageView viewDefaultVideoSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultVideoSelected == null) {
        break missingId;
      }
      id = R.id.cardCustomVideo;
      CardView cardCustomVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomVideo == null) {
        break missingId;
      }
      id = R.id.videoCustomPreview;
      CenterCropVideoView videoCustomPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoCustomPreview == null) {
        break missingId;
      }
      id = R.id.ivCustomVideoCover;
      ImageView ivCustomVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomVideoCover == null) {
        break missingId;
      }
      id = R.id.ivCustomVideoPlay;
      ImageView ivCustomVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomVideoPlay == null) {
        break missingId;
      }
      id = R.id.viewCustomVideoSelected;
      ImageView viewCustomVideoSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomVideoSelected == null) {
        break missingId;
      }
      id = R.id.tvCustomVideoDuration;
      TextView tvCustomVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomVideoDuration == null) {
        break missingId;
      }
      id = R.id.cardAddVideo;
      CardView cardAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (cardAddVideo == null) {
        break missingId;
      }
      id = R.id.tvVideoReupload;
      TextView tvVideoReupload = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoReupload == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order one for one. The root cast here happens
      // only after all 29 lookups have passed.
      return new Bindings((NestedScrollView) rootView, segmentRing, cardPickSong, rowPickSong, rowCurrentSong, rowCurrentSongInfo, tvCurrentSongName, ivCurrentSongEqualizer, ivCurrentSongSelected, cardSystemRing, rowSystemRing, ivSystemRingEqualizer, ivSystemRingSelected, tvGroupTitle, cardRingList, rvRingList, layoutVideoContent, cardDefaultVideo, videoDefaultPreview, ivDefaultVideoCover, ivDefaultVideoPlay, viewDefaultVideoSelected, cardCustomVideo, videoCustomPreview, ivCustomVideoCover, ivCustomVideoPlay, viewCustomVideoSelected, tvCustomVideoDuration, cardAddVideo, tvVideoReupload);
    }
    // getResourceName expands the int id to its package:type/name form for the message. It throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a missing view must catch NullPointerException here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}


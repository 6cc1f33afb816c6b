/*
 * Binds the play_cover layout, whose ConstraintLayout root holds several views. These are
 * background and foreground images, a content frame, a small cover image, a fragment container,
 * two marquee text views and an included progress bar. inflate builds the tree, and bind looks up
 * each required view by id, wrapping the progress bar's view in its own PlayerProgressBarBinding.
 * Lookups run in a different order from the fields and constructor arguments. The first missing id
 * stops bind with a NullPointerException naming it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.xiaomi.mico.ui.widget.MarqueeMaskView;

import app.R;

public final class PlayerCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  /**
   * Filled from the id fragmentContentBg and typed as ShapeableImageView, so in play_cover that id
   * must refer to a ShapeableImageView or a subclass.
   */
  @NonNull
  public final ShapeableImageView coverSmallImage;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView forgroundImage;

  /**
   * This field is a ConstraintLayout, not an image view, and is looked up under the id hot_image.
   */
  @NonNull
  public final ConstraintLayout hotImage;

  @NonNull
  public final MarqueeMaskView musicTitleText;

  @NonNull
  public final ImageView playBackgroundImage;

  @NonNull
  public final MarqueeMaskView playDescTxt;

  /**
   * Nested binding created from the view with id player_progress_bar.
   */
  @NonNull
  public final PlayerProgressBarBinding playerBar;

  private PlayerCoverBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ShapeableImageView coverSmallImage, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ImageView forgroundImage, @NonNull ConstraintLayout hotImage,
      @NonNull MarqueeMaskView musicTitleText, @NonNull ImageView playBackgroundImage,
      @NonNull MarqueeMaskView playDescTxt, @NonNull PlayerProgressBarBinding playerBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.coverSmallImage = coverSmallImage;
    this.fragmentContainer = fragmentContainer;
    this.forgroundImage = forgroundImage;
    this.hotImage = hotImage;
    this.musicTitleText = musicTitleText;
    this.playBackgroundImage = playBackgroundImage;
    this.playDescTxt = playDescTxt;
    this.playerBar = playerBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is what bind receives, because attachToRoot is fixed at false.
    View root = inflater.inflate(R.layout.play_cover, parent, false);
    // Attaching needs a non-null parent; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This order decides which id a failing bind reports. It does not follow the constructor's
      // argument order.
      id = R.id.forgroundImage;
      ImageView forgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (forgroundImage == null) {
        break missingId;
      }

      id = R.id.playBackgroundImage;
      ImageView playBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (playBackgroundImage == null) {
        break missingId;
      }

      id = R.id.hot_image;
      ConstraintLayout hotImage = ViewBindings.findChildViewById(rootView, id);
      if (hotImage == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragmentContentBg;
      ShapeableImageView coverSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (coverSmallImage == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      View playerBar = ViewBindings.findChildViewById(rootView, id);
      if (playerBar == null) {
        break missingId;
      }
      // Built partway through the sequence. If a later lookup such as musicTitleText fails, this
      // nested binding is simply dropped with the rest.
      PlayerProgressBarBinding binding_playerBar = PlayerProgressBarBinding.bind(playerBar);

      id = R.id.musicTitleText;
      MarqueeMaskView musicTitleText = ViewBindings.findChildViewById(rootView, id);
      if (musicTitleText == null) {
        break missingId;
      }

      id = R.id.play_desc_txt;
      MarqueeMaskView playDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (playDescTxt == null) {
        break missingId;
      }

      // Two MarqueeMaskViews and two plain ImageViews share types, so swapping either pair here
      // would still compile but bind the wrong views.
      return new PlayerCoverBinding((ConstraintLayout) rootView, contentView, coverSmallImage,
          fragmentContainer, forgroundImage, hotImage, musicTitleText, playBackgroundImage,
          playDescTxt, binding_playerBar);
    }
    // Names the id of the lookup that triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to a layout rooted in a ConstraintLayout with fifteen required children.
 * These include two MoveImageView instances, a ProgressBar, a nested ConstraintLayout, and several
 * image views and containers. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves each child by id in a fixed order and throws, naming the first unresolved id. It
 * casts the root to ConstraintLayout only after every child is found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.tool.embedded.voip.view.MoveImageView;

public final class VoipCallBinding2 implements ViewBinding {
  /**
   * The view handed to bind, exposed through getRoot. It is kept separate from contentLayout,
   * which is looked up by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final MoveImageView leftMoveImage;

  @NonNull
  public final MoveImageView rightMoveImage;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  /**
   * Found by id under the root. It has the same class as the root but is stored in its own field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * Private, and called only from bind once all fifteen lookups have returned non-null views.
   */
  private VoipCallBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull MoveImageView leftMoveImage,
      @NonNull MoveImageView rightMoveImage, @NonNull LinearLayout topContainer,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar loadingBar,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull ImageView iconFour, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout footerContainer) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftMoveImage = leftMoveImage;
    this.rightMoveImage = rightMoveImage;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.loadingBar = loadingBar;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconFour = iconFour;
    this.frameContainer = frameContainer;
    this.footerContainer = footerContainer;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the view given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoipCallBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoipCallBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and can be bound.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(2131558454, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoipCallBinding2 bind(@NonNull View rootView) {
    int id;
    // Everything inside this label runs in order until a lookup returns null. The break then skips
    // the remaining lookups and the constructor.
    missingId: {
      id = 2131362089;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // SettingsBinding2 looks up this same id value for imageView. Each lookup only searches
      // under the rootView it receives.
      id = 2131362274;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The two MoveImageView lookups are adjacent. If both views are missing, only
      // leftMoveImage's id is reported, because the break happens at the first null.
      id = 2131362306;
      MoveImageView leftMoveImage = ViewBindings.findChildViewById(rootView, id);
      if (leftMoveImage == null) {
        break missingId;
      }

      id = 2131362307;
      MoveImageView rightMoveImage = ViewBindings.findChildViewById(rootView, id);
      if (rightMoveImage == null) {
        break missingId;
      }

      id = 2131363558;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131363581;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = 2131363615;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131364384;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131364555;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131365044;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131365045;
      // Declared as ConstraintLayout, so a view with this id of another class throws
      // ClassCastException at this assignment instead of breaking out as missing.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365046;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365264;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131365767;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131365772;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen children were found. A root that is not a ConstraintLayout
      // fails at this cast.
      return new VoipCallBinding2((ConstraintLayout) rootView, leftImage, rightImage,
          leftMoveImage, rightMoveImage, topContainer, bottomContainer, loadingBar, iconOne, iconTwo,
          iconThree, contentLayout, titleText, iconFour, frameContainer, footerContainer);
    }
    // id still holds the value assigned before the failed lookup. getResourceName turns it into a
    // readable resource name, or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a missing view as a NullPointerException whose message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

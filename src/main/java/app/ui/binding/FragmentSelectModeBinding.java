/*
 * Binds the fragment_select_mode layout, rooted at a NestedScrollView, to two parallel groups of
 * views: a card, an icon, a title, a description and an action text for each of the stereo and
 * surround choices. inflate inflates detached, attaches only when asked, then calls bind. bind
 * finds all ten children by id in constructor order, stops at the first one missing and throws
 * with that id's resource name, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class FragmentSelectModeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  /**
   * The action fields are typed as TextView, so the binding offers only TextView methods for them;
   * a layout element with this id must be a TextView or subclass.
   */
  @NonNull
  public final TextView btnStereoAction;

  @NonNull
  public final TextView btnSurroundAction;

  @NonNull
  public final CardView cardStereo;

  @NonNull
  public final CardView cardSurround;

  /**
   * Typed as ShapeableImageView, so callers can use its shape and stroke setters without casting;
   * a plain ImageView under this id fails the cast in bind.
   */
  @NonNull
  public final ShapeableImageView ivStereoIcon;

  @NonNull
  public final ShapeableImageView ivSurroundIcon;

  @NonNull
  public final TextView tvStereoDesc;

  @NonNull
  public final TextView tvStereoTitle;

  @NonNull
  public final TextView tvSurroundDesc;

  @NonNull
  public final TextView tvSurroundTitle;

  private FragmentSelectModeBinding(@NonNull NestedScrollView root,
      @NonNull TextView btnStereoAction, @NonNull TextView btnSurroundAction,
      @NonNull CardView cardStereo, @NonNull CardView cardSurround,
      @NonNull ShapeableImageView ivStereoIcon, @NonNull ShapeableImageView ivSurroundIcon,
      @NonNull TextView tvStereoDesc, @NonNull TextView tvStereoTitle,
      @NonNull TextView tvSurroundDesc, @NonNull TextView tvSurroundTitle) {
    this.root = root;
    this.btnStereoAction = btnStereoAction;
    this.btnSurroundAction = btnSurroundAction;
    this.cardStereo = cardStereo;
    this.cardSurround = cardSurround;
    this.ivStereoIcon = ivStereoIcon;
    this.ivSurroundIcon = ivSurroundIcon;
    this.tvStereoDesc = tvStereoDesc;
    this.tvStereoTitle = tvStereoTitle;
    this.tvSurroundDesc = tvSurroundDesc;
    this.tvSurroundTitle = tvSurroundTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params matching that parent; it is not
    // attached at this point.
    View root = inflater.inflate(LayoutRes.fragment_select_mode, parent, false);
    // attachToParent true with a null parent fails at addView, so callers without a parent must
    // pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Stereo and surround views are looked up alternately by field name rather than grouped by
      // option, so the order of failure reports follows that name order, not the screen layout.
      id = IdRes.btn_stereo_action;
      TextView btnStereoAction = ViewBindings.findChildViewById(rootView, id);
      if (btnStereoAction == null) {
        break missingId;
      }

      id = IdRes.btn_surround_action;
      TextView btnSurroundAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSurroundAction == null) {
        break missingId;
      }

      id = IdRes.card_stereo;
      CardView cardStereo = ViewBindings.findChildViewById(rootView, id);
      if (cardStereo == null) {
        break missingId;
      }

      id = IdRes.card_surround;
      CardView cardSurround = ViewBindings.findChildViewById(rootView, id);
      if (cardSurround == null) {
        break missingId;
      }

      id = IdRes.iv_stereo_icon;
      // The found view is cast to ShapeableImageView on assignment; a wrong class under this id
      // throws ClassCastException here instead of reaching the missing-id branch.
      ShapeableImageView ivStereoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStereoIcon == null) {
        break missingId;
      }

      id = IdRes.iv_surround_icon;
      ShapeableImageView ivSurroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSurroundIcon == null) {
        break missingId;
      }

      id = IdRes.tv_stereo_desc;
      TextView tvStereoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStereoDesc == null) {
        break missingId;
      }

      id = IdRes.tv_stereo_title;
      TextView tvStereoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStereoTitle == null) {
        break missingId;
      }

      id = IdRes.tv_surround_desc;
      TextView tvSurroundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSurroundDesc == null) {
        break missingId;
      }

      id = IdRes.tv_surround_title;
      TextView tvSurroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurroundTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all ten lookups succeed, so a wrong root
      // type is reported after, not before, a missing child.
      return new FragmentSelectModeBinding((NestedScrollView) rootView, btnStereoAction,
          btnSurroundAction, cardStereo, cardSurround, ivStereoIcon, ivSurroundIcon, tvStereoDesc,
          tvStereoTitle, tvSurroundDesc, tvSurroundTitle);
    }
    // Reached only through a break, with id holding the failed lookup; the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

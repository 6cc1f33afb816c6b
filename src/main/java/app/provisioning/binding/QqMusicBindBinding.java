/*
 * Binds eight child views of the provisioning_fragment_qq_music_bind layout, rooted in a
 * ConstraintLayout: three LinearLayout containers (qqButton, qqMusicButton, weixinButton), four
 * TextViews and an icon. `inflate` inflates the layout detached and calls `bind`. `bind` looks up
 * disclaimer, icon, qqBtn, qqMusicBtn, skipBtn, tip, title and weixinBtn in that order, stops at
 * the first null and throws with that id's name. Field names differ from the ids they come from,
 * for example disclaimerText from disclaimer and skipText from skipBtn, so trace a field back to
 * the layout by its id.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class QqMusicBindBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout; bind casts to it, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ImageView icon;

  /**
   * Typed LinearLayout, so the view with id qqBtn must be a LinearLayout or a subclass, not a
   * Button.
   */
  @NonNull
  public final LinearLayout qqButton;

  @NonNull
  public final LinearLayout qqMusicButton;

  /**
   * Comes from id skipBtn but is typed TextView.
   */
  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView tipText;

  /**
   * Comes from id title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout weixinButton;

  /**
   * Parameter order matches the field order and the argument order in bind; several share a type,
   * so a swap would still compile.
   */
  private QqMusicBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView disclaimerText,
      @NonNull ImageView icon, @NonNull LinearLayout qqButton, @NonNull LinearLayout qqMusicButton,
      @NonNull TextView skipText, @NonNull TextView tipText, @NonNull TextView titleText,
      @NonNull LinearLayout weixinButton) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.icon = icon;
    this.qqButton = qqButton;
    this.qqMusicButton = qqMusicButton;
    this.skipText = skipText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.weixinButton = weixinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QqMusicBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_qq_music_bind, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqMusicBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ProvisioningViewIds.disclaimer;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // qqBtn, qqMusicBtn and weixinBtn are each required; missing any one throws, even if the
      // others exist.
      id = ProvisioningViewIds.qqBtn;
      LinearLayout qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.qqMusicBtn;
      LinearLayout qqMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.skipBtn;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.weixinBtn;
      LinearLayout weixinButton = ViewBindings.findChildViewById(rootView, id);
      if (weixinButton == null) {
        break missingId;
      }

      // Reached only once all eight views are found; the cast fails if the root is not a
      // ConstraintLayout.
      return new QqMusicBindBinding((ConstraintLayout) rootView, disclaimerText, icon, qqButton,
          qqMusicButton, skipText, tipText, titleText, weixinButton);
    }
    // id is the one whose lookup returned null, e.g. weixinBtn if only it is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

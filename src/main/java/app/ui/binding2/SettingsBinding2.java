/*
 * Holds references for a LinearLayout-rooted settings layout with eleven required children, among
 * them two SettingItem rows, a TitleBar, and several text and image views. Instances come only
 * from bind, which is reached directly or through either inflate overload. bind looks the children
 * up in a fixed order and throws a NullPointerException naming the first id not found. Only after
 * that does it cast the root and build the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItem;

public final class SettingsBinding2 implements ViewBinding {
  /**
   * Never null once constructed. The cast to LinearLayout in bind runs after all eleven children
   * are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SettingItem firstSettingItem;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final SettingItem secondSettingItem;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView thirdText;

  /**
   * Private, and called only from bind with checked views. It stores them without further checks.
   */
  private SettingsBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageView, @NonNull SettingItem firstSettingItem,
      @NonNull TextView firstText, @NonNull SettingItem secondSettingItem,
      @NonNull ImageView imageView2, @NonNull TextView secondText, @NonNull TitleBar titleBar,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.firstSettingItem = firstSettingItem;
    this.firstText = firstText;
    this.secondSettingItem = secondSettingItem;
    this.imageView2 = imageView2;
    this.secondText = secondText;
    this.titleBar = titleBar;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558469, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a view that already holds this layout. The first null lookup ends the labelled block
   * with id still set to that lookup's value, and lookups after it are skipped.
   */
  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362073;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362082;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362084;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // VoipCallBinding2 looks up this same id value for rightImage. Ids can repeat across layouts
      // because each lookup only searches under the rootView it is given.
      id = 2131362274;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Declared as SettingItem, so a view with this id of another class throws ClassCastException
      // at this assignment rather than being reported as missing.
      id = 2131362619;
      SettingItem firstSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (firstSettingItem == null) {
        break missingId;
      }

      id = 2131362694;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362812;
      SettingItem secondSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (secondSettingItem == null) {
        break missingId;
      }

      id = 2131363128;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131364231;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Uses the same id value as the titleBar lookups in AccountFormBinding and
      // ImageSettingsBinding.
      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365695;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only if all eleven lookups succeeded. A root that is not a LinearLayout fails at
      // this cast.
      return new SettingsBinding2((LinearLayout) rootView, iconView, titleText, frameContainer,
          imageView, firstSettingItem, firstText, secondSettingItem, imageView2, secondText,
          titleBar, thirdText);
    }
    // Turns the id left by the failed lookup into its resource name for the message. If the
    // resources do not know the id, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose root is a LinearLayout to three SettingItemWithImage rows and a TitleBar.
 * Both inflate overloads end in bind. bind looks the four children up in order and throws, naming
 * the first missing id, so a returned instance always holds four non-null children.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItemWithImage;

public final class ImageSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to LinearLayout in bind runs only after all four children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemWithImage firstImageItem;

  @NonNull
  public final SettingItemWithImage secondImageItem;

  @NonNull
  public final SettingItemWithImage thirdImageItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Called only from bind, after every argument has been checked, so the fields need no null
   * handling later.
   */
  private ImageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemWithImage firstImageItem,
      @NonNull SettingItemWithImage secondImageItem, @NonNull SettingItemWithImage thirdImageItem,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.firstImageItem = firstImageItem;
    this.secondImageItem = secondImageItem;
    this.thirdImageItem = thirdImageItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, which bind needs.
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(2131558486, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves the failing value in id.
      id = 2131362621;
      SettingItemWithImage firstImageItem = ViewBindings.findChildViewById(rootView, id);
      if (firstImageItem == null) {
        break missingId;
      }

      id = 2131362913;
      SettingItemWithImage secondImageItem = ViewBindings.findChildViewById(rootView, id);
      if (secondImageItem == null) {
        break missingId;
      }

      id = 2131363155;
      SettingItemWithImage thirdImageItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageItem == null) {
        break missingId;
      }

      // Uses the same id value that the titleBar lookups in AccountFormBinding and
      // SettingsBinding2 use. The search only covers views under rootView.
      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ImageSettingsBinding((LinearLayout) rootView, firstImageItem, secondImageItem,
          thirdImageItem, titleBar);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view's resource. An id unknown to the resources throws Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

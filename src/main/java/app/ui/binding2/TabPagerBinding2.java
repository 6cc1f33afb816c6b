/*
 * Binds a LinearLayout-rooted layout holding a CustomViewPager, a CustomTabLayout, an image view,
 * a FrameLayout and a RelativeLayout. Creation always ends in bind, which finds the five children
 * in a fixed order. It stops at the first missing one with a NullPointerException naming its
 * resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.ui.widget.CustomTabLayout;
import com.xiaomi.mico.ui.widget.CustomViewPager;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * Private, and reached only through bind after all five children are non-null.
   */
  private TabPagerBinding2(@NonNull LinearLayout rootView, @NonNull CustomViewPager viewPager,
      @NonNull CustomTabLayout tabLayout, @NonNull ImageView imageView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout relativeContainer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.imageView = imageView;
    this.frameContainer = frameContainer;
    this.relativeContainer = relativeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, then attaches by
    // hand only if asked. parent must be non-null in that case.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both the pager and the tab layout are missing, the error names the
      // pager's id.
      id = 2131362372;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131362375;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363338;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364429;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131364641;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a wrong root type only shows once all
      // five children were found.
      return new TabPagerBinding2((LinearLayout) rootView, viewPager, tabLayout, imageView,
          frameContainer, relativeContainer);
    }
    // id is still the value set before the failed lookup; getResourceName turns it into a readable
    // name or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

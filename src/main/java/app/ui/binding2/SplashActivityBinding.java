/*
 * Binds splash_activity to a FrameLayout root and six typed child views: three FrameLayout
 * containers, a loading LinearLayout with its Lottie animation view, and the privacy container.
 * inflate creates the hierarchy unattached, can add it to a parent, and passes it to bind. bind
 * looks up the IDs in order and builds the binding only when every one is found, otherwise
 * throwing with the first missing name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.R;

/**
 * View binding for splash_activity: the splash ad containers, the loading indicator and the
 * container that hosts the privacy view.
 */
public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final FrameLayout sdkContainer;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Typed as the Lottie library's animation view, so the layout element must be that class or a
   * subclass. Any other class makes bind fail with a ClassCastException at this lookup.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final FrameLayout privacyContainer;

  private SplashActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashAdContainer, @NonNull FrameLayout sdkContainer,
      @NonNull FrameLayout logoContainer, @NonNull LinearLayout loadingLayout,
      @NonNull LottieAnimationView loadingView, @NonNull FrameLayout privacyContainer) {
    this.rootView = rootView;
    this.splashAdContainer = splashAdContainer;
    this.sdkContainer = sdkContainer;
    this.logoContainer = logoContainer;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
    this.privacyContainer = privacyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, and parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before bind checks
    // any ID.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the current lookup's ID so a break reports that view. When several views are
    // absent, only the first in order from splash_ad_container to privacy_container is named.
    missingId: {
      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.sdk_container;
      FrameLayout sdkContainer = ViewBindings.findChildViewById(rootView, id);
      if (sdkContainer == null) {
        break missingId;
      }

      id = R.id.logo_container;
      FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      FrameLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      // Every reference is non-null here. The root cast requires a FrameLayout.
      return new SplashActivityBinding((FrameLayout) rootView, splashAdContainer, sdkContainer,
          logoContainer, loadingLayout, loadingView, privacyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the add-extension screen, whose layout root is a
 * NestedScrollView. inflate builds LayoutRes.fragment_add_extension and passes the root to bind.
 * bind looks up six required children by ID and throws on the first one it cannot find. The
 * private constructor sets each field once, so any instance holds every view, and callers reach
 * them as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class AddExtensionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout containerDongle;

  @NonNull
  public final FrameLayout containerSubwoofer;

  @NonNull
  public final TextView dongleTitle;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout subwooferGroup;

  @NonNull
  public final TextView subwooferTitle;

  /**
   * Parameter order differs from field order: subwooferGroup comes fourth here. bind passes its
   * arguments in this order, so a change to either side must keep them matched.
   */
  private AddExtensionBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout containerDongle, @NonNull FrameLayout containerSubwoofer,
      @NonNull LinearLayout subwooferGroup, @NonNull TextView dongleTitle,
      @NonNull TextView hintText, @NonNull TextView subwooferTitle) {
    this.rootView = rootView;
    this.containerDongle = containerDongle;
    this.containerSubwoofer = containerSubwoofer;
    this.subwooferGroup = subwooferGroup;
    this.dongleTitle = dongleTitle;
    this.hintText = hintText;
    this.subwooferTitle = subwooferTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params; attaching is left to
    // the next step, so the root is added at most once.
    View root = inflater.inflate(LayoutRes.fragment_add_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExtensionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup fails, the labelled break leaves it at
    // the missing view's ID. Example: if tv_hint is absent, the first four lookups succeed and id
    // ends as IdRes.tv_hint. The message is then "Missing required view with ID: " followed by a
    // name of the form package:id/tv_hint.
    int id;
    missingId: {
      id = IdRes.container_dongle;
      FrameLayout containerDongle = ViewBindings.findChildViewById(rootView, id);
      if (containerDongle == null) {
        break missingId;
      }

      id = IdRes.container_subwoofer;
      FrameLayout containerSubwoofer = ViewBindings.findChildViewById(rootView, id);
      if (containerSubwoofer == null) {
        break missingId;
      }

      id = IdRes.ll_subwoofer_group;
      LinearLayout subwooferGroup = ViewBindings.findChildViewById(rootView, id);
      if (subwooferGroup == null) {
        break missingId;
      }

      id = IdRes.tv_dongle_title;
      TextView dongleTitle = ViewBindings.findChildViewById(rootView, id);
      if (dongleTitle == null) {
        break missingId;
      }

      id = IdRes.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = IdRes.tv_subwoofer_title;
      TextView subwooferTitle = ViewBindings.findChildViewById(rootView, id);
      if (subwooferTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root class throws
      // ClassCastException here.
      return new AddExtensionBinding((NestedScrollView) rootView, containerDongle,
          containerSubwoofer, subwooferGroup, dongleTitle, hintText, subwooferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

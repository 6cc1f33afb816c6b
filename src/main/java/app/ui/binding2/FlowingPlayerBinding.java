/*
 * Binds a player layout rooted in a FrameLayout, including a FlowingColorBackgroundView, a
 * ViewPager and an included control bar. bind resolves eight children by id in order. For the
 * included bar it finds the bar's root view and hands it to PlayerControlBarBinding2.bind, storing
 * the nested binding instead of the raw view. Any missing child aborts with a NullPointerException
 * naming its id, so a constructed binding has every field set.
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
import androidx.viewpager.widget.ViewPager;

import com.xiaomi.mico.music.player.widget.FlowingColorBackgroundView;

public final class FlowingPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View border;

  @NonNull
  public final FlowingColorBackgroundView container;

  @NonNull
  public final LinearLayout orRoot;

  /**
   * A nested binding rather than a view; the included bar's own children are reached through this
   * object.
   */
  @NonNull
  public final PlayerControlBarBinding2 inner;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ViewPager pager;

  private FlowingPlayerBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull FlowingColorBackgroundView container, @NonNull LinearLayout orRoot,
      @NonNull PlayerControlBarBinding2 inner, @NonNull TextView text,
      @NonNull ImageView imageView, @NonNull FrameLayout frame, @NonNull ViewPager pager) {
    this.root = rootView;
    this.border = border;
    this.container = container;
    this.orRoot = orRoot;
    this.inner = inner;
    this.text = text;
    this.imageView = imageView;
    this.frame = frame;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlowingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but never lets the inflater attach; attaching
    // happens in the next step only when asked, and parent must then be non-null.
    View root = inflater.inflate(2131558545, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowingPlayerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = 2131362109;
      View border = ViewBindings.findChildViewById(rootView, 2131362109);
      if (border == null) {
        break missingId;
      }

      id = 2131362110;
      FlowingColorBackgroundView container = ViewBindings.findChildViewById(rootView, 2131362110);
      if (container == null) {
        break missingId;
      }

      id = 2131364432;
      LinearLayout orRoot = ViewBindings.findChildViewById(rootView, 2131364432);
      if (orRoot == null) {
        break missingId;
      }

      id = 2131364433;
      // The included bar is first found as a plain View, so its absence is reported with this id
      // before its own binding is built.
      View inner = ViewBindings.findChildViewById(rootView, 2131364433);
      if (inner == null) {
        break missingId;
      }
      // Anything thrown by the nested bind propagates out of this method unchanged, since no catch
      // surrounds it.
      PlayerControlBarBinding2 innerBinding = PlayerControlBarBinding2.bind(inner);

      id = 2131364465;
      TextView text = ViewBindings.findChildViewById(rootView, 2131364465);
      if (text == null) {
        break missingId;
      }

      id = 2131364466;
      ImageView imageView = ViewBindings.findChildViewById(rootView, 2131364466);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364467;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, 2131364467);
      if (frame == null) {
        break missingId;
      }

      id = 2131364468;
      ViewPager pager = ViewBindings.findChildViewById(rootView, 2131364468);
      if (pager == null) {
        break missingId;
      }

      // The root cast to FrameLayout fails with ClassCastException for a root of any other type.
      return new FlowingPlayerBinding((FrameLayout) rootView, border, container, orRoot,
          innerBinding, text, imageView, frame, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

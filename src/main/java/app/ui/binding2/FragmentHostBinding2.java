/*
 * Gives typed access to the FrameLayout root of fragment_host_frame and to its fragment container.
 * inflate builds the tree and passes the root to bind, which must find the container before it
 * creates the holder.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xiaomi.mico.R;

/**
 * Binding for fragment_host_frame (the FrameLayout twin of fragment_host, whose root FragmentHostBinding
 * reads as a LinearLayout), whose only required child is the fragment container.
 */
public final class FragmentHostBinding2 implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentHostBinding2(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and it stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the FrameLayout root, not the parent;
    // attachment is done through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_host_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding2 bind(@NonNull View rootView) {
    // Keeps the looked-up ID so that the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // A view under fragment_container that is not a FragmentContainerView throws
      // ClassCastException on this assignment rather than returning null.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reached only if the container exists; the cast requires the root to be a FrameLayout.
      return new FragmentHostBinding2((FrameLayout) rootView, fragmentContainer);
    }
    // For a missing container the message reads "Missing required view with ID:
    // <package>:id/fragment_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

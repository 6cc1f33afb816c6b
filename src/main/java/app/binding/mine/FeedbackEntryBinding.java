/*
 * Wraps the inflated feedback-entry layout, whose root is itself a RecyclerView, so that one list
 * is exposed both as getRoot() and as recyclerView. Both inflate overloads build the view tree and
 * hand its root to bind, which casts it and creates the holder.
 */
package app.binding.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.mico.R;

public final class FeedbackEntryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FeedbackEntryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent; attachment happens separately below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mine_activity_feedback_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackEntryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is the RecyclerView, so both fields hold the same object,
    // and a root of any other type fails here with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FeedbackEntryBinding((RecyclerView) rootView, recyclerView);
  }
}

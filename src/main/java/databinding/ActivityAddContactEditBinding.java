/*
 * Wraps the inflated activity_add_contact_edit layout and exposes its required child views as
 * typed final fields. inflate builds the view tree and hands it to bind. bind looks up every
 * required id and either returns a complete binding or throws, so no half-filled binding exists.
 * The layout's root must be a LinearLayout, since bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Binding for activity_add_contact_edit: the add or edit screen of a VoIP contact, its title bar and submit text,
 * the looked-up device (icon and name), the nickname field and the grid of avatars.
 */
public final class ActivityAddContactEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final GridLayout tagGrid;

  /**
   * Private, so only bind creates instances, after every view was found.
   */
  private ActivityAddContactEditBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView titleText, @NonNull LinearLayout infoLayout, @NonNull ImageView arrowIcon,
      @NonNull TextView artistText, @NonNull EditText searchInput, @NonNull GridLayout tagGrid) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.arrowIcon = arrowIcon;
    this.artistText = artistText;
    this.searchInput = searchInput;
    this.tagGrid = tagGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, and
    // attaches by hand afterwards. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_contact_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactEditBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so when the block is left early it names the first view
    // that was not found.
    int id;
    // Each break jumps past the return to the error path. Lookups run in field order and stop at
    // the first miss, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.titleBar;
      // The result is cast to the local variable's type, so a view of another class under this id
      // throws ClassCastException, not the missing-view error.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }
      id = R.id.artistText;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }
      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.tagGrid;
      GridLayout tagGrid = ViewBindings.findChildViewById(rootView, id);
      if (tagGrid == null) {
        break missingId;
      }
      // Assumes the layout's root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAddContactEditBinding((LinearLayout) rootView, titleBar, titleText, infoLayout,
          arrowIcon, artistText, searchInput, tagGrid);
    }
    // Turns the id into its full resource name of the form package:id/tagGrid, so the message
    // points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

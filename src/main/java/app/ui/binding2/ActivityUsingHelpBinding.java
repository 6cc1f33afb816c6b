/*
 * Keeps typed references to the using-help screen: its scroll root, the contact section, two entry
 * rows and five title and description pairs. The one-argument inflate forwards to the
 * three-argument one with no parent. Both forms inflate detached, optionally add the root to the
 * parent, and hand it to bind. bind finds the thirteen child views in a fixed order and throws,
 * naming the first one that is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/** The views of layout/activity_using_help that its screen reads. */
public final class ActivityUsingHelpBinding implements ViewBinding {
  /**
   * The ScrollView root, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contactSection;

  @NonNull
  public final TextView remainingTimeEntry;

  @NonNull
  public final TextView callHelpEntry;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvDesc5;

  /**
   * Private, so an instance only comes from bind after all thirteen views were found, which keeps
   * every public field non-null.
   */
  private ActivityUsingHelpBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contactSection, @NonNull TextView remainingTimeEntry, @NonNull TextView callHelpEntry, @NonNull TextView tvTitle1, @NonNull TextView tvDesc1, @NonNull TextView tvTitle2, @NonNull TextView tvDesc2, @NonNull TextView tvTitle3, @NonNull TextView tvDesc3, @NonNull TextView tvTitle4, @NonNull TextView tvDesc4, @NonNull TextView tvTitle5, @NonNull TextView tvDesc5) {
    this.rootView = rootView;
    this.contactSection = contactSection;
    this.remainingTimeEntry = remainingTimeEntry;
    this.callHelpEntry = callHelpEntry;
    this.tvTitle1 = tvTitle1;
    this.tvDesc1 = tvDesc1;
    this.tvTitle2 = tvTitle2;
    this.tvDesc2 = tvDesc2;
    this.tvTitle3 = tvTitle3;
    this.tvDesc3 = tvDesc3;
    this.tvTitle4 = tvTitle4;
    this.tvDesc4 = tvDesc4;
    this.tvTitle5 = tvTitle5;
    this.tvDesc5 = tvDesc5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned unattached and without parent layout
    // params; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsingHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root; attaching, when asked, is done by hand
    // on the next lines.
    View root = inflater.inflate(R.layout.activity_using_help, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsingHelpBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still names the view that was not
    // found.
    int id;
    // Any missing view breaks out of this block to the throw below, so no binding is built from an
    // incomplete layout.
    missingId: {
      id = R.id.contact_section;
      LinearLayout contactSection = ViewBindings.findChildViewById(rootView, id);
      if (contactSection == null) {
        break missingId;
      }

      id = R.id.remaining_time_entry;
      TextView remainingTimeEntry = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeEntry == null) {
        break missingId;
      }

      id = R.id.call_help_entry;
      TextView callHelpEntry = ViewBindings.findChildViewById(rootView, id);
      if (callHelpEntry == null) {
        break missingId;
      }

      // Titles and descriptions are checked alternately, so a missing tv_desc1 is reported before
      // tv_title2 is even looked up.
      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_desc4;
      TextView tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_title5;
      TextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      id = R.id.tv_desc5;
      TextView tvDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc5 == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist; the cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new ActivityUsingHelpBinding((ScrollView) rootView, contactSection, remainingTimeEntry, callHelpEntry, tvTitle1, tvDesc1, tvTitle2, tvDesc2, tvTitle3, tvDesc3, tvTitle4, tvDesc4, tvTitle5, tvDesc5);
    }
    // Converts the last id tried into its resource name, such as one ending in id/tv_desc3, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying that name, not as a null
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

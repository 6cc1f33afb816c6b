/*
 * Binding for activity_contact_info. inflate creates the tree, and bind resolves all ten required
 * child views into public final fields or throws, naming the first one it could not find. The root
 * is kept private and returned by getRoot typed as LinearLayout. Every field is fixed at
 * construction, so code holding the binding can use any field without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for activity_contact_info: a VoIP contact's page, its avatar (image or initial), device icon, name,
 * nickname and number, and the call, edit and delete buttons.
 */
public final class ActivityContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView avatarText;

  /**
   * This field is an ImageView, so code that reads it must use it as an image view.
   */
  @NonNull
  public final ImageView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView contactIdText;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * Only bind calls this, once every lookup has succeeded.
   */
  private ActivityContactInfoBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull ImageView avatarImage, @NonNull TextView avatarText, @NonNull ImageView titleText,
      @NonNull TextView subtitleText, @NonNull TextView nicknameText, @NonNull TextView contactIdText,
      @NonNull ImageView callButton, @NonNull TextView editButton, @NonNull TextView deleteButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.avatarImage = avatarImage;
    this.avatarText = avatarText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nicknameText = nicknameText;
    this.contactIdText = contactIdText;
    this.callButton = callButton;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the view is attached by hand below
    // so the binding is built the same way either way.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws a
      // NullPointerException, despite the @Nullable mark.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so after an early break it holds the id that the error message
    // reports.
    int id;
    // Leaving this block by break skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.avatarText;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }
      id = R.id.titleText;
      // The lookup is typed by the local variable. If the view under this id is not an ImageView,
      // the implicit cast throws ClassCastException rather than the missing-view error.
      ImageView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.nicknameText;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }
      id = R.id.contactIdText;
      TextView contactIdText = ViewBindings.findChildViewById(rootView, id);
      if (contactIdText == null) {
        break missingId;
      }
      id = R.id.callButton;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }
      id = R.id.editButton;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout. Any other root type throws here,
      // even when all ten views were found.
      return new ActivityContactInfoBinding((LinearLayout) rootView, titleBar, avatarImage, avatarText,
          titleText, subtitleText, nicknameText, contactIdText, callButton, editButton, deleteButton);
    }
    // getResourceName gives the full name of the missing id, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException for every missing view, so callers cannot tell one missing
    // id from another except by the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

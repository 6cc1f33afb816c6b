/*
 * Inflates the dialog_deduct_contract layout, whose root is a LinearLayout, and binds its two
 * buttons, inner container and days text into a typed holder. inflate builds the view tree and
 * hands it to bind, which resolves the four children by id. bind then either builds the holder or
 * throws, naming the first absent id. The fields are fixed at construction and never reassigned.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;

public final class DeductContractDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button createButton;

  @NonNull
  public final TextView lastDaysText;

  private DeductContractDialogBinding(@NonNull LinearLayout root, @NonNull Button cancelButton,
      @NonNull LinearLayout container, @NonNull Button createButton,
      @NonNull TextView lastDaysText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.container = container;
    this.createButton = createButton;
    this.lastDaysText = lastDaysText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeductContractDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the inflated root gets no parent-derived layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeductContractDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. The parent only supplies layout params, and attaching
    // is done explicitly below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.dialog_deduct_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeductContractDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.cancel_create;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = IdRes.dialogContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.to_create;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = IdRes.tvLastDays;
      TextView lastDaysText = ViewBindings.findChildViewById(rootView, id);
      if (lastDaysText == null) {
        break missingId;
      }

      return new DeductContractDialogBinding((LinearLayout) rootView, cancelButton, container,
          createButton, lastDaysText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

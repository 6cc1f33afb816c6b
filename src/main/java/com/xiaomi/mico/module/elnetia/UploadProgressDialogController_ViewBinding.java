/*
 * Butter Knife-style binder for the upload progress dialog. It assigns the three view fields and
 * wires the cancel button to the controller's onCancel through a debouncing click listener. unbind
 * clears the fields and the click listener, and throws if it is called twice.
 */
package com.xiaomi.mico.module.elnetia;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class UploadProgressDialogController_ViewBinding implements Unbinder {
  private UploadProgressDialogController target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View cancelView;

  public UploadProgressDialogController_ViewBinding(UploadProgressDialogController target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    // The description string names the bound method and appears in the error thrown when the
    // cancel id is missing.
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    // The debouncing listener drops rapid repeat taps, so onCancel is not run again for a double
    // tap.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    UploadProgressDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.hint = null;
    target.progressText = null;

    // Removing the listener breaks the button's reference to the old controller.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

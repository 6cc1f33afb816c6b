/*
 * Connects PrivacyDialogHelper to an inflated dialog view. Both text fields must exist in the
 * view, while either button may be absent, and both buttons route to onViewClicked. unbind clears
 * the fields and listeners and can run only once.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class PrivacyDialogHelper_ViewBinding implements Unbinder {
  private PrivacyDialogHelper target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View view7f0a01a9;

  private View view7f0a0191;

  public PrivacyDialogHelper_ViewBinding(PrivacyDialogHelper target, View source) {
    this.target = target;

    View view;
    // These are required, so a layout without either text view fails at bind time.
    target.privacyDesc = Utils.findRequiredViewAsType(source, R.id.privacyDesc, "field 'privacyDesc'", TextView.class);
    target.pleaseReadDes = Utils.findRequiredViewAsType(source, R.id.pleaseReadDes, "field 'pleaseReadDes'", TextView.class);
    // Each button is optional because layouts differ; a missing one gets no listener.
    view = source.findViewById(R.id.childModeButton);
    if (view != null) {
      view7f0a01a9 = view;
      // The debouncing listener drops a second click that comes too quickly, which helps keep one
      // tap from advancing two dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.agreeButton);
    if (view != null) {
      view7f0a0191 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PrivacyDialogHelper target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacyDesc = null;
    target.pleaseReadDes = null;

    if (view7f0a01a9 != null) {
      view7f0a01a9.setOnClickListener(null);
      view7f0a01a9 = null;
    }
    if (view7f0a0191 != null) {
      view7f0a0191.setOnClickListener(null);
      view7f0a0191 = null;
    }
  }
}

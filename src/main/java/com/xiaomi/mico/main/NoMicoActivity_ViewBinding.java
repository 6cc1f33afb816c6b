/*
 * Binds NoMicoActivity's views and clicks. The constructor assigns the recycler, QR image and
 * agreement text fields, and attaches one debouncing listener per button that forwards to onClick.
 * It keeps each clicked view so unbind can detach its listener and drop the reference. unbind
 * nulls the activity fields and listeners, and a second call throws.
 */
package com.xiaomi.mico.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class NoMicoActivity_ViewBinding implements Unbinder {
  private NoMicoActivity target;

  private View viewQrBindIv;

  private View viewAddMicoButton;

  private View viewLogoutButton;

  private View viewVoipEntry;

  @UiThread
  public NoMicoActivity_ViewBinding(NoMicoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoMicoActivity_ViewBinding(final NoMicoActivity target, View source) {
    this.target = target;

    View view;
    target.miRecyclerView = Utils.findRequiredViewAsType(source, R.id.mi_recycler_view, "field 'miRecyclerView'", RecyclerView.class);
    // qr_bind_iv is both a field and a click target. It is found once, then cast by looking it up
    // from itself, since View.findViewById returns the view when its own id matches.
    view = Utils.findRequiredView(source, R.id.qr_bind_iv, "field 'qrBindImgView' and method 'onClick'");
    target.qrBindImgView = Utils.findRequiredViewAsType(view, R.id.qr_bind_iv, "field 'qrBindImgView'", ImageView.class);
    viewQrBindIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // protocol is only assigned here and gets no click listener.
    target.protocol = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_mico_button, "method 'onClick'");
    viewAddMicoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onClick'");
    viewLogoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // voip_entry always gets a listener, even when the activity later hides it for Taiwan.
    view = Utils.findRequiredView(source, R.id.voip_entry, "method 'onClick'");
    viewVoipEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMicoActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miRecyclerView = null;
    target.qrBindImgView = null;
    target.protocol = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    viewQrBindIv.setOnClickListener(null);
    viewQrBindIv = null;
    viewAddMicoButton.setOnClickListener(null);
    viewAddMicoButton = null;
    viewLogoutButton.setOnClickListener(null);
    viewLogoutButton = null;
    viewVoipEntry.setOnClickListener(null);
    viewVoipEntry = null;
  }
}

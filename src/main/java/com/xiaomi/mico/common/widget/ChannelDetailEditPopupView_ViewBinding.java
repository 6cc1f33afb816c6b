/*
 * Connects a ChannelDetailEditPopupView to its layout. One plain view field is looked up. Four
 * child views (cancel, rename, delete device and close radio) all send clicks to the same
 * onViewClicked handler, which receives the clicked view and can tell them apart by id. The target
 * stores only renameAndDeleteView, so each clickable view is held in a field here. unbind uses
 * those fields to detach the listeners, and calling unbind a second time throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ChannelDetailEditPopupView_ViewBinding implements Unbinder {
  private ChannelDetailEditPopupView target;

  private View viewCancel;

  private View viewRename;

  private View viewDeleteDevice;

  private View viewCloseRadio;

  public ChannelDetailEditPopupView_ViewBinding(final ChannelDetailEditPopupView target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View with no cast, so any view type with this id is accepted.
    target.renameAndDeleteView = Utils.findRequiredView(source, R.id.rename_and_delete_view, "field 'renameAndDeleteView'");
    view = Utils.findRequiredView(source, R.id.common_attention_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick passes the view
    // on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rename, "method 'onViewClicked'");
    viewRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteDevice, "method 'onViewClicked'");
    viewDeleteDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCloseRadio, "method 'onViewClicked'");
    viewCloseRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChannelDetailEditPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renameAndDeleteView = null;

    // The listeners are cleared so these views stop holding handlers that reference the released
    // target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRename.setOnClickListener(null);
    viewRename = null;
    viewDeleteDevice.setOnClickListener(null);
    viewDeleteDevice = null;
    viewCloseRadio.setOnClickListener(null);
    viewCloseRadio = null;
  }
}

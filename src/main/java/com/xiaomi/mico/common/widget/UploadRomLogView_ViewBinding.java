/*
 * A ButterKnife binding for UploadRomLogView. It assigns three view fields by id and attaches
 * debounced click listeners to three views (the detail button, footer and secondary) that all
 * forward to onViewClicked. It keeps the clicked views so that unbind can detach their listeners
 * as well as null the fields, and a second unbind throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class UploadRomLogView_ViewBinding implements Unbinder {
  private UploadRomLogView target;

  private View promptDetailClickView;
  private View footerClickView;
  private View secondaryClickView;

  public UploadRomLogView_ViewBinding(UploadRomLogView target, View source) {
    this.target = target;

    target.promptDescLin = Utils.findRequiredViewAsType(source, R.id.prompt_desc_lin, "field 'promptDescLin'", LinearLayout.class);
    target.promptDescFullTv = Utils.findRequiredViewAsType(source, R.id.prompt_desc_full_tv, "field 'promptDescFullTv'", TextView.class);
    // A single lookup serves both the field and the click listener. castView then checks that the
    // view is a TextView.
    View view = Utils.findRequiredView(source, R.id.prompt_detail_btn, "field 'promptDetailBtn' and method 'onViewClicked'");
    target.promptDetailBtn = Utils.castView(view, R.id.prompt_detail_btn, "field 'promptDetailBtn'", TextView.class);
    promptDetailClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The footer and secondary views only carry click handlers, so they get no target field.
    view = Utils.findRequiredView(source, R.id.footer, "method 'onViewClicked'");
    footerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary, "method 'onViewClicked'");
    secondaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadRomLogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptDescLin = null;
    target.promptDescFullTv = null;
    target.promptDetailBtn = null;

    // Detaching each listener breaks the reference from the views back to the target.
    promptDetailClickView.setOnClickListener(null);
    promptDetailClickView = null;
    footerClickView.setOnClickListener(null);
    footerClickView = null;
    secondaryClickView.setOnClickListener(null);
    secondaryClickView = null;
  }
}

/*
 * Binds the fields of a SpeechRecordDialog to the views found under a source view, and sends
 * clicks on five of those views to the dialog's onClick. The constructor looks up each view by id,
 * casts it to the field's type and assigns it to the target. The five clickable views are also
 * kept in this object so that unbind can detach their listeners later. unbind clears the target's
 * fields and those listeners, and may run only once per binding.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpeechRecordDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are gone,
   * so a second unbind throws.
   */
  private SpeechRecordDialog target;

  /**
   * Each clickable view is kept here because unbind must still reach it to remove its listener
   * after the target's own field has been nulled.
   */
  private View view2131364583;

  private View view2131364589;

  private View view2131364488;

  private View view2131362198;

  private View view2131362218;

  public SpeechRecordDialog_ViewBinding(final SpeechRecordDialog target, View source) {
    this.target = target;

    View view;
    target.linRecordTitle = Utils.findRequiredViewAsType(source, 2131364591, "field 'linRecordTitle'", LinearLayout.class);
    target.recordTitle4k03 = Utils.findRequiredViewAsType(source, 2131364592, "field 'recordTitle4k03'", TextView.class);
    target.tvRecordFamily = Utils.findRequiredViewAsType(source, 2131364587, "field 'tvRecordFamily'", TextView.class);
    // The lookup and the cast are split so the same view reference can be stored, cast and given a
    // listener; a missing id or a wrong type makes the lookup or the cast throw.
    view = Utils.findRequiredView(source, 2131364583, "field 'ivRecordAction' and method 'onClick'");
    target.ivRecordAction = Utils.castView(view, 2131364583, "field 'ivRecordAction'", ImageView.class);
    view2131364583 = view;
    // Each anonymous listener captures the final target, so all five clicks reach one onClick,
    // which has to tell them apart by the view passed in; the debouncing base class drops repeat
    // clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131364589, "field 'ivRecordState' and method 'onClick'");
    target.ivRecordState = Utils.castView(view, 2131364589, "field 'ivRecordState'", ImageView.class);
    view2131364589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordState = Utils.findRequiredViewAsType(source, 2131364588, "field 'tvRecordState'", TextView.class);
    target.ivRecordAnimation = Utils.findRequiredViewAsType(source, 2131364584, "field 'ivRecordAnimation'", ImageView.class);
    view = Utils.findRequiredView(source, 2131364488, "field 'ivPreListenAnimation' and method 'onClick'");
    target.ivPreListenAnimation = Utils.castView(view, 2131364488, "field 'ivPreListenAnimation'", ImageView.class);
    view2131364488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordTime = Utils.findRequiredViewAsType(source, 2131364590, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, 2131362198, "field 'btnRecordCancel' and method 'onClick'");
    target.btnRecordCancel = Utils.castView(view, 2131362198, "field 'btnRecordCancel'", Button.class);
    view2131362198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362218, "field 'btnRecordOK' and method 'onClick'");
    target.btnRecordOK = Utils.castView(view, 2131362218, "field 'btnRecordOK'", Button.class);
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linRecordBtn = Utils.findRequiredViewAsType(source, 2131364585, "field 'linRecordBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpeechRecordDialog target = this.target;
    // Guards against double unbinding, which would otherwise hit the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRecordTitle = null;
    target.recordTitle4k03 = null;
    target.tvRecordFamily = null;
    target.ivRecordAction = null;
    target.ivRecordState = null;
    target.tvRecordState = null;
    target.ivRecordAnimation = null;
    target.ivPreListenAnimation = null;
    target.tvRecordTime = null;
    target.btnRecordCancel = null;
    target.btnRecordOK = null;
    target.linRecordBtn = null;

    // Removing the listeners drops their captured reference to the dialog, so the views no longer
    // keep it reachable.
    view2131364583.setOnClickListener(null);
    view2131364583 = null;
    view2131364589.setOnClickListener(null);
    view2131364589 = null;
    view2131364488.setOnClickListener(null);
    view2131364488 = null;
    view2131362198.setOnClickListener(null);
    view2131362198 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
  }
}

/*
 * Binds QQJalbeRenFragment's unbound panel, bound content frame and refresh layout into its fields
 * and sends clicks on the ll_kw_qq view to onViewClicked. This is done on top of the base fragment
 * binding, which runs first. unbind reverses it, clearing the fields and the listener before
 * releasing the base bindings.
 */
package com.xiaomi.mico.music.jalberen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class QQJalbeRenFragment_ViewBinding extends BaseJalbeRenFragment_ViewBinding {
  private QQJalbeRenFragment target;

  private View clickView;

  public QQJalbeRenFragment_ViewBinding(final QQJalbeRenFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // A missing id or wrong view type for any of these three fields throws here, at bind time.
    target.notBindView = Utils.findRequiredViewAsType(source, R.id.ll_not_bind, "field 'notBindView'", ViewGroup.class);
    target.bindView = Utils.findRequiredViewAsType(source, R.id.fl_music_patch_fragment_bind, "field 'bindView'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    clickView = view = Utils.findRequiredView(source, R.id.ll_kw_qq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QQJalbeRenFragment target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notBindView = null;
    target.bindView = null;
    target.refreshLayout = null;

    // Detaching the listener keeps later clicks from reaching a fragment whose fields are now
    // null.
    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }
}

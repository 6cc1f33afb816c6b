/*
 * The constructor binds ToneActivity's title bar, two text labels, tone list and yue item from the
 * layout, throwing if any required view is missing, and routes debounced clicks on the yue item to
 * the activity's onClick. unbind may run only once: it nulls all five fields and removes the click
 * listener held through yueItemView.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;

public class ToneActivity_ViewBinding implements Unbinder {
  private ToneActivity target;

  private View yueItemView;

  public ToneActivity_ViewBinding(ToneActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mandarinText = Utils.findRequiredViewAsType(source, R.id.mandarin_text, "field 'mandarinText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.yue_item, "field 'yueItem' and method 'onClick'");
    // castView checks that the view already located is a ToneRadioItemLinearView. The untyped
    // reference is kept separately so that unbind can detach the listener after the field is
    // cleared.
    target.yueItem = Utils.castView(view, R.id.yue_item, "field 'yueItem'", ToneRadioItemLinearView.class);
    yueItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yueText = Utils.findRequiredViewAsType(source, R.id.yue_text, "field 'yueText'", TextView.class);
  }

  @Override
  public void unbind() {
    ToneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mandarinText = null;
    target.listView = null;
    target.yueItem = null;
    target.yueText = null;

    yueItemView.setOnClickListener(null);
    yueItemView = null;
  }
}

/*
 * Connects the activity's listView, titleBar and nothing fields to views found by id, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after setContentView. Any id that is missing makes Utils throw with the quoted field
 * description.
 */
package com.xiaomi.mico.setting.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class RecordAudiobooxPurchaseActivity_ViewBinding implements Unbinder {
  private RecordAudiobooxPurchaseActivity target;

  @UiThread
  public RecordAudiobooxPurchaseActivity_ViewBinding(RecordAudiobooxPurchaseActivity target) {
    // getDecorView covers the whole window, so ids set by setContentView are found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordAudiobooxPurchaseActivity_ViewBinding(RecordAudiobooxPurchaseActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.nothing = Utils.findRequiredView(source, R.id.nothing_layout, "field 'nothing'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAudiobooxPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing again.
    this.target = null;

    target.listView = null;
    target.titleBar = null;
    target.nothing = null;
  }
}

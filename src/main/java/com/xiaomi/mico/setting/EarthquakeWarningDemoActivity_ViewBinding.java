/*
 * Looks up the views of an EarthquakeWarningDemoActivity in a view tree, stores them in the
 * activity's fields and routes clicks on its two buttons to the activity's onClickView. All
 * binding happens in the constructor, so the fields are set as soon as this object exists, and
 * unbind clears them again exactly once.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class EarthquakeWarningDemoActivity_ViewBinding implements Unbinder {
  private EarthquakeWarningDemoActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's own field has
   * been nulled.
   */
  private View clickToListenView;

  private View finishView;

  @UiThread
  public EarthquakeWarningDemoActivity_ViewBinding(EarthquakeWarningDemoActivity target) {
    // The window's decor view is the search root, so every bound id must appear somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarthquakeWarningDemoActivity_ViewBinding(final EarthquakeWarningDemoActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // Throws if the id is absent; the quoted text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.clickToListen, "field 'clickToListen' and method 'onClickView'");
    target.clickToListen = Utils.castView(view, R.id.clickToListen, "field 'clickToListen'", Button.class);
    clickToListenView = view;
    // Both buttons call the same onClickView, and the activity tells them apart by view id;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClickView'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarthquakeWarningDemoActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.clickToListen = null;
    target.finish = null;

    clickToListenView.setOnClickListener(null);
    clickToListenView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}

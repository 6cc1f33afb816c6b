/*
 * Connects the activity's views to its code. It looks up the two radio items and the continue
 * button by id under a root view, assigns the radio items to the activity's fields, and sends
 * clicks from all three to the activity's onClick. It keeps its own references to the three views
 * so unbind can detach their listeners, and unbind can run only once.
 */
package com.xiaomi.mico.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RadioItemLinearView;

public class MusicSourceSelectionActivity_ViewBinding implements Unbinder {
  private MusicSourceSelectionActivity target;

  private View miSourceView;

  private View qqSourceView;

  private View continueButtonView;

  @UiThread
  public MusicSourceSelectionActivity_ViewBinding(MusicSourceSelectionActivity target) {
    // The decor view serves as the root, so the activity's content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicSourceSelectionActivity_ViewBinding(final MusicSourceSelectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.mi_music_source, "field 'miSource' and method 'onClick'");
    target.miSource = Utils.castView(view, R.id.mi_music_source, "field 'miSource'", RadioItemLinearView.class);
    miSourceView = view;
    // The listener is a DebouncingOnClickListener wrapped around onClick, so a click that closely
    // follows another is ignored rather than handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_music_source, "field 'qqSource' and method 'onClick'");
    target.qqSource = Utils.castView(view, R.id.qq_music_source, "field 'qqSource'", RadioItemLinearView.class);
    qqSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The continue button is only wired for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'onClick'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSourceSelectionActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miSource = null;
    target.qqSource = null;

    // Clearing the listeners drops the views' references to the activity through the click
    // callbacks.
    miSourceView.setOnClickListener(null);
    miSourceView = null;
    qqSourceView.setOnClickListener(null);
    qqSourceView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}

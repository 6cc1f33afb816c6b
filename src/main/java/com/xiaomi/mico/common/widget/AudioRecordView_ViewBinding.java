/*
 * Connects AudioRecordView's child views to its fields by id, and routes clicks on the upload
 * button, time area, record button and cancel button to its onViewClicked. The constructor looks
 * up each id under source, casting where a field needs a narrower type, and keeps the four
 * clickable views in its own fields. unbind later uses those saved references to remove the
 * listeners after the target's fields are nulled, and it refuses a second call.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class AudioRecordView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the bindings as already released.
   */
  private AudioRecordView target;
  
  private View view2131297420;
  
  private View view2131296397;
  
  private View view2131297016;
  
  private View view2131297329;
  
  @UiThread
  public AudioRecordView_ViewBinding(AudioRecordView target) {
    // The view itself serves UiThread the root searched for child ids.
    this(target, target);
  }
  
  @UiThread
  public AudioRecordView_ViewBinding(final AudioRecordView target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws IllegalStateException, naming the field, when the id is absent, so a
    // layout missing any bound view fails at binding time.
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", TextView.class);
    view2131297420 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeContainer = Utils.findRequiredView(source, R.id.time_container, "field 'timeContainer' and method 'onViewClicked'");
    view2131296397 = target.timeContainer;
    view2131296397.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are bound as fields only and get no click listener.
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play, "field 'playBtn'", ImageView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onViewClicked'");
    target.recordBtn = Utils.castView(view, R.id.record_btn, "field 'recordBtn'", ImageView.class);
    view2131297016 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cancelBtn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    view2131297329 = target.cancelBtn;
    view2131297329.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AudioRecordView target = this.target;
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.uploadBtn = null;
    target.timeContainer = null;
    target.playBtn = null;
    target.hint = null;
    target.timer = null;
    target.recordBtn = null;
    target.cancelBtn = null;
    
    // The saved view references are needed here because the target's fields were just nulled.
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
  }
}

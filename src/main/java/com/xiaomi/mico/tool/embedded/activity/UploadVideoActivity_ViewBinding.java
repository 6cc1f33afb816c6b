package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

/**
 * Connects the camera, gallery and close views to UploadVideoActivity.onClick, which dispatches by
 * view id.
 */
public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity activity;

  private View cameraView;
  private View galleryView;
  private View closeView;

  public UploadVideoActivity_ViewBinding(final UploadVideoActivity activity, View view) {
    this.activity = activity;

    View view1 = c_2.d(view, R.id.camera, "method 'onClick'");
    cameraView = view1;
    view1.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        activity.onClick(p0);
      }
    });
    view1 = c_2.d(view, R.id.gallery, "method 'onClick'");
    galleryView = view1;
    view1.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        activity.onClick(p0);
      }
    });
    view1 = c_2.d(view, R.id.close, "method 'onClick'");
    closeView = view1;
    view1.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

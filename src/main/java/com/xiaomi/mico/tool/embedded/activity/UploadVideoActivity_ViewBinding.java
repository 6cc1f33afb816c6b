/*
 * Connects the camera, gallery and close views of UploadVideoActivity to its onClick method. The
 * constructor looks up each view by id and fails if one is absent. It installs a
 * DebouncingOnClickListener on each view that forwards the click, so rapid repeated taps are
 * dropped. The views are kept in fields so that unbind can remove the listeners later.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  private UploadVideoActivity activity;

  private View cameraView;
  private View galleryView;
  private View closeView;

  public UploadVideoActivity_ViewBinding(final UploadVideoActivity activity, View view) {
    this.activity = activity;

    View view1 = Utils.findRequiredView(view, R.id.camera, "method 'onClick'");
    cameraView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.gallery, "method 'onClick'");
    galleryView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.close, "method 'onClick'");
    closeView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once: the activity field doubles as the already-cleared flag, and a
    // second call throws.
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

/*
 * Connects CountdownDayActivity's annotated fields to its layout and routes clicks to its onClick.
 * The constructor looks up each view by id inside source, checks its type and stores it in the
 * activity. On the five clickable views it also attaches a DebouncingOnClickListener that calls
 * target.onClick. Those five views are kept here so that unbind can detach their listeners. unbind
 * nulls every field and listener, and it may run only once.
 */
package com.xiaomi.mico.lockscreen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * ButterKnife.bind in the activity's onCreate returns an instance of this class, and the
 * activity's onDestroy calls unbind on it.
 */
public class CountdownDayActivity_ViewBinding implements Unbinder {

  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private CountdownDayActivity target;

  /**
   * These five references exist only so unbind can remove the click listener from each view.
   */
  private View eventNameView;
  private View eventTimeView;
  private View addPicView;
  private View clearImageView;
  private View deleteView;

  public CountdownDayActivity_ViewBinding(CountdownDayActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from the layout, so the layout must contain
    // every id bound here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    // The description names both the field and the method, so an error about a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.event_name_layout, "field 'eventNameTv' and method 'onClick'");
    // castView checks that the view is a TextView before assigning it; the same object then gets
    // the click listener.
    target.eventNameTv = Utils.castView(view, R.id.event_name_layout, "field 'eventNameTv'", TextView.class);
    eventNameView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickArg) {
        target.onClick(clickArg);
      }

    });
    view = Utils.findRequiredView(source, R.id.event_time_layout, "field 'eventTimeTv' and method 'onClick'");
    target.eventTimeTv = Utils.castView(view, R.id.event_time_layout, "field 'eventTimeTv'", TextView.class);
    eventTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickArg) {
        target.onClick(clickArg);
      }

    });
    // Plain field bindings with no listener; their order does not matter, because each lookup
    // reads only source.
    target.micBgWithoutImgLayout = Utils.findRequiredViewAsType(source, R.id.bg_without_image, "field 'micBgWithoutImgLayout'", RelativeLayout.class);
    target.micBgWithImgLayout = Utils.findRequiredViewAsType(source, R.id.bg_with_image, "field 'micBgWithImgLayout'", RelativeLayout.class);
    target.micoNameWithoutImgTv = Utils.findRequiredViewAsType(source, R.id.mico_name_without_img, "field 'micoNameWithoutImgTv'", TextView.class);
    target.micoDayWithoutImgTv = Utils.findRequiredViewAsType(source, R.id.mico_day_without_img, "field 'micoDayWithoutImgTv'", TextView.class);
    target.micoLastDayWithoutImgTv = Utils.findRequiredViewAsType(source, R.id.day_without_img, "field 'micoLastDayWithoutImgTv'", TextView.class);
    target.micoNameWithImgTv = Utils.findRequiredViewAsType(source, R.id.mico_name_with_img, "field 'micoNameWithImgTv'", TextView.class);
    target.micoDayWithImgTv = Utils.findRequiredViewAsType(source, R.id.mico_day_with_img, "field 'micoDayWithImgTv'", TextView.class);
    target.micoLastDayWithImgTv = Utils.findRequiredViewAsType(source, R.id.day_with_img, "field 'micoLastDayWithImgTv'", TextView.class);
    target.micoTimeWithImgTv = Utils.findRequiredViewAsType(source, R.id.mico_time_with_img, "field 'micoTimeWithImgTv'", TextView.class);
    target.micoTimeWithoutImgTv = Utils.findRequiredViewAsType(source, R.id.mico_time_without_img, "field 'micoTimeWithoutImgTv'", TextView.class);
    target.colorRg = Utils.findRequiredViewAsType(source, R.id.color_rg, "field 'colorRg'", RadioGroup.class);
    target.colorWhiteRb = Utils.findRequiredViewAsType(source, R.id.color_white_rb, "field 'colorWhiteRb'", RadioButton.class);
    target.textBgWithImg = Utils.findRequiredViewAsType(source, R.id.text_bg_with_img, "field 'textBgWithImg'", ImageView.class);
    target.micoBgImage = Utils.findRequiredViewAsType(source, R.id.mico_bg_image, "field 'micoBgImage'", ImageView.class);
    target.preViewLayout = Utils.findRequiredViewAsType(source, R.id.preview_layout, "field 'preViewLayout'", CardView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.preview_img, "field 'previewImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = Utils.castView(view, R.id.add_pic, "field 'addPic'", ImageView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickArg) {
        target.onClick(clickArg);
      }

    });
    // clear_image and delete have no field in the activity; only their listener is set and the
    // view kept for unbind.
    view = Utils.findRequiredView(source, R.id.clear_image, "method 'onClick'");
    clearImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickArg) {
        target.onClick(clickArg);
      }

    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickArg) {
        target.onClick(clickArg);
      }

    });
  }

  @Override
  public void unbind() {
    CountdownDayActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the guard above trips on any later call.
    this.target = null;

    // Each bound field on the activity is nulled so the activity no longer holds the views.
    target.titleBar = null;
    target.eventNameTv = null;
    target.eventTimeTv = null;
    target.micBgWithoutImgLayout = null;
    target.micBgWithImgLayout = null;
    target.micoNameWithoutImgTv = null;
    target.micoDayWithoutImgTv = null;
    target.micoLastDayWithoutImgTv = null;
    target.micoNameWithImgTv = null;
    target.micoDayWithImgTv = null;
    target.micoLastDayWithImgTv = null;
    target.micoTimeWithImgTv = null;
    target.micoTimeWithoutImgTv = null;
    target.colorRg = null;
    target.colorWhiteRb = null;
    target.textBgWithImg = null;
    target.micoBgImage = null;
    target.preViewLayout = null;
    target.previewImg = null;
    target.addPic = null;

    // Listeners are removed before the references are dropped, so clicks after unbind no longer
    // reach the activity.
    eventNameView.setOnClickListener(null);
    eventNameView = null;
    eventTimeView.setOnClickListener(null);
    eventTimeView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

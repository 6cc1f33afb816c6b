/*
 * A popup view that asks the user to bind a Ximalaya account, shown inside an AlertDialog built by
 * showAuthPopup. showAuthPopup records the caller's tag as source, reports the popup as shown, and
 * wires the dialog's dismiss listener. Clicking confirm clears reportSkip, dismisses the dialog
 * and starts authorization. Any other dismissal (an outside touch or another cancel) reports a
 * skip to StatsReporter with the same tag.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.stats2.StatsReporter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import java.util.Objects;

public class XimalayaAuthPopupView extends LinearLayout {
  private AlertDialog dialog;
  /**
   * The tag passed to showAuthPopup, sent with every stats report from this popup.
   */
  String source = "";
  /**
   * Stays true until confirm is clicked, so only dismissals that do not come from confirm count as
   * skips.
   */
  private boolean reportSkip = true;


  public XimalayaAuthPopupView(Context context) {
    super(context);
  }

  public XimalayaAuthPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public XimalayaAuthPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Dismisses and forgets the dialog only if it is showing.
   */
  private void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
  }

  private void onDialogDismissed(DialogInterface dialog) {
    if (reportSkip) {
      StatsReporter.clickDialog("10.7", "绑定喜马拉雅", "ximalaya_bind_popup", source, "skip");
    }
  }

  public static void showAuthPopup(Context context, Boolean closeDialogOnDismiss, String tag) {
    XimalayaAuthPopupView popupView =
            (XimalayaAuthPopupView) LayoutInflater.from(context).inflate(2131559412, null);
    popupView.source = tag;
    AlertDialog dialog = new AlertDialog.Builder(context).setView(popupView).create();
    int margin = DensityUtils.dpToPx(context, 34.0F);
    // Insets the transparent window background by 34dp on every side, which keeps the dialog
    // content that far from the window edges. The call throws if the dialog has no window.
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), margin));
    dialog.setCanceledOnTouchOutside(true);
    // setDialog installs its own dismiss listener, so it has to run before the listener below,
    // which replaces it.
    popupView.setDialog(dialog);
    // A dialog holds a single dismiss listener, so the skip report and the close call share it
    dialog.setOnDismissListener(dialog1 -> {
      popupView.onDialogDismissed(dialog1);
      // closeDialogOnDismiss is unboxed when the dialog closes, so a null value throws then.
      if (closeDialogOnDismiss) {
        DialogManager.closeDialogAsync();
      }
    });
    dialog.show();
    StatsReporter.showDialog("10.7", "绑定喜马拉雅", "ximalaya_bind_popup", tag);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @OnClick({R.id.confirm})
  public void onViewClicked(View view) {
    // reportSkip is cleared before dismissing so that the dismiss listener sees it and sends no
    // skip report.
    if (view.getId() == R.id.confirm) {
      reportSkip = false;
      dismissDialog();
      // The view's context must be an Activity, or this cast throws ClassCastException.
      XimalayaAuthManager.startAuthorization((Activity) getContext());
      StatsReporter.clickDialog("10.7", "绑定喜马拉雅", "ximalaya_bind_popup", source, "bind_ximalaya");
    }
  }

  /**
   * Stores the dialog for dismissDialog and sets a dismiss listener that only does the skip
   * report; showAuthPopup overrides that listener afterwards.
   */
  public void setDialog(AlertDialog dialog) {
    this.dialog = dialog;
    dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
  }
}

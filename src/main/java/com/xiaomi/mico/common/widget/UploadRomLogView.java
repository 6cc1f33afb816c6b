/*
 * A panel of log-upload prompt text that switches from a short description to a full one when its
 * detail button is clicked. It dismisses a dialog supplied through setDialog when its footer or
 * secondary control is clicked. Its views are bound in onFinishInflate, so they exist only when
 * the panel is inflated from XML, and the footer and secondary ids must be inside this view's
 * hierarchy.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

public class UploadRomLogView extends LinearLayout {

  @BindView(R.id.prompt_desc_lin) LinearLayout promptDescLin;
  @BindView(R.id.prompt_desc_full_tv) TextView promptDescFullTv;
  @BindView(R.id.prompt_detail_btn) TextView promptDetailBtn;
  private CommonAlertDialog dialog;

  public UploadRomLogView(Context context) {
    super(context);
  }

  public UploadRomLogView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UploadRomLogView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Dismisses and forgets the dialog only if it is showing; a dialog that is not showing is kept.
   */
  private void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // Underlining the detail button replaces its paint flags with the underline flag alone.
    promptDetailBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
  }

  @OnClick({R.id.prompt_detail_btn, R.id.footer, R.id.secondary})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.secondary:
        dismissDialog();
        break;
      case R.id.footer:
        dismissDialog();
        break;
      case R.id.prompt_detail_btn:
        // Swaps the short description for the full text; nothing in this view switches them back.
        promptDescLin.setVisibility(GONE);
        promptDescFullTv.setVisibility(VISIBLE);
        break;
    }
  }

  public void setDialog(CommonAlertDialog dialog) {
    this.dialog = dialog;
  }

  public void setListener(UploadListener listener) {
  }

  public interface UploadListener {
  }
}

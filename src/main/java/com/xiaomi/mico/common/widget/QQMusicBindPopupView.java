/*
 * Shows and handles a dialog that sends the user to QQ Music setup. showExpireSoonPopup fetches
 * the bind status asynchronously. An unbound account goes straight to QQMusicInitActivity. An
 * account whose status is expireSoon gets this view inflated into an AlertDialog, limited by a
 * timestamp kept in preferences. The view's buttons, bound through ButterKnife after inflation,
 * either start QQMusicInitActivity or close the dialog, which the view reaches through the
 * reference passed to setDialog.
 */
package com.xiaomi.mico.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.bluetooth.QQMusicInitActivity;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;

import java.util.concurrent.TimeUnit;

public class QQMusicBindPopupView extends LinearLayout {
    /**
     * Preference key holding the time, in epoch milliseconds, when the dialog was last shown.
     */
    private static final String EXPIRE_SOON_POPUP_KEY = "QQ_EXPIRE_SOON_POPUP";

    private OnScrollListener callback;
    /**
     * Null until setDialog is called; the two launch buttons then skip dismissal.
     */
    private AlertDialog dialog;

    public QQMusicBindPopupView(Context context) {
        super(context);
    }

    public QQMusicBindPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QQMusicBindPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until inflation has added the children, because the buttons it looks
        // up are children of this layout.
        ButterKnife.bind(this);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @OnClick({R.id.login_btn, R.id.no_qq_music_account_btn, R.id.dismiss_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                Intent intent = new Intent(getContext(), QQMusicInitActivity.class);
                // Only the login button sends the rebind extra; the no-account button below starts
                // the same activity without it.
                intent.putExtra("rebind", true);
                getContext().startActivity(intent);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.no_qq_music_account_btn:
                Intent initIntent = new Intent(getContext(), QQMusicInitActivity.class);
                getContext().startActivity(initIntent);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.dismiss_btn:
                this.dialog.dismiss();
                break;
        }
    }

    public static void showExpireSoonPopup(final Context context) {
        AccountProfile.getInstance().getCPBindStatus(new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleBindStatus((MiBrain.CPBindStatus) o);
            }

            // A failed status request shows nothing and starts nothing.
            @Override
            public void onFailure(ApiError error) {
            }

            public void handleBindStatus(MiBrain.CPBindStatus status) {
                // Whether the account is bound is read from the account profile, not from the
                // fetched status, before the status's expiry field is checked.
                if (!AccountProfile.getInstance().isQQMusicBound()) {
                    Intent intent = new Intent(context, QQMusicInitActivity.class);
                    context.startActivity(intent);
                } else if (status.expireStatus.equals("expireSoon")) {
                    // A missing key reads as 0, so the first check passes. If the dialog was last
                    // shown three days ago, 259,200,000 ms is below 604,800,000 ms and nothing is
                    // shown.
                    long lastPopupTime = PreferenceUtils.getLong(context, EXPIRE_SOON_POPUP_KEY, 0L);
                    // Show the reminder at most once every seven days.
                    if (System.currentTimeMillis() - lastPopupTime > TimeUnit.DAYS.toMillis(7)) {
                        QQMusicBindPopupView qqMusicBindPopupView =
                                (QQMusicBindPopupView) LayoutInflater
                                        .from(context).inflate(R.layout.qq_music_bind_popup_view, null);
                        AlertDialog dialog = (new AlertDialog.Builder(context))
                                .setView(qqMusicBindPopupView).create();
                        qqMusicBindPopupView.setDialog(dialog);
                        // A 20 dp inset around a transparent background leaves a margin between
                        // the dialog content and the screen edges.
                        int inset = DisplayUtils.dpToPx(context, 20f);
                        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), inset));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        // The time is saved right after show, so a popup counts toward the
                        // seven-day limit even if the user closes it at once.
                        PreferenceUtils.putLong(context, EXPIRE_SOON_POPUP_KEY, System.currentTimeMillis());
                    }
                }
            }
        });
    }
}

/*
 * Shows the sign-in sheet in a full-screen dialog with a transparent background, and closes it on
 * a tap or on a successful KKBox authorisation event. show() builds the view and the dialog
 * together, links them through the dialog field, and registers the view on the default EventBus
 * just before showing. The dismiss listener unregisters it, so the subscription lasts exactly as
 * long as the dialog.
 */
package com.xiaomi.mico.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.event.KKBoxAuthEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.router.uri.RouterUriKt;

/**
 * The sheet that asks a signed-out user to sign in before KKBox can be linked. Tapping outside
 * closes it, and so does a finished KKBox authorisation.
 */
public class KKBoxAuthPopupView extends FrameLayout {

    @BindView(R.id.btn_login)
    TextView loginBtn;

    private Dialog dialog;

    public KKBoxAuthPopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.popup_kkbox_auth, this);
        ButterKnife.bind(this);
    }

    public static void show(Context context) {
        KKBoxAuthPopupView view = new KKBoxAuthPopupView(context);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs however the dialog closes, so each registration below is paired with one
        // unregister.
        dialog.setOnDismissListener(d -> EventBus.getDefault().unregister(view));
        view.dialog = dialog;
        EventBus.getDefault().register(view);
        dialog.show();
    }

    /**
     * Both the login button and the clickable background close the sheet; only the button first
     * opens the login page.
     */
    @OnClick({R.id.btn_login, R.id.clickableView})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_login) {
            RouterUriKt.openUriInContext(getContext(), "mico://login/common_login");
        }
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKKBoxAuthEvent(KKBoxAuthEvent event) {
        // A failed authorisation leaves the sheet open.
        if (event.success) {
            dismiss();
        }
    }

    private void dismiss() {
        // The check makes a second close harmless, for example an event arriving after a tap has
        // already dismissed the dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

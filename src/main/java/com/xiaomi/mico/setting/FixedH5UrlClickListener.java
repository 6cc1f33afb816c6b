/*
 * Handles clicks on the fixed H5 URL row. It shows an input dialog prefilled with the saved URL;
 * when the text is confirmed it saves the URL and opens it in CommonWebActivity. The dialog is
 * shown only if the helper returns one.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import com.xiaomi.mico.debug.DebugSettings;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.InputDialogKt;

import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

class FixedH5UrlClickListener implements View.OnClickListener {

    final DebugSetActivity activity;

    FixedH5UrlClickListener(DebugSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = DebugSettings.getH5Url();
        AlertDialog dialog = InputDialogKt.showInputDialog(
                activity.getContext(),
                "web url",
                false,
                url,
                this::openWebUrl
        );
        if (dialog != null) {
            dialog.show();
        }
    }

    private Unit openWebUrl(String url) {
        // Saved before launching, so the next click prefills the URL that was just entered.
        DebugSettings.setH5Url(url);
        CommonWebActivity.launch(activity.getContext(), "test", url, false);
        return Unit.INSTANCE;
    }
}

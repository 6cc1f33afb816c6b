/*
 * Receives the outcome of saving the channel list and reports it on the editing screen. Failure
 * hides the progress dialog and shows a toast; success hides it, sets result 666 and finishes.
 * Both return early once the activity is finishing or destroyed.
 */
package com.xiaomi.mico.music.all;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.LoadCallback;

class SaveResultCallback implements LoadCallback {
    final EditTabActivity activity;

    SaveResultCallback(EditTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        activity.dismissProgressDialog();
        ToastUtil.showToastResIdWithContext(activity.getContext(), R.string.save_chan_list_failed);
    }

    @Override
    public void onSuccess() {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        activity.dismissProgressDialog();
        activity.setResult(666);
        activity.finish();
    }
}

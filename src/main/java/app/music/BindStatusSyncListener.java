/*
 * Handles the reply to a bind-status sync. A failed request and a false reply both show the
 * bind-failed toast. A true reply patches the manager's cached bind info, if there is one, and
 * asks the account manager to refresh the qqMusic account.
 */
package app.music;

import logging.Logger3;

import android.content.Context;

import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.util.ToastUtil;

/**
 * 绑定状态回调监听器
 */
class BindStatusSyncListener implements ApiRequest.Listener<Boolean> {
    final QQMusicBindManager manager;
    final Context context;

    BindStatusSyncListener(QQMusicBindManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFailure(ApiError error) {
        Logger3.tag("QQMusicBindManager").errorFormat("bindStatusSync error %s", error);
        ToastUtil.showToastResIdWithContext(context, R.string.music_bind_failed);

    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean) {
                /*绑定信息同步协议号直接设为xm*/
            if (QQMusicBindManager.getBindInfo(manager) != null) {
                // The change is made on the cached object itself, so every later reader of the
                // manager's bind info sees it.
                QQMusicBindManager.getBindInfo(manager).protocol = "XIAO_MI";
            }
            CpAccountManager.refreshAccountInfo("qqMusic", () -> null);
        } else {
            ToastUtil.showToastResIdWithContext(context, R.string.music_bind_failed);
        }
    }
}

package app.music;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.NextContractDeduct;

/**
 * 绑定后同步扣款协议
 */
class ContractSyncListener implements ApiRequest.ListenerMinaResponse {
    final QQMusicBindManager manager;

    ContractSyncListener(QQMusicBindManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(ApiError error) {
    }

    @Override
    public void onResponse(MinaResponse minaResponse) {
        // The dialog needs all three: unbind not yet confirmed, a zero code and present data.
        // The data must be a NextContractDeduct or the cast throws ClassCastException.
        if (!QQMusicBindManager.isUnbindConfirmed(manager) && minaResponse.code == 0 && minaResponse.data != null) {
            QQMusicBindManager.showCancelContract(manager, ((NextContractDeduct) minaResponse.data).getDeductContractId());
        }
    }

}

/*
 * Carries the UpdateItem whose upgrade was started; UpdateItem.startUpgrade posts it on the
 * default EventBus.
 */
package com.xiaomi.mico.module.update;

public class UpgradeEvent {

    private final UpdatePresenter.UpdateItem mUpdateInfo;

    public UpgradeEvent(UpdatePresenter.UpdateItem updateInfo) {
        mUpdateInfo = updateInfo;
    }

    public UpdatePresenter.UpdateItem getUpdateInfo() {
        return mUpdateInfo;
    }
}

/*
 * Checks a LAN-group response for a possible stereo pairing and reports one boolean to an Rx
 * subscriber. An existing paired stereo group gives false; otherwise each stereo LAN group is
 * searched for two devices with the same hardware value. The first match's id goes into slot 0 of
 * the caller's array before true is emitted, and a failed request becomes onError.
 */
package reminder;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.DeviceState;
import com.xiaomi.mico.api.model.LanGroupInfo;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.api.model.PairedGroupInfo;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import rx.Subscriber;

class StereoLanGroupListener implements ApiRequest.Listener<MicoLanGroup> {
    /**
     * A one-element array the caller reads after onNext; it is written only when a duplicate is
     * found, and otherwise keeps the caller's value, null for a fresh array.
     */
    final String[] detected;
    final Subscriber emitter;

    StereoLanGroupListener(String[] detected, Subscriber emitter) {
        this.detected = detected;
        this.emitter = emitter;
    }

    public void handleLanGroup(MicoLanGroup result) {
        PairedGroupInfo pairedGroupInfo = result.pairedGroupInfo;
        boolean flag = false;
        // When a paired stereo group already exists, the scan is skipped and flag stays false.
        boolean hasStereoGroup = (pairedGroupInfo != null) && !ContainerUtil.isEmpty(pairedGroupInfo.stereoList);
        Logger.tag("ReminderChecker").info("checkStereo lanGroup onSuccess, hasStereoGroup=%b", hasStereoGroup);
        if (!hasStereoGroup) {
            List<LanGroupInfo.LanGroup> lanGroupList = result.lanGroupInfo.stereoLanList;
            Logger.tag("ReminderChecker")
                .info("checkStereo stereoLanList size=%d", lanGroupList == null ? 0 : lanGroupList.size());
            List<String> hardwares = new ArrayList<>();
            if (!ContainerUtil.isEmpty(lanGroupList)) {
                for (LanGroupInfo.LanGroup lanGroup : lanGroupList) {
                    // Clearing per group means duplicates count only within one group: groups with
                    // hardware [A, B] and [A, C] give no match, while [A, B, A] matches on the
                    // third device, whose id is recorded.
                    hardwares.clear();
                    Logger.tag("ReminderChecker")
                        .verbose("checkStereo lanGroup devices size=%d", lanGroup.devices == null ? 0 : lanGroup.devices.size());
                    // A group with fewer than two devices cannot hold a duplicate.
                    if (ContainerUtil.isEmpty(lanGroup.devices) || lanGroup.devices.size() < 2) {
                        continue;
                    }
                    // Two devices of the same hardware in one LAN group can form a stereo pair.
                    for (DeviceState deviceState : lanGroup.devices) {
                        if (hardwares.contains(deviceState.hardware)) {
                            detected[0] = deviceState.deviceId;
                            Logger.tag("ReminderChecker")
                                .info("checkStereo detected duplicate hardware=%s, deviceId=%s",
                                    deviceState.hardware, deviceState.deviceId);
                            flag = true;
                            Logger.tag("ReminderChecker")
                                .info("checkStereo detect result flag=%b, detectedDeviceId=%s", flag, detected[0]);
                            emitter.onNext(flag);
                            // The early return makes the first duplicate win and prevents a second
                            // onNext from the line after the loops.
                            return;
                        }
                        hardwares.add(deviceState.hardware);
                    }
                }
            }
        }
        Logger.tag("ReminderChecker").info("checkStereo detect result flag=%b, detectedDeviceId=%s", flag, detected[0]);
        emitter.onNext(flag);
    }

    @Override
    public void onFailure(ApiError error) {
        Logger.tag("ReminderChecker").error("checkStereo getMicoLanGroup failed: %s", error.toString());
        emitter.onError(new Throwable(error.toString()));
    }

    @Override
    public void onSuccess(MicoLanGroup response) {
        handleLanGroup(response);
    }
}

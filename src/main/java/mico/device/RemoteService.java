package mico.device;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;

/**
 * Which Wi-Fi setting flow the current speaker takes: a speaker of the first generation (not V2)
 * has its Wi-Fi changed remotely, through the cloud's Wi-Fi setting page, rather than by the V2
 * reset flow (as the device info page also chooses by MicoDeviceUtils.isV2Device).
 */
public final class RemoteService {
    private RemoteService() {
    }

    public static boolean isRemoteDevice() {
        return !MicoDeviceUtils.isV2Device(MicoManager.getInstance().getCurrentMico());
    }
}

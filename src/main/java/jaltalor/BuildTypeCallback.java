/*
 * Receives the reply to one build type request for one device. A success stores the device's user
 * mode in the shared map under its id, and success or failure each count the shared latch down
 * once. A thread waiting on that latch therefore resumes once every device has answered.
 */
package jaltalor;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.common.util.GsonUtil;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

class BuildTypeCallback implements ApiRequest.Listener {

    final CountDownLatch latch;
    final HashMap userModes;
    final String deviceId;

    BuildTypeCallback(CountDownLatch latch, HashMap map, String deviceId) {
        this.latch = latch;
        this.userModes = map;
        this.deviceId = deviceId;
    }

    public void onBuildType(MicoResponse.BuildType buildType) {
        LogChannels.whippetLogger.info("getBuildType success" + GsonUtil.toJson2(buildType));
        // The user mode is stored before the waiting thread is released.
        try {
            this.userModes.put(this.deviceId, buildType.getUserMode());
        } finally {
            this.latch.countDown();
        }
    }

    @Override
    public void onFailure(ApiError error) {
        LogChannels.whippetLogger.info("getBuildType failure" + error.getCode() + "," + error.getMessage());
        // Failure leaves no entry for this device, so a later map lookup for its id yields null.
        this.latch.countDown();
    }

    @Override
    public void onSuccess(Object result) {
        onBuildType((MicoResponse.BuildType) result);
    }
}

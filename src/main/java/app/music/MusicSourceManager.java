/*
 * Tells the user's speaker devices that the music source or a content-provider account binding has
 * changed. Each method walks the manager's device list and skips hardware that MicoDeviceUtils
 * does not mark as supported. It then sends one request per remaining device, each with its own
 * listener. The listeners only log, so callers get no result, and a reported failure on one device
 * does not stop the loop for the others. The class is abstract and holds only static methods, so
 * it is used without an instance.
 */
package app.music;

import logging.Logger3;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;

/**
 * 通知各设备音乐来源变化和第三方账号绑定状态变化
 *
 */
public abstract class MusicSourceManager {

    /**
     * Uses the full device list, not only the online ones, and sends the change without naming a
     * source.
     */
    public static void notifyMusicSourceChanged() {
        for (Admin.Mico device : MicoManager.getInstance().getMicoList()) {
            if (!MicoDeviceUtils.isSupportedHardware(device.getHardwareType())) {
                continue;
            }
            ApiHelper.sendMusicSourceChange(device.deviceID, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo info) {
                    Logger3.tag("MusicSourceManager:").debug("sendMusicSourceChange ubus " + info);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("MusicSourceManager:").debug(" sendMusicSourceChange ubus " + error.toString());
                }
            });
        }
    }

    /**
     * Same walk as notifyMusicSourceChanged, but each device's request also carries
     * fromSourceName.
     */
    public static void notifyMusicSourceChangedTo(String fromSourceName) {
        for (Admin.Mico device : MicoManager.getInstance().getMicoList()) {
            if (!MicoDeviceUtils.isSupportedHardware(device.getHardwareType())) {
                continue;
            }
            ApiHelper.sendMusicSourceChange(device.deviceID, fromSourceName, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo info) {
                    Logger3.tag("MusicSourceManager:").debug(" sendMusicSourceChange ubus " + info);
                }

                @Override
                public void onFailure(ApiError error) {
                    Logger3.tag("MusicSourceManager:").debug(" sendMusicSourceChange ubus " + error.toString());
                }
            });
        }
    }

    /**
     * 通知所有在线设备绑定状态，绑定或者解绑；小微帐号走单独的接口
     */
    public static void notifyCpAccountBindStatus(boolean bound, String cpName) {
        // Only online devices are told of a binding change, unlike the two source-change methods,
        // which use the whole list.
        for (Admin.Mico device : MicoManager.getInstance().getMicoOnlineList()) {
            if (!MicoDeviceUtils.isSupportedHardware(device.getHardwareType())) {
                continue;
            }
            // The constant-first equals sends a null cpName to the else branch. For example,
            // "xiaowei" goes to sendCpAccountBindStatusChanged without the name, while "qqMusic"
            // goes to sendCpsAccountBindStatusChanged with it.
            if ("xiaowei".equals(cpName)) {
                ApiHelper.sendCpAccountBindStatusChanged(device.deviceID,bound, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo info) {
                        Logger3.tag("MusicSourceManager:").debug(" sendCpAccountBindStatusChanged ubus " + info);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Binding failures are logged at error level, while the source-change
                        // failures above are only logged at debug level.
                        Logger3.tag("MusicSourceManager:").error(" sendCpAccountBindStatusChanged ubus " + error.toString());
                    }
                });
            } else {
                ApiHelper.sendCpsAccountBindStatusChanged(device.deviceID, bound, cpName, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo info) {
                        Logger3.tag("MusicSourceManager:").debug(" sendCpAccountBindStatusChanged ubus " + info);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.tag("MusicSourceManager:").error(" sendCpAccountBindStatusChanged ubus " + error.toString());
                    }
                });
            }
        }
    }
}

/*
 * Static wrappers that turn app calls into requests queued on the mini-program service through the
 * shared ApiManager, each returning an ApiRequest to the caller. Device-level ubus calls go one of
 * two ways. Some go directly through callUbusApi, which pairs the listener with a target class in
 * a RemoteApiListener. Others go through UbusBuilder with a fixed path, method and parameters. The
 * remote entry point checks the manager's surround sound state before anything is queued, so
 * callers always get a request object, even when nothing is sent.
 */
package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.DeviceListResponseV3;
import com.xiaomi.mico.api.model.EffectStatus;
import com.xiaomi.mico.api.model.NightMode;
import com.xiaomi.mico.api.model.SoundEffect;
import com.xiaomi.mico.api.model.bean.MicoResponse;
import com.xiaomi.mico.api.service.MicoMinaService;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.List;

public class MicoApiHelper {

    /**
     * The lambda gets the MicoMinaService instance from ApiManager and only captures the
     * arguments. The listener is wrapped together with type so the reply can be handed over as T.
     */
    private static <T> ApiRequest callUbusApi(final String deviceId, final String path, final String method, final String args, ApiRequest.Listener<T> listener, final Class<T> type) {
        return ApiManager.getInstance().enqueue(
                micoMinaService -> micoMinaService.remote(deviceId, path, method, args),
                MicoMinaService.class, new RemoteApiListener<>(listener, type));
    }

    /**
     * Sends a ubus call to the device. While a surround sound setup is active only a few
     * methods are forwarded; the others return an empty request.
     */
    public static <T> ApiRequest remote(final String deviceId, final String path, final String method, final String args, ApiRequest.Listener<T> listener,
                                        final Class<T> type) {
        // In surround sound mode only get_lan_tone_status and event_notify reach the device. For
        // example, player_get_play_status gets no toast and returns the empty request, while any
        // other method, such as set_volume, shows the disabled-function toast first. The method
        // must be non-null, since equals is called on it.
        if (MicoFactory.getMicoManager().currentIsSurroundSound()) {
            if (method.equals("get_lan_tone_status") || method.equals("event_notify")) {
                return callUbusApi(deviceId, path, method, args, listener, type);
            }
            if (!method.equals("player_get_play_status")) {
                ToastUtil.showToastResId(R.string.surround_sound_other_function_disable);
            }
            // This ApiRequest has no call behind it. The listener is attached, but this method
            // never invokes it.
            return new ApiRequest<>(null, null, listener);
        } else {
            // with other devices
            return callUbusApi(deviceId, path, method, args, listener, type);
        }
    }

    /**
     * Unlike remote, there is no surround sound check here. The listener is passed straight to
     * ApiManager without a RemoteApiListener wrapper.
     */
    public static ApiRequest remote4Dts(final String deviceId, final String path, final String method, final String args,
                                        ApiRequest.Listener<SoundEffect> listener) {
        return ApiManager.getInstance().enqueue(
                micoMinaService -> micoMinaService.remote4Dts(deviceId, path, method, args),
                MicoMinaService.class, listener);
    }

    public static ApiRequest delWirelessGroup(final String groupId, ApiRequest.Listener<List<String>> listener) {
        return ApiManager.getInstance().enqueue(
                micoMinaService -> micoMinaService.delWirelessGroup(groupId),
                MicoMinaService.class, listener);
    }

    /**
     * The devices list is sent in its List.toString() form, for example "[a, b]". A null list
     * throws NullPointerException when the lambda runs.
     */
    public static ApiRequest deleteMultiRoomGroup(final String deviceId, final List<String> devices, ApiRequest.Listener<Boolean> listener) {
        return ApiManager.getInstance().enqueue(
                micoService -> micoService.deleteMultiRoomGroup(deviceId, devices.toString()),
                MicoMinaService.class, listener);
    }

    public static ApiRequest getDeviceListV3(ApiRequest.Listener<DeviceListResponseV3> listener) {
        return ApiManager.getInstance().enqueue(
                micoService -> micoService.getDeviceListV3(),
                MicoMinaService.class, listener);
    }

    /**
     * No param call is made, so the builder gets only the device, path, method, listener and
     * result class.
     */
    public static ApiRequest getEffectStatus(final String deviceId, ApiRequest.Listener<EffectStatus> listener) {
        return new UbusBuilder<EffectStatus>()
                .deviceId(deviceId)
                .path("sound_effect")
                .method("get_effect_status")
                .listener(listener)
                .classOf(EffectStatus.class)
                .build();
    }

    public static ApiRequest getNightModeStatus(final String deviceId, ApiRequest.Listener<NightMode> listener) {
        return new UbusBuilder<NightMode>()
                .deviceId(deviceId)
                .path("nightmode")
                .method("status")
                .listener(listener)
                .classOf(NightMode.class)
                .build();
    }

    public static ApiRequest setEffectStatus(int effect, final String deviceId,
                                             ApiRequest.Listener<MicoResponse.NullInfo> listener) {
        return new UbusBuilder<MicoResponse.NullInfo>()
                .deviceId(deviceId)
                .path("sound_effect")
                .method("set_effect_status")
                .param("effect", effect)
                .listener(listener)
                .classOf(MicoResponse.NullInfo.class)
                .build();
    }

    /**
     * nightModeV3 must be non-null. Its mode is sent under the key total, and light, volume, start
     * and stop are sent under their own names.
     */
    public static ApiRequest setNightMode(final String deviceId, NightMode nightModeV3,
                                          ApiRequest.Listener<MicoResponse.NullInfo> listener) {
        return new UbusBuilder<MicoResponse.NullInfo>()
                .deviceId(deviceId)
                .path("nightmode")
                .method("set")
                .param("total", nightModeV3.getMode())
                .param("light", nightModeV3.getLight())
                .param("volume", nightModeV3.getVolume())
                .param("start", nightModeV3.getStart())
                .param("stop", nightModeV3.getStop())
                .listener(listener)
                .classOf(MicoResponse.NullInfo.class)
                .build();
    }

    public static ApiRequest updateWirelessGroupName(final String groupId, final String groupName, ApiRequest.Listener<Boolean> listener) {
        return ApiManager.getInstance().enqueue(
                micoMinaService -> micoMinaService.updateWirelessGroupName(groupId, groupName),
                MicoMinaService.class, listener);
    }

    /**
     * The encrypted string is passed to the service unchanged, and the listener receives the
     * service's String result.
     */
    public static ApiRequest requestDecryptRc4(final String encrypt, ApiRequest.Listener<String> listener) {
        return ApiManager.getInstance().enqueue(
                micoMinaService -> micoMinaService.requestDecryptRc4(encrypt),
                MicoMinaService.class, listener);
    }

}

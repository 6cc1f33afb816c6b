/*
 * Lists the method names a web page can call through the bridge. Each constant carries its string
 * name, and toString returns that string. As a result, string concatenation and String.valueOf
 * yield the bridge name rather than the constant name. The constants use two naming styles,
 * upper-case with underscores and camel case. In several camel-case constants the identifier
 * matches the string exactly.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

public enum BridgeMethod {
    GET_MICO_DEVICE_INFO("getMicoDeviceInfo"),
    GET_VOICE_MICO_DEVICE_INFO("getVoiceMicoDeviceInfo"),
    ADD_BLACKLIST_SUCC_CB("addBlacklistSuccCB"),
    NOTIFY_EVENT("notifyEvent"),
    GET_DEVICEINFO("getDeviceInfo"),
    EXIT_VOICE_REGISTERING("exitVoiceRegistering"),
    /**
     * The string here differs from the constant name beyond case, so a string lookup must go
     * through the stored value.
     */
    GET_ACCESS_TOKEN_LOGIN_H5("getAccessToken"),
    SET_NAV_BAR_BG_COLOR("setNavBarBgColor"),
    EXIT_VOICE_OPENNING("exitVoiceOpenning"),
    GET_DEVICE_ID("getDeviceId"),
    GET_USER_ID("getUserId"),
    GET_AI_DEVICE_ID("getAiDeviceId"),
    BROADCAST_TTS("broadcastTTS"),
    CLOSE_WEBVIEW_BY_JS("closeWebviewByJs"),

    GET_USER_AUTHORIZATION_INFO("getUserAuthorizationInfo"),
    GET_DIALOG_BASE_INFO("getDialogBaseInfo"),
    GOTO_NATIVE_PAGE("gotoNativePage"),
    START_ACTIVITY("startActivity"),
    GET_USER_ACCOUNT_BALANCE("getUserAccountBalance"),
    UNBIND_ALL_SOUNDBOX("unbindAllSoundBox"),
    isHeadPhonesConnection("isHeadPhonesConnection"),

    isMicAvailabilityAsync("isMicAvailabilityAsync"),
    startRecordAsync("startRecordAsync"),
    stopRecord("stopRecord"),
    checkPermissions("checkPermissions"),
    getDetailNetworkType("getDetailNetworkType"),
    toast("toast"),
    getDeviceProduct("getDeviceProduct"),
    getAppVersion("getAppVersion"),
    getAppVersionV2("getAppVersionV2"),
    getEnv("getEnv"),
    refreshUserInfo("refreshUserInfo"),

    getUserInfo("getUserInfo"),
    gotoOldVersion("gotoOldVersion"),
    getPhoneInfo("getPhoneInfo"),
    getAccountInfo("getAccountInfo"),
    getCurrentMicoDeviceInfo("getCurrentMicoDeviceInfo"),
    nlpQuery("nlpQuery"),
    nlpQueryV2("nlpQueryV2"),
    getInstanceId("getInstanceId"),
    getBoxDeviceId("getBoxDeviceId"),
    getLaunchTime("getLaunchTime"),
    getBindInfo("getBindInfo"),
    evokePopup("evokePopup"),
    getBindResult("getBindResult"),
    goToHome("goToHome"),
    getLanToneStatus("getLanToneStatus"),
    ttsVendorSwitch("ttsVendorSwitch"),
    aiBrainEventRequest("aiBrainEventRequest"),
    supportDouyinPay("supportDouyinPay");

    /**
     * This field holds the bridge-facing name. By contrast, name() and valueOf still use the Java
     * identifier.
     */
    private final String method;

    BridgeMethod(String method) {
        this.method = method;
    }

    /**
     * Overridden so the enum prints as its bridge string. For example, GET_DEVICE_ID prints as
     * getDeviceId.
     */
    @Override
    public String toString() {
        return method;
    }
}

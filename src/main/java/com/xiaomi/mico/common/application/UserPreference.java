/*
 * Stores and reads app settings through PreferenceUtil with the ContextProvider context, one key
 * per setting. Some keys are global, while others have the logged-in user id from MicoFactory's
 * login manager added to them, so those values differ per account and a setter and its getter must
 * run under the same user. List and config values are stored as Gson JSON and decoded back,
 * falling back to an empty result when the data is missing or unreadable. Booleans default to
 * false except the three music recommend flags, which default to true, and strings default to "".
 */
package com.xiaomi.mico.common.application;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.model.ApiMonitorConfig;
import com.xiaomi.mico.model.ApiMonitorSamplingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract and made up only of static members, so the class itself cannot be instantiated.
 */
public abstract class UserPreference {

    /**
     * A null or empty account is ignored, so an earlier value for that cp is kept rather than
     * cleared. The key is "cp_account_info_" followed by cp.
     */
    public static void setCpAccountInfo(String cp, String cpAccount) {
        if (cpAccount == null || cpAccount.isEmpty()) {
            return;
        }
        PreferenceUtils.putString2(AppContext.getAppContext(),
                "cp_account_info_" + cp, cpAccount);
    }

    /**
     * An empty or null config is ignored, so the previously cached value stays in place.
     */
    public static void setCacheBindCheckConfig(String config) {
        if (config == null || config.isEmpty()) {
            return;
        }

        PreferenceUtils.putString2(AppContext.getAppContext(), "cache_bind_check_config", config);
    }

    public static void setDedaoAuthViewState(boolean show) {
        // The user id is appended to the key with no separator, and isDedaoAuthViewState reads the
        // same key.
        String userId = MicoFactory.getLoginManager().getUserId();
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "dedao_auth_view_state" + userId, show);
    }

    public static void setDnsOptimizingHosts(List hosts) {
        // Saved as JSON that getDnsOptimizingHosts decodes as a list of strings.
        PreferenceUtils.putString2(AppContext.getAppContext(), "dns_optimizing_hosts", GsonUtil.toJson2(hosts));
    }

    public static void setEnableDnsOptimizing(boolean enable) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "enable_dns_optimizing", enable);
    }

    public static void setFlowInvalidId(String cookieId, String flowId) {
        // Keeps one flow id per cookieId, keyed by plain concatenation.
        PreferenceUtils.putString2(AppContext.getAppContext(), "flow_invalid_id" + cookieId, flowId);
    }

    public static void setHouseKeeping(boolean isOn) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "house_keeping", isOn);
    }

    public static void setKgMusicRecommend(boolean recommend) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "kg_music_recommend", recommend);
    }

    public static void setMicoPhoneOpen(boolean isOpen) {
        // The key is the user id, then "_", then the setting name; for example, user "42" writes
        // "42_is_mico_phone_open". isMicoPhoneOpen reads the same key.
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), MicoFactory.getLoginManager().getUserId().concat("_").concat("is_mico_phone_open"), isOpen);
    }

    public static void setMusicTabList(String tabList) {
        String userId = MicoFactory.getLoginManager().getUserId();
        PreferenceUtils.putString2(AppContext.getAppContext(), "music_tab_list" + userId, tabList);
    }

    public static void setMusicSubTabSelectedCp(String tabs) {
        String userId = MicoFactory.getLoginManager().getUserId();
        PreferenceUtils.putString2(AppContext.getAppContext(), "music_sub_tab_selected_cp_" + userId, tabs);
    }

    public static void setNeMusicRecommend(boolean recommend) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "ne_music_recommend", recommend);
    }

    public static void setNeedOpenMicoPhone(boolean needOpen) {
        // Uses the same user-scoped key pattern as setMicoPhoneOpen, and isNeedOpenMicoPhone reads
        // it back.
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), MicoFactory.getLoginManager().getUserId().concat("_").concat("need_open_mico_phone"), needOpen);
    }

    public static void setNeepUpdateTrackPointState(boolean needUpdate) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "key_neepupdate_track_point_state", needUpdate);
    }

    public static void setPermissionNotification(boolean isOn) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "permission_notification", isOn);
    }

    public static void setPersonalInfo(boolean isOn) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "personal_info", isOn);
    }

    public static void setPrivacyAgreement(boolean agree) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "privacy_agreement", agree);
    }

    public static void setQqMusicRecommend(boolean recommend) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "qq_music_recommend", recommend);
    }

    public static void setReplyTrackPointState(boolean state) {
        PreferenceUtils.putBoolean2(AppContext.getAppContext(), "key_reply_track_point_state", state);
    }

    /**
     * Stored under getCacheStartConfigKey(), so the value belongs to the user logged in at call
     * time. Empty input is ignored.
     */
    public static void setCacheStartConfig(String config) {
        if (config == null || config.isEmpty()) {
            return;
        }

        PreferenceUtils.putString2(AppContext.getAppContext(), getCacheStartConfigKey(), config);
    }

    public static void setUpgradeStartTime(String suffix) {
        // The argument only selects the key suffix; the stored value is always the current time in
        // milliseconds, which getUpgradeStartTime returns for the same suffix.
        PreferenceUtils.putLong2(AppContext.getAppContext(), "upgrade_start_time" + suffix, System.currentTimeMillis());
    }

    public static void setWebHostsWhiteList(List hosts) {
        // A null list returns without writing, so the previous white list is kept.
        if (hosts == null){
            return;
        }
        PreferenceUtils.putString2(AppContext.getAppContext(), "web_hosts_white_list", GsonUtil.toJson2(hosts));
    }

    /**
     * Whether the camera view tip should still be shown (shown fewer than 3 times).
     */
    public static boolean shouldShowCameraViewTip() {
        return PreferenceUtils.getInt2(AppContext.getAppContext(), "camera_view_tip", 0) < 3;
    }

    public static String getCacheStartConfigKey() {
        // The user id followed by "_cache_start_config"; for example, user "42" gives
        // "42_cache_start_config".
        return MicoFactory.getLoginManager().getUserId() + "_cache_start_config";
    }


    public static ApiMonitorConfig getApiMonitorConfig() {
        String json = PreferenceUtils.getString2(AppContext.getAppContext(), "api_monitor_config",null);
        // Missing, empty or unparsable JSON yields a config built with false and an empty sampling
        // list, so absent or broken data reads as monitoring off.
        if (TextUtils.isEmpty(json)) {
            return  new ApiMonitorConfig(false,new ArrayList<ApiMonitorSamplingConfig>());
        } else {
            try {
                return GsonUtil.fromJsonClass(json, ApiMonitorConfig.class);
            } catch (Exception e) {
                return  new ApiMonitorConfig(false,new ArrayList<ApiMonitorSamplingConfig>());
            }
        }
    }

    public static String getCpAccountInfo(String cp) {
        // Returns "" when no account was stored for this cp.
        return PreferenceUtils.getString2(AppContext.getAppContext(),
                "cp_account_info_" + cp, "");
    }

    public static String getCacheBindCheckConfig() {
        return PreferenceUtils.getString2(AppContext.getAppContext(), "cache_bind_check_config", "");
    }

    public static ArrayList getDnsOptimizingHosts() {
        // Returns a new empty list when the key is absent or empty or the JSON fails to parse;
        // otherwise returns the list written by setDnsOptimizingHosts.
        String json = PreferenceUtils.getString2(AppContext.getAppContext(), "dns_optimizing_hosts",null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList();
        } else {
            try {
                return (ArrayList) GsonUtil.fromJsonType(json,
                        new TypeToken<java.util.ArrayList<java.lang.String>>() {
                        }.getType());
            } catch (Exception e) {
                return new ArrayList();
            }
        }
    }

    /**
     * Whether a camera card connects to its camera ahead of playing (on unless turned off).
     */
    public static boolean isCameraPreconnectEnabled() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "camera_preconnect_enabled", true);
    }

    public static boolean isEnableDnsOptimizing() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "enable_dns_optimizing", false);
    }

    public static String getFlowInvalidId(String cookieId) {
        return PreferenceUtils.getString2(AppContext.getAppContext(), "flow_invalid_id" + cookieId, "");
    }

    public static boolean isHouseKeeping() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "house_keeping", false);
    }

    public static boolean isKgMusicRecommend() {
        // Defaults to true, unlike most flags here, so this recommend option reads as on until it
        // is set.
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "kg_music_recommend", true);
    }

    public static java.lang.String getMusicTabList() {
        String userId = MicoFactory.getLoginManager().getUserId();
        return PreferenceUtils.getString2(AppContext.getAppContext(), "music_tab_list"+userId, "");
    }

    public static java.lang.String getMusicSubTabSelectedCp() {
        String userId = MicoFactory.getLoginManager().getUserId();
        return PreferenceUtils.getString2(AppContext.getAppContext(), "music_sub_tab_selected_cp_" + userId, "");
    }

    public static boolean isNeMusicRecommend() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "ne_music_recommend", true);
    }

    public static boolean isNeedOpenMicoPhone(boolean defaultValue) {
        // The argument is the value returned when the current user's key is absent.
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), MicoFactory.getLoginManager().getUserId().concat("_").concat("need_open_mico_phone"), defaultValue);
    }

    public static boolean isNeepUpdateTrackPointState() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "key_neepupdate_track_point_state", false);
    }

    public static boolean isPermissionNotification() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "permission_notification", false);
    }

    public static boolean isPersonalInfo() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "personal_info", false);
    }

    public static boolean isPrivacyAgreement() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "privacy_agreement", false);
    }

    public static boolean isQqMusicRecommend() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "qq_music_recommend", true);
    }

    public static boolean isReplyTrackPointState() {
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "key_reply_track_point_state", false);
    }

    public static String getCacheStartConfig() {
        return PreferenceUtils.getString2(AppContext.getAppContext(), getCacheStartConfigKey(),"");
    }

    public static long getUpgradeStartTime(String suffix) {
        // Returns 0 when setUpgradeStartTime was never called for this suffix.
        return PreferenceUtils.getLong2(AppContext.getAppContext(), "upgrade_start_time" + suffix,0L);
    }

    public static ArrayList getWebHostsWhiteList() {
        // Uses the same decode-with-fallback as getDnsOptimizingHosts, for the list written by
        // setWebHostsWhiteList.
        String json = PreferenceUtils.getString2(AppContext.getAppContext(), "web_hosts_white_list",null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList();
        } else {
            try {
                return (ArrayList) GsonUtil.fromJsonType(json,
                        new TypeToken<java.util.ArrayList<java.lang.String>>() {
                        }.getType());
            } catch (Exception e) {
                return new ArrayList();
            }
        }
    }

    public static boolean containsKey(String key) {
        // Checks the key exactly as given, so for user-scoped settings the caller must build the
        // full key, for example with getCacheStartConfigKey().
        return PreferenceUtils.contains2(AppContext.getAppContext(), key);
    }

    public static void incrementCameraViewTip() {
        // Reads the count and writes it back plus one. Starting from 0, three calls leave 3, after
        // which shouldShowCameraViewTip returns false.
        int count = PreferenceUtils.getInt2(AppContext.getAppContext(), "camera_view_tip", 0);
        PreferenceUtils.putInt2(AppContext.getAppContext(), "camera_view_tip", count + 1);
    }

    public static boolean isDedaoAuthViewState() {
        String userId = MicoFactory.getLoginManager().getUserId();
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), "dedao_auth_view_state" + userId, false);
    }

    public static boolean isMicoPhoneOpen(boolean defaultValue) {
        // The argument is the value returned when no entry exists for the current user.
        return PreferenceUtils.getBoolean2(AppContext.getAppContext(), MicoFactory.getLoginManager().getUserId().concat("_").concat("is_mico_phone_open"), defaultValue);
    }

    public static void setApiMonitorConfig(ApiMonitorConfig config) {
        // Stores Gson JSON that getApiMonitorConfig decodes back into an ApiMonitorConfig.
        PreferenceUtils.putString2(AppContext.getAppContext(), "api_monitor_config",GsonUtil.toJson2(config));
    }

}

/*
 * Records one THIRD_BINDING_FAIL count event from a CP name, a binding method, an error code and a
 * message, then logs the same values. The event parameters go as one flat list of alternating key
 * and value strings. Pairs from a registered CommonParamsProvider are added after the four fixed
 * pairs. The provider lives in one static field, so it must be set before any report whose event
 * needs those shared params; until then only the fixed pairs are sent.
 */
package com.xiaomi.mico.common.stat;

import logging.ErrorLog;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定失败打点上传 (Analytics)
 */
public class CpBindFailTracker {
    private static final Logger LOGGER = ErrorLog.withTag(CpBindFailTracker.class.getSimpleName()).build();


    // 电台
    public static final String CP_KUGOU = "kugou";
    public static final String CP_QQMUSIC = "qqmusic";
    public static final String CP_WANGYIYUN = "wangyiyun";

    // 听书
    public static final String CP_DEDAO = "dedao";
    public static final String CP_XIMALAYA = "ximalaya";


    //通用
    public static final String BIND_QQ_MINI = "qq_mini";
    public static final String BIND_SDK = "sdk";
    public static final String BIND_APP_JUMP = "app_jump";
    public static final String BIND_WEB_OAUTH = "web_oauth";

    public static final String BIND_WECHAT = "wechat";

    public static final int ERROR_CODE_STATUS_FAIL = -1;


    /**
     * Supplies key/value pairs added to every report; returning null or an empty map adds nothing.
     */
    public interface CommonParamsProvider {
        Map<String, Object> getCommonParams();
    }

    /**
     * Read once into a local in report, so the null check and the getCommonParams call use the
     * same instance.
     */
    private static CommonParamsProvider sCommonParamsProvider;

    /**
     * 上传绑定失败打点
     *
     * @param cpName       cp 名称
     * @param bindType     绑定方式
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public static void report(String cpName,
                              String bindType,
                              int errorCode,
                              String errorMessage) {
        try {
            // Keys sit at even indices and values at odd ones, e.g. ["cp_name", cpName,
            // "bind_method", bindType, ...], so every add must come as a pair.
            List<String> extraParams = new ArrayList<>();
            extraParams.add("cp_name");
            extraParams.add(cpName);
            extraParams.add("bind_method");
            extraParams.add(bindType);
            extraParams.add("error_code");
            extraParams.add(String.valueOf(errorCode));
            extraParams.add("error_message");
            // A null message becomes "" so its value slot is still filled and later pairs stay
            // aligned.
            extraParams.add(errorMessage == null ? "" : errorMessage);

            // 添加统一业务参数
            CommonParamsProvider provider = sCommonParamsProvider;
            if (null != provider) {
                Map<String, Object> commonParams = provider.getCommonParams();
                if (null != commonParams) {
                    for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
                        // An entry with a null key or value is dropped whole to keep pairs
                        // aligned; other values are turned into strings, e.g. an Integer 3 becomes
                        // "3".
                        if (null != entry.getKey() && null != entry.getValue()) {
                            extraParams.add(entry.getKey());
                            extraParams.add(String.valueOf(entry.getValue()));
                        }
                    }
                }
            }

            // 上报
            StatManger.INSTANCE.recordCountEvent(StatKey.THIRD_BINDING_FAIL,
                    extraParams.toArray(new String[] {}));

            LOGGER.info("third_binding_fail: cp_name=%s, bind_method=%s, error_code=%d, error_message=%s",
                    cpName, bindType, errorCode, errorMessage);
        } catch (Exception e) {
            // Any exception from building, the provider or recording is caught and logged, so
            // report never throws to its caller.
            LOGGER.error("reportCpBindFail error: %s", e.getMessage());
        }
    }

    /**
     * Replaces any earlier provider; passing null stops common params from being added.
     */
    public static void setCommonParamsProvider(CommonParamsProvider commonParamsProvider) {
        sCommonParamsProvider = commonParamsProvider;
    }
}

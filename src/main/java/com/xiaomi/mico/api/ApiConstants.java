/*
 * Picks the server environment, area and locale strings the requests carry, and builds every
 * service and page URL. Service base URLs come by reflection from constants on each service
 * interface and are cached per class in a ServiceConfig. Page and file URLs are fixed host plus
 * path. Every URL passes through resolveUrl on each call, so a change to the system property
 * applies to URLs built afterwards without clearing the cache.
 */
package com.xiaomi.mico.api;

import android.text.TextUtils;

import com.xiaomi.mico.api.model.ServiceConfig;
import com.xiaomi.mico.api.service.IAreaCodeService;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server environment, account sid, area and the URLs of the cloud service and its web pages.
 *
 * The setting {@link #CLOUD_URL_PROPERTY} (a system property) points every service and page at
 * one server, e.g. the local stand-in: a URL https://host/path becomes {setting}/path (the services'
 * paths don't overlap). When it is unset the URLs stay as the services declare them.
 */
public class ApiConstants {
    /**
     * resolveUrl reads this property on every call rather than caching it, so setting or clearing
     * it affects only URLs resolved later.
     */
    public static final String CLOUD_URL_PROPERTY = "mico.cloud.url";

    /**
     * Environment codes kept in serverEnv: isPrevEnv counts 1, 2, 3 and 5 as preview, and 4 is
     * staging alone.
     */
    public static final int ENV_PRODUCTION = 0;
    public static final int ENV_PREVIEW = 1;
    public static final int ENV_PREVIEW_4T = 2;
    public static final int ENV_SPECIAL_P4T = 3;
    public static final int ENV_STAGING = 4;
    public static final int ENV_MUSIC_PREVIEW = 5;

    public static final String DEFAULT_MICO_SID = "micoapi";

    /**
     * Public and mutable, so code can swap the sid at run time; getMicoSid returns whatever was
     * last assigned.
     */
    public static String MICO_SID = DEFAULT_MICO_SID;
    /**
     * Null counts as the CN area in isAreaCodeInCN but never as TW in isAreaCodeInTaiWan.
     */
    public static IAreaCodeService areaCode;
    public static int serverEnv = ENV_PRODUCTION;

    private static final String PAGE_HOST = "https://i.sound.example/";
    private static final String FILE_HOST = "https://file.sound.example/";
    /**
     * Caches one ServiceConfig per service interface. A get followed by a put isn't atomic, so two
     * threads may each build one, and the later put replaces the earlier.
     */
    private static final Map<Class<?>, ServiceConfig> SERVICE_CONFIGS = new ConcurrentHashMap<>();

    public static int getServerEnv() {
        return serverEnv;
    }

    /**
     * Returns the same field as getServerEnv.
     */
    public static int getSelServerEnv() {
        return serverEnv;
    }

    public static void setServerEnv(int env) {
        serverEnv = env;
    }

    /**
     * The environment code as decimal text, e.g. staging gives "4".
     */
    public static String getServerEnvForFlutter() {
        return String.valueOf(serverEnv);
    }

    public static boolean isProductionEnv() {
        return serverEnv == ENV_PRODUCTION;
    }

    public static boolean isStagingEnv() {
        return serverEnv == ENV_STAGING;
    }

    public static boolean isPrevEnv() {
        return serverEnv == ENV_PREVIEW || serverEnv == ENV_PREVIEW_4T || serverEnv == ENV_SPECIAL_P4T
                || serverEnv == ENV_MUSIC_PREVIEW;
    }

    public static String getMicoSid() {
        return MICO_SID;
    }

    public static IAreaCodeService getAreaCode() {
        return areaCode;
    }

    /** No area set counts as CN, the default area. */
    public static boolean isAreaCodeInCN() {
        // equalsIgnoreCase means "cn" matches as well.
        return areaCode == null || "CN".equalsIgnoreCase(areaCode.getCode());
    }

    public static boolean isAreaCodeInTaiWan() {
        return areaCode != null && "TW".equalsIgnoreCase(areaCode.getCode());
    }

    public static String localeLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** e.g. zh_CN */
    public static String localeIdentifierUppercase() {
        Locale locale = Locale.getDefault();
        // A locale with no country gives only the language, e.g. "en"; with one, e.g. language zh
        // and country tw, it gives "zh_TW".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "_" + locale.getCountry().toUpperCase(Locale.ROOT);
    }

    /** e.g. zh-cn */
    public static String llocaleIdentifierLowercase() {
        Locale locale = Locale.getDefault();
        // Same inputs as above give "en" and "zh-tw".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
    }

    /**
     * The URLs of a service interface, from the BASE_URL, PREVIEW_URL and P4T_URL constants it
     * declares (a missing preview URL falls back to the base URL).
     */
    public static ServiceConfig getServiceConfigByCls(Class<?> cls) {
        // Built on first use per class, then served from the cache. Constants added to an
        // interface after that are not read again.
        ServiceConfig config = SERVICE_CONFIGS.get(cls);
        if (config == null) {
            String base = constant(cls, "BASE_URL", null);
            if (base == null) {
                // Lookup order for the base URL: BASE_URL, then PRODUCTION_BASE_URL, then
                // MICO_PRODUCTION_BASE_URL, then FILE_HOST. For a class that declares none of
                // them, base, preview and p4t all end up as FILE_HOST.
                base = constant(cls, "PRODUCTION_BASE_URL", constant(cls, "MICO_PRODUCTION_BASE_URL", FILE_HOST));
            }
            // Preview falls back through three names to base. For example, with only
            // PRODUCTION_BASE_URL X and PREVIEW_BASE_URL Y, base is X and both preview and p4t are
            // Y.
            String preview = constant(cls, "PREVIEW_URL", constant(cls, "PREVIEW_BASE_URL", constant(cls, "MICO_PREVIEW_BASE_URL", base)));
            String p4t = constant(cls, "P4T_URL", preview);
            // The music flag comes from a case-sensitive prefix test on the simple class name, so
            // "MusicService" is flagged and "musicService" is not.
            config = new ServiceConfig(cls, base, preview, p4t, cls.getSimpleName().startsWith("Music"));
            SERVICE_CONFIGS.put(cls, config);
        }
        return config;
    }

    /**
     * getField sees only public fields, including ones inherited from superinterfaces. A missing
     * field, a blocked access or a non-String or null value returns fallback.
     */
    private static String constant(Class<?> cls, String name, String fallback) {
        try {
            Field field = cls.getField(name);
            Object value = field.get(null);
            return value instanceof String ? (String) value : fallback;
        } catch (ReflectiveOperationException e) {
            return fallback;
        }
    }

    /**
     * The URL a request goes to: the given one, or, when the setting names a server, the same path
     * on that server.
     */
    public static String resolveUrl(String url) {
        // Read fresh on each call. An empty or unset property leaves every URL untouched.
        String cloud = System.getProperty(CLOUD_URL_PROPERTY);
        // A URL already on the configured server is returned as is, so resolving twice doesn't
        // nest the path.
        if (TextUtils.isEmpty(cloud) || url == null || url.startsWith(cloud)) {
            return url;
        }
        int scheme = url.indexOf("://");
        // The path begins at the first '/' after "://", or at the first '/' when there is no
        // scheme.
        int path = url.indexOf('/', scheme >= 0 ? scheme + 3 : 0);
        String rest = path >= 0 ? url.substring(path + 1) : "";
        // Query strings survive, e.g. page("train?mode=x") becomes {setting}/train?mode=x.
        return (cloud.endsWith("/") ? cloud : cloud + "/") + rest;
    }

    /** The base URL of a service for Retrofit: resolved, and ending in '/'. */
    public static String getBaseUrl(Class<?> cls) {
        // Retrofit rejects a base URL that doesn't end in '/', so one is appended when needed.
        String url = resolveUrl(getServiceConfigByCls(cls).getUrl());
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Every web page shares PAGE_HOST before resolution, so one property setting moves all pages
     * at once.
     */
    private static String page(String path) {
        return resolveUrl(PAGE_HOST + path);
    }

    public static String getFileServiceUrl() {
        return resolveUrl(FILE_HOST);
    }

    public static String getImageServiceUrl() {
        return resolveUrl(FILE_HOST + "image/");
    }

    public static String getVideoServiceUrl() {
        return resolveUrl(FILE_HOST + "video/");
    }

    public static String getLogReportUrl() {
        return resolveUrl(FILE_HOST + "log/upload");
    }

    public static String getLogImageReportUrl() {
        return resolveUrl(FILE_HOST + "log/image");
    }

    public static String getUpdateUrl() {
        return resolveUrl(FILE_HOST + "app/update");
    }

    /** The newest build of the daily (gray) channel. */
    public static String getGrayUpdateUrl() {
        return resolveUrl(FILE_HOST + "app/gray_update");
    }

    public static String getAiMemoryApiHost() {
        return resolveUrl("https://memory.sound.example/");
    }

    public static String getAiMemoryUrl() {
        return page("memory");
    }

    /**
     * mode is concatenated without URL encoding, so the caller passes a value that is already safe
     * in a query.
     */
    public static String getAiTrainUrl(String mode) {
        return page("train?mode=" + mode);
    }

    public static String getSkillUrl() {
        return page("skill");
    }

    public static String getEditSkillUrl() {
        return page("skill/edit");
    }

    public static String getNewVoiceManageUrl() {
        return page("voice/manage");
    }

    public static String getXiaoAiSoundUrl() {
        return page("voice/sound");
    }

    public static String getToneUrl() {
        return page("voice/tone");
    }

    public static String getFeedbackTagsUrl() {
        return page("feedback/tags");
    }

    public static String getFeedbackTagRecommend() {
        return page("feedback/recommend");
    }

    public static String getFeedbackReplies() {
        return page("feedback/replies");
    }

    public static String getMiUIFeedbackUrl() {
        return page("feedback/miui");
    }

    public static String getUserInfoCollectUrl() {
        return page("privacy/collect");
    }

    public static String getPersonalInfoUrl() {
        return page("privacy/personal");
    }

    public static String getPersonalSpeechInfoUrl() {
        return page("privacy/speech");
    }

    public static String getMicoRevokeProtocolUrl() {
        return page("privacy/revoke");
    }

    public static String getMicoLogoutUrl() {
        return page("account/logout");
    }

    public static String getLicenceUrl() {
        return page("licence");
    }

    public static String getSchoolTimeTableUrl() {
        return page("timetable");
    }

    public static String getFamilyBankUrl() {
        return page("family/bank");
    }

    public static String getCallHelpUrl() {
        return page("call/help");
    }

    public static String getWarningStatementUrl() {
        return page("earthquake/statement");
    }

    public static String getWarningIllustrateUrl() {
        return page("earthquake/illustrate");
    }

    public static String getWarningDemoUrl() {
        return page("earthquake/demo");
    }
}

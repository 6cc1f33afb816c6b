/*
 * Resolves, stores and classifies the app's current regional server, each described by a
 * ServerBean holding a machine code and a country code. The current server is read from the global
 * dynamic settings manager. saveServer writes it as JSON under "server_new" in the
 * "com.xiaomi.smarthome.globaldynamicsetting" preferences. parseCurrentServerFromSpfs reads it
 * back, falling back to the legacy "server" key, converting bare legacy codes through a lookup
 * table and swapping listed countries for a fixed replacement server. Locale-specific server lists
 * come from ServersConfig as JSON, while the region predicates compare a server's country or
 * machine code with fixed constants.
 */
package com.xiaomi.mico.api.velvavio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import app.diagnostics.LogChannels;

import com.xiaomi.smarthome.library.common.util.SharePrefsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 处理当前区服（ServerBean）的读取、保存以及所在地区的判断
 */
public class ServerCompact {
    private static final String TAG = "ServerCompact";

    /**
     * 区服环境 发布
     */
    public static final String SERVER_ENV_RELEASE = "release";
    /**
     * 区服环境 预发布
     */
    public static final String SERVER_ENV_PREVIEW = "preview";

    // Spain
    public static final String ES_COUNTRY_CODE = "ES";
    // France
    public static final String FR_COUNTRY_CODE = "FR";
    // UnitedKingdom
    public static final String GB_COUNTRY_CODE = "GB";
    // Indonesia
    public static final String ID_COUNTRY_CODE = "ID";
    // Italy
    public static final String IT_COUNTRY_CODE = "IT";

    public static final String NEW_HK_COUNTRY_CODE = "HK";
    public static final String NEW_IN_TRUE_COUNTRY_CODE = "IN";
    public static final String NEW_TW_COUNTRY_CODE = "TW";
    public static final String NEW_RU_COUNTRY_CODE = "RU";

    private static final String NEW_US_TRUE_COUNTRY_CODE = "US";
    private static final String NEW_US_TRUE_MACHINE_CODE = "us";


    /**
     * Lower-case codes from the older format, which saved a bare code string instead of a JSON
     * server; they are the keys of sOldCountryCodeToNewMap and the values of
     * sNewCountryCodeToOldCodeMap.
     */
    private static final String OLD_CN_COUNTRY_CODE = "cn";
    private static final String OLD_SG_COUNTRY_CODE = "sg";
    private static final String OLD_US_COUNTRY_CODE = "us";
    private static final String OLD_IN_COUNTRY_CODE = "in";
    private static final String OLD_KR_COUNTRY_CODE = "kr";
    private static final String OLD_HK_COUNTRY_CODE = "hk";

    /**
     * Legacy code for the true US server, kept apart from plain "us", which the old-to-new table
     * sends to the SG server.
     */
    private static final String OLD_US_TRUE_COUNTRY_CODE = "us_true";

    private static final String OLD_RU_COUNTRY_CODE = "ru";
    private static final String OLD_TK_COUNTRY_CODE = "tr";
    private static final String OLD_TW_COUNTRY_CODE = "tw";
    private static final String OLD_DE_COUNTRY_CODE = "de";
    /**
     * Legacy "i2" denotes the true India server, while plain "in" is redirected to SG.
     */
    private static final String OLD_IN_TRUE_COUNTRY_CODE = "i2";
    private static final String OLD_ST_COUNTRY_CODE = "st";

    private static final String NEW_CN_COUNTRY_CODE = "CN";
    private static final String NEW_SG_COUNTRY_CODE = "SG";
    private static final String NEW_SG_MACHINE_CODE = "sg";
    private static final String NEW_IN_COUNTRY_CODE = "IN";
    private static final String NEW_US_COUNTRY_CODE = "US_SG";
    private static final String NEW_US_MACHINE_CODE = "sg";
    private static final String NEW_DE_COUNTRY_CODE = "DE";
    private static final String NEW_KR_COUNTRY_CODE = "KR";
    // Russia
    private static final String NEW_RU_MACHINE_CODE = "ru";
    // Staging
    private static final String NEW_ST_COUNTRY_CODE = "st";
    private static final String NEW_ST_MACHINE_CODE = "st";
    private static final String NEW_TK_COUNTRY_CODE = "TK";


    private static final String NEW_DE_MACHINE_CODE = "de";
    private static final String NEW_CN_MACHINE_CODE = "cn";

    private static final String NEW_IN_TRUE_MACHINE_CODE = "i2";
    /**
     * IN (non-true), TW, HK, KR and TK all share the "sg" machine code, so machine code alone
     * cannot tell these regions apart; the region checks below use country code, except isEurope.
     */
    private static final String NEW_IN_MACHINE_CODE = "sg";

    private static final String NEW_TW_MACHINE_CODE = "sg";
    private static final String NEW_HK_MACHINE_CODE = "sg";
    private static final String NEW_KR_MACHINE_CODE = "sg";
    private static final String NEW_TK_MACHINE_CODE = "sg";


    /**
     * IN_SERVER and US_SERVER use the true-region pairs ("i2"/"IN", "us"/"US"), not the SG-hosted
     * variants; every constant has an empty third field.
     */
    private static final ServerBean CN_SERVER = new ServerBean(NEW_CN_MACHINE_CODE, NEW_CN_COUNTRY_CODE, "");
    private static final ServerBean SG_SERVER = new ServerBean(NEW_SG_MACHINE_CODE, NEW_SG_COUNTRY_CODE, "");
    private static final ServerBean IN_SERVER = new ServerBean(NEW_IN_TRUE_MACHINE_CODE, NEW_IN_TRUE_COUNTRY_CODE, "");
    private static final ServerBean US_SERVER = new ServerBean(NEW_US_TRUE_MACHINE_CODE, NEW_US_TRUE_COUNTRY_CODE, "");
    private static final ServerBean DE_SERVER = new ServerBean(NEW_DE_MACHINE_CODE, NEW_DE_COUNTRY_CODE, "");

    private static final ServerBean KR_SERVER = new ServerBean(NEW_KR_MACHINE_CODE, NEW_KR_COUNTRY_CODE, "");
    private static final ServerBean RU_SERVER = new ServerBean(NEW_RU_MACHINE_CODE, NEW_RU_COUNTRY_CODE, "");
    private static final ServerBean ST_SERVER = new ServerBean(NEW_ST_MACHINE_CODE, NEW_ST_COUNTRY_CODE, "");
    private static final ServerBean TW_SERVER = new ServerBean(NEW_TW_MACHINE_CODE, NEW_TW_COUNTRY_CODE, "");
    private static final ServerBean HK_SERVER = new ServerBean(NEW_HK_MACHINE_CODE, NEW_HK_COUNTRY_CODE, "");

    /**
     * 本次构建内置服务器。
     */
    private static final List<ServerBean> BUILD_IN_SERVERS = Arrays.asList(CN_SERVER, TW_SERVER, HK_SERVER, SG_SERVER, IN_SERVER, US_SERVER, DE_SERVER, KR_SERVER, RU_SERVER, ST_SERVER);
    /**
     * Maps a legacy bare code to (new country code, machine code); for example "in" gives ("SG",
     * "sg") and "i2" gives ("IN", "i2"), so legacy India users land on SG unless they held the
     * true India code.
     */
    private static final Map<String, Pair<String, String>> sOldCountryCodeToNewMap = new ArrayMap<>();
    /**
     * Reverse direction used by getCompatOldCountryCode; it covers only the ten built-in
     * countries, so any other country code looks up to null.
     */
    private static final Map<String, String> sNewCountryCodeToOldCodeMap;
    /**
     * Keyed by exact upper-case country code; a stored server from one of these countries is
     * replaced on read by the mapped server, for example "VE" becomes the US server.
     */
    private static final Map<String, ServerBean> sFilterBannedServer;
    static volatile Boolean isCoreProcess;

    static {
        sOldCountryCodeToNewMap.put(OLD_IN_COUNTRY_CODE, Pair.create(NEW_SG_COUNTRY_CODE, NEW_IN_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_US_COUNTRY_CODE, Pair.create(NEW_SG_COUNTRY_CODE, NEW_US_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_DE_COUNTRY_CODE, Pair.create(NEW_DE_COUNTRY_CODE, NEW_DE_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_TK_COUNTRY_CODE, Pair.create(NEW_SG_COUNTRY_CODE, NEW_TK_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_CN_COUNTRY_CODE, Pair.create(NEW_CN_COUNTRY_CODE, NEW_CN_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_TW_COUNTRY_CODE, Pair.create(NEW_TW_COUNTRY_CODE, NEW_TW_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_HK_COUNTRY_CODE, Pair.create(NEW_HK_COUNTRY_CODE, NEW_HK_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_SG_COUNTRY_CODE, Pair.create(NEW_SG_COUNTRY_CODE, NEW_SG_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_IN_TRUE_COUNTRY_CODE, Pair.create(NEW_IN_TRUE_COUNTRY_CODE, NEW_IN_TRUE_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_US_TRUE_COUNTRY_CODE, Pair.create(NEW_US_TRUE_COUNTRY_CODE, NEW_US_TRUE_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_KR_COUNTRY_CODE, Pair.create(NEW_KR_COUNTRY_CODE, NEW_KR_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_RU_COUNTRY_CODE, Pair.create(NEW_RU_COUNTRY_CODE, NEW_RU_MACHINE_CODE));
        sOldCountryCodeToNewMap.put(OLD_ST_COUNTRY_CODE, Pair.create(NEW_ST_COUNTRY_CODE, NEW_ST_MACHINE_CODE));

        sNewCountryCodeToOldCodeMap = new ArrayMap<>();
        sNewCountryCodeToOldCodeMap.put(NEW_CN_COUNTRY_CODE, OLD_CN_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_TW_COUNTRY_CODE, OLD_TW_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_HK_COUNTRY_CODE, OLD_HK_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_SG_COUNTRY_CODE, OLD_SG_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_IN_TRUE_COUNTRY_CODE, OLD_IN_TRUE_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_US_TRUE_COUNTRY_CODE, OLD_US_TRUE_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_DE_COUNTRY_CODE, OLD_DE_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_KR_COUNTRY_CODE, OLD_KR_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_RU_COUNTRY_CODE, OLD_RU_COUNTRY_CODE);
        sNewCountryCodeToOldCodeMap.put(NEW_ST_COUNTRY_CODE, OLD_ST_COUNTRY_CODE);

        sFilterBannedServer = new ArrayMap<>();

        // 伊朗：sg
        sFilterBannedServer.put("IR", SG_SERVER);
        // 委内瑞拉：us
        sFilterBannedServer.put("VE", US_SERVER);
        // 古巴：us
        sFilterBannedServer.put("CU", US_SERVER);
        // 朝鲜：sg
        sFilterBannedServer.put("KP", SG_SERVER);
        // 苏丹：sg
        sFilterBannedServer.put("SD", SG_SERVER);
        // 叙利亚：sg
        sFilterBannedServer.put("SY", SG_SERVER);

        isCoreProcess = null;
    }

    /**
     * Last saved server for the core process; saveServer swaps it only when it already holds a
     * value, so while it is empty only the preferences are written.
     */
    private static AtomicReference<ServerBean> sServerCacheRefForCore = new AtomicReference<>();


    /**
     * 返回内置服务器的新拷贝，避免常量被修改。
     */
    public static ServerBean CN_SERVER() {
        return (ServerBean) CN_SERVER.clone();
    }

    public static ServerBean DE_SERVER() {
        return (ServerBean) DE_SERVER.clone();
    }

    public static ServerBean HK_SERVER() {
        return (ServerBean) HK_SERVER.clone();
    }

    public static ServerBean IN_SERVER() {
        return (ServerBean) IN_SERVER.clone();
    }

    public static ServerBean KR_SERVER() {
        return (ServerBean) KR_SERVER.clone();
    }

    public static ServerBean RU_SERVER() {
        return (ServerBean) RU_SERVER.clone();
    }

    public static ServerBean SG_SERVER() {
        return (ServerBean) SG_SERVER.clone();
    }

    public static ServerBean ST_SERVER() {
        return (ServerBean) ST_SERVER.clone();
    }

    public static ServerBean TW_SERVER() {
        return (ServerBean) TW_SERVER.clone();
    }

    public static ServerBean US_SERVER() {
        return (ServerBean) US_SERVER.clone();
    }

    public static String getCompatOldCountryCode(ServerBean server) {
        // A null server yields the empty string, while a country code outside the reverse table
        // yields null; for example "US" gives "us_true" and "IN" gives "i2".
        if (server == null) return "";
        return sNewCountryCodeToOldCodeMap.get(server.countryCode);
    }

    /**
     * 从全局动态设置中获取当前server。
     */
    public static ServerBean getCurrentServer(Context context) {

        // The context is not used; the value comes from the singleton settings manager rather than
        // straight from preferences.
        return GlobalDynamicSettingManager.getInstance().getServer();

    }

    public static boolean invokedFromCore(Context context) {
        // Returns true for every context, so the core-only branches in saveServer and
        // parseCurrentServerFromSpfs always run.
        return true;
    }


    public static Locale getGlobalSettingLocale(Context context) {
        // When no full locale is saved, falls back to the first locale of the system-wide
        // configuration from Resources.getSystem(), not the app's own resources.
        Locale locale = getGlobalSettingLocaleNullable(context);
        //动态设置中记录的语言
        if (locale == null) {
            //设备所使用的语言
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return locale;
    }

    public static Locale getGlobalSettingLocaleNullable(Context context) {
        SharedPreferences settingspfs = context.getSharedPreferences("com.xiaomi.smarthome.globaldynamicsetting", 0);
        String savedLanguage = SharePrefsManager.getSettingString(settingspfs, "locale_language", "");
        String savedCountry = SharePrefsManager.getSettingString(settingspfs, "locale_country", "");
        Locale globalSettingLocale = null;
        // Both language and country must be saved; a language alone, such as "en" with an empty
        // country, yields null so the caller falls back to the device locale.
        if (!TextUtils.isEmpty(savedLanguage) && !TextUtils.isEmpty(savedCountry)) {
            globalSettingLocale = new Locale(savedLanguage, savedCountry);
        }
        return globalSettingLocale;
    }

    public static List<ServerBean> getNewBuildInServers(Locale globalSettingLocal, Context context) {
        List<ServerBean> servers = new ArrayList<>();
        // A null locale or an empty config returns an empty mutable list; a parse failure returns
        // an immutable empty list, so callers must not add to the result.
        if (globalSettingLocal != null) {
            String config = ServersConfig.get(context, globalSettingLocal);
            if (!TextUtils.isEmpty(config)) {
                try {
                    servers = ServerBean.parse(new JSONObject(config));
                } catch (Exception e) {
                    servers = Collections.emptyList();
                }
            }
        }
        return servers;
    }

    /**
     * 返回内置服务器列表的拷贝。
     */
    @Deprecated
    public static List<ServerBean> getOldBuildInServers() {
        // Each entry is cloned so callers can change the returned servers without touching the
        // shared constants; the list itself is a fresh ArrayList.
        List<ServerBean> result = new ArrayList<>();
        for (ServerBean item : BUILD_IN_SERVERS) {
            result.add((ServerBean) item.clone());
        }
        return result;
    }

    public static ServerBean getServerByCountryCode(Context context, String countryCode) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // Any failure while loading or parsing is swallowed and reported as no match, the same as
        // an unknown code.
        try {
            List<ServerBean> buildInServers = getNewBuildInServers(getGlobalSettingLocale(context), context);
            for (ServerBean server : buildInServers) {
                // Matching ignores case, so "cn" finds the "CN" entry; a null countryCode never
                // matches, and the first matching entry is returned as parsed, without cloning.
                if (server.countryCode.equalsIgnoreCase(countryCode)) {
                    return server;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * 是否是国际服（非中国大陆）
     */
    public static boolean isInternationalServer(Context context) {
        ServerBean currentServer = getCurrentServer(context);
        return isInternationalServer(currentServer);
    }

    private static boolean isInRegion(ServerBean bean, String regionCode) {
        // Null-tolerant, case-insensitive comparison with the server's country code; either
        // argument being null gives false.
        return bean != null && regionCode != null && regionCode.equalsIgnoreCase(bean.countryCode);
    }

    public static boolean isChinaMainLand(Context context) {
        // The Context overloads read the current server from the settings manager and apply the
        // same check as their ServerBean counterparts.
        return isInRegion(getCurrentServer(context), NEW_CN_COUNTRY_CODE);
    }

    public static boolean isChinaMainLand(ServerBean server) {
        return isInRegion(server, NEW_CN_COUNTRY_CODE);
    }

    public static boolean isIndia(Context context) {
        return isInRegion(getCurrentServer(context), NEW_IN_TRUE_COUNTRY_CODE);
    }

    public static boolean isIndia(ServerBean server) {
        return isInRegion(server, NEW_IN_TRUE_COUNTRY_CODE);
    }

    public static boolean isAmerica(Context context) {
        return isInRegion(getCurrentServer(context), NEW_US_TRUE_COUNTRY_CODE);
    }

    public static boolean isAmerica(ServerBean server) {
        return isInRegion(server, NEW_US_TRUE_COUNTRY_CODE);
    }

    public static boolean isEurope(Context context) {
        ServerBean currentServer = getCurrentServer(context);
        // Europe is decided by machine code "de", not by country code, so any server hosted on the
        // de machine counts, whatever its country.
        return currentServer != null && TextUtils.equals(currentServer.machineCode, "de");
    }

    public static boolean isEurope(ServerBean server) {
        return server != null && TextUtils.equals(server.machineCode, "de");
    }

    public static boolean isUK(Context context) {
        // Compares the country code with "GB", which no built-in server constant carries, so this
        // holds only for a server from the locale config or saved data with that code.
        return isInRegion(getCurrentServer(context), GB_COUNTRY_CODE);
    }

    public static boolean isUK(ServerBean server) {
        return isInRegion(server, GB_COUNTRY_CODE);
    }

    public static boolean isRussia(Context context) {
        return isInRegion(getCurrentServer(context), NEW_RU_COUNTRY_CODE);
    }

    public static boolean isRussia(ServerBean server) {
        return isInRegion(server, NEW_RU_COUNTRY_CODE);
    }


    public static boolean isStaging(Context context) {
        // Staging uses lower-case "st" as its country code; the case-insensitive match also
        // accepts "ST".
        return isInRegion(getCurrentServer(context), NEW_ST_COUNTRY_CODE);
    }

    public static boolean isStaging(ServerBean server) {
        return isInRegion(server, NEW_ST_COUNTRY_CODE);
    }

    public static boolean isKorea(Context context) {
        return isInRegion(getCurrentServer(context), NEW_KR_COUNTRY_CODE);
    }

    public static boolean isKorea(ServerBean server) {
        return isInRegion(server, NEW_KR_COUNTRY_CODE);
    }

    public static boolean isSingapore(Context context) {
        return isInRegion(getCurrentServer(context), NEW_SG_COUNTRY_CODE);
    }

    public static boolean isSingapore(ServerBean server) {
        return isInRegion(server, NEW_SG_COUNTRY_CODE);
    }

    public static boolean isTW(Context context) {
        return isInRegion(getCurrentServer(context), NEW_TW_COUNTRY_CODE);
    }

    public static boolean isTW(ServerBean server) {
        return isInRegion(server, NEW_TW_COUNTRY_CODE);
    }

    public static boolean isInternationalServer(ServerBean server) {
        // Null gives false; any other server that is not CN counts as international, including TW
        // and HK.
        return server != null && !isChinaMainLand(server);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveServer(Context context, ServerBean server) {
        if (invokedFromCore(context)) {
            // The cache is replaced only when it already holds a value; the compareAndSet loop
            // repeats until the swap from the value read here succeeds.
            ServerBean savedServer = sServerCacheRefForCore.get();
            if (savedServer != null) {
                // 自旋直到缓存被更新
                while (!sServerCacheRefForCore.compareAndSet(savedServer, server)) {
                }
            }
            try {
                SharedPreferences pfs = context.getSharedPreferences("com.xiaomi.smarthome.globaldynamicsetting", 0);
                // A null server is stored as an empty JSON object rather than by removing the key.
                String toSave = server != null ? server.toJson() : new JSONObject().toString();
                // commit writes synchronously, hence the lint suppression; write or serialization
                // errors are swallowed, so the caller gets no failure signal.
                pfs.edit().putString("server_new", toSave).commit();
                LogChannels.bleLogger.d(TAG, "saveServer: " + (server == null ? "clear server " : server.dump()));
            } catch (Exception ignored) {
            }
        }
    }

    public static ServerBean parseCurrentServerFromSpfs(Context context) {

        SharedPreferences sPref = context.getSharedPreferences("com.xiaomi.smarthome.globaldynamicsetting", Context.MODE_PRIVATE);
        // The JSON stored under "server_new" takes precedence; the legacy "server" key is read
        // only when it is missing or empty.
        String json = sPref.getString("server_new", "");
        if (TextUtils.isEmpty(json)) {
            // 回退到旧版本保存的server
            json = sPref.getString("server", "");
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            ServerBean server = ServerBean.formJson(new JSONObject(json));
            LogChannels.bleLogger.d(TAG, "parseCurrentServerFromSpfs: new " + server.dump());
            // The lookup is exact on the stored country code, so only upper-case codes such as
            // "IR" trigger the replacement.
            ServerBean bannedServer = sFilterBannedServer.get(server.countryCode);
            if (bannedServer != null) {
                if (invokedFromCore(context)) {
                    // Persists the replacement so later reads load it directly; the caller
                    // receives a clone rather than the shared constant.
                    saveServer(context, bannedServer);
                }
                server = (ServerBean) bannedServer.clone();
            }
            return server;
        } catch (Exception e0) {
            // 旧版本保存的是旧的国家码，转换为新的server
            try {
                // Reached when the stored text is not valid JSON, such as a legacy bare code: "cn"
                // becomes country "CN" on machine "cn". An unknown code gives a null pair, whose
                // dereference fails and falls through to the null return.
                Pair<String, String> compat = sOldCountryCodeToNewMap.get(json);
                ServerBean old = ServerBean.fromCountryAndMachineCode(compat.first, compat.second);
                if (invokedFromCore(context)) {
                    // Rewrites the legacy value as JSON under "server_new", so later reads take
                    // the JSON path instead of converting again.
                    saveServer(context, old);
                }
                return old;
            } catch (Exception e1) {
            }
        }

        LogChannels.bleLogger.d(TAG, "parseCurrentServerFromSpfs: null");
        return null;
    }

    @Deprecated
    @SuppressLint("ApplySharedPref")
    public static void saveLocaledServers(final Context context, final Locale locale, String json) {
        // Does nothing when the locale, context or json is missing.
        if (locale == null || context == null || TextUtils.isEmpty(json)) {
            return;
        }
        String language = LocaleUtil.getString(locale);
        // The json is stored unparsed; nothing here checks that it is valid, so a bad value
        // surfaces only as an empty list when getNewBuildInServers parses it.
        ServersConfig.set(context, language, json);
    }

}

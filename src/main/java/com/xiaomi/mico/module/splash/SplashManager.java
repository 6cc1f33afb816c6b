/*
 * Keeps the splash-ad setup for one splash launch. The constructor reads the ad list cached as
 * JSON in preferences. Once privacy is agreed, it refreshes that list from the server when the
 * cache is over an hour old or its stored schema version is not 3, and preloads the images of
 * marketing ads into Cache. Availability checks combine each ad's own daily cap with a daily total
 * quota. Both use per-ad history JSON stored under "splash_history" plus the alertID, with days
 * counted as whole epoch days. The static helpers read and write the same preference keys without
 * an instance. release() sets a volatile flag that makes pending image and show callbacks stop.
 */
package com.xiaomi.mico.module.splash;

import logging.Logger;
import logging.Logger3;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.ad.splash.SplashInterceptNode;
import com.xiaomi.mico.ad.splash.SplashStartType;
import com.xiaomi.mico.ad.splash.SplashTracker;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.BitmapWrapper;
import com.xiaomi.mico.api.model.Campaign;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.splash.SplashActivity;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one splash launch: createdAt and startType are fixed here and used by the
 * timing and tracking logic below.
 */
public class SplashManager {

    @Keep
    private class SplashShowHistory {
        public String alertID;
        /**
         * Whole days since the Unix epoch, found by integer division; for example
         * 1,700,000,000,000 ms / 86,400,000 gives day 19675.
         */
        public long day = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1);
        public int count;

        public SplashShowHistory(String alertID) {
            this.alertID = alertID;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof SplashShowHistory) {
                SplashShowHistory that = (SplashShowHistory) o;
                // Count is ignored here, so a freshly built record equals a stored one exactly
                // when the stored one has the same alertID and is from today. The cap checks below
                // rely on this to ignore older days.
                return this.alertID.equals(that.alertID) && this.day == that.day;
            } else {
                return false;
            }
        }
    }

    private static final String SP_LOG_TAG = "SplashManagerLog";
    /**
     * Applied only after the server returns an empty list. With nothing saved, the constructor
     * replaces it with Integer.MAX_VALUE.
     */
    private static final int DEFAULT_TOTAL_MAX_TIMES = 10;
    /**
     * Fallback used whenever no positive interval is stored or received.
     */
    private static final int DEFAULT_AD_SHOW_INTERVAL_MINUTES = 30;

    private final Logger logger = Logger3.tag(SP_LOG_TAG).build();

    private Context appContext;
    private final Context context;
    /**
     * Starts as the cached list and is replaced by the server items after a non-empty fetch, or
     * cleared after an empty one. The constructor makes sure it is not null.
     */
    private List<Campaign.SplashAdConfig> adList;
    /**
     * Holds the SplashActivity when the manager was built from one, otherwise null. It is weak so
     * the manager does not keep the activity alive.
     */
    private WeakReference activityRef;
    /**
     * Start time in ms for the 1-second display window checked in showSplashIfReady.
     */
    private long createdAt;
    private int totalMaxTimes = DEFAULT_TOTAL_MAX_TIMES;
    private int adShowInterval = DEFAULT_AD_SHOW_INTERVAL_MINUTES;
    // 开屏启动类型
    private final SplashStartType startType;
    /**
     * Volatile because the Glide callback and the CPU-pool task read it on other threads after
     * release() sets it.
     */
    private volatile boolean released = false;

    public SplashManager(Context context, long createdAt) {
        this(context, createdAt, SplashStartType.COLD);
    }

    public SplashManager(Context context, long createdAt, SplashStartType startType) {
        this.appContext = context.getApplicationContext();
        // Both context fields hold the application context, so no Activity is kept through them.
        this.context = context.getApplicationContext();
        this.activityRef = new WeakReference((SplashActivity) ((context instanceof SplashActivity ? context : null)));
        this.createdAt = createdAt;
        this.startType = startType;
        try {
            // An empty or unparsable stored string leaves adList null (Gson returns null for empty
            // input, and exceptions are swallowed). The check below then replaces it with an empty
            // list.
            String adConfig = PreferenceUtils.getString2(appContext, "splash_ad_config", "");
            adList = GsonUtil.getGson().fromJson(adConfig, new TypeToken<List<Campaign.SplashAdConfig>>() {
            }.getType());
        } catch (Exception e) {
            // ignored
        }
        if (adList == null) {
            adList = new ArrayList<>();
        }
        // 未保存总控次数时，不限制总次数
        totalMaxTimes = PreferenceUtils.getInt2(appContext, "splash_total_max_times", Integer.MAX_VALUE);
        // Missing, zero or negative stored values come back as 30 minutes.
        adShowInterval = readSavedShowInterval(appContext);
        logger.infof("SplashManager init with ad list size: %d, totalMaxTimes: %d, adShowInterval: %dmin",
                adList.size(), totalMaxTimes, adShowInterval);

        // 每天初始化第一次使用时，把 count 刷成 0
        resetCountersIfNewDay();
        // 隐私政策没有同意的话，是不允许初始化网络加载的
        if (UserPreference.isPrivacyAgreement()) {
            // The stereo-group result is only logged. The tag just prefixes those log lines.
            loadStereoGroup("SplashManager");
            // Refreshes the config if needed and preloads images from the cached list.
            syncAds();
        }
    }

    /**
     * 拉取开屏广告配置失败时记录日志并上报拦截节点
     */
    private void onAdFetchFailed(ApiError error) {
        // Skips the failure log and tracking once the activity is already showing an ad, because
        // the failure no longer affects this launch.
        SplashActivity activity = (SplashActivity) activityRef.get();
        // 如果 SplashActivity 已经展示了 开屏广告，忽略掉
        if (activity != null && activity.isShowingSplashAd()) {
            return;
        }
        logger.warnf("fetch Ad onFailure: %s", error.toString());
        SplashTracker.INSTANCE.trackIntercept(context, SplashInterceptNode.CONFIG_FETCH_FAILED, startType, null);
    }

    public int getAdShowInterval() {
        // Returns 30 when the stored value is zero or negative.
        return adShowInterval > 0 ? adShowInterval : DEFAULT_AD_SHOW_INTERVAL_MINUTES;
    }

    public static int getSavedShowInterval(Context context) {
        return readSavedShowInterval(context);
    }

    /**
     * 只读地判断缓存的配置中是否有有效的开屏广告。
     *
     * @param context Context
     * @return true 有有效的开屏广告
     */
    public static boolean hasValidAd(Context context) {
        // Looks only at isValid on the cached list. It ignores frequency caps and whether images
        // are cached, so true does not mean getAvailableAd will find an ad.
        List<Campaign.SplashAdConfig> configs = loadCachedAdConfigs(context);
        for (Campaign.SplashAdConfig config : configs) {
            if (config != null && config.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 异步拉取最新开屏广告配置并缓存到 SharedPreferences。
     */
    public static void prefetchAdConfig(Context context) {
        // A null context or a missing privacy agreement returns without any network call.
        if (context == null || !UserPreference.isPrivacyAgreement()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ApiHelper.getSplashAds(new ApiRequest.Listener<Campaign.SplashAdList>() {
            @Override
            public void onSuccess(Campaign.SplashAdList adList) {
                onAdListLoaded(adList);
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.tag(SP_LOG_TAG).logError("prefetchAdConfig failed: %s", error);
            }

            public void onAdListLoaded(Campaign.SplashAdList adList) {
                // Unlike fetchSplashAds, an empty response leaves the existing cache as it is.
                // Writing schema version 3 and the sync time lets a later syncAds skip its fetch
                // for the next hour.
                if (adList != null && ContainerUtil.isNotEmpty(adList.items)) {
                    PreferenceUtils.putString2(appContext, "splash_ad_config", GsonUtil.getGson().toJson(adList.items));
                    PreferenceUtils.putInt2(appContext, "splash_total_max_times", adList.totalMaxTimes);
                    // The raw value is stored even when it is 0. readSavedShowInterval turns that
                    // into 30 when it is read.
                    PreferenceUtils.putInt2(appContext, "splash_ad_show_interval_minutes", adList.adShowInterval);
                    PreferenceUtils.putInt2(appContext, "splash_ad_config_schema_version", 3);
                    PreferenceUtils.putLong2(appContext, "splash_ad_config_sync_time", System.currentTimeMillis());
                    Logger3.tag(SP_LOG_TAG).logInfo("prefetchAdConfig success, size=%d", adList.items.size());
                } else {
                    Logger3.tag(SP_LOG_TAG).debug("prefetchAdConfig: empty items, skip write");
                }
            }
        });
    }

    /**
     * Never returns null: an empty, missing or unparsable config gives an empty list.
     */
    private static List<Campaign.SplashAdConfig> loadCachedAdConfigs(Context context) {
        try {
            String adConfig = PreferenceUtils.getString2(context, "splash_ad_config", "");
            List<Campaign.SplashAdConfig> result = GsonUtil.getGson().fromJson(adConfig, new TypeToken<List<Campaign.SplashAdConfig>>() {
            }.getType());
            return result != null ? result : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Example: stored 15 gives 15, while a missing key, 0 or -5 gives 30.
     */
    private static int readSavedShowInterval(Context context) {
        int saved = PreferenceUtils.getInt2(context, "splash_ad_show_interval_minutes", 0);
        return saved > 0 ? saved : DEFAULT_AD_SHOW_INTERVAL_MINUTES;
    }

    /**
     * 下发的广告全部无效时记录日志
     */
    private void checkValidAds(List<Campaign.SplashAdConfig> items) {
        // Only logs. It returns at the first valid item and warns when none of the items is valid.
        for (Campaign.SplashAdConfig adInfo : items) {
            if (adInfo.isValid()) {
                return;
            }
        }
        logger.warn("fetch Ad onSuccess but no valid ad in items");
    }


    /**
     * 进入新的一天时，遍历所有广告的 alertID 历史记录，将 count 重置为 0
     */
    private void resetCountersIfNewDay() {
        // Runs only when the stored reset day differs from today. On first use lastResetDay is 0,
        // so every listed ad is reset once.
        long today = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1);

        long lastResetDay = PreferenceUtils.getLong2(appContext, "splash_last_reset_day", 0);

        if (today != lastResetDay) {
            logger.infof("resetCountersIfNewDay: lastDay=%d, today=%d, resetting all per-item counters", lastResetDay, today);

            if (adList != null) {
                for (Campaign.SplashAdConfig config : adList) {
                    // Only ads in the current list are touched. Histories of other alertIDs stay
                    // stored, but the day checks make them count as stale.
                    String historyJson = PreferenceUtils.getString2(appContext, "splash_history" + config.alertID, null);
                    SplashShowHistory history = null;

                    if (historyJson != null) {
                        history = GsonUtil.getGson().fromJson(historyJson, SplashShowHistory.class);
                    }
                    if (history == null) {
                        history = new SplashShowHistory(config.alertID);
                    }
                    // Moving day to today with count 0 makes the equality-based cap checks see an
                    // explicit empty record for today.
                    history.day = today;
                    history.count = 0;

                    PreferenceUtils.putString2(appContext, "splash_history" + config.alertID, GsonUtil.getGson().toJson(history));
                }
            }
            PreferenceUtils.putLong2(appContext, "splash_last_reset_day", today);
        }
    }

    /**
     * The first Meishu ad with a positive adTimeout, which is in seconds, decides the timeout.
     * Example: 5 gives 5000 ms. A value above 2,147,483 seconds would overflow an int, so 3000 ms
     * is used instead. With no such ad the result is also 3000.
     */
    private static int computeSplashTimeout(List<Campaign.SplashAdConfig> ads) {
        int DEFAULT_SPLASH_TIMEOUT_MS = 3000;
        if (ads != null) {
            for (Campaign.SplashAdConfig config : ads) {
                if (config != null && config.isMeishuAd()) {
                    if (config.adTimeout > 0) {
                        long millis = TimeUnit.SECONDS.toMillis(config.adTimeout);
                        return millis <= (long) Integer.MAX_VALUE ? (int) millis : DEFAULT_SPLASH_TIMEOUT_MS;
                    }
                }
            }
        }
        return DEFAULT_SPLASH_TIMEOUT_MS;
    }

    /**
     * Example: a sync time of 0 means now minus 0 is over 3,600,000 ms, so a fetch runs. A schema
     * mismatch forces a fetch even within the hour.
     */
    private void syncAds() {
        long lastSyncTime = PreferenceUtils.getLong2(appContext, "splash_ad_config_sync_time", 0);
        long now = System.currentTimeMillis();
        long syncInterval = TimeUnit.HOURS.toMillis(1);
        int savedSchemaVersion = PreferenceUtils.getInt2(appContext, "splash_ad_config_schema_version", 0);
        int CURRENT_SCHEMA_VERSION = 3;
        boolean schemaChanged = savedSchemaVersion != CURRENT_SCHEMA_VERSION;

        boolean needSync = schemaChanged || (now - lastSyncTime > syncInterval);
        logger.infof("syncAds needSync=%b, schemaChanged=%b, lastSyncTime=%s, currentTime=%s", needSync, schemaChanged, lastSyncTime, now);
        if (needSync) {
            // The fetch is asynchronous. The image sync below runs at once on the cached list, and
            // a successful fetch starts another sync with display checks.
            fetchSplashAds();
        }
        syncImages(false);
    }

    /**
     * Skips invalid ads. Meishu ads and images already in Cache only trigger a display check, and
     * only when checkWhetherShowAd is true. Other images are loaded through Glide, copied and
     * cached. One check is posted for each ad that qualifies.
     */
    private void syncImages(boolean checkWhetherShowAd) {
        logger.infof("syncImages start, ad list size=%d, checkWhetherShowAd=%b", adList != null ? adList.size() : 0, checkWhetherShowAd);
        if (adList == null || adList.size() <= 0) {
            return;
        }

        for (Campaign.SplashAdConfig adInfo : adList) {

            if (!adInfo.isValid()) {
                continue;
            }

            // 美数广告不需要把图片加到 Cache 中
            if (adInfo.isMeishuAd()) {
                if (checkWhetherShowAd) {
                    ThreadPoolUtils.postToMain(() -> {
                        SplashManager.this.showSplashIfReady();
                    });
                }
                continue;
            }

            if (Cache.contains(adInfo.img)) {
                logger.infof("syncImages skip already cached: %s", adInfo.img);
                if (checkWhetherShowAd) {
                    ThreadPoolUtils.postToMain(() -> {
                        SplashManager.this.showSplashIfReady();
                    });
                }
                continue;
            }

            GlideUtils.loadWithCallback(
                    appContext.getApplicationContext(),
                    adInfo.img,
                    null,
                    new GlideUtils.ImageResultCallback<Bitmap>() {
                        @Override
                        public void onResourceLoaded(Bitmap resource) {
                            onBitmapLoaded(resource);
                        }

                        public void onBitmapLoaded(Bitmap bitmap) {
                            // Results arriving after release() are dropped, and a recycled bitmap
                            // cannot be copied.
                            if (released || bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            Bitmap bitmapCopy;
                            try {
                                Bitmap.Config config = bitmap.getConfig();
                                // A hardware or unknown config becomes RGB_565, and ARGB_8888 is
                                // also copied as RGB_565. Only other configs, such as ALPHA_8 or
                                // RGB_565, keep their own config.
                                if (config == null || config == Bitmap.Config.HARDWARE) {
                                    config = Bitmap.Config.RGB_565;
                                }
                                // Cache an immutable copy instead of the loader's bitmap.
                                if (config == Bitmap.Config.ARGB_8888) {
                                    bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, false);
                                } else {
                                    bitmapCopy = bitmap.copy(config, false);
                                }
                                // Bitmap.copy returns null when it cannot convert. The ad is then
                                // left uncached and gets no display check.
                                if (bitmapCopy == null) {
                                    return;
                                }
                            } catch (RuntimeException e) {
                                logger.warnf("onBitmapLoaded copy failed: %s", e.toString());
                                return;
                            }
                            final Bitmap finalBitmapCopy = bitmapCopy;
                            // Caching runs on the CPU pool, off the thread that delivered the
                            // bitmap. released is checked again because release() may have run
                            // since the first check.
                            ThreadPoolUtils.executeOnCpuPool(new Runnable() {
                                @Override
                                public void run() {
                                    if (released) {
                                        finalBitmapCopy.recycle();
                                        return;
                                    }
                                    Cache.put(adInfo.img, new BitmapWrapper(finalBitmapCopy));
                                    // The copy is recycled once Cache.put returns, in this branch
                                    // as well as the released one.
                                    finalBitmapCopy.recycle();
                                    logger.infof("syncImages loaded image for ad: %s", adInfo.toString());
                                    // Only the sync started after a successful fetch asks to show
                                    // an ad. The constructor's sync passes false.
                                    if (checkWhetherShowAd) {
                                        ThreadPoolUtils.postToMain(new Runnable() {
                                            @Override
                                            public void run() {
                                                showSplashIfReady();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
        }
    }

    private void loadStereoGroup(String tag) {
        // Three empty strings are passed as the request arguments. Both outcomes are only logged.
        ApiHelper.getMicoLanGroup("", "", "", new ApiRequest.Listener<MicoLanGroup>() {
            @Override
            public void onSuccess(MicoLanGroup group) {
                onGroupLoaded(group);
            }

            public void onGroupLoaded(MicoLanGroup group) {

                logger.debugf("%s loadStereoGroup onSuccess exist stereo", tag);
            }

            @Override
            public void onFailure(ApiError error) {
                logger.errorf("%1s loadStereoGroup %2s ", tag, error);
            }
        });
    }

    /**
     * Within 1 s of createdAt it posts ShowSplashAdEvent when getAvailableAd finds an ad. For
     * example, ready at createdAt+800 ms posts the event, while at +1200 ms it only warns unless
     * the activity is already showing an ad. The total quota from isTotalFrequencyReached is not
     * consulted here.
     */
    private void showSplashIfReady() {
        if (released) {
            return;
        }
        // 创建后 1 秒内准备好才展示开屏广告
        if ((System.currentTimeMillis() - createdAt) < TimeUnit.SECONDS.toMillis(1)) {
            Campaign.SplashAdConfig config = getAvailableAd();
            if (config != null) {
                EventBus.getDefault().post(new ShowSplashAdEvent());
            }
        } else {
            SplashActivity activity = (SplashActivity) activityRef.get();
            if (activity != null && activity.isShowingSplashAd()) {
                return;
            }
            logger.warn("load bitmap too slow");
        }
    }

    /**
     * 清除开屏广告缓存数据。
     */
    public static void clearCachedAdData(Context context) {
        // Removes every key this class writes, so the next instance starts with an empty list and
        // no sync time, and fetches at once.
        PreferenceUtils.remove2(context, "splash_ad_config");
        PreferenceUtils.remove2(context, "splash_ad_config_sync_time");
        PreferenceUtils.remove2(context, "splash_ad_config_schema_version");
        PreferenceUtils.remove2(context, "splash_total_max_times");
        PreferenceUtils.remove2(context, "splash_ad_show_interval_minutes");
        PreferenceUtils.remove2(context, "splash_last_reset_day");

        // History keys are found by scanning the default SharedPreferences for the prefix, and
        // each match is removed through PreferenceUtils.
        android.content.SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        String prefix = "splash_history";
        java.util.List<String> toRemove = new java.util.ArrayList<>(sp.getAll().keySet());
        for (String key : toRemove) {
            if (key != null && key.startsWith(prefix)) {
                PreferenceUtils.remove2(context, key);
            }
        }
    }

    private void fetchSplashAds() {
        ApiHelper.getSplashAds(new ApiRequest.Listener<Campaign.SplashAdList>() {
            @Override
            public void onSuccess(Campaign.SplashAdList items) {
                onAdListLoaded(items);
            }

            @Override
            public void onFailure(ApiError error) {
                onAdFetchFailed(error);
            }

            public void onAdListLoaded(Campaign.SplashAdList adList) {
                // An empty response clears the stored list and the in-memory list, sets the total
                // cap to 10 and drops the stored interval. The sync time is not written, so an
                // empty result does not restart the hourly window.
                if (adList == null || !ContainerUtil.isNotEmpty(adList.items)) {
                    logger.info("fetch splash ad v2 success, but items is empty");
                    SplashTracker.INSTANCE.trackIntercept(context, SplashInterceptNode.CONFIG_EMPTY, startType, null);
                    PreferenceUtils.putString2(appContext, "splash_ad_config", "");
                    PreferenceUtils.putInt2(appContext, "splash_total_max_times", DEFAULT_TOTAL_MAX_TIMES);
                    PreferenceUtils.remove2(appContext, "splash_ad_show_interval_minutes");
                    PreferenceUtils.putInt2(appContext, "splash_ad_config_schema_version", 3);
                    totalMaxTimes = DEFAULT_TOTAL_MAX_TIMES;
                    adShowInterval = DEFAULT_AD_SHOW_INTERVAL_MINUTES;
                    if (SplashManager.this.adList != null) {
                        SplashManager.this.adList.clear();
                    }
                } else {
                    logger.infof("fetch splash ad v2 success, size=%d, totalMaxTimes=%d, adShowInterval=%dmin", adList.items.size(), adList.totalMaxTimes, adList.adShowInterval);
                    // The field now points at the server's list, so later calls to getAdList
                    // return that list.
                    SplashManager.this.adList = adList.items;
                    SplashManager.this.totalMaxTimes = adList.totalMaxTimes;
                    // Non-positive server intervals become 30 in memory. The raw value is what
                    // gets stored below.
                    SplashManager.this.adShowInterval = adList.adShowInterval > 0 ? adList.adShowInterval : DEFAULT_AD_SHOW_INTERVAL_MINUTES;
                    PreferenceUtils.putString2(appContext, "splash_ad_config", GsonUtil.getGson().toJson(adList.items));
                    PreferenceUtils.putInt2(appContext, "splash_total_max_times", adList.totalMaxTimes);
                    PreferenceUtils.putInt2(appContext, "splash_ad_show_interval_minutes", adList.adShowInterval);
                    PreferenceUtils.putInt2(appContext, "splash_ad_config_schema_version", 3);
                    long now = System.currentTimeMillis();
                    PreferenceUtils.putLong2(appContext, "splash_ad_config_sync_time", now);
                    // Preloads the new images and lets each finished one check whether an ad can
                    // still be shown within the 1-second window.
                    syncImages(true);
                    checkValidAds(adList.items);
                }
            }
        });
    }

    /**
     * Checks run in order: known type, isValid, today's cap, then readiness. The cap applies only
     * when maxTimes > 0 and the stored history is from today. Example: maxTimes 3 with today's
     * count 3 gives false, while a count of 5 from yesterday is ignored. Meishu ads need no image,
     * and marketing ads need their image in Cache.
     */
    public boolean isAdAvailable(Campaign.SplashAdConfig config) {
        if (config == null) {
            return false;
        }
        if (!config.isMeishuAd() && !config.isMarketingAd()) {
            logger.warnf("isAdConfigAvailable: unknown adType=%s, alertID=%s, skip", config.adType, config.alertID);
            return false;
        }
        if (!config.isValid()) {
            return false;
        }

        if (config.maxTimes > 0) {
            String historyStr = PreferenceUtils.getString2(appContext, "splash_history" + config.alertID, null);
            if (historyStr != null) {
                SplashShowHistory history = GsonUtil.getGson().fromJson(historyStr, SplashShowHistory.class);

                SplashShowHistory showHis = new SplashShowHistory(config.alertID);
                if (history != null && showHis.equals(history)) {
                    logger.infof("adType=%s, alertId=%s, history count=%d, maxTimes=%d", config.adType, config.alertID, history.count, config.maxTimes);
                    if (history.count >= config.maxTimes) {
                        logger.infof("isAdConfigAvailable: freq capped, alertID=%s, count=%d/%d, skip", config.alertID, history.count, config.maxTimes);
                        return false;
                    }
                }
            }
        }

        // 美数广告无需预缓存
        if (config.isMeishuAd()) {
            return true;
        }

        // 营销广告需要图片已缓存
        if (config.isMarketingAd()) {
            return Cache.contains(config.img);
        }
        return false;
    }


    /**
     * 仅判断该广告单独的频次是否已达上限（不检查总配额）
     *
     * @param config 广告配置
     * @return true 表示该广告已达频次上限
     */
    public boolean isAdFrequencyCapped(Campaign.SplashAdConfig config) {
        // Same cap rule as in isAdAvailable: no positive maxTimes, no history, or history from
        // another day means not capped.
        if (config == null || config.maxTimes <= 0) {
            return false;
        }
        String historyStr = PreferenceUtils.getString2(appContext, "splash_history" + config.alertID, null);
        if (historyStr == null) {
            return false;
        }
        SplashShowHistory history = GsonUtil.getGson().fromJson(historyStr, SplashShowHistory.class);
        SplashShowHistory todaySummary = new SplashShowHistory(config.alertID);
        if (history == null || !todaySummary.equals(history)) {
            return false;
        }
        return history.count >= config.maxTimes;
    }

    /**
     * 判断是否达到全局总配额
     * 返回结果将 todayTotal、totalMaxTimes 输出到日志
     *
     * @return true 表示今日全局配额已用完
     */
    public boolean isTotalFrequencyReached() {
        // Example: when nothing was saved, totalMaxTimes is Integer.MAX_VALUE and the quota is
        // never reached. A server value of 0 makes it reached at once, since 0 >= 0.
        int total = getTodayShownTotal();
        boolean reached = total >= totalMaxTimes;
        logger.infof("isTotalFrequencyReached: todayTotal=%d, totalMaxTimes=%d, reached=%b", total, totalMaxTimes, reached);
        return reached;
    }

    /**
     * Continues today's count or starts again. Example: a stored {day: yesterday, count: 4} gives
     * a new record with today's day and count 1. A missing history also gives 1.
     */
    public void recordShown(Campaign.SplashAdConfig config) {
        String historyStr = PreferenceUtils.getString2(appContext, "splash_history" + config.alertID, null);
        SplashShowHistory currentHistory = new SplashShowHistory(config.alertID);
        if (historyStr != null) {
            SplashShowHistory history = GsonUtil.getGson().fromJson(historyStr, SplashShowHistory.class);
            if (history != null && currentHistory.equals(history)) {
                currentHistory.count = history.count;
            }
        }
        currentHistory.count++;
        // 按 alertID 保存的展示历史
        PreferenceUtils.putString2(appContext, "splash_history" + config.alertID, GsonUtil.getGson().toJson(currentHistory));
    }

    /**
     * Stops pending image caching and show checks, and drops the activity so later failure and
     * timing checks see none.
     */
    public void release() {
        released = true;
        activityRef.clear();
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers reach this manager.
     */
    public List<Campaign.SplashAdConfig> getAdList() {
        return adList;
    }

    /**
     * 遍历缓存的广告，获取第一个可用的启动弹窗 (可能没有图片)
     *
     * @return 可用广告, null if not found
     */
    public Campaign.SplashAdConfig getAvailableAd() {
        logger.infof("getAvailableAd check ad list size=%d", adList != null ? adList.size() : 0);
        if (adList != null && adList.size() > 0) {
            // List order sets priority: the first ad passing isAdAvailable is returned.
            for (Campaign.SplashAdConfig adInfo : adList) {
                if (!isAdAvailable(adInfo)) {
                    continue;
                }
                logger.info("avaliable splash");
                logger.dump(adInfo);
                return adInfo;
            }
        }
        logger.info("no splash avaliable");
        return null;
    }

    /**
     * 获取开屏内图片包装过的 Bitmap
     *
     * @param img image name
     * @return Bitmap
     */
    public Bitmap getCachedBitmap(String img) {
        // Returns null when nothing is cached under img.
        BitmapWrapper wrapped = (BitmapWrapper) Cache.getValue(img, BitmapWrapper.class);
        if (wrapped == null) {
            return null;
        }
        return wrapped.getBitmap();
    }

    public int getSplashTimeoutMillis() {
        return computeSplashTimeout(adList);
    }

    /**
     * 获取今日全局已展示总次数，用于判断总配额是否用完。
     */
    public int getTodayShownTotal() {
        // Adds up today's counts only for alertIDs in the current list. Example: A with 2 today
        // and B with 1 yesterday gives 2. Ads dropped from the config no longer count toward the
        // total.
        if (adList == null) {
            return 0;
        }
        int total = 0;
        long today = System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1);
        for (Campaign.SplashAdConfig config : adList) {
            String historyStr = PreferenceUtils.getString2(appContext, "splash_history" + config.alertID, null);
            if (historyStr != null) {
                SplashShowHistory history = GsonUtil.getGson().fromJson(historyStr, SplashShowHistory.class);
                if (history != null && history.day == today) {
                    total += history.count;
                }
            }
        }
        return total;
    }
}

/*
 * Implements the stats interface by forwarding almost every call to StatsReporter, TrackingParams,
 * StatManger or OneTrack2. The paid-order events are the exception. They merge the shared page
 * info held in StatsReporter.VipPageStats.INSTANCE with the caller's extras and order fields
 * before tracking. setSkuCommonParams writes that shared info, so it has to run before the
 * order-tracking methods for their events to carry the intended page, source and type values.
 */
package app.stats2;

import com.xiaomi.mico.common.stat.IStatsManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import java.util.HashMap;
import java.util.Map;

public class MicoStatsManager implements IStatsManager {
    /**
     * Created lazily. getInstance is synchronized, so two threads cannot each create their own
     * instance.
     */
    private static MicoStatsManager instance;

    public static synchronized MicoStatsManager getInstance() {
        if (instance == null) {
            instance = new MicoStatsManager();
        }
        return instance;
    }

    /**
     * Builds one event map in a fixed order: page info first, then the caller's extras, then the
     * order ID and premium type. The last two therefore overwrite any key of the same name in the
     * extras. Success events skip the status fields, while failures add the code and message. For
     * example, trackSkuQueryOrder passes 0 and null, which are never written because it uses
     * bss_pay_success.
     */
    private void trackSkuOrderEvent(StatKey event, String orderId, int errorCode, String errorMessage, Map<String, ?> extra) {
        HashMap params = new HashMap();
        StatsReporter.VipPageStats info = StatsReporter.VipPageStats.INSTANCE;
        params.putAll(info.toNonEmptyMap());
        params.putAll(extra);
        params.put("premium_order_id", orderId);
        params.put("premium_type", info.resolveVipPageType());
        if (event != StatKey.bss_pay_success) {
            params.put("status_code", errorCode);
            params.put("status_msg", errorMessage);
        }
        // Order events are always tracked with all four flags set to true.
        OneTrack2.trackStatKey(event, true, true, true, true, params);
    }

    @Override
    public Map<String, Object> buildTrackParams(String fromSource, String premiumType) {
        return StatsReporter.buildPremiumParams(fromSource, premiumType);
    }

    @Override
    public String getPremiumType() {
        return StatsReporter.VipPageStats.INSTANCE.resolveVipPageType();
    }

    @Override
    public Map<String, String> getSkuCommonParams() {
        return StatsReporter.VipPageStats.INSTANCE.toNonEmptyMap();
    }

    @Override
    public void recordCountEvent(StatKey statKey, String... params) {
        StatManger.INSTANCE.recordCountEvent(statKey, params);
    }

    @Override
    public void setContentTab(String tabName) {
        StatsReporter.setCurrentTab(tabName);
    }

    @Override
    public void setRootTab(String rootTab) {
        TrackingParams.setRootTab(rootTab);
    }

    /**
     * Overwrites the shared page info that every later order event reads, along with
     * getPremiumType and getSkuCommonParams.
     */
    @Override
    public void setSkuCommonParams(String pageType, String premiumType, String fromSource, String vipPageType) {
        StatsReporter.VipPageStats info = StatsReporter.VipPageStats.INSTANCE;
        info.setPageId(pageType);
        info.setFromSource(fromSource);
        info.setPremiumType(premiumType);
        info.setVipPageType(vipPageType);
    }

    @Override
    public void setThirdTab(String tabName) {
        StatsReporter.setTabName(tabName);
    }

    @Override
    public void track(StatKey key, boolean updatePageName, boolean isSign, boolean isEncrypt, boolean isIncludeExtra, Map<String, ?> params) {
        OneTrack2.trackStatKey(key, updatePageName, isSign, isEncrypt, isIncludeExtra, params);
    }

    @Override
    public void trackDialogClick(String pageName, String dialogName, String clickName, String from, String record) {
        StatsReporter.clickDialog(pageName, dialogName, clickName, from, record);
    }

    @Override
    public void trackDialogShow(String pageName, String dialogName, String from, String record) {
        StatsReporter.showDialog(pageName, dialogName, from, record);
    }

    @Override
    public void trackPageBtnClick(String pageName, String btnName) {
        StatsReporter.clickPageButton(pageName, btnName);
    }

    @Override
    public void trackPageExpose(String pageName, boolean status) {
        StatsReporter.showPage(pageName, status);
    }

    @Override
    public void trackSkuCreateOrder(String orderId, int errorCode, String errorMessage, Map<String, ?> params) {
        trackSkuOrderEvent(StatKey.bss_create_order, orderId, errorCode, errorMessage, params);
    }

    @Override
    public void trackSkuMibiPay(String orderId, int errorCode, String errorMessage, Map<String, ?> params) {
        trackSkuOrderEvent(StatKey.mibi_pay, orderId, errorCode, errorMessage, params);
    }

    /**
     * A query success is reported as a pay-success event without status fields.
     */
    @Override
    public void trackSkuQueryOrder(String orderId, Map<String, ?> params) {
        trackSkuOrderEvent(StatKey.bss_pay_success, orderId, 0, null, params);
    }

    @Override
    public void trackThirdTabShow(String tabName, String tabType) {
        StatsReporter.showContentTab(tabName, tabType);
    }

    @Override
    public void updateFlowParams(Map<String, ?> params) {
        TrackingParams.Companion.restoreFromMap(params);
    }

    /**
     * Uses the same flags as the StatKey overload, but identifies the event by a raw name.
     */
    @Override
    public void track(String eventName, boolean updatePageName, boolean isSign, boolean isEncrypt, boolean isIncludeExtra, Map<String, ?> params) {
        OneTrack2.trackEventName(eventName, updatePageName, isSign, isEncrypt, isIncludeExtra, params);
    }
}

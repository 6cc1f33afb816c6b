/*
 * Chooses which purchase screen to open for an album or for one of its episodes. A station that
 * supports single-episode purchase and is not yet bought gets a single-episode buy dialog.
 * Otherwise the overall purchase dialog opens for the album held in station, and each shown dialog
 * records a count event. startPurchase checks a station passed in, while purchaseCurrentStation
 * uses the episode, index and source given to the four-argument constructor and may first route to
 * a half-screen price page. A negative sales price stops both with a warning.
 */
package com.xiaomi.mico.common.widget;

import logging.Logger;
import logging.Logs;

import android.app.Activity;

import app.flutter.route.PageRouter;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.launch.ExperimentConfigManager;

import mico.schema.SchemaRouter;

public class StationPurchaseHelper {
    private final Music.Station station; // 专辑
    private Music.Station episodeStation; // 剧集
    /**
     * Boxed so it stays null after the one-argument constructor; the four-argument constructor
     * always boxes a value.
     */
    private Integer episodeNumber = null; // 剧集索引
    private String sourceId = null;

    public StationPurchaseHelper(Music.Station station) {
        this.station = station;
    }

    public StationPurchaseHelper(Music.Station station, Music.Station episodeStation, int episodeNumber, String sourceId) {
        this.station = station;
        this.episodeStation = episodeStation;
        this.episodeNumber = episodeNumber;
        this.sourceId = sourceId;
    }

    // 支持单集购买且尚未购买
    private static boolean canPurchaseSingleEpisode(Music.Station s) {
        return s.supportSingleEpisodePurchase() && !s.bought;
    }

    // 单集购买弹窗
    private boolean showSingleEpisodePurchase(Activity activity, Music.Station s, String sourceId, int episodeNumber, PurchaseCallback callback) {
        if (canPurchaseSingleEpisode(s)) {
            // The dialog gets both the album held by this helper and the episode station that
            // passed the check.
            new StationBuyDialog(activity, station, s, sourceId, episodeNumber, callback).showDialog();
            return true;
        }
        return false;
    }

    /**
     * @param activity      上下文
     * @param s             专辑
     * @param sourceId      来源
     * @param episodeNumber 第n集
     * @param callback      回调
     */
    public void startPurchase(Activity activity, Music.Station s, int episodeNumber, String sourceId, PurchaseCallback callback) {
        if (s == null) return;
        // 判断价格
        if (s.salesPrice < 0) {
            Logs.tag(StationPurchaseHelper.class.getSimpleName()).build().w("价格为-1 还未上线，待定价格 station: %s", s);
            return;
        }
        if (showSingleEpisodePurchase(activity, s, sourceId, episodeNumber, callback)) {
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BUY_SINGLE_DIALOG, "category", s.category);
        } else {
            // With no album and no single-episode option, nothing opens and no event is recorded.
            if (station != null) {
                station.mTrackFromSource = "3.1";
                new OverallPurchaseHelper(activity, station, sourceId).show();
                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BUY_ALL_DIALOG, "category", station.category);
            }
        }
    }

    /**
     * @param activity              上下文
     * @param supportLowerPriceProd 是否支持单点化
     * @param callback              回调
     */
    public void purchaseCurrentStation(Activity activity, boolean supportLowerPriceProd, PurchaseCallback callback) {
        // Only an instance from the four-argument constructor with a non-null sourceId gets past
        // this check.
        if (episodeStation == null || episodeNumber == null || sourceId == null) return;
        // 判断价格
        if (episodeStation.salesPrice < 0) {
            Logs.tag(StationPurchaseHelper.class.getSimpleName()).build().w("价格为-1 还未上线，待定价格 station: %s", episodeStation);
            return;
        }
        String productId = ExperimentConfigManager.INSTANCE.getAudioSinglePointProductType();
        // An unplayable VIP-free or VIP-exclusive episode goes to the price page only when the
        // caller allows lower-priced products and a product type is configured.
        if (!episodeStation.playable && (episodeStation.isVipFree || episodeStation.isVipExclusive) && supportLowerPriceProd && (productId != null)) {
            String price = "0";
            if (episodeStation.albumSaleType == 2) {
                // Treats the price as hundredths; for an integer price of 1205 this gives 12, then
                // "0" because 5 is below 10, then 5, so "12.05", and 990 gives "9.90". Other sale
                // types keep "0".
                price = (episodeStation.salesPrice / 100) + "." + (episodeStation.salesPrice % 100 < 10 ? "0" : "") + (episodeStation.salesPrice % 100);
            }
            // Returns at once, so neither buy dialog opens on this path.
            SchemaRouter.handleSchema(activity, PageRouter.halfScreenPriceUrl("memberEntrance", "miaudio", productId, "pay_audio", null, price));
            return;
        }
        if (showSingleEpisodePurchase(activity, episodeStation, sourceId, episodeNumber, callback)) {
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BUY_SINGLE_DIALOG, "category", episodeStation.category);
        } else {
            if (station != null) {
                station.mTrackFromSource = "3.1";
                new OverallPurchaseHelper(activity, station, sourceId).show();
                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BUY_ALL_DIALOG, "category", station.category);
            }
        }
    }

    public static class RechargeMiCoinEvent {
        public float miCoinBalance;

        public RechargeMiCoinEvent(float miCoinBalance) {
            this.miCoinBalance = miCoinBalance;
        }
    }
}

/*
 * The flow starts at show, which builds a new sheet, wires its two buttons and starts loading the
 * Mi coin balance in the background. Choosing balance either buys with the balance or opens
 * recharge when the balance is short. Choosing third-party payment hands off to StationHelper and
 * sets waitingForPayment, and handlePurchaseResult later shows the success or failure toast. A
 * successful balance purchase marks the station as bought and posts AlbumBoughtEvent.
 */
package com.xiaomi.mico.common.widget;

import logging.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.music2.StationHelper;
import app.stats2.StatsReporter;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.setting.RechargeMiCoinActivity;

import org.greenrobot.eventbus.EventBus;

import eventbus.GlobalEventBus;

import java.text.DecimalFormat;

/**
 * Shows the bottom sheet for choosing how to pay for a whole album:
 * with the Mi coin balance or through a third-party payment.
 */
public class OverallPurchaseHelper {
    private Activity activity;
    private Music.Station station;
    private String sourcePage;

    private Runnable onPayResult;
    private Runnable onPurchased;

    /**
     * Set when third-party payment starts and cleared by handlePurchaseResult, so the result toast
     * appears only once per payment.
     */
    public boolean waitingForPayment;

    private BottomSheetDialog dialog;
    private TextView priceView;
    /**
     * Balance purchases are refused until the balance request has succeeded.
     */
    private boolean balanceLoaded;
    /**
     * Holds the balance in yuan: the raw value from the API divided by 100.
     */
    private float balance;

    /**
     * Cleared by dismissDialog so that dismissals made by the code are not reported as the user
     * skipping.
     */
    private boolean skipStatEnabled = true;

    public OverallPurchaseHelper() {
    }

    public OverallPurchaseHelper(Activity activity, Music.Station station, String sourcePage) {
        this(activity, station, sourcePage, null, null);
    }

    public OverallPurchaseHelper(Activity activity, Music.Station station, String sourcePage, Runnable onPayResult, Runnable onPurchased) {
        this.activity = activity;
        this.station = station;
        this.sourcePage = sourcePage;
        this.onPayResult = onPayResult;
        this.onPurchased = onPurchased;
    }

    private void purchaseWithBalance() {
        // Without a loaded balance the sufficiency check would have been made against a value that
        // was never fetched.
        if (!this.balanceLoaded) {
            return;
        }
        if (this.station == null) {
            Logger3.tag(OverallPurchaseHelper.class.getSimpleName()).info("station == null");
            return;
        }
        StatManger.INSTANCE.recordCountEvent(StatKey.PAY_BY_BALANCE);
        // The sheet closes before the request goes out, so the toasts below are shown without it.
        dismissDialog();
        Music.Station station = this.station;
        StationBuyDialog.enqueuePurchaseRequest(station.title, station.cover, station.origin, station.albumId, station.category,
            station.playSequence, this.sourcePage,
            new ApiRequest.Listener<String>() {
                public void onPurchaseSucceeded(String str) {
                    OverallPurchaseHelper.this.station.bought = true;
                    StationBuyDialog.showBuySuccessToast(activity);
                    if (onPurchased != null)
                        onPurchased.run();
                    // The same event goes both to the default EventBus, as a sticky event for
                    // subscribers registering later, and to GlobalEventBus.
                    EventBus.getDefault().postSticky(new AlbumBoughtEvent());
                    GlobalEventBus.post(new AlbumBoughtEvent());
                }

                @Override
                public void onFailure(ApiError error) {
                    StationBuyDialog.showBuyFailedToast(activity);
                }

                @Override
                public void onSuccess(String result) {
                    onPurchaseSucceeded(result);
                }
            });
    }

    private static String formatPrice(Context context, float balance) {
        // The localized string resource serves as the DecimalFormat pattern.
        String pattern = context.getString(R.string.pay_price_yuan);
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(balance);
    }

    private void loadBalance() {
        ApiHelper.getMiCoinBalance(new ApiRequest.Listener<Long>() {
            public void onBalanceLoaded(Long balance) {
                // A raw balance of 1234 becomes 12.34.
                OverallPurchaseHelper.this.balance = balance.longValue() / 100.0f;
                OverallPurchaseHelper.this.balanceLoaded = true;
                updatePrice();
            }

            @Override
            public void onFailure(ApiError error) {
                // The earlier balance value is kept and shown again, but purchases are blocked
                // until a load succeeds.
                OverallPurchaseHelper.this.balanceLoaded = false;
                updatePrice();
            }

            @Override
            public void onSuccess(Long result) {
                onBalanceLoaded(result);
            }
        });
    }

    private void initViews(View dialogView) {
        RxClickUtils.onClick(dialogView.findViewById(R.id.pay_balance), clicked -> onBalanceChosen(clicked));
        RxClickUtils.onClick(dialogView.findViewById(R.id.pay_third_party), clicked -> onThirdPartyPayChosen(clicked));
        this.priceView = dialogView.findViewById(R.id.pay_price);
    }


    private boolean isBalanceSufficient() {
        // Converts the balance back to hundredths before comparing: balance 12.34 gives 1234, so a
        // salesPrice of 1500 is not covered and 1200 is.
        return this.station != null && this.balance * 100.0f >= this.station.salesPrice;
    }

    private void onBalanceChosen(Void unused) {
        payOrRecharge();
        Music.Station station = this.station;
        if (station != null) {
            StatsReporter.clickDialogWithAlbum("10.4", "pay_channel_chose", station.albumId, station.cp, "balance_pay", null);
        }
    }

    private void onThirdPartyPayChosen(Void unused) {
        StationHelper.gotoPay(this.activity, this.station, this.onPayResult);
        // Marks that the next handlePurchaseResult call should report the outcome.
        this.waitingForPayment = true;
        dismissDialog();
        Music.Station station = this.station;
        if (station != null) {
            StatsReporter.clickDialogWithAlbum("10.4", "pay_channel_chose", station.albumId, station.cp, "wx_ali_pay", null);
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        Music.Station station = this.station;
        // Reports skip only when the sheet was closed by something other than dismissDialog.
        if (station != null && this.skipStatEnabled) {
            StatsReporter.clickDialogWithAlbum("10.4", "pay_channel_chose", station.albumId, station.cp, "skip", null);
        }
    }


    private void payOrRecharge() {
        if (isBalanceSufficient()) {
            purchaseWithBalance();
            return;
        }
        // On this path the sheet stays open, so the user can return to it after recharging.
        RechargeMiCoinActivity.start(this.activity, 0.0f);
    }

    private void updatePrice() {
        TextView textView = this.priceView;
        // priceView is null until initViews has run in show.
        if (textView != null) {
            textView.setText(formatPrice(this.activity, this.balance));
        }
    }

    public void dismissDialog() {
        BottomSheetDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.skipStatEnabled = false;
            this.dialog.dismiss();
        }
    }

    public void show() {
        // Each call builds a new sheet and replaces the stored one; the views are wired before
        // loadBalance so that its callback can write to priceView.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this.activity);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.page_pay_overall, null);
        this.dialog = sheetDialog;
        sheetDialog.setContentView(inflate);
        this.dialog.show();
        sheetDialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        initViews(inflate);
        loadBalance();
        Music.Station station = this.station;
        if (station != null) {
            StatsReporter.showDialogWithAlbum("10.4", "pay_channel_chose", station.albumId, station.cp);
        }
    }

    public void handlePurchaseResult(Music.Station station) {
        if (this.waitingForPayment) {
            // station must not be null here, because its bought flag is read directly.
            if (station.bought) {
                StationBuyDialog.showBuySuccessToast(this.activity);
            } else {
                StationBuyDialog.showBuyFailedToast(this.activity);
            }
            this.waitingForPayment = false;
        }
    }

    public static class AlbumBoughtEvent {
    }
}

/*
 * Shows a bottom sheet for buying episodes of a paid audio station with a Mi coin balance.
 * showDialog binds the views and then starts three independent loads: the unpurchased episode list
 * (found through UnpurchasedStationFinder), the coin balance and the auto-purchase contract state.
 * Each reply increments loadCount, whether it succeeded or failed. Only once all three have
 * answered does refreshIfReady fill the options, set the switch and close the progress indicator.
 * The buy button either pays for the first N loaded episodes or opens recharging, chosen by its
 * current label. While the sheet is visible it listens on EventBus for recharge events that update
 * the balance.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Music.Station;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.adapter.SingleEpisodePurchaseAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.detail.StationDetailActivity;
import com.xiaomi.mico.music.puchased.AutoPurchaseActivity;
import com.xiaomi.mico.setting.RechargeMiCoinActivity;
import com.xiaomi.mico.widget.DialogUtilsKt;

import audiobook.AudioBookService;

import app.stats2.StatsReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import miuix.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import rx.Observable;

public class StationBuyDialog {
    private Activity activity;
    /**
     * May be null; the getters then fall back to fallbackStation or to empty strings, and stats
     * reports are skipped.
     */
    private Station station;

    /**
     * Must not be null. Category, episode count and play sequence are always read from here. It is
     * replaced by the station the finder locates, so later getters read that episode rather than
     * the one passed in.
     */
    private Station fallbackStation;
    private String source;
    private int startIndex;
    private BottomSheetDialog dialog;

    private TextView titleText;
    private TextView balanceText;
    private TextView buyButton;
    /**
     * Cleared by dismissDialog so that a dismissal caused by paying is not reported as a skip in
     * onDialogDismissed.
     */
    private boolean trackSkip = true;
    private SingleEpisodePurchaseAdapter adapter;
    private SwitchCustomWidth autoPurchaseSwitch;
    private String autoPurchaseResult;
    private PurchaseCallback callback;

    private boolean autoPurchaseEnabled;
    /**
     * Unpurchased episodes from the quantity request; option counts are bounded by its size, and
     * purchaseByBalance serializes its first count entries.
     */
    private ArrayList episodes;
    /**
     * Coin amount after dividing the API value by 100, compared against each option's total
     * amount.
     */
    private float balance;
    /**
     * Counts answers from the three loads started in showDialog, counting successes and failures
     * alike.
     */
    private int loadCount;
    /**
     * Only successful loads set this flag and balanceLoaded; both must be true for the buy button
     * to be enabled.
     */
    private boolean episodesLoaded;
    private boolean balanceLoaded;

    public StationBuyDialog(Activity activity, Station station, Station fallbackStation, String source, int startIndex, PurchaseCallback callback) {
        this.activity = activity;
        this.station = station;
        this.fallbackStation = fallbackStation;
        this.source = source;
        this.startIndex = startIndex;
        this.callback = callback;
    }

    static String formatPrice(Context context, float amount, int pattern) {
        return formatDecimal(context, amount, pattern);
    }

    /**
     * Pays for the first option.count loaded episodes. subList stays in range because
     * buildPurchaseOptions never offers a count larger than the list size. The progress indicator
     * shown here stays up until the purchase request answers.
     */
    private void purchaseByBalance() {
        PurchaseOption option = this.adapter.getSelectedOption();
        if (option == null) {
            return;
        }

        if (this.station != null) {
            StatManger.INSTANCE.recordCountEvent(StatKey.PAY_BY_BALANCE, "category", this.station.category);
            StatsReporter.clickDialogWithAlbum("10.5", "danji_buy", this.station.albumId, this.station.cp, "pay_button", StationBuyDialog.getCountBucket(option.count));
        }
        dismissDialog();
        if (this.activity instanceof StationDetailActivity) {
            ((StationDetailActivity) this.activity).purchaseStarted = true;
        }
        if (this.activity instanceof ProgressDialogHost) {
            ((ProgressDialogHost) this.activity).showProgressDialog();
        }
        // Choosing the 10-episode option, for example, sends the first ten list entries as one
        // JSON array.
        List subList = this.episodes.subList(0, option.count);
        String episodes = GsonUtil.getGson().toJson(subList);
        // Title, cover, origin and album id come from station when present, but category and
        // episode count always come from fallbackStation.
        StationBuyDialog.enqueueBuyRequest(this.getTitle(), this.getCover(), this.getOrigin(), this.getAlbumId(), this.fallbackStation.category, this.fallbackStation.episodesNum, option.count, this.getPlaySequence(), episodes, this.source, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                if (activity instanceof ProgressDialogHost) {
                    ((ProgressDialogHost) activity).dismissProgressDialog();
                }
                callback.onPurchaseSuccess();
                StationBuyDialog.showBuySuccessToast(activity);
            }

            @Override
            public void onFailure(ApiError error) {
                if (activity instanceof ProgressDialogHost) {
                    ((ProgressDialogHost) activity).dismissProgressDialog();
                }
                callback.onPurchaseFailure();
                StationBuyDialog.showBuyFailedToast(activity);
            }
        });
    }

    /**
     * pattern is a string resource id; its text is used as the DecimalFormat pattern.
     */
    private static String formatDecimal(Context context, float value, int pattern) {
        String patternString = context.getString(pattern);
        DecimalFormat decimalFormat = new DecimalFormat(patternString);
        return decimalFormat.format(value);
    }

    /**
     * When station is null, the fallback returns the other station's stationID rather than an
     * albumId field.
     */
    private String getAlbumId() {
        if (this.station != null) {
            return this.station.albumId;
        } else {
            return this.fallbackStation.stationID;
        }
    }

    /**
     * Success stores the raw contract response for openAutoPurchaseSettings and marks the switch
     * to be turned on; failure leaves it off. Either outcome counts as one of the three answers.
     */
    private void loadContractState() {
        ApiHelper.getContractState(this.getOrigin(), this.getAlbumId(), new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                loadCount++;
                autoPurchaseResult = result;
                autoPurchaseEnabled = true;
                refreshIfReady();
            }

            @Override
            public void onFailure(ApiError error) {
                loadCount++;
                autoPurchaseEnabled = false;
                refreshIfReady();
            }
        });
    }

    /**
     * Groups a count for stats: 0 or less gives "0", 1 gives "1", 2 to 10 gives "2", 11 to 20
     * gives "3", 21 to 100 gives "4", and anything above 100 gives an empty string. For example,
     * 15 gives "3".
     */
    public static String getCountBucket(int count) {
        if (count <= 0) {
            return "0";
        } else if (count == 1) {
            return "1";
        } else if (count <= 10) {
            return "2";
        } else if (count <= 20) {
            return "3";
        } else if (count <= 100) {
            return "4";
        } else {
            return "";
        }
    }

    /**
     * refreshBalanceViews runs first, so the balance line shows the current value and the button
     * is labelled pay but stays disabled until the loads answer. This requires initViews to have
     * run. The API value is divided by 100, so 2550 becomes 25.5.
     */
    private void loadMiCoinBalance() {
        refreshBalanceViews();
        ApiHelper.getMiCoinBalance(new ApiRequest.Listener<Long>() {
            @Override
            public void onSuccess(Long balance) {
                loadCount++;
                StationBuyDialog.this.balance = balance / 100.0f;
                balanceLoaded = true;
                refreshIfReady();
            }

            @Override
            public void onFailure(ApiError error) {
                loadCount++;
                balanceLoaded = false;
                refreshIfReady();
            }
        });
    }

    private String getOrigin() {
        if (this.station == null) {
            return this.fallbackStation.origin;
        } else {
            return this.station.origin;
        }
    }

    private String getCover() {
        if (this.station != null) {
            return this.station.cover;
        } else {
            return "";
        }
    }


    private String getPlaySequence() {
        return this.fallbackStation.playSequence;
    }

    private String getTitle() {
        if (this.station != null) {
            return this.station.title;
        } else {
            return "";
        }
    }

    private long getSalesPrice() {
        if (this.station == null) {
            return fallbackStation.salesPrice;
        } else {
            return this.station.salesPrice;
        }
    }

    /**
     * Offers a single episode whenever any exist, then 10 and 20 when the list is at least that
     * long. It then adds one more option for the whole list, capped at 100, unless the size is
     * exactly 1, 10 or 20. Examples: 5 gives 1 and all-5; 15 gives 1, 10 and all-15; 20 gives 1,
     * 10 and 20; 150 gives 1, 10, 20 and 100. An empty list gives no options.
     */
    private static ArrayList buildPurchaseOptions(Context context, int episodesSize, float amount) {
        ArrayList options = new ArrayList();
        if (episodesSize < 1) {
            return options;
        }
        options.add(new PurchaseOption(context, context.getString(R.string.single_buy), 1, amount));
        String multiBuy = context.getString(R.string.multiple_buy);
        if (episodesSize >= 10) {
            options.add(new PurchaseOption(context, String.format(multiBuy, 10), 10, amount));
        }
        if (episodesSize >= 20) {
            options.add(new PurchaseOption(context, String.format(multiBuy, 20), 20, amount));
        }
        if (episodesSize != 1 && episodesSize != 10 && episodesSize != 20) {
            String multipleBuyAll;
            // Above 100, the capped option takes the plain multi-buy label because it no longer
            // covers every episode.
            if (episodesSize <= 100) {
                multipleBuyAll = context.getString(R.string.multiple_buy_all);
            } else {
                multipleBuyAll = multiBuy;
            }
            options.add(new PurchaseOption(context, String.format(multipleBuyAll, Math.min(episodesSize, 100)), Math.min(episodesSize, 100), amount));
        }
        return options;
    }

    private int getEpisodeListSize() {
        return ContainerUtil.getSize(this.episodes);
    }

    /**
     * Chains the finder's purchasable station into the unpurchased-quantity request. An error
     * anywhere in the chain goes to onEpisodesFailed, so loadCount still advances.
     */
    private void loadUnpurchasedEpisodes() {
        (new UnpurchasedStationFinder(this.station, this.fallbackStation, this.startIndex)).findPurchasableStation().flatMap(stationObject -> fetchUnpurchasedStation((Station) stationObject)).subscribe(list -> StationBuyDialog.this.onEpisodesLoaded((ArrayList) list), throwable -> StationBuyDialog.this.onEpisodesFailed((Throwable) throwable));
    }

    private void onBuyButtonClick() {
        // The action is chosen from the label set by updateBuyButtonText. The pay text means the
        // balance covers the selected option; any other label means the user must recharge first.
        if (this.buyButton.getContext().getString(R.string.pay).contentEquals(this.buyButton.getText())) {
            this.purchaseByBalance();
        } else {
            if (this.station != null) {
                StatsReporter.clickDialogWithAlbum("10.5", "danji_buy", this.station.albumId, this.station.cp, "charge_button", null);
            }
            RechargeMiCoinActivity.start(activity, 0.0f);
        }
    }

    /**
     * Must run before any load callback, because refreshBalanceViews and updateOptions use the
     * views and adapter created here.
     */
    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.options);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.adapter = new SingleEpisodePurchaseAdapter();
        this.adapter.setOnOptionSelectedListener(this::onOptionSelected);
        recyclerView.setAdapter(this.adapter);

        this.autoPurchaseSwitch = ((TitleDescAndSwitcher) view.findViewById(R.id.auto_play)).switcher;
        this.autoPurchaseSwitch.setOnCheckedChangeListener(this::onAutoPurchaseChecked);
        this.buyButton = view.findViewById(R.id.buy);
        // Stays disabled until both the episodes and the balance have loaded; see
        // updateBuyButtonEnabled.
        this.buyButton.setEnabled(false);
        RxClickUtils.onClick(this.buyButton, this::onBuyTextClick);
        this.titleText = view.findViewById(R.id.title);
        // Shows the passed-in station's title until fetchUnpurchasedStation replaces it with the
        // found episode's title.
        this.titleText.setText(this.fallbackStation.title);
        this.balanceText = view.findViewById(R.id.balance);
    }

    /**
     * Reports true when nothing is selected, so the button reads pay. Example: a balance of 25.5
     * against a 30.0 option gives false and the recharge label.
     */
    private boolean hasEnoughBalance() {
        PurchaseOption option = this.adapter.getSelectedOption();
        if (option == null) {
            return true;
        } else {
            return this.balance >= option.amount;
        }
    }

    private ApiRequest requestUnpurchasedQuantity(ApiRequest.Listener listener) {
        return ApiHelper.getUnpurchasedQuantity(this.getAlbumId(), this.getOrigin(), this.fallbackStation.episodesNum, this.getPlaySequence(), listener);
    }

    /**
     * Replaces fallbackStation before building the request, because requestUnpurchasedQuantity
     * reads the episode count and play sequence from fallbackStation.
     */
    private Observable fetchUnpurchasedStation(Station station) {
        this.fallbackStation = station;
        if (this.titleText != null) {
            this.titleText.setText(station.title);
        }
        return ObservableApiHelper.getObservable(this::requestUnpurchasedQuantity);
    }

    private void onEpisodesLoaded(ArrayList episodes) {
        this.loadCount++;
        this.episodes = episodes;
        this.episodesLoaded = true;
        this.refreshIfReady();
    }

    private void onEpisodesFailed(Throwable throwable) {
        this.loadCount++;
        this.episodesLoaded = false;
        this.refreshIfReady();
    }

    private void onOptionSelected(PurchaseOption option) {
        this.updateBuyButtonText();
    }

    /**
     * Turning the switch on first asks for confirmation; turning it off goes straight to the
     * contract settings.
     */
    private void onAutoPurchaseChecked(CompoundButton button, boolean checked) {
        if (checked) {
            this.showAutoPurchaseDialog();
        } else {
            this.openAutoPurchaseSettings();
        }
    }

    private void onBuyTextClick(Void v) {
        this.onBuyButtonClick();
    }

    private void onAutoPurchaseConfirmed(DialogInterface dialog, int which) {
        this.openAutoPurchaseSettings();
    }

    /**
     * Declining the confirmation, or closing it, puts the switch back off.
     */
    private void onAutoPurchaseCancelled(DialogInterface dialog, int which) {
        this.setSwitchChecked(false);
    }

    private void onAutoPurchaseDismissed(DialogInterface dialog) {
        this.setSwitchChecked(false);
    }

    private Unit configureDialog(AlertDialog.Builder builder) {
        builder.setTitle(2131951861);
        builder.setMessage(R.string.auto_purchase_dialog_message);
        builder.setPositiveButton(R.string.auto_purchase_dialog_positive, this::onAutoPurchaseConfirmed);
        builder.setNegativeButton(R.string.auto_purchase_dialog_cancel, this::onAutoPurchaseCancelled);
        builder.setOnDismissListener(this::onAutoPurchaseDismissed);
        return Unit.INSTANCE;
    }

    /**
     * Subscribes while the sheet is visible so recharge events reach onRechargeMiCoinEvent. The
     * isRegistered check avoids a second registration, which EventBus rejects.
     */
    private void onDialogShown(DialogInterface dialog) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reports a skip only for dismissals not caused by paying, then unsubscribes from EventBus.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        if (this.station != null && this.trackSkip) {
            StatsReporter.clickDialogWithAlbum("10.5", "danji_buy", this.station.albumId, this.station.cp, "skip", null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Differs from enqueueBuyRequest in three ways: it passes "ALL" instead of an episode list,
     * null instead of episode counts, and 2 instead of 1 as the last argument.
     */
    static void enqueuePurchaseRequest(String bizId, String image, String li, String cp, String cat, String type, String source, ApiRequest.Listener<String> callback) {
        ApiManager.getInstance().enqueue(service -> service.purchase(bizId, image, li, cp, cat, null, null, type, "ALL", source, 0, "android", 2), AudioBookService.class, callback);
    }

    private static void enqueueBuyRequest(String bizId, String image, String li, String cp, String cat, int episodeNum, int sellAMNum, String type, String episode, String source, ApiRequest.Listener<String> callback) {
        ApiManager.getInstance().enqueue(service -> service.purchase(bizId, image, li, cp, cat, episodeNum, sellAMNum, type, episode, source, 0, "android", 1), AudioBookService.class, callback);
    }

    /**
     * Passes the current switch state and the last contract response. On failure the switch is
     * flipped back to undo the user's change. On success the response replaces autoPurchaseResult
     * for the next call.
     */
    private void openAutoPurchaseSettings() {
        AutoPurchaseActivity.setContract((LifecycleOwner) this.activity, this.getOrigin(), this.getAlbumId(), this.getCover(), "android", this.autoPurchaseResult, this.source, this.autoPurchaseSwitch.isChecked(), new AutoPurchaseActivity.PurchaseCallback() {
            @Override
            public void onFailure() {
                setSwitchChecked(!autoPurchaseSwitch.isChecked());
            }

            @Override
            public void onSuccess(String response) {
                autoPurchaseResult = response;
            }
        });
    }

    private void showAutoPurchaseDialog() {
        DialogUtilsKt.showDefaultDialog(this.activity, builder -> configureDialog(builder));
    }

    public static void showBuyFailedToast(Context context) {
        ToastUtil.showToastResIdWithContext(context, R.string.pay_failed);
    }

    public static void showBuySuccessToast(Context context) {
        ToastUtil.showToastResIdWithContext(context, R.string.pay_success);
    }

    /**
     * Runs during loading and after recharge events, re-evaluating the enabled state and the label
     * against the current balance and selected option.
     */
    private void refreshBalanceViews() {
        balanceText.setText(formatDecimal(this.activity, this.balance, R.string.p_mi_coin_balance));
        this.updateBuyButtonEnabled();
        this.updateBuyButtonText();
    }

    /**
     * The per-episode price is the sales price divided by 100, so 150 gives 1.5 and a 10-episode
     * option costs 15.0.
     */
    private void updateOptions() {
        int episodeListSize = this.getEpisodeListSize();
        float amount = this.getSalesPrice() / 100.0f;
        ArrayList options = StationBuyDialog.buildPurchaseOptions(this.activity, episodeListSize, amount);
        this.adapter.setOptions(options);
        this.updateBuyButtonText();
        this.updateBuyButtonEnabled();
    }

    private void setSwitchChecked(boolean checked) {
        this.autoPurchaseSwitch.setChecked(checked, false);
    }

    private void updateBuyButtonEnabled() {
        if (this.buyButton != null) {
            this.buyButton.setEnabled(this.balanceLoaded && this.episodesLoaded);
        }
    }

    private void updateBuyButtonText() {
        if (this.buyButton == null) {
            return;
        }
        boolean hasEnoughBalance = this.hasEnoughBalance();
        this.buyButton.setText(hasEnoughBalance ? R.string.pay : R.string.recharge_then_pay);
    }

    private void refreshIfReady() {
        // episodes, balance and contract state have all answered
        if (this.loadCount >= 3) {
            this.refreshBalanceViews();
            this.updateOptions();
            this.setSwitchChecked(this.autoPurchaseEnabled);
            // Closes the progress indicator opened in showDialog.
            if (this.activity instanceof ProgressDialogHost) {
                ((ProgressDialogHost) this.activity).dismissProgressDialog();
            }
        }
    }

    /**
     * Acts only on a showing sheet, and clears trackSkip before dismissing so the dismiss listener
     * does not log a skip.
     */
    public void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.trackSkip = false;
            this.dialog.dismiss();
        }
    }

    /**
     * Each call builds a new sheet. Views are bound before the three loads start, because the
     * balance load touches them immediately. refreshIfReady closes the progress indicator shown
     * here.
     */
    public void showDialog() {
        this.dialog = new BottomSheetDialog(this.activity);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_purchase_single, null);
        this.dialog.setContentView(view);
        this.dialog.setOnShowListener(this::onDialogShown);
        this.dialog.setOnDismissListener(this::onDialogDismissed);
        this.dialog.show();
        if (this.activity instanceof ProgressDialogHost) {
            ((ProgressDialogHost) this.activity).showProgressDialog();
        }
        this.initViews(view);
        this.loadUnpurchasedEpisodes();
        this.loadMiCoinBalance();
        this.loadContractState();
        if (this.station != null) {
            StatsReporter.showDialogWithAlbum("10.5", "danji_buy", this.station.albumId, this.station.cp);
        }
    }

    /**
     * Delivered on the main thread only while registered, that is, between show and dismiss.
     * Replaces the balance with the event's value and re-evaluates the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeMiCoinEvent(StationPurchaseHelper.RechargeMiCoinEvent event) {
        this.balance = event.miCoinBalance;
        this.refreshBalanceViews();
    }

    /**
     * amount is the total for count episodes, not the per-episode price. For example, count 10 at
     * 1.5 gives 15.0, which is formatted with the price pattern into priceText.
     */
    public static class PurchaseOption {
        public String title;
        float amount;
        int count;
        public String priceText;
        public boolean selected;

        PurchaseOption(Context context, String title, int count, float amount) {
            this.title = title;
            this.amount = count * amount;
            this.count = count;
            this.priceText = StationBuyDialog.formatPrice(context, this.amount, R.string.p_price);
        }
    }
}

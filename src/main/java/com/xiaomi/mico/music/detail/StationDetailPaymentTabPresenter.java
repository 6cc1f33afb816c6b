/*
 * Decides which payment panel a station detail page shows, and builds that panel.
 * createPaymentObservable returns an RxJava Observable whose subscription runs decidePaymentTab.
 * Based on the station's sale flags and the VIP providers in vipTypeList, it either picks a tab at
 * once or first asks Ximalaya, MiAudioBook or both for member status; when both are asked it waits
 * until resultCount reaches two. Each choose method stores its pick in paymentTab, emits it with
 * onNext and completes; setPurchaseListener and updatePrice act only on that stored tab. The
 * nested tab classes supply layout ids, and BasePaymentTab inflates, binds, formats the price and
 * routes clicks.
 */
package com.xiaomi.mico.music.detail;

import logging.Logger;
import app.flutter.route.PageRouter;
import app.stats2.StatsReporter;
import mico.schema.SchemaRouter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.experiment.SceneCode;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView;
import com.xiaomi.mico.launch.ExperimentConfigManager;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.setting.XimalayaAccountAuthInfoActivity;
import com.xiaomi.mico.sku.SkuUseCase;
import com.xiaomi.mico.sku.StateAudioBook;
import com.xiaomi.mico.tool.embedded.activity.oauth.MiAudioBookApi;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import kotlin.text.StringsKt;
import rx.Observable;
import rx.Subscriber;

public class StationDetailPaymentTabPresenter {

  private final Activity mActivity;
  public final Music.Station station;
  private final Music.Song song;
  /**
   * Built once in the constructor from the station. It is handed to every tab that needs an album
   * identity for click tracking and navigation.
   */
  private final StateAudioBook audioBook;
  /**
   * Holds the tab last chosen by a decision path. It is null until the Observable has run, so
   * setPurchaseListener and updatePrice do nothing before then.
   */
  private BasePaymentTab paymentTab;

  /**
   * Only the value 1 marks an audiobook album page (see isAudioBookAlbum); the two-argument
   * constructor passes 0.
   */
  private final int pageType;

  /**
   * Set only by onMemberStatusReceived on the merged path. Null means that request failed or has
   * not answered.
   */
  private Payment.XimalayaMemberStatus ximalayaStatus;
  private Payment.MiAudioBookMemberStatus miAudioStatus;
  // Number of finished member status requests; the tab is chosen once both have answered.
  private int resultCount;

  public StationDetailPaymentTabPresenter(Activity activity, Music.Station station) {
    this(activity, station, null, 0);
  }

  public StationDetailPaymentTabPresenter(Activity activity, Music.Station station, Music.Song album, int type) {
    mActivity = activity;
    this.station = station;
    song = album;
    pageType = type;
    // globalID is parsed leniently: "123" becomes 123L, while a null or non-numeric id such as
    // "abc" becomes null instead of throwing.
    audioBook = new StateAudioBook("radio", station.title,
        station.globalID == null ? null : StringsKt.toLongOrNull(station.globalID), station.stationID, station.cp);
  }

  /**
   * Opens the Ximalaya account info screen when a valid Ximalaya account is stored; otherwise it
   * shows the authorization popup.
   */
  public static void openXimalayaAuth(Activity activity) {
    if (CpAccountManager.isAccountValid("ximalaya")) {
      XimalayaAccountAuthInfoActivity.startDefault(activity);
    } else {
      XimalayaAuthPopupView.showAuthPopup(activity, false, "");
    }
  }

  /**
   * Only has an effect after a tab has been emitted; before that there is no tab and the listener
   * is not kept.
   */
  public void setPurchaseListener(PaymentTabListener listener) {
    if (paymentTab != null) {
      paymentTab.setListener(listener);
    }
  }

  /**
   * Converts cents to yuan through double division, e.g. 1999 gives 19.99f. The tabs handle
   * negative prices before calling this.
   */
  public static float centsToYuan(long price) {
    return (float) (price / 100.0);
  }

  public void updatePrice(long price) {
    if (paymentTab != null) {
      paymentTab.updatePriceText(mActivity, price);
    }
  }

  /**
   * Both flags are read from the station once, when the Observable is created. openVip also requires a
   * non-empty vipTypeList, so the VIP branches below can assume the list has entries.
   */
  public Observable createPaymentObservable() {
    // This flag tests needOverall and bought. decidePaymentTab separately uses the static
    // needsPurchase(station), which tests saleType instead.
    final boolean needsPurchase = station.needOverall() && !station.bought;
    final boolean openVip = (station.isVipFree || station.isVipExclusive) && ContainerUtil.isNotEmpty(station.vipTypeList);
    // Observable.create defers the work: nothing is requested until a subscriber arrives, and each
    // subscription runs the decision again.
    return Observable.create(emit -> onPaymentTabRequested(needsPurchase, openVip, (Subscriber) emit));
  }

  private void onPaymentTabRequested(boolean needsPurchase, boolean openVip, Subscriber emitter) {
    decidePaymentTab(needsPurchase, emitter, openVip);
  }

  /**
   * Checks run in order. First comes no tab when the station's saleType shows nothing to sell or
   * it is already bought. Next, the default tab is used when VIP does not apply. Otherwise member
   * status is fetched from the providers listed in vipTypeList.
   */
  private void decidePaymentTab(boolean needsPurchase, Subscriber emitter, boolean openVip) {
    if (!needsPurchase(station)) {
      paymentTab = new EmptyPaymentTab();
      emitter.onNext(paymentTab);
      emitter.onCompleted();
    } else if (!openVip) {
      chooseDefaultTab(needsPurchase, emitter);
    } else {
      // miAudioBookVip is used only by the merge branch; the miaudio-only branch below makes its
      // own refreshMemberStatus call.
      Observable ximalayaVip = createFetchObservable();
      Observable miAudioBookVip =
          MiAudioBookApi.getInstance().refreshMemberStatus(false);
      boolean supportXimalaya = ContainerUtil.isNotEmpty(station.vipTypeList) && station.vipTypeList
          .contains("ximalaya");
      boolean supportMiAudio = ContainerUtil.isNotEmpty(station.vipTypeList) && station.vipTypeList.contains("miaudio");
      // When both providers are listed, each status or failure increments resultCount, and the
      // decision waits until two answers have been counted.
      if (supportXimalaya && supportMiAudio) {
        Observable.merge(ximalayaVip, miAudioBookVip)
            .subscribe(item -> onMemberStatusReceived(emitter, needsPurchase, item),
                error -> onMemberStatusFailed(emitter, needsPurchase, (Throwable) error));
      } else if (supportXimalaya){
        // Ximalaya-only path: a failed request falls back to the default tab instead of ending the
        // stream with an error.
        fetchXimalayaStatus(emitter, needsPurchase);
      } else if (supportMiAudio) {
        // MiAudio-only path: the received status is not stored, because chooseMiAudioTab decides
        // from the miAudioStatus field. A failure logs a warning and shows the default tab.
        MiAudioBookApi.getInstance().refreshMemberStatus(false)
            .subscribe(item -> onMiAudioStatusReceived(needsPurchase, emitter, (Payment.MiAudioBookMemberStatus) item),
                error -> onMiAudioStatusFailed(needsPurchase, emitter, (Throwable) error));
      } else {
        // Reached when vipTypeList names neither "ximalaya" nor "miaudio".
        chooseDefaultTab(needsPurchase, emitter);
      }
    }
  }

  /**
   * Uses an inline listener instead of VipStatusListener, so a failure picks the default tab
   * instead of emitting an error.
   */
  private void fetchXimalayaStatus(Subscriber emitter, boolean needsPurchase) {
    XimalayaAuthManager.getInstance().getMemberStatus(new ApiRequest.Listener<Payment.XimalayaMemberStatus>() {
      @Override
      public void onSuccess(Payment.XimalayaMemberStatus result) {
        onXimalayaStatus(result);
      }

      @Override
      public void onFailure(ApiError error) {
        chooseDefaultTab(needsPurchase, emitter);
      }

      public void onXimalayaStatus(Payment.XimalayaMemberStatus vipStatus) {
        chooseXimalayaTab(vipStatus, needsPurchase, emitter);
      }
    });
  }

  /**
   * Items from the merged stream can arrive in either order; the type check routes each one to its
   * own field.
   */
  private void onMemberStatusReceived(Subscriber emitter, boolean needsPurchase, Object item) {
    if (item instanceof Payment.XimalayaMemberStatus) {
      ximalayaStatus = (Payment.XimalayaMemberStatus) item;
    } else if (item instanceof Payment.MiAudioBookMemberStatus) {
      miAudioStatus = (Payment.MiAudioBookMemberStatus) item;
    }
    // The pre-increment compares the count after this answer, so the second answer of either kind
    // triggers the decision.
    if (++resultCount == 2) {
      chooseTabFromStatus(emitter, needsPurchase);
    }
  }

  /**
   * A failure still counts toward the two expected answers. Its status field stays null, so
   * chooseTabFromStatus treats that provider as absent.
   */
  private void onMemberStatusFailed(Subscriber emitter, boolean needsPurchase, Throwable error) {
    if (++resultCount == 2) {
      chooseTabFromStatus(emitter, needsPurchase);
    }
  }

  /**
   * If either provider reports an opened VIP, no tab is shown. Otherwise Ximalaya status takes
   * priority over MiAudioBook, and with no status at all the default tab is used. Example:
   * Ximalaya failed and MiAudioBook answered not opened, so chooseMiAudioTab runs.
   */
  private void chooseTabFromStatus(Subscriber emitter, boolean needsPurchase) {
    if ((ximalayaStatus == null || !ximalayaStatus.isVipOpened())
        && (miAudioStatus == null || !miAudioStatus.isVipOpened())) {
      if (ximalayaStatus != null) {
        chooseXimalayaTab(ximalayaStatus, needsPurchase, emitter);
      } else if (miAudioStatus != null) {
        chooseMiAudioTab(needsPurchase, emitter);
      } else {
        chooseDefaultTab(needsPurchase, emitter);
      }
    } else {
      paymentTab = new EmptyPaymentTab();
      emitter.onNext(paymentTab);
      emitter.onCompleted();
    }
  }

  /**
   * Fallback whenever member status cannot decide. It shows a purchase prompt (the price layout on
   * album pages, the plain layout elsewhere), a hidden tab when a single episode can still be
   * bought, or no tab.
   */
  private void chooseDefaultTab(boolean needsPurchase, Subscriber emitter) {
    if (needsPurchase) {
      paymentTab = isAudioBookAlbum() ? new VipPriceTab() : new VipLayoutTab();
    } else if (canPurchaseSingleEpisode()) {
      paymentTab = new HiddenPaymentTab();
    } else {
      paymentTab = new EmptyPaymentTab();
    }
    emitter.onNext(paymentTab);
    emitter.onCompleted();
  }

  /**
   * A Ximalaya VIP gets no tab. Under the custom Ximalaya setting, a non-VIP is sent to authorize
   * (purchase needed) or renew. Otherwise the choice falls through to the MiAudioBook tabs.
   */
  private void chooseXimalayaTab(Payment.XimalayaMemberStatus ximalayaVip, boolean purchase, Subscriber emitter) {
    if (ximalayaVip.vip) {
      paymentTab = new EmptyPaymentTab();
    } else if (MicoManager.getInstance().isXimalayaCustom()) {
      if (purchase) {
        paymentTab = new XimalayaAuthTab(mActivity, audioBook);
      } else {
        paymentTab = new XimalayaRenewTab(mActivity, audioBook);
      }
    } else {
      // chooseMiAudioTab emits and completes on its own, so returning here avoids a second onNext.
      chooseMiAudioTab(purchase, emitter);
      return;
    }
    emitter.onNext(paymentTab);
    emitter.onCompleted();
  }

  /**
   * An opened MiAudioBook VIP hides the tab. A null status, as after a failed request, counts as
   * not opened.
   */
  private void chooseMiAudioTab(boolean isPurchase, Subscriber emitter) {
    if (miAudioStatus == null || !miAudioStatus.isVipOpened()) {
      chooseAudioTab(isPurchase, emitter);
    } else {
      paymentTab = new EmptyPaymentTab();
      emitter.onNext(paymentTab);
      emitter.onCompleted();
    }
  }

  private void onMiAudioStatusReceived(boolean needsPurchase, Subscriber emitter, Payment.MiAudioBookMemberStatus item) {
    chooseMiAudioTab(needsPurchase, emitter);
  }

  private void onMiAudioStatusFailed(boolean needsPurchase, Subscriber emitter, Throwable error) {
    Logger.tag("StationDetailPaymentTabPresenter").warn("considerMiAudioBookVip, refresh member status failed", error);
    chooseDefaultTab(needsPurchase, emitter);
  }

  /**
   * On album pages, purchase gives the member tab; otherwise a hidden tab is used if a single
   * episode is for sale, else the VIP tab. Off album pages, the purchase tab also requires the
   * audio album purchase experiment, and the bottom tab covers every other case.
   */
  private void chooseAudioTab(boolean isPurchase, Subscriber emitter) {
    if (isAudioBookAlbum()) {
      if (isPurchase) {
        paymentTab = new MiAudioMemberTab(mActivity, audioBook);
      } else {
        if (canPurchaseSingleEpisode()) {
          paymentTab = new HiddenPaymentTab();
        } else {
          paymentTab = new MiAudioVipTab(mActivity, audioBook);
        }
      }
    } else {
      if (isPurchase && ExperimentConfigManager.INSTANCE.isSupportAudioAlbumPurchase()) {
        paymentTab = new MiAudioPurchaseTab(mActivity, audioBook);
      } else {
        paymentTab = new MiAudioBottomTab(mActivity, audioBook);
      }
    }
    emitter.onNext(paymentTab);
    emitter.onCompleted();
  }

  /**
   * Wraps the callback-based Ximalaya request in an Observable so it can be merged with the
   * MiAudioBook Observable.
   */
  private Observable createFetchObservable() {
    return Observable.create(emit -> subscribeXimalayaStatus((Subscriber) emit));
  }

  private void subscribeXimalayaStatus(Subscriber emitter) {
    XimalayaAuthManager.getInstance().getMemberStatus(new StationDetailPaymentTabPresenter$VipStatusListener(this, emitter));
  }

  /**
   * Example: saleType 2 and not bought returns true. saleType 0, or a bought station, returns
   * false and sends decidePaymentTab straight to an EmptyPaymentTab.
   */
  private static boolean needsPurchase(Music.Station station) {
    return station.saleType > 0 && !station.bought;
  }

  private boolean isAudioBookAlbum() {
    return pageType == 1;
  }

  /**
   * song is read only after isAudioBookAlbum passes. The two-argument constructor sets pageType 0,
   * so its null song is never dereferenced here.
   */
  private boolean canPurchaseSingleEpisode() {
    return isAudioBookAlbum() && song.saleType != 0 && station.supportSingleEpisodePurchase() && !song.bought;
  }

  public interface LayoutIdProvider {
    int getLayoutId();
  }

  /**
   * onRetry and onDismiss default to no-ops, so a listener must implement only onBuyClicked.
   */
  public interface PaymentTabListener {
    void onBuyClicked();

    default void onRetry() {
    }

    default void onDismiss() {
    }
  }

  /**
   * Subclasses pick a layout through getLayoutId and may override the price text and buy-click
   * handling. price is kept so that a later createView shows the last value set.
   */
  public static abstract class BasePaymentTab implements LayoutIdProvider {
    protected long price;
    private PaymentTabListener listener;
    @SuppressLint("NonConstantResourceId") @BindView(R.id.mPurchase) TextView mPurchase;

    public View createView(Context context) {
      int layout = getLayoutId();
      // Layout id 0 means no visible tab; EmptyPaymentTab returns 0, and the caller gets null
      // instead of a view.
      if (layout == 0) {
        return null;
      }
      View view = LayoutInflater.from(context).inflate(layout, null);
      // Binding fills mPurchase and wires the click ids this layout has. updatePriceText runs
      // after it so that mPurchase is already set.
      ButterKnife.bind(this, view);
      updatePriceText(context, price);
      return view;
    }

    public void setListener(PaymentTabListener listener) {
      this.listener = listener;
    }

    /**
     * A negative price shows the generic buy label. Otherwise the amount is shown in yuan, e.g.
     * 990 cents gives 9.9. The price is stored even when no view exists yet.
     */
    public void updatePriceText(Context context, long price) {
      this.price = price;
      if (price < 0) {
        if (mPurchase != null) {
          mPurchase.setText(R.string.dialog_style_buy);
        }
        return;
      }
      float priceYuan = centsToYuan(price);
      if (mPurchase != null) {
        mPurchase.setText(context.getString(R.string.dialog_buy_music, priceYuan));
      }
    }

    @OnClick(
        {R.id.close, R.id.mPurchase, R.id.mPurchaseVip, R.id.pay, R.id.subscribe, R.id.buy}
    )
    @SuppressLint("NonConstantResourceId")
    @Optional
    public void onClick(View view) {
      String audioName;
      StateAudioBook audioBook;
      switch (view.getId()) {
        case R.id.mPurchase:
        case R.id.mPurchaseVip:
          if (listener != null) {
            listener.onBuyClicked();
          }
          break;
        case R.id.close:
          if (listener != null) {
            listener.onDismiss();
          }
          break;
        // The buy and pay buttons record different stat keys. Both then pass getAudioBook to
        // trackBuyClick, which subclasses override to navigate.
        case R.id.buy:
          Music.Song playingSong = PlayerManager.getInstance().getPlayingSong();
          audioName = playingSong != null ? playingSong.name : "";
          StatManger.INSTANCE.recordEventWithHardware(StatKey.audiobook_detail_click_buy, "audio_playing_name", audioName, "buy_click_type", "audiobook_vip_page");
          audioBook = getAudioBook();
          trackBuyClick(audioBook);
          break;
        case R.id.subscribe:
          if (listener != null) {
            listener.onRetry();
          }
          break;
        case R.id.pay:
          Music.Song playingSong2 = PlayerManager.getInstance().getPlayingSong();
          audioName = playingSong2 != null ? playingSong2.name : "";
          StatManger.INSTANCE.recordEventWithHardware(StatKey.play_show_ui_click_buy, "audio_playing_name", audioName, "buy_click_type", "audiobook_vip_page");
          audioBook = getAudioBook();
          trackBuyClick(audioBook);
          break;
      }
    }

    /**
     * The base tab has no album, so trackBuyClick reports an empty album id and provider unless a
     * subclass overrides this.
     */
    protected StateAudioBook getAudioBook() {
      return null;
    }

    protected void trackBuyClick(StateAudioBook audioBook) {
      String albumId;
      String provider;
      if (audioBook != null) {
        albumId = audioBook.getAlbumId();
        provider = audioBook.getCpName();
      } else {
        albumId = "";
        provider = "";
      }
      StatsReporter.showAlbumFictionPlaylist("btn_vip_buy", albumId, provider);
    }
  }

  /**
   * Chosen whenever nothing should be shown; layout id 0 makes createView return null.
   */
  public static class EmptyPaymentTab extends BasePaymentTab {
    @Override
    public int getLayoutId() {
      return 0;
    }
  }

  public static class VipLayoutTab extends BasePaymentTab {
    public int getLayoutId() {
      return R.layout.view_audio_book_layout;
    }
  }

  public static class VipPriceTab extends BasePaymentTab {
    public int getLayoutId() {
      return R.layout.view_audio_book_price_layout;
    }

    @Override
    public void updatePriceText(Context context, long price) {
      this.price = price;
      if (price < 0) {
        if (mPurchase != null) {
          mPurchase.setText(R.string.dialog_style_buy);
        }
        return;
      }
      float priceYuan = centsToYuan(price);
      if (mPurchase != null) {
        mPurchase.setText(context.getString(R.string.alert_purchase_vip_audio_book, priceYuan));
      }
    }
  }

  /**
   * Has a layout but ignores price updates: the text stays as the layout defines it, and the price
   * field is left unchanged.
   */
  public static class HiddenPaymentTab extends BasePaymentTab {
    @Override
    public int getLayoutId() {
      return R.layout.view_audio_book_hidden_layout;
    }

    @Override
    public void updatePriceText(Context context, long price) {

    }
  }

  /**
   * Shown on album pages when purchase is not required and no single episode is for sale. A buy
   * click caches the album and opens MiAudioBook membership.
   */
  public static class MiAudioVipTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public MiAudioVipTab(Activity mActivity, StateAudioBook audioBook) {
      activity = mActivity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.view_mi_audio_vip_layout;
    }

    @Override
    public void updatePriceText(Context context, long price) {
      this.price = price;
      if (price < 0) {
        if (mPurchase != null) {
          mPurchase.setText(R.string.dialog_style_buy);
        }
        return;
      }
      float priceYuan = centsToYuan(price);
      if (mPurchase != null) {
        mPurchase.setText(context.getString(R.string.mi_audio_book_member_favorable_hint, priceYuan));
      }
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      SkuUseCase.cacheAudioBook(audioBook);
      // Experiment value 1 opens the half-screen price page with several products, and 2 opens it
      // with one product. Any other value opens the full VIP page.
      int config = ExperimentConfigManager.INSTANCE.getConfig(SceneCode.MI_AUDIO);
      if (config == 1 || config == 2) {
        String schema = PageRouter.halfScreenPriceUrl("memberEntrance", "miaudio", config == 1 ? "more_product" : "one_product",
                "player_bar_audio", null, null);
        SchemaRouter.handleSchema(activity, schema);
      } else {
        SkuUseCase.openVipPage(activity, StatsReporter.buildPremiumParams("audio_vip_page", "2.4"));
      }
    }
  }

  /**
   * Same price text and click flow as MiAudioVipTab, with its own layout. Chosen on album pages
   * when purchase is required.
   */
  public static class MiAudioMemberTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public MiAudioMemberTab(Activity mActivity, StateAudioBook audioBook) {
      activity = mActivity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.view_mi_audio_vip_member_layout;
    }

    @Override
    public void updatePriceText(Context context, long price) {
      this.price = price;
      if (price < 0) {
        if (mPurchase != null) {
          mPurchase.setText(R.string.dialog_style_buy);
        }
        return;
      }
      float priceYuan = centsToYuan(price);
      if (mPurchase != null) {
        mPurchase.setText(context.getString(R.string.mi_audio_book_member_favorable_hint, priceYuan));
      }
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      SkuUseCase.cacheAudioBook(audioBook);
      int config = ExperimentConfigManager.INSTANCE.getConfig(SceneCode.MI_AUDIO);
      if (config == 1 || config == 2) {
        String schema = PageRouter.halfScreenPriceUrl("memberEntrance", "miaudio", config == 1 ? "more_product" : "one_product",
            "player_bar_audio", null, null);
        SchemaRouter.handleSchema(activity, schema);
      } else {
        SkuUseCase.openVipPage(activity, StatsReporter.buildPremiumParams("audio_vip_page", "2.4"));
      }
    }
  }

  /**
   * Chosen off album pages when purchase is required and the audio album purchase experiment is
   * on. It keeps the base price text and reports the bottom-button source when navigating.
   */
  public static class MiAudioPurchaseTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public MiAudioPurchaseTab(Activity mActivity, StateAudioBook audioBook) {
      activity = mActivity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.view_mi_audio_purchase_layout;
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      SkuUseCase.cacheAudioBook(audioBook);
      int config = ExperimentConfigManager.INSTANCE.getConfig(SceneCode.MI_AUDIO);
      if (config == 1 || config == 2) {
        String schema = PageRouter.halfScreenPriceUrl("memberEntrance", "miaudio", config == 1 ? "more_product" : "one_product",
            "bottom_btn_audio", null, null);
        SchemaRouter.handleSchema(activity, schema);
      } else {
        SkuUseCase.openVipPage(activity, StatsReporter.buildPremiumParams("audio_vip_page", "2.2"));
      }
    }
  }

  /**
   * Fallback MiAudioBook tab off album pages. Its navigation matches MiAudioPurchaseTab's,
   * including the experiment check.
   */
  public static class MiAudioBottomTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public MiAudioBottomTab(Activity mActivity, StateAudioBook audioBook) {
      activity = mActivity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.view_mi_audio_bottom_layout;
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      SkuUseCase.cacheAudioBook(audioBook);
      int miAudioExperimentConfig = ExperimentConfigManager.INSTANCE.getConfig(SceneCode.MI_AUDIO);
      if (miAudioExperimentConfig == 1 || miAudioExperimentConfig == 2) {
        String schema = PageRouter.halfScreenPriceUrl("memberEntrance", "miaudio", miAudioExperimentConfig == 1 ? "more_product" : "one_product",
                "bottom_btn_audio", null, null);
        SchemaRouter.handleSchema(activity, schema);
      } else {
        SkuUseCase.openVipPage(activity, StatsReporter.buildPremiumParams("audio_vip_page", "2.2"));
      }
    }
  }

  /**
   * Chosen for a non-VIP user under the custom Ximalaya setting when purchase is required. A buy
   * click reports the album, then opens Ximalaya authorization.
   */
  public static class XimalayaAuthTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public XimalayaAuthTab(Activity activity, StateAudioBook audioBook) {
      this.activity = activity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.layout_audiobook_ximalaya_auth;
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      openXimalayaAuth(activity);
    }
  }

  /**
   * Counterpart of XimalayaAuthTab for when purchase is not required; its click path is the same.
   */
  public static class XimalayaRenewTab extends BasePaymentTab {
    private final Activity activity;
    private final StateAudioBook audioBook;

    public XimalayaRenewTab(Activity activity, StateAudioBook audioBook) {
      this.activity = activity;
      this.audioBook = audioBook;
    }

    public int getLayoutId() {
      return R.layout.layout_audiobook_ximalaya_renew;
    }

    @Override
    public StateAudioBook getAudioBook() {
      return audioBook;
    }

    @Override
    protected void trackBuyClick(StateAudioBook audioBook) {
      super.trackBuyClick(audioBook);
      openXimalayaAuth(activity);
    }
  }
}

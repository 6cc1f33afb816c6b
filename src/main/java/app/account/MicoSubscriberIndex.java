/*
 * Maps subscriber classes to ready-made lists of their event-handler methods, so that a greenrobot
 * EventBus given this index can register a subscriber without scanning its methods. A static
 * initializer builds one SimpleSubscriberInfo per class and stores it through addSubscriberInfo in
 * a shared map keyed by class. Each entry gives a method name and an event type, and can also give
 * a thread mode, a priority and a sticky flag. The map is filled once when the class is
 * initialized and is only read afterwards, through getSubscriberInfo. That method is the one the
 * bus calls with a subscriber's class. Every method name listed must match a real one-argument
 * method on that class, with exactly the listed event type, for registration to find it.
 */
package app.account;

import app.jalberen.BaseBlockFragment;

import app.home.HomeInitService;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoEventExt;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.step.StepBindQQMusicAccount;
import com.xiaomi.mico.common.event.DeDaoAuthEvent;
import com.xiaomi.mico.common.event.KKBoxAuthEvent;
import com.xiaomi.mico.common.event.QQMusicAuthEvent;
import com.xiaomi.mico.common.event.RefreshInSurroundSoundGroupEvent;
import com.xiaomi.mico.infrared.activity.IRBaseActivity;
import com.xiaomi.mico.infrared.event.IRSingleMatchResultEvent;
import com.xiaomi.mico.infrared.event.IRSingleMatchSucceedEvent;
import com.xiaomi.mico.launch.startconfig.GroupRefresh;
import com.xiaomi.mico.setting.alarm.ring.AlarmRingActivity;
import com.xiaomi.mico.tool.ToolFragment;
import com.xiaomi.mimc.event.AcceptEvent;
import com.xiaomi.mimc.event.CallingTimeoutEvent;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.MediaEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.event.RingingTimeoutEvent;
import com.xiaomi.mimc.event.TimeoutEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Holds no instance state, so every instance reads the same static table and creating several
 * costs nothing extra.
 */
public class MicoSubscriberIndex implements SubscriberInfoIndex {

    /**
     * A raw map from subscriber Class to its SubscriberInfo, which is why getSubscriberInfo has to
     * cast on read. It is written only inside the static initializer. Java class initialization
     * makes those writes visible to any thread that later reads the map.
     */
    private static final Map subscriptions = new HashMap<>();

    static {
        // Subscriber methods of each class, looked up by the subscriber class.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.CommonWebActivityWithHistory.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onToQuickLoginActivityEvent", com.xiaomi.mico.common.event.ToQuickLoginActivityEvent.class, ThreadMode.MAIN),
                }
        ));
        // Entries that give a ThreadMode but no priority or sticky flag get priority 0 and are not
        // sticky. MAIN runs the handler on the Android main thread even when the event is posted
        // from a worker thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.jalberen.NetEaseJalbeRenFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onNERecommendSwitchEvent", com.xiaomi.mico.music.event.MusicEvent.NERecommendSwitchEvent.class, ThreadMode.MAIN),
                }
        ));
        // CreateGroupEvent is also listed for SurroundSoundGuide,
        // SpeakerPlacementPositionActivity, SelectSpeakerActivity and MicoManager. One post
        // reaches every one of these that is currently registered, and MicoManager's copy runs on
        // a background thread instead of the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.stereo.SelectTvActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCreateGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
                }
        ));
        // The two MijiaEvent handlers here are repeated for DeviceInfoActivity and
        // MicoLocationActivity. A current-home or current-room change therefore reaches every
        // registered one of those classes, each through its own method of the same name.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.main.MainMenuEditActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVelvavioCurrHomeChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVelvavioCurrRoomChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCurrentMicoInfoUpdate", MicoEvent.CurrentMicoInfoUpdate.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMicoNameChangeEvent", MicoEvent.MicoNameChangeEvent.class, ThreadMode.MAIN),
                }
        ));
        // The trailing 0 and true mean priority 0 and sticky. When PlayerEventBus registers, it at
        // once receives the last PlayerStatusEvent sent with postSticky, if there is one, and then
        // any later posts.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.player.PlayerEventBus.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onPlayerStatusUpdate", com.xiaomi.mico.music.event.MusicEvent.PlayerStatusEvent.class, ThreadMode.MAIN, 0, true),
                }
        ));
        // The string must equal the declared method name exactly, as written here, because the
        // method is found by name and parameter type.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.splash.SplashActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onShowAddEvent", com.xiaomi.mico.module.splash.ShowSplashAdEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.common.widget.StationBuyDialog.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRechargeMiCoinEvent", com.xiaomi.mico.common.widget.StationPurchaseHelper.RechargeMiCoinEvent.class, ThreadMode.MAIN),
                }
        ));
        // Sticky with priority 0. If PlayerListManager registers after an AlbumBoughtEvent was
        // sent with postSticky, it still gets that event once, at register time.
        // StationDetailActivity takes the same event type without the sticky flag, so it only sees
        // posts made while it is registered.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.player.PlayerListManager.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAlbumBoughtEvent", com.xiaomi.mico.common.widget.OverallPurchaseHelper.AlbumBoughtEvent.class, ThreadMode.MAIN, 0, true),
                }
        ));
        // ToolFragment is one of several classes handling CurrentMicoChanged at the default
        // priority 0. MicrophoneManager's entry uses priority 100, so for the same post it is
        // called before this handler.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ToolFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.module.update.UpdateItemView.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onToInstallApkEvent", com.xiaomi.mico.common.event.ToInstallApkEvent.class, ThreadMode.MAIN),
                }
        ));
        // The handler name is not tied to the event. The event type UpgradeEvent alone decides
        // which posts reach onMessageEvent, and StepBindQQMusicAccount uses the same name for a
        // different type.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.module.update.UpdateAssistantActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessageEvent", com.xiaomi.mico.module.update.UpgradeEvent.class, ThreadMode.MAIN),
                }
        ));
        // Entries with only a name and an event type use ThreadMode.POSTING. The handler then runs
        // synchronously on whichever thread called post, so a post from a worker thread runs these
        // five methods on that worker.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.opbar.HomeOpViewModel.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onDedaoAuthStatusChanged", DeDaoAuthEvent.class),
                        new SubscriberMethodInfo("onCountdownEvent", GroupRefresh.CountDownEvent.class),
                        new SubscriberMethodInfo("onBindEvent", GroupRefresh.BindEvent.class),
                        new SubscriberMethodInfo("onUnBindEvent", GroupRefresh.UnBindEvent.class),
                        new SubscriberMethodInfo("onPaySuccessEvent", GroupRefresh.PaySuccessEvent.class),
                }
        ));
        // SKUActivity and HomeInitService both receive RecommendStateEvent. Here it runs on the
        // posting thread, while HomeInitService's handler is moved to the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.sku.SKUActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMusicsAccountChanged", com.xiaomi.mico.music.event.MusicEvent.RecommendStateEvent.class),
                }
        ));
        // MusicAccountInfoNEActivity, MusicAccountInfoKGActivity and ThirdPartyActivity all take
        // ThirdAppEvent. ThirdPartyActivity's handler is named onEvent instead of onThirdAppEvent,
        // and only the exact name matters.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.MusicAccountInfoNEActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onThirdAppEvent", com.xiaomi.mico.event.ThirdAppEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.web.MiuixWebActivityWithHistory.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onToQuickLoginActivityEvent", com.xiaomi.mico.common.event.ToQuickLoginActivityEvent.class, ThreadMode.MAIN),
                }
        ));
        // Each handler is tied to its own type. An UpdateAssistant post calls only onNeedUpgrade,
        // and a CurrentMicoChanged post calls only onCurrentMicoChanged. HomeInitService also
        // handles UpdateAssistant with a method of the same name.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.SettingFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onNeedUpgrade", MicoEvent.UpdateAssistant.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.player.PlayerProgressBar.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onPlayPauseChangeEvent", com.xiaomi.mico.music.event.MusicEvent.PlayPauseChangeEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.FamilyActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVelvavioHomeInfoChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.HomeInfoChangedEvent.class, ThreadMode.MAIN),
                }
        ));
        // The name uploadLogEvent has no on prefix. Handler names are free-form as long as they
        // match the declared method.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.module.feedback.FeedbackInputActivityV3.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("uploadLogEvent", MicoEvent.UploadLogEvent.class, ThreadMode.MAIN),
                }
        ));
        // Seven call-state handlers, all on the main thread. CallingActivityV3 lists the same
        // seven further down, so while both activities are registered, each call event reaches
        // both.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.tool.embedded.voip.VideoChatViewActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCallingTimeoutEvent", CallingTimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRingingTimeoutEvent", RingingTimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAcceptEvent", AcceptEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRingingEvent", RingingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onTimeoutEvent", TimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onHangupEvent", HangupEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMediaEvent", MediaEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                popup.SkillToastPopup.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onPopToastDismissEvent", MicoEvent.SkillPopToastDismissEvent.class, ThreadMode.MAIN),
                }
        ));
        // VidoRingFragment and BaseRingFragment share AlarmRingChange on the main thread.
        // AlarmRingActivity's handler of the same name takes a different type,
        // RemoteResponse.AlarmRing, so it does not receive these posts.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.alarm.ring.VidoRingFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAlarmRingChange", MicoEventExt.AlarmRingChange.class, ThreadMode.MAIN),
                }
        ));
        // Besides its own auth-state event, this observer is another CurrentMicoChanged subscriber
        // at priority 0, called after MicrophoneManager for the same post.
        addSubscriberInfo(new SimpleSubscriberInfo(
                ximalaya.XimalayaAuthStateObserver.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onXimalayaAuthStateUpdateEvent", com.xiaomi.mico.common.event.XimalayaAuthStateUpdateEvent.class, ThreadMode.MAIN),
                }
        ));
        // Four handlers in one class. Bluetooth-status and volume posts reach this activity
        // alongside the shared home and room events.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.device.DeviceInfoActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVelvavioCurrHomeChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVelvavioCurrRoomChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMicoBluetoothStatusChangeEvent", MicoEvent.MicoBluetoothStatusChangeEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVolumeChangeEvent", com.xiaomi.mico.music.event.MusicEvent.VolumeChangeEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.jalberen.KugouJalbeRenFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onKGRecommendSwitchEvent", com.xiaomi.mico.music.event.MusicEvent.KGRecommendSwitchEvent.class, ThreadMode.MAIN),
                }
        ));
        // Seven handlers. onInitDeviceSuccess is sticky, so a service that registers after device
        // initialization still gets the last InitDeviceSuccess sent with postSticky.
        // onQQMusicVipOpened gives no thread mode and runs on the posting thread, unlike the other
        // six.
        addSubscriberInfo(new SimpleSubscriberInfo(
                HomeInitService.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAccountException", MicoEvent.AccountException.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onInitDeviceSuccess", MicoEvent.InitDeviceSuccess.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("onQQMusicVipOpened", com.xiaomi.mico.music.event.MusicEvent.OpenQQMusicVipEvent.class),
                        new SubscriberMethodInfo("onAccountLogin", MicoEvent.AccountLogin.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onNeedUpgrade", MicoEvent.UpdateAssistant.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAuthEvent", com.xiaomi.mico.music.event.MusicEvent.RecommendStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onCreateStereoGroupFailed", com.xiaomi.mico.setting.stereo.StereoChannelSettingActivity.CreateStereoGroupEvent.class, ThreadMode.MAIN),
                }
        ));
        // Same PlayerStatusEvent as PlayerEventBus, but not sticky here. StereoConfigActivity only
        // sees statuses posted after it registers.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.stereo.StereoConfigActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onPlayerStatusUpdate", com.xiaomi.mico.music.event.MusicEvent.PlayerStatusEvent.class, ThreadMode.MAIN),
                }
        ));
        // Keyed only by IRBaseActivity itself. A lookup made with a subclass's Class object finds
        // nothing in this map, so this entry is returned only when the bus asks about
        // IRBaseActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                IRBaseActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onSingleMatchSucceed", IRSingleMatchSucceedEvent.class, ThreadMode.MAIN),
                }
        ));
        // onMusicTabEvent is listed twice with different event types. The method is resolved by
        // name plus parameter type, so an overload with exactly each of those two parameters must
        // exist.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.MusicFragmentV2K03.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMusicSourceChanged", com.xiaomi.mico.music.event.MusicEvent.HistoryEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMusicTabEvent", MicoEvent.XimalayaCustomStateChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMusicTabEvent", com.xiaomi.mico.music.event.MusicEvent.RecommendStateEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMicroMenuChanged", MicoEventExt.MicroMenuChangeEvent.class, ThreadMode.MAIN),
                }
        ));
        // CommonBlockFragment has its own entry, apart from the one for BaseBlockFragment lower
        // down.
        addSubscriberInfo(new SimpleSubscriberInfo(
                app.jalberen.CommonBlockFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onChildRecommendSwitchEvent", com.xiaomi.mico.music.event.MusicEvent.ChildRecommendSwitchEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.MusicAccountInfoKGActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onThirdAppEvent", com.xiaomi.mico.event.ThirdAppEvent.class, ThreadMode.MAIN),
                }
        ));
        // ApiDoneEvent is nested in the subscriber's own class, so that activity both defines the
        // event type and handles it.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.ArouseAndDialogueSettingActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onApiDoneEvent", com.xiaomi.mico.setting.ArouseAndDialogueSettingActivity.ApiDoneEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                app.dialog.SurroundSoundGuide.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCreateGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
                }
        ));
        // Main-thread delivery of the logout-completed event to this single activity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.MicoLogoutWebActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAccountLogoutCompleted", MicoEvent.AccountLogoutCompleted.class, ThreadMode.MAIN),
                }
        ));
        // The generic name onEvent is bound to ThirdAppEvent only.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.ThirdPartyActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.xiaomi.mico.event.ThirdAppEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.common.widget.KKBoxAuthPopupView.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onKKBoxAuthEvent", KKBoxAuthEvent.class, ThreadMode.MAIN),
                }
        ));
        // Priority 100 and not sticky. Every other CurrentMicoChanged handler here uses priority
        // 0, so on each post MicrophoneManager is invoked first.
        addSubscriberInfo(new SimpleSubscriberInfo(
                mico.device.MicrophoneManager.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN, 100, false),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.MicoLocationActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVelvavioCurrHomeChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVelvavioCurrRoomChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                }
        ));
        // Sticky FavouriteChangeEvent. On register, the fragment receives the last one sent with
        // postSticky before any new post.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.jalberen.TaiwanJalbeRenFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onKKBoxAccountBindStatusChanged", com.xiaomi.mico.music.event.MusicEvent.FavouriteChangeEvent.class, ThreadMode.MAIN, 0, true),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.stereo.SpeakerPlacementPositionActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCreateGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
                }
        ));
        // IRSingleMatchResultEvent goes to this fragment, while the success variant goes to
        // IRBaseActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.infrared.fragment.IRSingleMatchFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onIRSingleMatchResultEvent", IRSingleMatchResultEvent.class, ThreadMode.MAIN),
                }
        ));
        // BACKGROUND runs a handler on the bus's background thread when the event is posted from
        // the main thread, and directly on the posting thread otherwise. MicoManager thus handles
        // the same CreateGroupEvent off the main thread, while the activities listing it handle it
        // on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                MicoManager.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onRefreshInSurroundSoundGroupEvent", RefreshInSurroundSoundGroupEvent.class, ThreadMode.BACKGROUND),
                        new SubscriberMethodInfo("onCreateGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.BACKGROUND),
                        new SubscriberMethodInfo("onDeleteGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.DeleteGroupEvent.class, ThreadMode.BACKGROUND),
                }
        ));
        // No thread mode is given, so onEvent runs on the thread that posted SomeEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(
                BaseBlockFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", com.xiaomi.mico.music.event.MusicEvent.SomeEvent.class),
                }
        ));
        // RoomActivity takes the current-room change but not the current-home one, and adds the
        // home-info change also handled by FamilyActivity.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.RoomActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVelvavioCurrRoomChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onVelvavioHomeInfoChanged", com.xiaomi.mico.setting.mijia.event.MijiaEvent.HomeInfoChangedEvent.class, ThreadMode.MAIN),
                }
        ));
        // WXAuthEvent also reaches QQMusicAuthDelegate's onWXAuthEvent, on the main thread as
        // here.
        addSubscriberInfo(new SimpleSubscriberInfo(
                StepBindQQMusicAccount.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onMessageEvent", com.xiaomi.mico.wxapi.WXAuthEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                web.action.PictureRecordAction.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onChooseImageFile", com.xiaomi.mico.tool.embedded.activity.event.ChooseImageFileEvent.class, ThreadMode.MAIN),
                }
        ));
        // QQMusicLogin and QQMusicCancelLogin are nested types of QQMusicAuthEvent but are listed
        // as event types of their own, each bound to a separate handler.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.common.widget.QQMusicAuthDelegate.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onQQMusicAuthEvent", QQMusicAuthEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onQQMusicLogin", QQMusicAuthEvent.QQMusicLogin.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onQQMusicCancelLogin", QQMusicAuthEvent.QQMusicCancelLogin.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onWXAuthEvent", com.xiaomi.mico.wxapi.WXAuthEvent.class, ThreadMode.MAIN),
                }
        ));
        // onOpenStationVipEvent takes GroupRefresh.PaySuccessEvent. HomeOpViewModel and
        // MineOpViewModel receive the same type on the posting thread, whereas here it is moved to
        // the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.detail.StationDetailActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onXimalayaAuthEvent", com.xiaomi.mico.common.event.XimalayaAuthSuccessEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onOpenMiAudioVipEvent", com.xiaomi.mico.common.event.OpenMiAudioVipEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onShowStationAlbumEvent", com.xiaomi.mico.music.event.MusicEvent.ShowStationAlbumEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onOpenStationVipEvent", GroupRefresh.PaySuccessEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAlbumBoughtEvent", com.xiaomi.mico.common.widget.OverallPurchaseHelper.AlbumBoughtEvent.class, ThreadMode.MAIN),
                }
        ));
        // Search keyword changes go to this base fragment's handler on the main thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.search.SchBaseFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onSearchKeyChanged", com.xiaomi.mico.music.event.MusicEvent.SearchKeywordEvent.class, ThreadMode.MAIN),
                }
        ));
        // Unlike the other ring handlers, this one takes the response type
        // RemoteResponse.AlarmRing and uses the default posting thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                AlarmRingActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAlarmRingChange", com.xiaomi.mico.api.model.RemoteResponse.AlarmRing.class),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.tool.embedded.voip.CallingActivityV3.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCallingTimeoutEvent", CallingTimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRingingTimeoutEvent", RingingTimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAcceptEvent", AcceptEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onRingingEvent", RingingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onTimeoutEvent", TimeoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onHangupEvent", HangupEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMediaEvent", MediaEvent.class, ThreadMode.MAIN),
                }
        ));
        // The event type QQRecomendSwitchEvent is used as it is spelled in MicoEvent.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.music.jalberen.QQJalbeRenFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onQQRecommendSwitchEvent", MicoEvent.QQRecomendSwitchEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.alarm.ring.BaseRingFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onAlarmRingChange", MicoEventExt.AlarmRingChange.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onAlarmRingPlayingChange", MicoEventExt.AlarmRingPlayingChange.class, ThreadMode.MAIN),
                }
        ));
        // Paired with PictureRecordAction above: the two actions take separate file-chosen event
        // types, so an image choice never reaches this handler.
        addSubscriberInfo(new SimpleSubscriberInfo(
                web.action.VideoRecordAction.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onChooseVideoFile", com.xiaomi.mico.tool.embedded.activity.event.ChooseVideoFileEvent.class, ThreadMode.MAIN),
                }
        ));
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.setting.stereo.SelectSpeakerActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCreateGroupEvent", com.xiaomi.mico.common.event.SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
                }
        ));
        // The same four GroupRefresh handlers as HomeOpViewModel, without the DeDao one, all on
        // the posting thread.
        addSubscriberInfo(new SimpleSubscriberInfo(
                com.xiaomi.mico.opbar.MineOpViewModel.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onCountdownEvent", GroupRefresh.CountDownEvent.class),
                        new SubscriberMethodInfo("onBindEvent", GroupRefresh.BindEvent.class),
                        new SubscriberMethodInfo("onUnBindEvent", GroupRefresh.UnBindEvent.class),
                        new SubscriberMethodInfo("onPaySuccessEvent", GroupRefresh.PaySuccessEvent.class),
                }
        ));

    }

    /**
     * Stores one entry under getSubscriberClass(). A second call for the same class would replace
     * the first, so all handlers of a class must go in one combined entry.
     */
    private static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriptions.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * The bus calls this with each class it inspects during register and gets back the stored
     * entry or null. On null the library scans that class by reflection, so a class left out here
     * still gets its handlers found, only more slowly.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class clazz) {
        // The cast is needed because the map is raw. A class never added, such as one not listed
        // above, gives null.
        SubscriberInfo subscriberInfo = (SubscriberInfo) subscriptions.get(clazz);
        // Both branches return the fetched value unchanged, so null passes straight through to the
        // caller.
        if (subscriberInfo != null) {
            return subscriberInfo;
        } else {
            return null;
        }
    }
}

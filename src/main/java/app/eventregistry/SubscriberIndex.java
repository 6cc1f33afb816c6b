/*
 * Builds, once when the class loads, a lookup table telling EventBus which methods of each listed
 * class receive which event types, on which thread, with what priority and whether sticky events
 * are replayed. The static block creates the map and then feeds each SimpleSubscriberInfo through
 * putIndex, which keys it by its subscriber class. getSubscriberInfo is the only read path;
 * EventBus calls it while registering a subscriber. The map is written only during static
 * initialization, so the table is complete before any lookup can run. A class missing from the
 * table gets null, and EventBus then scans that class by reflection instead.
 */
package app.eventregistry;

import mediachooser.ImageChooserHandler;
import mediachooser.VideoChooserHandler;

import recommend.ChildRecommendSwitchHandler;

import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoEventExt;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.step.StepBindQQMusicAccount;
import com.xiaomi.mico.common.event.DeDaoAuthEvent;
import com.xiaomi.mico.common.event.KKBoxAuthEvent;
import com.xiaomi.mico.common.event.OpenMiAudioVipEvent;
import com.xiaomi.mico.common.event.QQMusicAuthEvent;
import com.xiaomi.mico.common.event.RefreshInSurroundSoundGroupEvent;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.event.ToInstallApkEvent;
import com.xiaomi.mico.common.event.ToQuickLoginActivityEvent;
import com.xiaomi.mico.common.event.XimalayaAuthStateUpdateEvent;
import com.xiaomi.mico.common.event.XimalayaAuthSuccessEvent;
import com.xiaomi.mico.common.widget.KKBoxAuthPopupView;
import com.xiaomi.mico.common.widget.MiCoinRechargeHelper;
import com.xiaomi.mico.common.widget.OverallPurchaseHelper;
import com.xiaomi.mico.common.widget.QQMusicAuthDelegate;
import com.xiaomi.mico.common.widget.StationPurchaseHelper;
import com.xiaomi.mico.event.ThirdAppEvent;
import com.xiaomi.mico.home.HomeEventHandler;
import com.xiaomi.mico.infrared.activity.IRBaseActivity;
import com.xiaomi.mico.infrared.event.IRSingleMatchResultEvent;
import com.xiaomi.mico.infrared.event.IRSingleMatchSucceedEvent;
import com.xiaomi.mico.infrared.fragment.IRSingleMatchFragment;
import com.xiaomi.mico.launch.startconfig.GroupRefresh;
import com.xiaomi.mico.main.MainMenuEditActivity;
import com.xiaomi.mico.module.feedback.FeedbackInputActivityV3;
import com.xiaomi.mico.module.splash.ShowSplashAdEvent;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;
import com.xiaomi.mico.module.update.UpdateItemView;
import com.xiaomi.mico.module.update.UpgradeEvent;
import com.xiaomi.mico.music.MusicFragmentV2K03;
import com.xiaomi.mico.music.detail.StationDetailActivity;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.QQJalbeRenFragment;
import com.xiaomi.mico.music.player.LayoutIds;
import com.xiaomi.mico.music.player.PlayerListManager;
import com.xiaomi.mico.music.player.PlayerProgressBar;
import com.xiaomi.mico.music.search.SchBaseFragment;
import com.xiaomi.mico.opbar.HomeOpViewModel;
import com.xiaomi.mico.opbar.MineOpViewModel;
import com.xiaomi.mico.setting.ArouseAndDialogueSettingActivity;
import com.xiaomi.mico.setting.CommonWebActivityWithHistory;
import com.xiaomi.mico.setting.FamilyActivity;
import com.xiaomi.mico.setting.MicoLocationActivity;
import com.xiaomi.mico.setting.MicoLogoutWebActivity;
import com.xiaomi.mico.setting.MusicAccountInfoKGActivity;
import com.xiaomi.mico.setting.MusicAccountInfoNEActivity;
import com.xiaomi.mico.setting.RoomActivity;
import com.xiaomi.mico.setting.SettingFragment;
import com.xiaomi.mico.setting.ThirdPartyActivity;
import com.xiaomi.mico.setting.alarm.ring.AlarmRingActivity;
import com.xiaomi.mico.setting.alarm.ring.BaseRingFragment;
import com.xiaomi.mico.setting.alarm.ring.VidoRingFragment;
import com.xiaomi.mico.setting.device.DeviceInfoActivity;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.mico.setting.stereo.SelectSpeakerActivity;
import com.xiaomi.mico.setting.stereo.SelectTvActivity;
import com.xiaomi.mico.setting.stereo.SpeakerPlacementPositionActivity;
import com.xiaomi.mico.setting.stereo.StereoChannelSettingActivity;
import com.xiaomi.mico.setting.stereo.StereoConfigActivity;
import com.xiaomi.mico.sku.SKUActivity;
import com.xiaomi.mico.splash.SplashActivity;
import com.xiaomi.mico.tool.ToolFragment;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseImageFileEvent;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseVideoFileEvent;
import com.xiaomi.mico.tool.embedded.voip.CallingActivityV3;
import com.xiaomi.mico.tool.embedded.voip.VideoChatViewActivity;
import com.xiaomi.mico.web.MiuixWebActivityWithHistory;
import com.xiaomi.mico.wxapi.WXAuthEvent;
import com.xiaomi.mimc.event.AcceptEvent;
import com.xiaomi.mimc.event.CallingTimeoutEvent;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.MediaEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.event.RingingTimeoutEvent;
import com.xiaomi.mimc.event.TimeoutEvent;

import java.util.HashMap;
import java.util.Map;

import micoinfo.MicoInfoHandler;

import music.collection.MusicsCollectionManager;

import skill.SkillPopupHandler;

import surround.SurroundGroupHandler;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

// EventBus subscriber index, keyed by subscriber class.
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Raw map from a subscriber Class to its SubscriberInfo, so values must be cast back on read.
     * Keys are unique: a second putIndex for the same class would silently replace the first
     * entry.
     */
    private static final Map SUBSCRIBER_INDEX;

    static {
        // Must run before any putIndex call below, because static initializers run top to bottom
        // and the field declaration has no initializer of its own.
        SUBSCRIBER_INDEX = new HashMap();

        // In every entry the boolean true asks EventBus to go on to the subscriber's superclass
        // after this class, so handlers declared higher up are still found. Each method name must
        // be a method declared by that class taking exactly the listed event type. EventBus
        // resolves it by reflection at registration and throws if it is missing, so renaming a
        // handler without updating its entry breaks register.
        putIndex(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onShowAddEvent", ShowSplashAdEvent.class, ThreadMode.MAIN),
        }));

        // One class can map several event types, each to its own method. For example, posting a
        // GroupRefresh.PaySuccessEvent calls only onOpenStationVipEvent here, while the other four
        // handlers wait for their own types.
        putIndex(new SimpleSubscriberInfo(StationDetailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onXimalayaAuthEvent", XimalayaAuthSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onOpenMiAudioVipEvent", OpenMiAudioVipEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onShowStationAlbumEvent", MusicEvent.ShowStationAlbumEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onOpenStationVipEvent", GroupRefresh.PaySuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAlbumBoughtEvent", OverallPurchaseHelper.AlbumBoughtEvent.class, ThreadMode.MAIN),
        }));

        // HomeInfoChangedEvent is also handled by RoomActivity below, so one post reaches both
        // classes when both are registered.
        putIndex(new SimpleSubscriberInfo(FamilyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVelvavioHomeInfoChanged", MijiaEvent.HomeInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // These seven call-state handlers are repeated one for one in the VideoChatViewActivity
        // entry, so every call event reaches both classes whenever both are registered. All run on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(CallingActivityV3.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallingTimeoutEvent", CallingTimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRingingTimeoutEvent", RingingTimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAcceptEvent", AcceptEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRingingEvent", RingingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimeoutEvent", TimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHangupEvent", HangupEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMediaEvent", MediaEvent.class, ThreadMode.MAIN),
        }));

        // Three event types for one class: a base event and two nested types. Each is routed to
        // its own method by exact parameter type.
        putIndex(new SimpleSubscriberInfo(QQMusicAuthDelegate.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onQQMusicAuthEvent", QQMusicAuthEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onQQMusicLogin", QQMusicAuthEvent.QQMusicLogin.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onQQMusicCancelLogin", QQMusicAuthEvent.QQMusicCancelLogin.class, ThreadMode.MAIN),
        }));

        // SurroundSoundEvent.CreateGroupEvent has five subscribers in this table: this one,
        // MicoManager, SelectTvActivity, SelectSpeakerActivity and
        // SpeakerPlacementPositionActivity. All except MicoManager take it on the main thread.
        putIndex(new SimpleSubscriberInfo(SurroundGroupHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateGroupEvent", SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
        }));

        // Main-thread delivery lets the handler touch views directly, whichever thread posted the
        // switch event.
        putIndex(new SimpleSubscriberInfo(QQJalbeRenFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onQQRecommendSwitchEvent", MicoEvent.QQRecomendSwitchEvent.class, ThreadMode.MAIN),
        }));

        // Home and room changes are handled here, in MainMenuEditActivity and in
        // DeviceInfoActivity, so any change to these handler names must be made in all three
        // entries.
        putIndex(new SimpleSubscriberInfo(MicoLocationActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVelvavioCurrHomeChanged", MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVelvavioCurrRoomChanged", MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
        }));

        // The event type is nested in StationPurchaseHelper while the subscriber is a different
        // class, so the two are coupled only through that type.
        putIndex(new SimpleSubscriberInfo(MiCoinRechargeHelper.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRechargeMiCoinEvent", StationPurchaseHelper.RechargeMiCoinEvent.class, ThreadMode.MAIN),
        }));

        // Handler names need not follow any pattern; EventBus uses the name and type given here,
        // so onMessageEvent just has to exist with a WXAuthEvent parameter.
        putIndex(new SimpleSubscriberInfo(StepBindQQMusicAccount.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", WXAuthEvent.class, ThreadMode.MAIN),
        }));

        // Single-event subscriber; the entry is needed only so that registration does not fall
        // back to reflection for this class.
        putIndex(new SimpleSubscriberInfo(SkillPopupHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPopToastDismissEvent", MicoEvent.SkillPopToastDismissEvent.class, ThreadMode.MAIN),
        }));

        // ThirdAppEvent goes to this class, to ThirdPartyActivity and to
        // MusicAccountInfoKGActivity, each under its own method name.
        putIndex(new SimpleSubscriberInfo(MusicAccountInfoNEActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onThirdAppEvent", ThirdAppEvent.class, ThreadMode.MAIN),
        }));

        // Mixed options. onInitDeviceSuccess uses the five-argument form with priority 0 and
        // sticky true, so on registration it at once receives the last MicoEvent.InitDeviceSuccess
        // posted as sticky, if any. The two-argument entry names no thread mode, so it runs on the
        // posting thread (ThreadMode.POSTING) with priority 0 and no sticky replay.
        putIndex(new SimpleSubscriberInfo(HomeEventHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAccountException", MicoEvent.AccountException.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onInitDeviceSuccess", MicoEvent.InitDeviceSuccess.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onQQMusicVipOpened", MusicEvent.OpenQQMusicVipEvent.class),
                new SubscriberMethodInfo("onAccountLogin", MicoEvent.AccountLogin.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onNeedUpgrade", MicoEvent.UpdateAssistant.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAuthEvent", MusicEvent.LoginStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCreateStereoGroupFailed", StereoChannelSettingActivity.CreateStereoGroupEvent.class, ThreadMode.MAIN),
        }));

        // With ThreadMode.BACKGROUND, an event posted from the main thread is handed to a
        // background thread, and one posted elsewhere runs on the posting thread. MicoManager's
        // onCreateGroupEvent can therefore run at the same time as the main-thread subscribers of
        // that event.
        putIndex(new SimpleSubscriberInfo(MicoManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onRefreshInSurroundSoundGroupEvent", RefreshInSurroundSoundGroupEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onCreateGroupEvent", SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.BACKGROUND),
                new SubscriberMethodInfo("onDeleteGroupEvent", SurroundSoundEvent.DeleteGroupEvent.class, ThreadMode.BACKGROUND),
        }));

        // Result events for single matching go to this fragment, while IRBaseActivity listens for
        // the separate succeeded event.
        putIndex(new SimpleSubscriberInfo(IRSingleMatchFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIRSingleMatchResultEvent", IRSingleMatchResultEvent.class, ThreadMode.MAIN),
        }));

        // Entries with no ThreadMode default to POSTING, priority 0 and not sticky. These four
        // handlers therefore run synchronously on whatever thread posts the GroupRefresh event,
        // before post returns. HomeOpViewModel lists the same four.
        putIndex(new SimpleSubscriberInfo(MineOpViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCountdownEvent", GroupRefresh.CountDownEvent.class),
                new SubscriberMethodInfo("onBindEvent", GroupRefresh.BindEvent.class),
                new SubscriberMethodInfo("onUnBindEvent", GroupRefresh.UnBindEvent.class),
                new SubscriberMethodInfo("onPaySuccessEvent", GroupRefresh.PaySuccessEvent.class),
        }));

        // onMusicTabEvent appears twice with different event types. Because each entry is resolved
        // by name plus parameter type, the class must declare two overloads, one per type.
        putIndex(new SimpleSubscriberInfo(MusicFragmentV2K03.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMusicSourceChanged", MusicEvent.MusicSourceChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMusicTabEvent", MicoEvent.XimalayaCustomStateChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMusicTabEvent", MusicEvent.LoginStatusEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMicroMenuChanged", MicoEventExt.MicroMenuChangeEvent.class, ThreadMode.MAIN),
        }));

        // Logout completion is delivered only to this class in the table.
        putIndex(new SimpleSubscriberInfo(MicoLogoutWebActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAccountLogoutCompleted", MicoEvent.AccountLogoutCompleted.class, ThreadMode.MAIN),
        }));

        // Written with its package prefix because that class is not imported above. It shares
        // CurrentMicoChanged with several other subscribers, all at the default priority except
        // MicoInfoHandler.
        putIndex(new SimpleSubscriberInfo(ximalaya.XimalayaAuthHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onXimalayaAuthStateUpdateEvent", XimalayaAuthStateUpdateEvent.class, ThreadMode.MAIN),
        }));

        // MusicEvent.LoginStatusEvent reaches this class, HomeEventHandler, MusicFragmentV2K03 and
        // SKUActivity. Only SKUActivity's handler runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(MusicsCollectionManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMusicsAccountChanged", MusicEvent.LoginStatusEvent.class, ThreadMode.MAIN),
        }));

        // The generic name onEvent is fine: dispatch goes through this entry, not through naming
        // conventions.
        putIndex(new SimpleSubscriberInfo(ThirdPartyActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", ThirdAppEvent.class, ThreadMode.MAIN),
        }));

        // Four main-thread handlers covering home, room and device info changes, so this screen
        // can refresh on any of them.
        putIndex(new SimpleSubscriberInfo(MainMenuEditActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVelvavioCurrHomeChanged", MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVelvavioCurrRoomChanged", MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCurrentMicoInfoUpdate", MicoEvent.CurrentMicoInfoUpdate.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMicoNameChangeEvent", MicoEvent.MicoNameChangeEvent.class, ThreadMode.MAIN),
        }));

        // Priority 100 against the default 0 of the other CurrentMicoChanged subscribers places
        // this subscription first in the list EventBus walks for that event. MicoInfoHandler is
        // therefore dispatched before MusicFragmentV2K03, SettingFragment, ToolFragment and the
        // auth handler above. Sticky is false, so nothing is replayed on registration.
        putIndex(new SimpleSubscriberInfo(MicoInfoHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN, 100, false),
        }));

        // Only subscriber for search key changes in this table.
        putIndex(new SimpleSubscriberInfo(SchBaseFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSearchKeyChanged", MusicEvent.SearchKeyChangedEvent.class, ThreadMode.MAIN),
        }));

        // Image and video choosing use separate event types and separate handler classes, so one
        // never triggers the other.
        putIndex(new SimpleSubscriberInfo(ImageChooserHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onChooseImageFile", ChooseImageFileEvent.class, ThreadMode.MAIN),
        }));

        // Same group-creation event and method name as the other stereo screens, each registered
        // independently.
        putIndex(new SimpleSubscriberInfo(SelectTvActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateGroupEvent", SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
        }));

        // ToInstallApkEvent has this one subscriber in the table; if no instance is registered
        // when it is posted, EventBus finds no subscriber for it.
        putIndex(new SimpleSubscriberInfo(UpdateItemView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onToInstallApkEvent", ToInstallApkEvent.class, ThreadMode.MAIN),
        }));

        // Shares ToQuickLoginActivityEvent with CommonWebActivityWithHistory; both receive each
        // post when both are registered.
        putIndex(new SimpleSubscriberInfo(MiuixWebActivityWithHistory.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onToQuickLoginActivityEvent", ToQuickLoginActivityEvent.class, ThreadMode.MAIN),
        }));

        // Main-thread delivery of CreateGroupEvent, like SelectTvActivity and
        // SpeakerPlacementPositionActivity.
        putIndex(new SimpleSubscriberInfo(SelectSpeakerActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateGroupEvent", SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
        }));

        // Room changes and home info changes both reach this class, each through its own method.
        putIndex(new SimpleSubscriberInfo(RoomActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVelvavioCurrRoomChanged", MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVelvavioHomeInfoChanged", MijiaEvent.HomeInfoChangedEvent.class, ThreadMode.MAIN),
        }));

        // Four event types. The two MijiaEvent handlers match those in MicoLocationActivity and
        // MainMenuEditActivity. The last entry takes MusicEvent.VolumeChangeEvent, so the
        // declared parameter of onVolumeChangeEvent must be of that type for registration to
        // succeed.
        putIndex(new SimpleSubscriberInfo(DeviceInfoActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onVelvavioCurrHomeChanged", MijiaEvent.CurrHomeChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVelvavioCurrRoomChanged", MijiaEvent.CurrRoomChangedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMicoBluetoothStatusChangeEvent", MicoEvent.MicoBluetoothStatusChangeEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onVolumeChangeEvent", MusicEvent.VolumeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Same event and method name as the MiuixWebActivityWithHistory entry.
        putIndex(new SimpleSubscriberInfo(CommonWebActivityWithHistory.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onToQuickLoginActivityEvent", ToQuickLoginActivityEvent.class, ThreadMode.MAIN),
        }));

        // The event type is nested inside the subscriber class itself.
        putIndex(new SimpleSubscriberInfo(ArouseAndDialogueSettingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onApiDoneEvent", ArouseAndDialogueSettingActivity.ApiDoneEvent.class, ThreadMode.MAIN),
        }));

        // Written with its package prefix because it is not imported. With no thread mode it runs
        // on the posting thread.
        putIndex(new SimpleSubscriberInfo(recommend.MusicEventHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onEvent", MusicEvent.SomeEvent.class),
        }));

        // Third of the ThirdAppEvent subscribers.
        putIndex(new SimpleSubscriberInfo(MusicAccountInfoKGActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onThirdAppEvent", ThirdAppEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode, so onMusicsAccountChanged runs on the posting thread.
        // MusicsCollectionManager's handler for the same MusicEvent.LoginStatusEvent is instead
        // delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(SKUActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMusicsAccountChanged", MusicEvent.LoginStatusEvent.class),
        }));

        // Also handles MicoEvent.UpdateAssistant, like HomeEventHandler's onNeedUpgrade, so both
        // run for each post.
        putIndex(new SimpleSubscriberInfo(SettingFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onNeedUpgrade", MicoEvent.UpdateAssistant.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
        }));

        // Main-thread handler for the match-succeeded event.
        putIndex(new SimpleSubscriberInfo(IRBaseActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSingleMatchSucceed", IRSingleMatchSucceedEvent.class, ThreadMode.MAIN),
        }));

        // Popup view subscriber; it receives events only while an instance is registered.
        putIndex(new SimpleSubscriberInfo(KKBoxAuthPopupView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onKKBoxAuthEvent", KKBoxAuthEvent.class, ThreadMode.MAIN),
        }));

        // Another default-priority CurrentMicoChanged subscriber, reached after MicoInfoHandler.
        putIndex(new SimpleSubscriberInfo(ToolFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCurrentMicoChanged", MicoEvent.CurrentMicoChanged.class, ThreadMode.MAIN),
        }));

        // Mirrors the CallingActivityV3 entry exactly; adding a call event to one usually needs
        // the same line here.
        putIndex(new SimpleSubscriberInfo(VideoChatViewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCallingTimeoutEvent", CallingTimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRingingTimeoutEvent", RingingTimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAcceptEvent", AcceptEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onRingingEvent", RingingEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTimeoutEvent", TimeoutEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onHangupEvent", HangupEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onMediaEvent", MediaEvent.class, ThreadMode.MAIN),
        }));

        // Counterpart of the image chooser entry, for ChooseVideoFileEvent.
        putIndex(new SimpleSubscriberInfo(VideoChooserHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onChooseVideoFile", ChooseVideoFileEvent.class, ThreadMode.MAIN),
        }));

        // The handler name lacks the on prefix, which EventBus does not require when the index
        // supplies it.
        putIndex(new SimpleSubscriberInfo(FeedbackInputActivityV3.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("uploadLogEvent", MicoEvent.UploadLogEvent.class, ThreadMode.MAIN),
        }));

        // Sticky with priority 0: registering an instance first delivers the latest bind event
        // posted with postSticky, if one exists, and then every later post.
        putIndex(new SimpleSubscriberInfo(com.xiaomi.mico.music.jalberen.KKBoxJalbeRen.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onKKBoxAccountBindStatusChanged", MusicEvent.KKBoxAccountBindEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Main-thread handler for the recommend switch; the sibling patch-wall entries each take
        // their own switch event type.
        putIndex(new SimpleSubscriberInfo(com.xiaomi.mico.music.jalberen.KGJalbeRen.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onKGRecommendSwitchEvent", MusicEvent.KGRecommendSwitchEvent.class, ThreadMode.MAIN),
        }));

        // Listens for MicoEventExt.AlarmRingChange like BaseRingFragment below.
        putIndex(new SimpleSubscriberInfo(VidoRingFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAlarmRingChange", MicoEventExt.AlarmRingChange.class, ThreadMode.MAIN),
        }));

        // Sticky as well. An OverallPurchaseHelper.AlbumBoughtEvent posted sticky before
        // registration is delivered at once, while StationDetailActivity's non-sticky handler for
        // the same type sees only later posts.
        putIndex(new SimpleSubscriberInfo(PlayerListManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAlbumBoughtEvent", OverallPurchaseHelper.AlbumBoughtEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Sticky MusicEvent.PlayerStatusEvent. StereoConfigActivity handles the same type without
        // sticky replay, so only this class gets the last status on registration.
        putIndex(new SimpleSubscriberInfo(LayoutIds.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPlayerStatusUpdate", MusicEvent.PlayerStatusEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Both alarm-ring entries list onAlarmRingChange for MicoEventExt.AlarmRingChange. If one
        // class extends the other, EventBus's superclass walk skips a method whose name and event
        // type it already took from the subclass, so the handler is not called twice.
        putIndex(new SimpleSubscriberInfo(BaseRingFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAlarmRingChange", MicoEventExt.AlarmRingChange.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAlarmRingPlayingChange", MicoEventExt.AlarmRingPlayingChange.class, ThreadMode.MAIN),
        }));

        // UpgradeEvent's only subscriber here.
        putIndex(new SimpleSubscriberInfo(UpdateAssistantActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onMessageEvent", UpgradeEvent.class, ThreadMode.MAIN),
        }));

        // Same four GroupRefresh handlers as MineOpViewModel plus an auth-status handler, all on
        // the posting thread because no ThreadMode is given.
        putIndex(new SimpleSubscriberInfo(HomeOpViewModel.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onDedaoAuthStatusChanged", DeDaoAuthEvent.class),
                new SubscriberMethodInfo("onCountdownEvent", GroupRefresh.CountDownEvent.class),
                new SubscriberMethodInfo("onBindEvent", GroupRefresh.BindEvent.class),
                new SubscriberMethodInfo("onUnBindEvent", GroupRefresh.UnBindEvent.class),
                new SubscriberMethodInfo("onPaySuccessEvent", GroupRefresh.PaySuccessEvent.class),
        }));

        // Play/pause changes arrive on the main thread, where the progress bar can be updated
        // directly.
        putIndex(new SimpleSubscriberInfo(PlayerProgressBar.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPlayPauseChangeEvent", MusicEvent.PlayPauseChangeEvent.class, ThreadMode.MAIN),
        }));

        // Non-sticky PlayerStatusEvent handler; compare LayoutIds above.
        putIndex(new SimpleSubscriberInfo(StereoConfigActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onPlayerStatusUpdate", MusicEvent.PlayerStatusEvent.class, ThreadMode.MAIN),
        }));

        // Package-qualified like the other patch-wall entries, which are not imported.
        putIndex(new SimpleSubscriberInfo(com.xiaomi.mico.music.jalberen.NEJalbeRen.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onNERecommendSwitchEvent", MusicEvent.NERecommendSwitchEvent.class, ThreadMode.MAIN),
        }));

        // The event type is a response model class rather than an event class. EventBus accepts
        // any object type as an event. With no thread mode, this handler runs on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(AlarmRingActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onAlarmRingChange", RemoteResponse.AlarmRing.class),
        }));

        // Last of the CreateGroupEvent screen subscribers.
        putIndex(new SimpleSubscriberInfo(SpeakerPlacementPositionActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCreateGroupEvent", SurroundSoundEvent.CreateGroupEvent.class, ThreadMode.MAIN),
        }));

        // Final entry; the map is complete once this block ends.
        putIndex(new SimpleSubscriberInfo(ChildRecommendSwitchHandler.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onChildRecommendSwitchEvent", MusicEvent.ChildRecommendSwitchEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keys each info by getSubscriberClass so that lookups match the exact registered class.
     * Called only from the static block.
     */
    private static void putIndex(SubscriberInfo subscriberInfo) {
        SUBSCRIBER_INDEX.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    /**
     * EventBus calls this for each class in a subscriber's hierarchy during register. Lookup is by
     * exact Class identity: a subclass not listed here gets null even if its parent is listed, and
     * EventBus then scans that subclass by reflection before moving up.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class subscriberClass) {
        // The cast is needed because the map is raw; putIndex stored every value as a
        // SubscriberInfo.
        SubscriberInfo info = (SubscriberInfo) SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's result; null means the class was never indexed.
        if (info != null) {
            return info;
        }
        return null;
    }
}

/*
 * Robolectric tests that drive the settings screens against a fresh SignedInCloud session, created
 * in setUp and stopped in tearDown. Tests seed data through the session's cloud (putRecord) or
 * through speakerHolds. They open a screen either with open or through its real starter followed
 * by openStarted, then poll with waitFor until the expected text or switch state appears. Some
 * tests hold the cloud object's monitor while a screen is paused or destroyed, so the reply
 * arrives afterwards; they then compare toast counts to check that late replies are dropped or
 * shown once. loadedSignedIn checks that a web page loaded its URL with the account's token
 * cookie.
 */
package com.xiaomi.mico.setting;

import static com.xiaomi.mico.setting.SignedInCloud.open;
import static com.xiaomi.mico.setting.SignedInCloud.openStarted;
import static com.xiaomi.mico.setting.SignedInCloud.shows;
import static com.xiaomi.mico.setting.SignedInCloud.speakerHolds;
import static com.xiaomi.mico.setting.SignedInCloud.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elrerel.sdk.payment.UnpaidResultActivity;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.setting.about.MoreSettingsActivity;
import com.xiaomi.mico.setting.about.PermissionSettingActivity;
import com.xiaomi.mico.setting.about.UserInfoCollectWebActivity;
import com.xiaomi.mico.setting.city.CitySelectActivity;
import com.xiaomi.mico.setting.device.DeviceInfoActivity;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The settings screens, each opened as its opener opens it, show the stand-in's data and do their job. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The per-test session; its cloud field is both where tests put records and the object they
     * lock to hold replies back.
     */
    private SignedInCloud signedIn;

    @Before
    public void setUp() throws Exception {
        // Built anew before every test and stopped in tearDown, so each test gets its own session.
        signedIn = new SignedInCloud();
    }

    @After
    public void tearDown() throws Exception {
        signedIn.stop();
    }

    /**
     * EventBus subscriber that only counts HomeInfoChangedEvent posts; the room test uses the
     * count to see whether such events keep coming once the page has settled. The counter is
     * atomic because the posting thread need not be the test thread.
     */
    public static class HomeInfoCounter {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onHomeInfo(MijiaEvent.HomeInfoChangedEvent event) {
            count.incrementAndGet();
        }
    }

    @Test
    public void roomPageSettlesOnTheHomesRoomsWithTheSpeakersChecked() throws Exception {
        // Adds a Kitchen room on home 1001 containing the speaker; waiting for two rooms ensures
        // the cache holds the new room before the page opens.
        VelvavioCacheManager.createRoom("Kitchen", "1001", new String[]{"30000001"}, MijiaEvent.Reason.ROOM_ACTIVITY);
        waitFor(() -> VelvavioCacheManager.getRoomList(VelvavioCacheManager.getCurrentHome()).size() == 2);
        HomeInfoCounter counter = new HomeInfoCounter();
        EventBus.getDefault().register(counter);
        RoomActivity room = open(RoomActivity.class);
        waitFor(() -> shows(room, "Kitchen"));
        // Two 500 ms idle windows: the count after the first is taken as settled, and any post
        // during the second would mean that handling one change triggers another, which the
        // equality check rejects.
        SignedInCloud.idle(500);
        int settled = counter.count.get();
        SignedInCloud.idle(500);
        EventBus.getDefault().unregister(counter);
        // Each handled home-info change used to load the homes again and post another.
        assertEquals(settled, counter.count.get());
    }


    @Test
    public void hourClockPageHostsTheSpeakersHourlyChime() throws Exception {
        speakerHolds("alarm", "chime_hourly_set", "{\"status\":\"ON\",\"chime_hourly\":[8,22]}");
        // Opens through the page's own starter, which leaves a started intent that openStarted
        // then builds the activity from.
        HourClockSettingActivity.openForDevice(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        HourClockSettingActivity page = openStarted(HourClockSettingActivity.class);
        // The switch id comes from app.resid.ViewIds rather than R; the view may only exist once
        // the page has loaded, so the test waits for it before looking it up and casting.
        waitFor(() -> page.findViewById(app.resid.ViewIds.switchHourlyChime) != null);
        com.xiaomi.mico.widget.SwitchItemView chime = page.findViewById(app.resid.ViewIds.switchHourlyChime);
        waitFor(chime::isItemChecked);
    }

    @Test
    public void dormancyShowsTheSpeakersSleepTimers() throws Exception {
        // The speaker reports the timer on with time 30, which the page must render as "30 min".
        speakerHolds("dormancy", "set", "{\"status\":true,\"time\":30}");
        DormancyActivity page = open(DormancyActivity.class);
        waitFor(() -> shows(page, "30 min"));
    }

    @Test
    public void shakeShowsTheSpeakersSwitch() throws Exception {
        speakerHolds("shake", "set", "{\"isOn\":true}");
        ShakeActivity page = open(ShakeActivity.class);
        waitFor(() -> ((com.xiaomi.mico.common.widget.TitleDescAndSwitcher) page.findViewById(R.id.shake_switcher))
                .getSlidingButton().isChecked());
    }

    @Test
    public void toneShowsTheSpeakersVoices() throws Exception {
        // A single vendor entry marked selected; its desc is checked below as two separate
        // substrings rather than as the whole string.
        speakerHolds("tone", "set", "{\"language\":[],\"vendor\":[{\"name\":\"XiaoMi\",\"desc\":\"Xiaomi (standard)\",\"selected\":true}]}");
        ToneApiHelper.startToneSetting(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        ToneActivity page = openStarted(ToneActivity.class);
        waitFor(() -> shows(page, "Xiaomi ") && shows(page, "standard"));
    }

    @Test
    public void toneAnswerAfterTheScreenIsLeftIsDropped() throws Exception {
        speakerHolds("tone", "set", "{\"language\":[],\"vendor\":[{\"name\":\"XiaoMi\",\"desc\":\"Xiaomi (standard)\",\"selected\":true}]}");
        ToneApiHelper.startToneSetting(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        // The intent is taken from the application's shadow so the screen can be built directly
        // from it, instead of through openStarted.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Baseline toast count; the test passes only if the late reply adds no toast to it.
        int toasts = ShadowToast.shownToastCount();
        // the speaker answers only after the user has left the screen
        synchronized (signedIn.cloud) {
            // This runs while the cloud object's monitor is held, so the screen is built, paused,
            // stopped and destroyed before the speaker's answer can arrive.
            Robolectric.buildActivity(ToneActivity.class, intent).setup().pause().stop().destroy();
        }
        // Waits until the cloud has recorded a "tone get" call for the speaker, proving the
        // request went out, then idles 500 ms so its reply reaches the main thread.
        waitFor(() -> signedIn.cloud.ubusCalls(SignedInCloud.SPEAKER).stream().anyMatch(call -> call.startsWith("tone get")));
        SignedInCloud.idle(500);
        // the late answer used to reach the unbound views and end in the load-failed toast
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void moreSettingsOpensTheAppPermissions() throws Exception {
        MoreSettingsActivity page = SignedInCloud.open(MoreSettingsActivity.class);
        page.findViewById(R.id.perssion).performClick();
        // openStarted builds the activity the click started, so the permission text is checked on
        // the actual target screen.
        PermissionSettingActivity permissions = openStarted(PermissionSettingActivity.class);
        waitFor(() -> shows(permissions, "Access to the camera"));
    }

    @Test
    public void childrenProfilesListTheAccountsChildren() throws Exception {
        // One child record with a nickname, sex and a millisecond birthday; the page must show the
        // nickname and the birthday as a formatted date string.
        signedIn.cloud.putRecord("mina/children_profile", "[{\"nickName\":\"Mia\",\"sex\":2,\"birthday\":1578182400000}]");
        ChildrenProfileActivity page = open(ChildrenProfileActivity.class);
        waitFor(() -> shows(page, "Mia") && shows(page, "2020-01-05"));
    }

    @Test
    public void cityPickerListsTheHotCities() throws Exception {
        CitySelectActivity page = SignedInCloud.open(CitySelectActivity.class);
        // Only one hot-city entry is waited for; the rest of the list is not asserted.
        waitFor(() -> shows(page, "北京"));
    }

    @Test
    public void voiceManagementAddsAVoiceprintFromTheEmptyPanel() throws Exception {
        VoiceManagementActivity page = SignedInCloud.open(VoiceManagementActivity.class);
        // With no voiceprint added in this test, the page shows its add prompt. Clicking add must
        // bring up the name EditText and the next-step button.
        waitFor(() -> shows(page, page.getString(R.string.voice_management_add)));
        page.findViewById(R.id.add_voice_btn).performClick();
        waitFor(() -> page.findViewById(R.id.custom_name) instanceof android.widget.EditText && shows(page, page.getString(R.string.next_step)));
    }

    @Test
    public void musicStylesPageSavesTheCheckedGenreAndShowsItCheckedAgain() throws Exception {
        MusicPreferenceActivity preferences = SignedInCloud.open(MusicPreferenceActivity.class);
        preferences.findViewById(R.id.personal_info_prefer_style).performClick();
        SelectMusicGenreActivity page = openStarted(SelectMusicGenreActivity.class);
        waitFor(() -> shows(page, "Jazz"));
        // The click on circle3 is the genre choice; idling 50 ms lets work posted by the click run
        // before next_btn submits it.
        page.findViewById(R.id.circle3).performClick();
        SignedInCloud.idle(50);
        page.findViewById(R.id.next_btn).performClick();
        // Finishing is the only completion signal the test waits for before reopening the picker.
        waitFor(page::isFinishing);
        // Reopening from the same preferences screen must load the saved choice: circle3 checked
        // and circle1 unchecked.
        preferences.findViewById(R.id.personal_info_prefer_style).performClick();
        SelectMusicGenreActivity again = openStarted(SelectMusicGenreActivity.class);
        waitFor(() -> shows(again, "Jazz") && ((android.widget.CheckBox) again.findViewById(R.id.circle3)).isChecked()
                && !((android.widget.CheckBox) again.findViewById(R.id.circle1)).isChecked());
    }

    @Test
    public void deviceInfoShowsTheSpeakersName() throws Exception {
        // This test sets no name, so the expected text relies on the speaker data the signed-in
        // session already provides.
        DeviceInfoActivity.start(SignedInCloud.opener(), SignedInCloud.SPEAKER);
        DeviceInfoActivity page = openStarted(DeviceInfoActivity.class);
        waitFor(() -> shows(page, "Living room speaker"));
    }

    @Test
    public void vipPurchaseGoesThroughTheCashierAndAnswersUnpaid() throws Exception {
        // The price-list record supplies the contract text the guide page must display.
        signedIn.cloud.putRecord("mina/ximalaya_vipprice_list", "[{\"contractDesc\":\"Renews monthly\"}]");
        XimalayaVipOpenGuideActivity page = SignedInCloud.open(XimalayaVipOpenGuideActivity.class);
        waitFor(() -> shows(page, "Renews monthly"));
        page.findViewById(R.id.upgrade_btn).performClick();
        // The upgrade click must start the payment result activity for a result, identified by its
        // component class name.
        Intent cashier = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UnpaidResultActivity.class.getName(), cashier.getComponent().getClassName());
        // Lets the click guard take clicks again (it re-opens on the main looper).
        SignedInCloud.idle(100);
        // After handing off to the cashier, the guide page must not have finished itself.
        assertFalse(page.isFinishing());
    }

    @Test
    public void nightModeShowsTheSpeakersHours() throws Exception {
        // The night-mode answer carries start and stop times; the page must show both times and
        // its Start time label.
        speakerHolds("nightmode", "set_status", "{\"total\":\"night\",\"start\":\"22:30\",\"stop\":\"07:15\"}");
        NightModeSettingActivity page = open(NightModeSettingActivity.class);
        waitFor(() -> shows(page, "22:30") && shows(page, "07:15") && shows(page, "Start time"));
    }

    @Test
    public void musicOrderListsTheMusicSources() throws Exception {
        // Only the two named sources are checked; other rows in the list are not asserted.
        MusicOrderActivity.start(SignedInCloud.opener());
        MusicOrderActivity page = openStarted(MusicOrderActivity.class);
        waitFor(() -> shows(page, "Speaker music") && shows(page, "Kugou Music"));
    }

    @Test
    public void ultraSenseShowsTheSpeakersSwitch() throws Exception {
        // The answer's only field, b, is true, and the page must end with its switch checked.
        speakerHolds("ultra_sense", "set", "{\"b\":true}");
        UltraSenseActivity page = SignedInCloud.open(UltraSenseActivity.class);
        waitFor(() -> ((com.xiaomi.mico.common.widget.TitleDescAndSwitcher) page.findViewById(R.id.ultra_sense_item))
                .getSlidingButton().isChecked());
    }

    @Test
    public void wifiShowsTheCurrentSpeakersNetwork() throws Exception {
        WifiSettingActivity page = SignedInCloud.open(WifiSettingActivity.class);
        waitFor(() -> shows(page, "Home-5G"));
    }

    @Test
    public void earthquakeWarningShowsTheAccountsSwitch() throws Exception {
        // The config record is a bare true, and the switcher must end up checked.
        signedIn.cloud.putRecord("mina/earthquake_warning_config", "true");
        com.xiaomi.mico.setting.earthquake.EarthquakeWarningActivity page =
                open(com.xiaomi.mico.setting.earthquake.EarthquakeWarningActivity.class);
        waitFor(() -> ((com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher) page.findViewById(R.id.earthquake_warning_switcher))
                .getSlidingButton().isChecked());
    }

    @Test
    public void earthquakeWarningsDemoOpensSignedInInTheWebPageWithHistory() throws Exception {
        com.xiaomi.mico.setting.earthquake.EarthquakeWarningActivity warning =
                open(com.xiaomi.mico.setting.earthquake.EarthquakeWarningActivity.class);
        ((com.xiaomi.mico.common.widget.TitleBar) warning.findViewById(R.id.title_bar)).getRightIcon().performClick();
        // The title bar's right icon opens the illustration page, and its demo item opens the web
        // page with history. That page must load the demo URL with the account's serviceToken
        // cookie.
        openStarted(com.xiaomi.mico.setting.earthquake.WarningIllustrate.class)
                .findViewById(R.id.earthquake_warning_demo_item).performClick();
        CommonWebActivityWithHistory demo = openStarted(CommonWebActivityWithHistory.class);
        waitFor(() -> loadedSignedIn(demo, ApiConstants.getWarningDemoUrl(), "serviceToken"));
    }

    @Test
    public void recordListsTheAccountsPurchases() throws Exception {
        signedIn.cloud.putRecord("mina/purchase_orders", "{\"list\":[{\"productName\":\"Bedtime stories\",\"finishTime\":1700000000000}]}");
        com.xiaomi.mico.setting.record.RecordAudiobooxPurchaseActivity page =
                SignedInCloud.open(com.xiaomi.mico.setting.record.RecordAudiobooxPurchaseActivity.class);
        waitFor(() -> shows(page, "Bedtime stories"));
    }

    @Test
    public void speakerLocationShowsItsHomeAndRoom() throws Exception {
        VelvavioCacheManager.createRoom("Study", "1001", new String[]{"30000001"}, MijiaEvent.Reason.MICO_LOCATION);
        waitFor(() -> VelvavioCacheManager.getRoomList(VelvavioCacheManager.getCurrentHome()).size() == 2);
        MicoLocationActivity page = open(MicoLocationActivity.class);
        waitFor(() -> shows(page, "Study"));
    }

    /** Whether the web page loaded url with the signed-in account's service token (micoapi) in the named cookie. */
    private static boolean loadedSignedIn(com.xiaomi.mico.tool.embedded.activity.CommonWebActivity page, String url, String cookie) {
        // The token is the one the login manager holds for the mico service id. The check needs
        // the WebView's last loaded URL to equal url exactly and the cookie string for url to
        // contain name=token, so a missing cookie or a different token both give false.
        String token = LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid()).getServiceToken();
        String cookies = CookieManager.getInstance().getCookie(url);
        return url.equals(shadowOf(page.mWebView).getLastLoadedUrl()) && cookies != null && cookies.contains(cookie + "=" + token);
    }

    @Test
    public void logoutPageLoadsSignedInAndClosesWhenTheLogoutCompletes() throws Exception {
        MoreSettingsActivity settings = SignedInCloud.open(MoreSettingsActivity.class);
        settings.findViewById(R.id.mico_account_logout).performClick();
        // The confirm button stands in the dialog's negative slot.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The short idle runs main-looper work queued by the confirm before the started activity
        // is read.
        SignedInCloud.idle(50);
        MicoLogoutWebActivity page = openStarted(MicoLogoutWebActivity.class);
        waitFor(() -> loadedSignedIn(page, ApiConstants.getMicoLogoutUrl(), "serviceToken"));
        // The completion event is posted directly, and the page must already be finishing when
        // checked, with no idle in between.
        EventBus.getDefault().post(new MicoEvent.AccountLogoutCompleted());
        assertTrue(page.isFinishing());
    }

    @Test
    public void userInfoCollectPageLoadsWithTheAccountsCookies() throws Exception {
        MoreSettingsActivity settings = SignedInCloud.open(MoreSettingsActivity.class);
        settings.findViewById(R.id.userinfo_collect).performClick();
        UserInfoCollectWebActivity page = openStarted(UserInfoCollectWebActivity.class);
        String url = ApiConstants.getUserInfoCollectUrl();
        waitFor(() -> loadedSignedIn(page, url, "serviceToken"));
        // Besides the service token, this page's cookies must also carry the passport's userId.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("userId=" + LoginManager.getInstance().getPassportInfo().getUserId()));
    }

    @Test
    public void personalInfoPageOpensOnConsentAndLoadsWithTheAccountsToken() throws Exception {
        // With personal-info consent off, navigating first shows a consent dialog; its positive
        // button accepts and lets the page open.
        UserPreference.setPersonalInfo(false);
        SettingFragment.navigatePersonalInfo(SignedInCloud.opener());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInCloud.idle(50);
        PersonalInfoWebActivity page = openStarted(PersonalInfoWebActivity.class);
        // This page's token cookie is named mi_app_servicetoken rather than serviceToken, and it
        // is checked once rather than polled.
        assertTrue(loadedSignedIn(page, ApiConstants.getPersonalInfoUrl(), "mi_app_servicetoken"));
    }

    /** The speaker-location sheet: a save tapped before the speaker's location has loaded asks for the info, and sends nothing. */
    @Test
    public void speakerLocationSaveBeforeTheLocationLoadsAsksForTheInfo() throws Exception {
        // The sheet is shown over a bare BaseActivity and no location record is put, so the
        // location has not loaded when save is tapped.
        Dialog sheet = showSpeakerLocationSheet(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ((EditText) sheet.findViewById(R.id.editTextLatitude)).setText("39.9");
        ((EditText) sheet.findViewById(R.id.editTextLongitude)).setText("116.4");
        sheet.findViewById(R.id.btnSave).performClick();
        assertEquals("Please complete the info", ShadowToast.getTextOfLatestToast());
    }

    /** A lone sign typed as the latitude asks for the info, as an empty field does, instead of crashing the save. */
    @Test
    public void speakerLocationSaveWithALoneSignAsksForTheInfo() throws Exception {
        // A stored location fills the sheet; waiting for the latitude to read 39.9 ensures the
        // load finished before the field is overwritten.
        signedIn.cloud.putRecord("mina/mico_location", "{\"position\":{\"lat\":\"39.9\",\"lng\":\"116.4\",\"city\":\"Beijing\"}}");
        Dialog sheet = showSpeakerLocationSheet(Robolectric.buildActivity(BaseActivity.class).setup().get());
        EditText latitude = sheet.findViewById(R.id.editTextLatitude);
        waitFor(() -> "39.9".equals(latitude.getText().toString()));
        // A lone minus sign is not a number; save must treat it like an empty field and show the
        // same toast.
        latitude.setText("-");
        sheet.findViewById(R.id.btnSave).performClick();
        assertEquals("Please complete the info", ShadowToast.getTextOfLatestToast());
    }

    /** The speaker's missing location answered after the app was put away, or its page closed, closes the sheet with one message. */
    @Test
    public void speakerLocationAnswerAfterThePageStopsOrClosesClosesTheSheetOnce() throws Exception {
        // Runs twice: first the page is only stopped, then it is also destroyed. Each pass uses a
        // new activity and its own toast baseline.
        for (boolean closed : new boolean[]{false, true}) {
            ActivityController<BaseActivity> from = Robolectric.buildActivity(BaseActivity.class).setup();
            int toasts = ShadowToast.shownToastCount();
            // Holding the cloud object's monitor keeps the location reply back until the page has
            // stopped, and in the second pass been destroyed.
            synchronized (signedIn.cloud) {
                showSpeakerLocationSheet(from.get());
                from.pause().stop();
                if (closed) {
                    from.destroy();
                }
            }
            // The first extra toast marks the reply's arrival; 100 ms more idling gives any second
            // toast time to appear before the count is checked.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            SignedInCloud.idle(100);
            // the dismiss failed once the page's state was saved or it had closed: the message came twice, and a put-away sheet came back
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // Only in the stopped pass is the fragment manager inspected, and there the sheet's
            // "dialog" fragment must be gone.
            if (!closed) {
                assertEquals(null, from.get().getSupportFragmentManager().findFragmentByTag("dialog"));
            }
        }
    }

    /** Shows the speaker-location sheet over the page, as the settings do, and returns it. */
    private static Dialog showSpeakerLocationSheet(BaseActivity from) {
        SpeakerLocationDialogFragment.show(from);
        // Running the pending transactions makes the fragment's dialog show now, so
        // getLatestDialog returns this sheet and not an earlier dialog.
        from.getSupportFragmentManager().executePendingTransactions();
        return ShadowDialog.getLatestDialog();
    }
}

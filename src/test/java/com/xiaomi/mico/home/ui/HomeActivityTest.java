package com.xiaomi.mico.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.api.model.event.DeviceUpgradeStateEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.widget.RadioItemLinearView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.devicemgmt.DeviceTabFragment;
import com.xiaomi.mico.flutter.config.FlutterRoute;
import com.xiaomi.mico.mine.MineFragment;
import com.xiaomi.mico.mine.feedback.FeedbackEntryActivity;
import com.xiaomi.mico.mine.usagehelp.UsageHelpActivity;
import com.xiaomi.mico.module.feedback.FeedbackInputActivityV3;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;
import com.xiaomi.mico.music.fragment.CollectionHomeFragment;
import com.xiaomi.mico.music.fragment.MusicHomeFragment;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.mico.setting.MusicOrderActivity;
import com.xiaomi.mico.setting.MusicSourceSettingActivity;
import com.xiaomi.mico.setting.PersonalInfoWebActivity;
import com.xiaomi.mico.setting.RechargeMiCoinActivity;
import com.xiaomi.mico.setting.ThirdPartyActivity;
import com.xiaomi.mico.setting.about.MoreSettingsActivity;
import com.xiaomi.mico.setting.voicemanager.NewVoiceManagerWebActivity;
import com.xiaomi.mico.tool.embedded.voip.VOIPActivityV2;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import java.util.function.BooleanSupplier;

import eventbus.GlobalEventBus;

import miuix.bottomnavigation.BottomNavigator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home after sign-in: each tab shows its page, filled from the cloud stand-in's account. The music tab's blocks
 * measure their title lines with StaticLayout, which needs the native text layout. Its tests sign in one after
 * another against one stand-in, as the app's process keeps one service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The user agreed to the privacy terms before (as on the splash): the start's waiting tasks, the account among them, run.
        UserPreference.setPrivacyAgreement(true);
        PrivacyManager.INSTANCE.addCallback(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // The services an earlier run built point at another server.
        ApiManager.getInstance().clearService();
        XiaomiAccountManager.get(RuntimeEnvironment.getApplication()).signInLocalAccount();
        assertEquals(LoginState.SUCCESS, LoginManager.getInstance().onLocalLoginSuccess().toBlocking().first());
        boolean[] fetched = {false};
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                fetched[0] = true;
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }, true);
        waitFor(() -> fetched[0]);
    }

    /** Runs the main looper until the condition holds; background calls to the stand-in post their results there. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment shownPage(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    private static HomeActivity openTab(int index) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shownPage(home) != null);
        BottomNavigator nav = home.findViewById(R.id.bottomNav);
        nav.getItemView(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void eachTabShowsTheAccountsData() throws Exception {
        HomeActivity home = openTab(0);
        waitFor(() -> shows(shownPage(home).requireView(), "Recommended"));
        // The first tab's first page of blocks, from the stand-in's music catalogue.
        waitFor(() -> shows(shownPage(home).requireView(), "New songs"));
        assertTrue(shownPage(home) instanceof MusicHomeFragment);
        assertTrue(shows(home.findViewById(R.id.music_control_view), "Living room speaker"));

        BottomNavigator nav = home.findViewById(R.id.bottomNav);
        nav.getItemView(2).performClick();
        waitFor(() -> shownPage(home) instanceof DeviceTabFragment
                && shows(shownPage(home).requireView(), "Bedroom speaker"));
        assertTrue(shows(shownPage(home).requireView(), "Living room speaker"));

        nav.getItemView(1).performClick();
        waitFor(() -> shownPage(home) instanceof CollectionHomeFragment
                && shows(shownPage(home).requireView(), "Collected songs"));

        // Me: the settings rows, the account's name and its coin balance (in cents on the service).
        nav.getItemView(3).performClick();
        waitFor(() -> shownPage(home) instanceof MineFragment && shows(shownPage(home).requireView(), "Alex")
                && shows(shownPage(home).requireView(), "0.00"));
        assertTrue(shows(shownPage(home).requireView(), "Coin balance"));
    }

    /**
     * Each of the Me page's rows opens its page through the router (its path's registration, written by the build);
     * the two the page's provider handles are titled by the pages they open (personal information: consented to).
     */
    @Test
    public void eachMeRowOpensItsPage() throws Exception {
        UserPreference.setPersonalInfo(true);
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment);
        View me = shownPage(home).requireView();
        assertTrue(shows(me.findViewById(R.id.settingAppUpgrade), "Personal information"));
        assertTrue(shows(me.findViewById(R.id.settingMemory), "Voiceprint"));
        int[] rows = {R.id.thirdPartyAccountItem, R.id.musicSourceItem, R.id.coinBalanceItem, R.id.settingAppUpgrade,
                R.id.settingMemory, R.id.contactsItem, R.id.deviceUpgradeItem, R.id.helpFeedbackItem, R.id.usageHelpItem,
                R.id.moreSettingsItem};
        Class<?>[] pages = {ThirdPartyActivity.class, MusicOrderActivity.class, RechargeMiCoinActivity.class,
                PersonalInfoWebActivity.class, NewVoiceManagerWebActivity.class, VOIPActivityV2.class,
                UpdateAssistantActivity.class, FeedbackEntryActivity.class, UsageHelpActivity.class, MoreSettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(pages[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
    }

    /** Me, third-party accounts, music source: the page ticks the account's source, read from the service (the Mi library). */
    @Test
    public void theMusicSourcePageTicksTheAccountsSource() throws Exception {
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment);
        shownPage(home).requireView().findViewById(R.id.thirdPartyAccountItem).performClick();
        ThirdPartyActivity accounts = Robolectric.buildActivity(ThirdPartyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        accounts.findViewById(R.id.setting_music_source_settings).performClick();
        MusicSourceSettingActivity page = Robolectric.buildActivity(MusicSourceSettingActivity.class, shadowOf(accounts).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RadioItemLinearView) page.findViewById(R.id.micloud_setting)).isChecked());
        assertFalse(((RadioItemLinearView) page.findViewById(R.id.qq_setting)).isChecked());
    }

    /** An unread reply to the account's feedback (asked at Home's start) marks the Me page's feedback row and the feedback form's bell; the bell's tap clears its mark. */
    @Test
    public void anUnreadFeedbackReplyMarksTheFeedbackRowAndBell() throws Exception {
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment
                && shows(shownPage(home).requireView().findViewById(R.id.helpFeedbackItem), "New reply"));

        FeedbackInputActivityV3 form = Robolectric.buildActivity(FeedbackInputActivityV3.class).setup().get();
        TextView bell = ((TitleBar) form.findViewById(R.id.title_bar)).getRightButton();
        assertNotNull(bell.getCompoundDrawablesRelative()[2]);
        bell.performClick();
        assertNull(bell.getCompoundDrawablesRelative()[2]);
    }

    /** The Me page's view rebuilt (its fragment detached, then attached): an update event meanwhile throws nothing. */
    @Test
    public void anUpdateEventWhileTheMePageHasNoViewThrowsNothing() throws Exception {
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment);
        Fragment me = shownPage(home);
        java.util.List<Throwable> thrown = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        try {
            home.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
            GlobalEventBus.post(new DeviceUpgradeStateEvent(false));
            shadowOf(Looper.getMainLooper()).idle();
            home.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(java.util.Collections.emptyList(), thrown);
    }

    /** Each time the Me page's view is rebuilt (its fragment detached, then attached) it shows the account's name, and a memory row the check hides stays hidden. */
    @Test
    public void theRebuiltMePageShowsTheNameAndKeepsTheMemoryRowHidden() throws Exception {
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment);
        MineFragment me = (MineFragment) shownPage(home);
        me.setMemoryEntryCheck(done -> false);
        for (int i = 0; i < 2; i++) {
            home.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
            home.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, me.requireView().findViewById(R.id.settingMemory).getVisibility());
            waitFor(() -> shows(me.requireView(), "Alex"));
        }
    }

    /** A speaker update found marks the Me page's device-update row with the new-version notice. */
    @Test
    public void aSpeakerUpdateMarksTheDeviceUpdateRow() throws Exception {
        HomeActivity home = openTab(3);
        waitFor(() -> shownPage(home) instanceof MineFragment);
        GlobalEventBus.post(new DeviceUpgradeStateEvent(true));
        waitFor(() -> shows(shownPage(home).requireView().findViewById(R.id.deviceUpgradeItem), "New version"));
        GlobalEventBus.post(new DeviceUpgradeStateEvent(false));
    }

    /** The music tab's search bar shows a hot word, and a tap opens the search page with it, as the collection tab's bar does. */
    @Test
    public void musicTabSearchBarSearchesTheShownHotWord() throws Exception {
        HomeActivity home = openTab(0);
        waitFor(() -> shownPage(home) instanceof MusicHomeFragment);
        CustomTextSwitcher switcher = home.findViewById(R.id.search_witcher);
        String shown = ((TextView) switcher.getCurrentView()).getText().toString().trim();
        assertEquals(switcher.getCurrentPrimaryText(), shown);
        home.findViewById(R.id.search_bar).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(FlutterRoute.SEARCH_PAGE.getRoute(), started.getStringExtra("url"));
        assertEquals(shown, ((java.util.Map<?, ?>) started.getSerializableExtra("url_param")).get("keyword"));
    }
}

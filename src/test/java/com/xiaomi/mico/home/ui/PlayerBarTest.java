package com.xiaomi.mico.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;
import com.xiaomi.mico.music.player.PlayerActivityV3;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The music tab's player bar, as Home shows it after sign-in with both speakers on line: the speaker sheet, the
 * playlist popup, the player page and a song played from the tab. Its own JVM, as Home starts in a fresh process;
 * its tests sign in one after another against one stand-in, as the app's process keeps one service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerBarTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
        cloud.setPresence("dev-0002", true);
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Before
    public void signIn() throws Exception {
        signInTheAccount();
    }

    /** Starts the cloud stand-in holding what seed puts there, signs its account in and loads its speakers, as Home's start finds them. */
    static CloudStandIn signIn(java.util.function.Consumer<CloudStandIn> seed) throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        seed.accept(cloud);
        signInTheAccount();
        return cloud;
    }

    /** Signs the stand-in's account in and loads its speakers. */
    private static void signInTheAccount() throws Exception {
        UserPreference.setPrivacyAgreement(true);
        PrivacyManager.INSTANCE.addCallback(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Runs the main looper, the clock moving on as it would (the speaker's session polls every few seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text as a user does: on the view around it that takes the tap. */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View sheet(HomeActivity home, String tag) {
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet == null ? null : sheet.getView();
    }

    private static HomeActivity musicTab() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "Morning Light") != null);
        // Home's start has loaded the account's homes: until then a tapped song opens the add-a-speaker guide
        waitFor(() -> !com.xiaomi.mico.api.MicoFactory.getDeviceRepositoryProvider().getCurrentHomeDevices().isEmpty());
        return home;
    }

    /** Taps a song of the tab's first block; the bar shows it once the speaker reports it. */
    private static View playMorningLight(HomeActivity home) throws InterruptedException {
        tap(home.getWindow().getDecorView(), "Morning Light");
        View bar = home.findViewById(R.id.music_control_view);
        waitFor(() -> find(bar, "Morning Light") != null && find(bar, "The Rivers") != null);
        return bar;
    }

    @Test
    public void theSpeakerSheetMovesTheBarToTheChosenSpeaker() throws Exception {
        HomeActivity home = musicTab();
        View bar = home.findViewById(R.id.music_control_view);
        assertNotNull(find(bar, "Living room speaker"));
        home.findViewById(R.id.deviceSection).performClick();
        waitFor(() -> find(sheet(home, "DeviceSwitchSheet"), "Bedroom speaker") != null);
        assertNotNull(find(sheet(home, "DeviceSwitchSheet"), "Living room speaker"));
        tap(sheet(home, "DeviceSwitchSheet"), "Bedroom speaker");
        waitFor(() -> find(bar, "Bedroom speaker") != null);
    }

    @Test
    public void theSpeakerSheetShowsTheRoomASpeakerWasMovedTo() throws Exception {
        HomeActivity home = musicTab();
        VelvavioCacheManager.createRoom("Kitchen", "1001", new String[]{"30000001"}, MijiaEvent.Reason.MICO_EDIT);
        waitFor(() -> VelvavioCacheManager.getRoomList(VelvavioCacheManager.getCurrentHome()).size() == 2);
        home.findViewById(R.id.deviceSection).performClick();
        waitFor(() -> find(sheet(home, "DeviceSwitchSheet"), "Living room speaker") != null);
        assertNotNull(find(sheet(home, "DeviceSwitchSheet"), "Kitchen"));
    }

    @Test
    public void thePlaylistPopupListsTheSongsPlaying() throws Exception {
        HomeActivity home = musicTab();
        playMorningLight(home);
        home.findViewById(R.id.ivPlaylist).performClick();
        waitFor(() -> find(sheet(home, "SessionPlaylistPopup"), "Neon Rain") != null);
        assertNotNull(find(sheet(home, "SessionPlaylistPopup"), "Morning Light"));
    }

    @Test
    public void thePlayerPageShowsTheSongAndTheVolume() throws Exception {
        HomeActivity home = musicTab();
        playMorningLight(home).findViewById(R.id.songInfoSection).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivityV3.class.getName(), started.getComponent().getClassName());
        PlayerActivityV3 page = Robolectric.buildActivity(PlayerActivityV3.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "Morning Light") != null);
        SeekBar volume = root.findViewById(R.id.player_volume_seek_bar);
        waitFor(() -> volume.getProgress() == 50);
    }

    @Test
    public void aSongTappedOnTheTabShowsInTheBarAsPlaying() throws Exception {
        View bar = playMorningLight(musicTab());
        assertEquals(android.R.drawable.ic_media_pause,
                shadowOf(((android.widget.ImageView) bar.findViewById(R.id.ivPlayPause)).getDrawable()).getCreatedFromResId());
    }

    /** An album's card opens its block's page, the list between the title bar and the player bar, none over another. */
    @Test
    public void anAlbumOpensItsPageBetweenTheTitleAndThePlayerBar() throws Exception {
        HomeActivity home = musicTab();
        tap(home.getWindow().getDecorView(), "First Light");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BlockDetailActivity.class.getName(), home.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        BlockDetailActivity page = Robolectric.buildActivity(BlockDetailActivity.class, started).setup().get();
        waitFor(() -> find(page.getWindow().getDecorView(), "Paper Boats") != null);
        View list = page.findViewById(R.id.block_list_container);
        assertEquals(page.findViewById(R.id.detail_title_bar).getBottom(), list.getTop());
        assertEquals(page.findViewById(R.id.music_control_view).getTop(), list.getBottom());
    }
}

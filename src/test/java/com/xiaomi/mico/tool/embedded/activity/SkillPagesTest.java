/*
 * Drives the embedded skill activities under Robolectric against a CloudStandIn cloud, one test
 * per page. Each test builds the page with Robolectric.buildActivity, clicks through it, and then
 * polls the main looper until the views or the cloud show the expected outcome. Before any test
 * runs, setUp starts the cloud, binds LoginManager to the main thread, logs in and loads the
 * speaker list, so every page has a current speaker. tearDown undoes that in reverse. Editors and
 * pickers are built as separate activities, and their result intent is handed back with
 * receiveResult.
 */
package com.xiaomi.mico.tool.embedded.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.main.menu.AiTrainMenuItem;
import com.xiaomi.mico.setting.AddressSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The embedded skill pages, opened as the skill list opens them, for the account's current speaker. */
@RunWith(RobolectricTestRunner.class)
public class SkillPagesTest {
    /**
     * Started fresh in each setUp and stopped in tearDown; tests seed its answers with putRecord
     * and read what a speaker received with ubusCalls.
     */
    private CloudStandIn cloud;
    private Application app;

    /**
     * Polls for up to 10 seconds. Each round runs the tasks queued on the main looper, where the
     * pages' callbacks land, then sleeps 20 ms, so the condition is checked at most about 500
     * times.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // round still passes and one that never does fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife lets one click through per main-loop turn; a turn an earlier test left pending keeps later clicks out
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        // answers on the main thread, as in the app: the pages write their views from them
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        // Blocks until the login emits its single result, so the speaker list below is requested
        // for a signed-in account.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure, so the wait ends either way and the
        // assertEquals below prints the error when the list fails to load.
        AtomicReference<Object> loaded = new AtomicReference<>();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                loaded.set(error);
            }
        }, true);
        waitFor(() -> loaded.get() != null);
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        // The managers are process-wide singletons reached through getInstance, so logging out and
        // resetting MicoManager here keeps this test's account and speakers out of the next test.
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void aDidiHomeAddressPickedFromTheSearchIsSavedForTheSpeaker() throws Exception {
        // One suggestion is seeded, so the picker's list below must end with exactly one row.
        cloud.putRecord("mina/poisuggest", "[{\"city\":\"Beijing\",\"district\":\"Haidian\",\"name\":\"Zhongguancun\"}]");
        DidiAddressActivity page = Robolectric.buildActivity(DidiAddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home-address row starts the picker instead of editing in place;
        // getNextStartedActivity takes that intent off the shadow's queue.
        page.findViewById(R.id.home_address).performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(AddressSelectionActivity.class.getName(), picker.getComponent().getClassName());

        // the picker searches with the Didi provider the page names
        AddressSelectionActivity selection = Robolectric.buildActivity(AddressSelectionActivity.class, picker).setup().get();
        ((EditText) selection.findViewById(R.id.address_search)).setText("Zhong");
        ListView list = selection.findViewById(R.id.address_list);
        // The search answer arrives asynchronously after the text changes, so the adapter count is
        // polled instead of read at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertTrue(selection.isFinishing());

        // Robolectric does not route results between separately built activities, so the picker's
        // result intent is handed to the page by hand, which runs the page's onActivityResult.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        // saved with the speaker's Didi places, then read back
        TextView home = page.findViewById(R.id.home_address).findViewById(R.id.item_desc);
        // Polled because the page saves the address and reads it back before the home row's
        // description changes.
        waitFor(() -> "Zhongguancun".equals(home.getText().toString()));
    }

    /**
     * True when some view under root contains the given text and is on screen. findViewsWithText
     * matches case-insensitively on containment, and isShown also requires every ancestor to be
     * visible, so text in a hidden part of the page does not count.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    /**
     * Returns the first EditText in a depth-first walk that checks a view before its children, or
     * null if there is none; the loop's instanceof test lets a plain View fall straight through to
     * null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMemoPageListsTheMemosKept() throws Exception {
        cloud.putRecord("mina/memo_list", "[{\"id\":1,\"timestamp\":1700000000000,\"value\":\"Buy milk\"}]");
        MemoActivity page = Robolectric.buildActivity(MemoActivity.class).setup().get();
        // The whole decor view is searched, so the memo counts wherever the page's list puts it,
        // as long as it is visible.
        waitFor(() -> shows(page.getWindow().getDecorView(), "Buy milk"));
    }

    @Test
    public void aTextTypedOnTheTtsPageIsSentToTheSpeakerToSay() throws Exception {
        TTSActivity page = Robolectric.buildActivity(TTSActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The send button opens a CommonAlertDialog for the text instead of sending directly;
        // getLatestDialog returns the most recently shown dialog.
        page.findViewById(R.id.tts_send).performClick();
        CommonAlertDialog dialog = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        // The input field has no id the test uses, so it is found by walking the dialog's view
        // tree.
        editText(dialog.getWindow().getDecorView()).setText("Dinner is ready");
        dialog.findTextView(DialogInterface.BUTTON_POSITIVE).performClick();
        // Read after setUp has loaded the speaker list, so it names the speaker the page sends to.
        String speaker = MicoManager.getInstance().getCurrentMicoID();
        // Passes once any ubus call recorded for that speaker starts with the t_tstext send
        // command and carries the typed words.
        waitFor(() -> cloud.ubusCalls(speaker).stream().anyMatch(c -> c.startsWith("t_tstext send") && c.contains("Dinner is ready")));
    }

    @Test
    public void aWebSkillPageLoadsTheSkillsPageInItsTab() throws Exception {
        // The page takes the address it opens from the SKILL_FUN_URL extra.
        Intent intent = new Intent(app, WebSkillActivity.class).putExtra("SKILL_FUN_URL", "https://skill.example/fun");
        WebSkillActivity page = Robolectric.buildActivity(WebSkillActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.web_view);
        // The shadow WebView records the requested URL without fetching it. A single looper idle
        // is enough here, so the load is issued during setup or in its first posted task.
        assertEquals("https://skill.example/fun", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anAlarmSetInTheEditorIsListedOnTheClockPage() throws Exception {
        ClockActivity page = Robolectric.buildActivity(ClockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button opens the time editor for a result. The editor is built from that same
        // intent so it sees the page's extras.
        page.findViewById(R.id.add).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        TimeSettingActivity setting = Robolectric.buildActivity(TimeSettingActivity.class, editor).setup().get();
        ((TitleBar) setting.findViewById(R.id.title_bar)).getRightButton().performClick();
        // The editor's result was set when its title-bar confirm button was clicked with the
        // pickers untouched, and it is passed to the clock page as an OK result.
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        ListView list = page.findViewById(R.id.listview);
        // The one new alarm must appear in a list that is visible, not only in the adapter.
        waitFor(() -> list.isShown() && list.getAdapter().getCount() == 1);
    }

    @Test
    public void aTimerSetInTheEditorIsListedOnTheTimerPage() throws Exception {
        TimerActivity page = Robolectric.buildActivity(TimerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.button_add).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        TimeSettingForTimerActivity setting = Robolectric.buildActivity(TimeSettingForTimerActivity.class, editor).setup().get();
        ((TitleBar) setting.findViewById(R.id.title_bar)).getRightButton().performClick();
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        ListView list = page.findViewById(R.id.listview);
        // As on the clock page, the one confirmed timer must appear in a visible list.
        waitFor(() -> list.isShown() && list.getAdapter().getCount() == 1);
    }

    @Test
    public void aNewTimerConfirmedAsOpenedRunsTenMinutes() throws Exception {
        TimeSettingForTimerActivity setting = Robolectric.buildActivity(TimeSettingForTimerActivity.class).setup().get();
        // Taken after the editor is set up and before the confirm click.
        long confirmed = System.currentTimeMillis();
        ((TitleBar) setting.findViewById(R.id.title_bar)).getRightButton().performClick();
        Remote.Response.Alarm timer = (Remote.Response.Alarm) shadowOf(setting).getResultIntent().getSerializableExtra("data");
        // toMinutes truncates, so this passes only if the timer ends 600,000 to 659,999 ms after
        // confirmed. An end time computed even 1 ms before confirmed gives 599,999 ms, which
        // truncates to 9.
        assertEquals(10, TimeUnit.MILLISECONDS.toMinutes(timer.timestamp - confirmed));
    }

    @Test
    public void theAiTrainingEntryOpensTheTrainingPage() throws Exception {
        Admin.Mico speaker = MicoManager.getInstance().getCurrentMico();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The menu item starts the training page from the host activity for the current speaker,
        // which setUp guarantees exists.
        new AiTrainMenuItem(speaker).show(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        AITrainWebActivity page = Robolectric.buildActivity(AITrainWebActivity.class, started).setup().get();
        // The expected address comes from ApiConstants itself, so the check follows whatever URL
        // that method builds for "train".
        String url = ApiConstants.getAiTrainUrl("train");
        WebView web = page.findViewById(R.id.common_web_view);
        waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void theAllSkillsPageListsTheStoresCategoriesAndTheirSkills() throws Exception {
        // opened as the category page's back button opens it
        com.xiaomi.mico.tool.AllSkillAcitivity page = Robolectric.buildActivity(com.xiaomi.mico.tool.AllSkillAcitivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // This test seeds none of these texts, so they come from the cloud's own data. All three
        // must be visible at once: two category names and a skill.
        waitFor(() -> shows(root, "Daily life") && shows(root, "For kids") && shows(root, "Weather Watch"));
        // The page must still be open after loading instead of having finished itself.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theRankingPageListsTheLeaderboardsAndTheFirstOnesSkills() throws Exception {
        com.xiaomi.mico.tool.RankingSkillActivity page = Robolectric.buildActivity(com.xiaomi.mico.tool.RankingSkillActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> shows(root, "Most used") && shows(root, "Newest") && shows(root, "Weather Watch"));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theTvPageShowsTheSpeakersDefaultTv() throws Exception {
        // opened as the device list's TV entry opens it
        Intent intent = new Intent(app, XiaomiTVActivity.class).putExtra("skill_id", "com.xiaomi.ai.mitvcontrol");
        XiaomiTVActivity page = Robolectric.buildActivity(XiaomiTVActivity.class, intent).setup().get();
        // The TV name is not seeded here either; the page must show it and then still be open.
        waitFor(() -> shows(page.getWindow().getDecorView(), "Living room TV"));
        assertTrue(!page.isFinishing());
    }
}

package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.music.fragment.CollectionHomeFragment;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.passport.accountmanager.SignInActivity;

import miuix.bottomnavigation.BottomNavigator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The collection tab as sign-in leaves it: its search bar shows the hot words that sign-in fetched (the search
 * manager the router hands out), and its import card names the music sources that the start config fetched at
 * sign-in gives (read through the router's start config service). Its own JVM, as Home starts in a fresh process;
 * its tests sign in one after another against one stand-in, as the app's process keeps one service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionTabStartTest {
    private static CloudStandIn cloud;
    private HomeActivity home;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    @Before
    public void signInAndOpenTheCollectionTab() throws Exception {
        UserPreference.setPrivacyAgreement(true);
        PrivacyManager.INSTANCE.addCallback(() -> { });
        ApiManager.getInstance().clearService();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_ck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        waitFor(page::isFinishing);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(() -> shownPage() != null);
        ((BottomNavigator) home.findViewById(R.id.bottomNav)).getItemView(1).performClick();
        waitFor(() -> shownPage() instanceof CollectionHomeFragment);
    }

    private Fragment shownPage() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** The bar shows the first hot word (its first six characters): nobody has searched yet, so the catalogue's first artist. */
    @Test
    public void theSearchBarShowsTheHotWords() throws Exception {
        TextSwitcher bar = shownPage().requireView().findViewById(R.id.search_switcher);
        waitFor(() -> ((TextView) bar.getCurrentView()).getText().toString().startsWith("The Ri"));
    }

    /** The account bound none of its music sources (QQ Music, Netease, KuGou): the card offers to import from each. */
    @Test
    public void theImportCardNamesTheMusicSourcesToImportFrom() throws Exception {
        waitFor(() -> find(shownPage().requireView(), "导入QQ音乐、网易云音乐和酷狗音乐的歌曲和歌单") != null);
    }

    /** The list keeps room for the player bar and the nav floating over it: with the header folded away, it ends above the bar. */
    @Test
    public void theListEndsAboveThePlayerBar() throws Exception {
        View page = shownPage().requireView();
        waitFor(() -> page.findViewById(R.id.rv_list) != null);
        ((AppBarLayout) page.findViewById(R.id.collection_app_bar)).setExpanded(false, false);
        View list = page.findViewById(R.id.rv_list);
        int[] listAt = new int[2];
        int[] barAt = new int[2];
        waitFor(() -> {
            list.getLocationInWindow(listAt);
            home.findViewById(R.id.music_control_view).getLocationInWindow(barAt);
            return listAt[1] + list.getHeight() <= barAt[1];
        });
    }
}

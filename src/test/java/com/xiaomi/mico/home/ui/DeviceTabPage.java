/*
 * Base for the device-tab tests: devicesTab signs in through PlayerBarTest.signIn with the
 * caller's seed, starts Home, taps bottom-nav item 2 and keeps the shown DeviceTabFragment in tab.
 * cloud, home and tab are set by devicesTab and read by every helper, so each test calls it first,
 * and tearDown stops cloud afterwards. The helpers find cards by the name text they show and act
 * through views, popup shadows and the Intents Home started.
 */
package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.find;
import static com.xiaomi.mico.home.ui.PlayerBarTest.tap;
import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.devicemgmt.DeviceTabFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import miuix.bottomnavigation.BottomNavigator;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Home's devices tab as a user reaches it: signed in, Home started, its devices tab tapped. Each job's test stands in a
 * class of its own, in a JVM of its own (start-path-tests), as Home starts in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class DeviceTabPage {
    /**
     * One day in milliseconds, 86,400,000, used to backdate a speaker's lastOnline.
     */
    static final long DAY = 24L * 3600 * 1000;
    CloudStandIn cloud;
    HomeActivity home;
    DeviceTabFragment tab;

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    /** Signs in with what seed puts on the service, starts Home and opens its devices tab. */
    View devicesTab(Consumer<CloudStandIn> seed) throws Exception {
        cloud = PlayerBarTest.signIn(seed);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the nav has built its third item before tapping it.
        waitFor(() -> nav().getItemView(2) != null);
        nav().getItemView(2).performClick();
        waitFor(() -> shownTab() != null);
        tab = shownTab();
        return tab.requireView();
    }

    BottomNavigator nav() {
        return home.findViewById(R.id.bottomNav);
    }

    /**
     * The visible DeviceTabFragment among Home's fragments, or null before the tab has shown.
     */
    private DeviceTabFragment shownTab() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceTabFragment && fragment.isVisible()) return (DeviceTabFragment) fragment;
        }
        return null;
    }

    /** The speakers' names, in the order the cards show them. */
    List<String> cardNames() {
        RecyclerView list = tab.requireView().findViewById(R.id.deviceList);
        List<String> names = new ArrayList<>();
        // Empty while the list is hidden, as when a single speaker's page takes its place;
        // children without tvDeviceName, such as the offline header, are skipped.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvDeviceName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    View card(String name) {
        // The name must be on screen; from its text the loop climbs to the enclosing
        // R.id.cardView.
        View text = find(tab.requireView(), name);
        while (text.getId() != R.id.cardView) text = (View) text.getParent();
        return text;
    }

    /**
     * Fires the popup's click listener through its shadow instead of tapping a view; titles must
     * be equal exactly, and a missing title fails the test.
     */
    static void pick(PopupMenu popup, CharSequence title) {
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Waits for Home to start an activity and consumes its Intent, so a later call sees only a
     * later start.
     */
    Intent started() throws InterruptedException {
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Edit mode, with the given speakers picked. */
    void edit(String... speakers) throws InterruptedException {
        tap(tab.requireView(), "Edit");
        RecyclerView list = tab.requireView().findViewById(R.id.deviceList);
        // The select circle on the first card shows that edit mode is on, so tapping a card
        // afterwards picks it instead of opening its page.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.ivSelectCircle) != null);
        for (String speaker : speakers) card(speaker).performClick();
    }

    String homeName() {
        return ((TextView) tab.requireView().findViewById(R.id.tvHomeName)).getText().toString();
    }
}

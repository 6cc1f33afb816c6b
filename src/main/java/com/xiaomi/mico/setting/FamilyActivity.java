/*
 * Shows the account's homes as a single-choice list and lets the user move a target device to
 * another home. The list is built from cached home data in onCreate and rebuilt whenever a
 * home-info-changed event arrives on the main thread. onResume asks the cache to reload home data.
 * The checked row is the home the target device is located in, or the current home as a fallback,
 * and tapping a different home issues a move and closes the page. The EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the account's smart-home homes, checks the one the target device ("deviceId", else the
 * current device) stands in, and moves the device into another home's first room when that home is
 * tapped. The homes' counterpart to {@link RoomActivity}.
 */
public class FamilyActivity extends MiuixBaseActivity {
    /**
     * Kept in the same order as the adapter rows, so a click position indexes the tapped home.
     */
    private final List<Miot.Home> homes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView homeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_family);
        miuix.appcompat.app.ActionBar actionBar = getAppCompatActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.family_title);
        }
        homeListView = findViewById(R.id.family_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        homeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        homeListView.setAdapter(adapter);
        homeListView.setOnItemClickListener((parent, view, position, id) -> onHomeClicked(homes.get(position)));
        refreshHomeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads home data each time the page comes back to the foreground, not only once.
        VelvavioCacheManager.loadHomeData(null, this, MijiaEvent.Reason.HOME_ACTIVITY);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioHomeInfoChanged(MijiaEvent.HomeInfoChangedEvent event) {
        refreshHomeList();
    }

    private void refreshHomeList() {
        homes.clear();
        List<Miot.Home> list = VelvavioCacheManager.getHomeList();
        // A null cache list gives an empty page rather than an error.
        if (list != null) {
            homes.addAll(list);
        }
        List<String> names = new ArrayList<>(homes.size());
        for (Miot.Home home : homes) {
            // A home without a name shows the default home name.
            names.add(TextUtils.isEmpty(home.name) ? getString(R.string.mico_home_default_name) : home.name);
        }
        adapter.clear();
        adapter.addAll(names);
        String currentHomeId = getTargetHomeId();
        for (int i = 0; i < homes.size(); i++) {
            // Each row is set checked or unchecked explicitly, which clears a stale check from an
            // earlier refresh. No row is checked when the target home id matches none of the
            // homes.
            homeListView.setItemChecked(i, TextUtils.equals(homes.get(i).id, currentHomeId));
        }
    }

    private void onHomeClicked(Miot.Home home) {
        Admin.Mico mico = getTargetMico();
        // Tapping the device's own home changes nothing.
        if (mico == null || TextUtils.equals(home.id, getTargetHomeId())) {
            finish();
            return;
        }
        List<Miot.Room> rooms = VelvavioCacheManager.getRoomList(home);
        // Uses the room at index 1 when the home has at least two rooms, otherwise null. For
        // example, rooms [a, b, c] give b's id, and a single room gives null.
        String roomId = rooms.size() < 2 ? null : rooms.get(1).id;
        // The move goes to the cache manager with the false flag and this page's reason, and the
        // page closes without waiting for it.
        VelvavioCacheManager.moveDevice(mico, home.id, roomId, false, MijiaEvent.Reason.HOME_ACTIVITY);
        finish();
    }

    /** The home the device stands in, else the current home. */
    private String getTargetHomeId() {
        Admin.Mico mico = getTargetMico();
        if (mico != null) {
            // Looks up the device's cached location by its miotDID. A missing entry, or a location
            // without a home, falls through to the current home id.
            VelvavioCacheManager.Location location = VelvavioCacheManager.getDeviceLocations().get(mico.miotDID);
            if (location != null && location.home != null) {
                return location.home.id;
            }
        }
        return VelvavioCacheManager.getCurrentHomeId();
    }

    private Admin.Mico getTargetMico() {
        // A deviceId extra that is empty, or not found in the full device list, falls back to the
        // current device, which may itself be null.
        String deviceId = getIntent().getStringExtra("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
            if (mico != null) {
                return mico;
            }
        }
        return MicoManager.getInstance().getCurrentMico();
    }
}

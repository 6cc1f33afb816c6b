/*
 * Lets the user choose the room a device belongs to, listing the rooms of the device's home with
 * the device's current room checked. The target device comes from the intent's "deviceId" extra
 * and falls back to the current device. The home comes from that device's cached location and
 * falls back to the current home; the helpers re-resolve both on each call. Tapping a row moves
 * the device and closes the screen, the action-bar add icon opens a create-room dialog, and
 * room-change events rebuild the list. onCreate registers with EventBus and onDestroy unregisters.
 */
package com.xiaomi.mico.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.widget.RadioItemLinearView;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.RoomNameDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

public class RoomActivity extends MiuixBaseActivity {

    @BindView(R.id.room_list_view)
    RecyclerView    roomListView;

    private RoomListAdapter roomAdapter;
    private Unbinder        unbinder;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a scroll target lay below the visible window; the scroll listener from onCreate
     * consumes it for a second alignment pass.
     */
    private boolean scrollPending = false;
    private int pendingScrollPosition = -1;

    public class RoomListAdapter extends RecyclerView.Adapter {

        /**
         * Raw list whose entries are cast to Miot.Room when bound; null shows no rows.
         */
        private List rooms;

        RoomListAdapter(List rooms) {
            this.rooms = rooms;
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        void setRooms(List rooms) {
            this.rooms = rooms;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets type 0; every other position gets type 1.
            return position == 0 ? 0 : 1; // 0 = spacer
        }

        @Override
        public int getItemCount() {
            return rooms == null ? 0 : rooms.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((RoomViewHolder) holder, position);
        }

        public void bindViewHolder(RoomViewHolder holder, int position) {
            if (rooms == null) return;
            // The cast assumes every entry is a Miot.Room.
            holder.bindRoom((Miot.Room) rooms.get(position));
        }

        @Override
        public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.room_list_view_item, parent, false);
            // Type 0 rows are hidden and given zero width and height, so they take no space; they
            // are still bound like any other row.
            switch (viewType) {
                case 0:
                    // Spacer item
                    view.setVisibility(View.GONE);
                    view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    break;
                case 1:
                    view.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return new RoomViewHolder(view);
        }
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        View                item;
        @BindView(R.id.room_view)
        RadioItemLinearView roomView;

        Miot.Room room;

        RoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The title is cleared first so a recycled holder never shows the previous room's name
         * when this room's name is empty.
         */
        public void bindRoom(Miot.Room room) {
            this.room = room;

            roomView.setTitle("");
            if (!TextUtils.isEmpty(room.name)) {
                // Device and home are re-resolved for every bound row.
                String currId = getCurrentRoomId(RoomActivity.this);
                if (TextUtils.equals(room.id, currId)) {
                    roomView.setChecked(true);
                } else {
                    roomView.setChecked(false);
                }
                roomView.setTitle(room.name);
            }
        }

        @OnClick
        public void onClick(View view) {
            // room stays null until bindRoom has run.
            if (room == null) return;
            Admin.Mico targetMico = getTargetMico(RoomActivity.this);
            // With no device resolved there is nothing to move, so the screen just closes.
            if (targetMico == null) {
                onBackPressed();
                return;
            }
            boolean isCurrentDevice = RoomActivity.this.matchesCurrentMico(targetMico);
            String targetRoomId = getCurrentRoomId(RoomActivity.this);
            // Tapping the room the device is already in just closes the screen.
            if (TextUtils.equals(room.id, targetRoomId)) {
                onBackPressed();
                return;
            }

            // The app-wide current room changes only when the edited device is the app's current
            // device; otherwise only the move is requested.
            if (isCurrentDevice)
                VelvavioCacheManager.setCurrentRoom(room, MijiaEvent.Reason.ROOM_ACTIVITY);
            VelvavioCacheManager.moveDevice(targetMico, null, room.id, false, MijiaEvent.Reason.ROOM_ACTIVITY);
            // Redraws the rows before the screen closes.
            roomAdapter.notifyDataSetChanged();

            onBackPressed();
        }
    }

    /**
     * Matches by deviceID; false when either device is null.
     */
    private boolean matchesCurrentMico(Admin.Mico mico) {
        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        return currentMico != null && mico != null
                && TextUtils.equals(currentMico.deviceID, mico.deviceID);
    }

    /**
     * Returns Unit.INSTANCE in both paths. The add-room request is made only when a target device
     * resolves.
     */
    private Unit handleIconClick(ImageView view) {
        Admin.Mico targetMico = getTargetMico(this);
        if (targetMico == null) {
            return Unit.INSTANCE;
        }
        // asks for the new room's name, then creates the room in the target home holding this device
        Miot.Home home = getTargetHome(this);
        List<String> roomNames = new ArrayList<>();
        // The room list is looked up even when home is null.
        for (Miot.Room room : VelvavioCacheManager.getRoomList(home)) {
            roomNames.add(room.name);
        }
        // With no resolved home, the new room goes to the current home id.
        String homeId = home != null ? home.id : VelvavioCacheManager.getCurrentHomeId();
        RoomNameDialog.Companion.newInstance(roomNames, 0)
                .setOnConfirmListener(name -> {
                    // The callback captures targetMico and homeId from when the dialog opened, and
                    // passes the device by miotDID rather than deviceID.
                    VelvavioCacheManager.createRoom(name, homeId, new String[]{targetMico.miotDID},
                            MijiaEvent.Reason.ROOM_ACTIVITY);
                    return Unit.INSTANCE;
                })
                .show(getSupportFragmentManager(), "CreateRoomDialog");
        return Unit.INSTANCE;
    }

    /**
     * Does nothing until onCreate has built the adapter; otherwise it reloads rooms from the cache
     * and scrolls to the device's room again.
     */
    private void refreshRoomList() {
        if (roomAdapter == null) return;
        List updated = VelvavioCacheManager.getRoomList(getTargetHome(this));
        roomAdapter.setRooms(updated);
        scrollToCurrentRoom();
    }

    /**
     * Looks up the target device's deviceID in the cached location map. If there is no entry or it
     * has no home, it logs and returns the current home, which can itself be null.
     */
    private static Miot.Home getTargetHome(RoomActivity activity) {
        Admin.Mico targetMico = getTargetMico(activity);
        if (targetMico != null) {
            VelvavioCacheManager.Location loc = VelvavioCacheManager.getDeviceLocations()
                    .get(targetMico.deviceID);
            if (loc != null && loc.home != null)
                return loc.home;
        }
        Miot.Home fallback = VelvavioCacheManager.getCurrentHome();
        LogChannels.homeroomLogger.info("RoomActivity resolveTargetHome: no location, fallback currHome=%s",
                fallback != null ? fallback.name : null);
        return fallback;
    }

    /**
     * The "deviceId" extra is looked up among all known devices. A missing, empty or unknown id
     * falls back to the current device, which may be null.
     */
    private static Admin.Mico getTargetMico(RoomActivity activity) {
        String deviceId = activity.getIntent() == null ? null
                : activity.getIntent().getStringExtra("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            Admin.Mico m = MicoManager.getInstance().getMicoFromAllList(deviceId);
            if (m != null) {
                LogChannels.homeroomLogger.info("RoomActivity resolveTargetMico: deviceId=%s, name=%s",
                        deviceId, m.name);
                return m;
            }
            LogChannels.homeroomLogger.warn("RoomActivity resolveTargetMico: deviceId=%s not found, fallback current", deviceId);
        } else {
            LogChannels.homeroomLogger.log("RoomActivity resolveTargetMico: no deviceId, fallback current");
        }
        return MicoManager.getInstance().getCurrentMico();
    }

    private void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null) return;

        // With no attached children there are no visible positions to compare, so a call before
        // the first layout pass does nothing.
        if (recyclerView.getChildCount() == 0) return;

        // Visible positions come from the first and last attached child.
        int firstVisiblePos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisiblePos = recyclerView.getChildLayoutPosition(
                recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstVisiblePos) {
            // Above top: stop directly at the target
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisiblePos) {
            // Within window: smoothly scroll to the target's top
            int offset = position - firstVisiblePos;
            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                View targetView = recyclerView.getChildAt(offset);
                int top = targetView.getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Below bottom: scroll to bring target into the window first
            recyclerView.smoothScrollToPosition(position);
            // On the next scroll state change, scroll again within the window to position the target at top
            pendingScrollPosition = position;
            // The scroll listener clears this flag before calling back here, so a second pass
            // re-arms only if the target is still below the window.
            scrollPending = true;
        }
    }

    private void setupActionBar() {
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), R.string.room_text);
        ActionBarUtilsKt.addIconAction(getAppCompatActionBar(), R.drawable.action_bar_add,
                view -> {
                    return handleIconClick(view);
                });
    }

    /**
     * Scans the same cached list the adapter shows. Example: rooms [A, B, C] with the device in C
     * gives position 2; if no room matches, position 0 is used.
     */
    private void scrollToCurrentRoom() {
        List rooms = VelvavioCacheManager.getRoomList(getTargetHome(this));
        if (rooms == null || rooms.isEmpty()) {
            return;
        }
        String currentRoomId = getCurrentRoomId(this);
        int targetPosition = 0;
        for (int i = 0; i < rooms.size(); i++) {
            if (TextUtils.equals(((Miot.Room) rooms.get(i)).id, currentRoomId)) {
                targetPosition = i;
                break;
            }
        }
        scrollToPosition(roomListView, targetPosition);
    }

    /**
     * Falls back to the app-wide current room when the device, home or room list is missing.
     * Otherwise it returns the first room whose dids contain the device's miotDID, skipping rooms
     * with null dids, or null if no room holds it.
     */
    private static String getCurrentRoomId(RoomActivity activity) {
        Admin.Mico mico = getTargetMico(activity);
        Miot.Home home = getTargetHome(activity);
        if (mico == null || home == null || home.roomlist == null) {
            Miot.Room current = VelvavioCacheManager.getCurrentRoom();
            return current == null ? null : current.id;
        }
        for (Miot.Room room : home.roomlist) {
            if (room == null || room.dids == null) {
                continue;
            }
            if (room.dids.contains(mico.miotDID)) {
                return room.id;
            }
        }
        return null;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with EventBus.d().v(this) in onDestroy, so keep the two calls matched.
        EventBus.getDefault().register(this);

        // The layout must be set before ButterKnife.bind so that roomListView can be found.
        setContentView(R.layout.room_list_layout);

        unbinder = ButterKnife.bind(this);
        setupActionBar();

        // The initial list may be null, and then the adapter shows nothing.
        List rooms = VelvavioCacheManager.getRoomList(getTargetHome(this));
        roomAdapter = new RoomListAdapter(rooms);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        roomListView.setLayoutManager(lm);
        roomListView.setItemAnimator(new DefaultItemAnimator());
        roomListView.setAdapter(roomAdapter);
        // Runs the pending second scroll pass on the next scroll-state change after a scroll to a
        // target below the window.
        roomListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollPending) {
                    scrollPending = false;
                    scrollToPosition(roomListView, pendingScrollPosition);
                }
            }
        });
        // On a fresh create this comes before any layout pass, so scrollToPosition returns early.
        scrollToCurrentRoom();
        PersonalCenterStatUtil.recordClickEvent("show_room_settings");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Clears roomListView; later calls of scrollToPosition with it then return at the null
            // check.
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioHomeInfoChanged(MijiaEvent.HomeInfoChangedEvent event) {
        // This only requests a refresh. The list itself is rebuilt in onVelvavioCurrRoomChanged.
        VelvavioCacheManager.refreshHomeInfo(null, this, event.reason);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrRoomChanged(MijiaEvent.CurrRoomChangedEvent event) {
        // Only these four reasons rebuild the list; events with any other reason are ignored.
        switch (event.reason) {
            case ROOM_ACTIVITY:
            case HOME_ACTIVITY:
            case MICO_EDIT:
            case MICO_LOCATION:
                refreshRoomList();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks the cache for fresh home info; the list is rebuilt when the resulting
        // room-change event arrives.
        VelvavioCacheManager.refreshHomeInfo(null, this, MijiaEvent.Reason.ROOM_ACTIVITY);
    }
}

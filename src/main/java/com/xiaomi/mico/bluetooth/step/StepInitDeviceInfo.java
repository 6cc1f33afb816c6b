/*
 * Lets the user name a newly bound speaker and pick the smart-home home and room it goes in.
 * onEnter fills the name from BindDeviceInfo and preselects the cache's current home. selectHome
 * rebuilds both pick lists and preselects that home's first room. onClick opens the name dialog,
 * toggles the lists, or submits or skips. submit only starts the rename and room requests, and
 * onExit follows at once, so their outcome is only logged.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;

import flow.StepListener;
import flow.ViewStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * First step after a speaker is bound: its name, and the smart-home home and room it stands in.
 * The name and room are sent on submit; skip leaves both as they are.
 */
public class StepInitDeviceInfo extends ViewStep {
    @BindView(R.id.custom_name) TextView customName;
    @BindView(R.id.home) TextView homeAutoTextView;
    @BindView(R.id.room) TextView roomAutoTextView;
    @BindView(R.id.home_room_contain) View homeRoomContainView;
    @BindView(R.id.room_container) View roomContainer;
    @BindView(R.id.home_container) View homeContainer;
    @BindView(R.id.homes) LinearLayout homesLayout;
    @BindView(R.id.rooms) LinearLayout roomsLayout;

    /**
     * These are the current picks. room is null when the home is null or has no rooms, and submit
     * then skips the room request.
     */
    private Miot.Home home;
    private Miot.Room room;

    public StepInitDeviceInfo(StepListener listener, ViewGroup container) {
        super(listener, container);
        inflateView(R.id.step_init_device_info, R.layout.bind_device_step_init_device_info);
        ButterKnife.bind(this, getView());
    }

    @Override
    public String getStepName() {
        return "StepInitDeviceInfo";
    }

    @Override
    public void onEnter(HashMap<String, Object> params) {
        super.onEnter(params);
        BindDeviceInfo device = BindDeviceInfo.getInstance();
        // With no bound device the name shows empty. submit then returns before sending anything,
        // because it has no device id.
        customName.setText(device != null ? device.getDisplayName(getContext()) : "");
        List<Miot.Home> homes = VelvavioCacheManager.getHomeList();
        // Without smart-home homes there is nothing to place the speaker in.
        homeRoomContainView.setVisibility(homes == null || homes.isEmpty() ? View.GONE : View.VISIBLE);
        // getCurrentHome may give null; selectHome then clears the home text, the room and both
        // lists.
        selectHome(VelvavioCacheManager.getCurrentHome());
    }

    private void selectHome(Miot.Home selected) {
        home = selected;
        homeAutoTextView.setText(home != null ? home.name : "");
        List<Miot.Home> homes = VelvavioCacheManager.getHomeList();
        // Picking a home closes its list and runs selectHome again. That rebuilds both lists and
        // resets the room, so a home with rooms Kitchen and Bedroom ends with Kitchen selected.
        fill(homesLayout, homes != null ? homes : new ArrayList<Miot.Home>(), new Action1<Miot.Home>() {
            @Override
            public void call(Miot.Home h) {
                homesLayout.setVisibility(View.GONE);
                selectHome(h);
            }
        });
        List<Miot.Room> rooms = home != null ? home.roomlist : null;
        selectRoom(rooms != null && !rooms.isEmpty() ? rooms.get(0) : null);
        fill(roomsLayout, rooms != null ? rooms : new ArrayList<Miot.Room>(), new Action1<Miot.Room>() {
            @Override
            public void call(Miot.Room r) {
                roomsLayout.setVisibility(View.GONE);
                selectRoom(r);
            }
        });
    }

    private void selectRoom(Miot.Room selected) {
        room = selected;
        roomAutoTextView.setText(room != null ? room.name : "");
        // The room row is hidden while no room is picked, so an empty room list can't be opened.
        roomContainer.setVisibility(room != null ? View.VISIBLE : View.GONE);
    }

    /** One row a home or room, named as the smart-home names it. */
    private <T> void fill(LinearLayout list, List<T> items, final Action1<T> onPick) {
        list.removeAllViews();
        for (final T item : items) {
            TextView row = new TextView(getContext());
            // Any item that is not a Home is cast to Room, so items must be homes or rooms or the
            // cast throws.
            row.setText(item instanceof Miot.Home ? ((Miot.Home) item).name : ((Miot.Room) item).name);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPick.call(item);
                }
            });
            list.addView(row);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_name:
                // The dialog starts with the current text and limits input to 20 characters. The
                // callback only changes the text; nothing is sent until submit.
                new InputViewDialog(getContext()).setTitle(R.string.bind_custom_device_name)
                        .setDefaultText(customName.getText()).setMaxLength(20)
                        .setInputCallback(new InputViewDialog.InputCallback() {
                            @Override
                            public void onInput(String text) {
                                customName.setText(text);
                            }
                        }).show();
                break;
            case R.id.home_dropdown:
                // Each dropdown tap flips its list between shown and hidden. Picking a row also
                // hides it.
                homesLayout.setVisibility(homesLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.room_dropdown:
                roomsLayout.setVisibility(roomsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.submit_device_info:
                submit();
                // onExit runs without waiting for the requests started in submit.
                onExit();
                break;
            case R.id.skip_btn:
                onExit();
                break;
        }
    }

    private void submit() {
        BindDeviceInfo device = BindDeviceInfo.getInstance();
        String deviceId = device != null ? device.getDeviceId() : null;
        if (deviceId == null) {
            return;
        }
        // The name is sent even when unchanged. Success is ignored and failure only logged.
        MicoManager.getInstance().renameMicoByDeviceId(deviceId, customName.getText().toString(), new IncompleteApiListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(ApiError error) {
                logger.warn("rename failed: " + error);
            }
        });
        // The room is set only when both a home and a room are picked.
        if (home != null && room != null) {
            VelvavioCacheManager.setDeviceRoom(deviceId, home.id, room.id).subscribe(new Action1<String>() {
                @Override
                public void call(String result) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    logger.warn("set room failed: " + e);
                }
            });
        }
    }
}

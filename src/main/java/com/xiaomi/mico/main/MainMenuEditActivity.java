/*
 * Shows an editable main menu for one device: onCreate makes MicoManager select that device,
 * inflates the layout, binds menuList through ButterKnife, registers on the default EventBus and
 * creates a RoomTitlePresenter that is handed this activity as its DeviceListCallback. When
 * onDevicesLoaded is called, the list gets a LinearLayoutManager and a new
 * MainMenuEditRecyclerAdapter, and onError puts the message in the action-bar subtitle. Name,
 * device-info, home and room events arrive on the main thread and either set the title or ask the
 * presenter to refresh it. Tapping the icon action, the title or the subtitle opens
 * DeviceInfoActivity for the page device, and onDestroy detaches the presenter and unregisters
 * from EventBus.
 */
package com.xiaomi.mico.main;

import logging.Logger3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import miuix.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.main.adapter.MainMenuEditRecyclerAdapter;
import com.xiaomi.mico.setting.device.DeviceInfoActivity;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import device.list.DeviceListCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;
import roomtitle.RoomTitlePresenter;

@RouterUri(path = "mico://device/main_menu_edit_old")
public class MainMenuEditActivity extends DeviceScopedMiuixActivity implements DeviceListCallback {
    /**
     * Assigned by MainMenuEditActivity_ViewBinding through R.id.menu_list when ButterKnife.bind
     * runs in onCreate, and set back to null by its unbind; it stays null if onCreate returns
     * early.
     */
    @BindView(2131363714)
    RecyclerView menuList;
    /**
     * Created only in onDevicesLoaded; each call replaces it with an adapter over a new copy of
     * the delivered list.
     */
    private MainMenuEditRecyclerAdapter menuAdapter;
    /**
     * Null when onCreate returned early for a missing device, which is why onDestroy checks it
     * before detaching.
     */
    private RoomTitlePresenter presenter;

    /**
     * Returns Unit because addIconAction takes it as a Kotlin function; like the two click
     * handlers below, it opens device info for the page device.
     */
    private Unit openDeviceInfoFromIcon(ImageView view) {
        DeviceInfoActivity.start(getContext(), getPageDeviceId());
        return Unit.INSTANCE;
    }

    private void onFirstNavClick(View view) {
        DeviceInfoActivity.start(getContext(), getPageDeviceId());
    }

    private void onSecondNavClick(View view) {
        DeviceInfoActivity.start(getContext(), getPageDeviceId());
    }

    @Override
    public void onError(final String s) {
        final ActionBar appCompatActionBar = this.getAppCompatActionBar();
        if (appCompatActionBar != null) {
            appCompatActionBar.setSubtitle(s);
        }
    }

    @Override
    public void initActionBar(miuix.appcompat.app.ActionBar bar) {
        super.initActionBar(bar);
        // Without a device only the base class setup runs, so no title, icon action or click
        // listeners are set.
        if (getMico() != null) {
            ActionBarUtilsKt.setTitleOnly(bar, getMico().getMainName());
            ActionBarUtilsKt.addIconAction(bar, 2131231791, view -> openDeviceInfoFromIcon(view));
            // The views at index 0 may be absent, so each listener is attached only when its view
            // exists.
            View menuItemView = bar.getTitleView(0);
            View navView = bar.getSubtitleView(0);
            if (menuItemView != null) {
                menuItemView.setOnClickListener(this::onFirstNavClick);
            }
            if (navView != null) {
                navView.setOnClickListener(this::onSecondNavClick);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded, whatever the request code, after super has handled it.
        XimalayaAuthManager.onActivityResult(getContext(), requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Returning here skips layout, binding, EventBus registration and presenter creation, so
        // none of the event handlers below can run for this instance.
        if (this.getMico() == null) {
            return;
        }
        final MicoManager micoManager = MicoManager.getInstance();
        // The selection result is only logged; the page carries on even when selectMicoById
        // returns false.
        final boolean selected = micoManager.selectMicoById(this.getMico().deviceID);
        Object deviceID = this.getMico().deviceID;
        Logger3.logFormat("MainMenuEditActivity sync currentMico: deviceId=%s, success=%s", deviceID, selected);
        this.setContentView(2131558521);
        ButterKnife.bind(this);
        ViewUtil.setBottomInset(this.findViewById(R.id.menu_list), this.getResources().getDimensionPixelSize(2131167515));
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        (this.presenter = new RoomTitlePresenter(this, this.getMico())).showSelectedTag();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoInfoUpdate(MicoEvent.CurrentMicoInfoUpdate currentMicoInfoUpdate) {
        Logger3.log("MainMenuEditActivity onCurrentMicoInfoUpdate: " + GsonUtil.toJson2(this.getMico()));
        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), this.getMico().getMainName());
        this.presenter.refreshTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final RoomTitlePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.detach();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicoNameChangeEvent(MicoEvent.MicoNameChangeEvent micoNameChangeEvent) {
        // Uses the name carried by the event rather than reading it again from getMico().
        ActionBarUtilsKt.setTitleOnly(this.getAppCompatActionBar(), micoNameChangeEvent.deviceName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrHomeChanged(MijiaEvent.CurrHomeChangedEvent event) {
        Logger3.logFormat("DeviceInfoActivity onVelvavioCurrHomeChanged event reason %s", event.reason);
        this.presenter.refreshTitle();
        // After the title refresh, home data is reloaded with reason SETTINGS and this activity as
        // the second argument.
        VelvavioCacheManager.loadHomeData(null, this, MijiaEvent.Reason.SETTINGS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVelvavioCurrRoomChanged(MijiaEvent.CurrRoomChangedEvent event) {
        Logger3.logFormat("DeviceInfoActivity onVelvavioCurrRoomChanged event reason %s", event.reason);
        this.presenter.refreshTitle();
    }

    @Override
    public void onDevicesLoaded(List list) {
        // Copies the list so later changes to the caller's list do not reach the adapter; the
        // layout manager is set again on each call.
        this.menuAdapter = new MainMenuEditRecyclerAdapter(this, new ArrayList<>(list));
        this.menuList.setLayoutManager(new LinearLayoutManager(this));
        this.menuList.setAdapter(this.menuAdapter);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}

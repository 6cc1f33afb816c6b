/*
 * Drives the MicoManager singleton directly with hand-built devices, with no network involved. It
 * checks two rules: a device list is announced only when it changed, and the slave of a wireless
 * group moves to a hidden list. tearDown resets the singleton, so each test starts from an empty
 * list.
 */
package com.xiaomi.mico.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.event.DeviceListUpdated;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The slave of a wireless combination leaves the device list for the hidden list, where its lookups find it. A
 * fetched list is announced only when it changed: the device repository fetches the list again on each announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class MicoManagerTest {

    /**
     * Builds a device with only its ID set. That is enough for list comparison and lookups here.
     */
    private static Admin.Mico mico(String id) {
        Admin.Mico mico = new Admin.Mico();
        mico.deviceID = id;
        return mico;
    }

    @After
    public void tearDown() {
        MicoManager.getInstance().reset();
    }

    public static class ListAnnouncements {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onListUpdated(DeviceListUpdated event) {
            count.incrementAndGet();
        }
    }

    @Test
    public void aFetchThatBringsTheSameListAnnouncesNothing() {
        ListAnnouncements announcements = new ListAnnouncements();
        EventBus.getDefault().register(announcements);
        MicoManager manager = MicoManager.getInstance();
        // Three calls give 2 announcements. The first call changes the list from empty to [a] and
        // announces. The second brings the same [a] and stays silent. The third brings [a, b] and
        // announces.
        manager.setMicoList(List.of(mico("a")), null, false);
        manager.setMicoList(List.of(mico("a")), null, false);
        manager.setMicoList(List.of(mico("a"), mico("b")), null, false);
        EventBus.getDefault().unregister(announcements);
        assertEquals(2, announcements.count.get());
    }

    @Test
    public void aWirelessSlaveIsHidden() {
        Admin.DeviceGroupInfo group = new Admin.DeviceGroupInfo();
        group.masterDeviceID = "master";
        Admin.DeviceGroupInfo.SlaveDeviceInfo master = new Admin.DeviceGroupInfo.SlaveDeviceInfo();
        master.deviceId = "master";
        Admin.DeviceGroupInfo.SlaveDeviceInfo slave = new Admin.DeviceGroupInfo.SlaveDeviceInfo();
        slave.deviceId = "slave";
        // The group lists both master and slave as wireless members. Only the ID that is not
        // masterDeviceID is treated as the slave.
        group.wirelessDeviceList = List.of(master, slave);

        MicoManager manager = MicoManager.getInstance();
        manager.setMicoList(List.of(mico("master"), mico("slave"), mico("alone")), List.of(group), false);

        // master and alone remain in the list, so its size is 2. slave goes to the hidden list,
        // whose size is 1.
        assertEquals(2, manager.getMicoList().size());
        // The plain lookup searches only the visible list, so the slave is not found there. The
        // hidden-list and all-list lookups do find it.
        assertNull(manager.getMicoByDeviceId("slave"));
        assertEquals("slave", manager.getMicoFromHiddenListByDeviceId("slave").deviceID);
        assertEquals("slave", manager.getMicoFromAllList("slave").deviceID);
        assertEquals(1, manager.getMicoHiddenList().size());
    }
}

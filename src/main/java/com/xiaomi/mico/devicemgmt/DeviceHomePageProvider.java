/*
 * Offers the home screen one device page and no group pages; the device page carries a factory
 * method reference instead of a ready fragment, so its fragment is made only when the descriptor
 * calls it.
 */
package com.xiaomi.mico.devicemgmt;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.base.home.HomeListProvider;
import com.xiaomi.mico.base.home.HomePageDescriptor;
import com.xiaomi.mico.base.home.HomePageType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DeviceHomePageProvider implements HomeListProvider {

    @Override
    public List<HomePageDescriptor> getDeviceList() {
        return CollectionsKt.listOf(
                new HomePageDescriptor(
                        HomePageType.DEVICE,
                        DeviceHomePageProvider::createDeviceTabFragment
                )
        );
    }

    @Override
    public List<HomePageDescriptor> getGroupList() {
        return CollectionsKt.emptyList();
    }

    /**
     * Returns a new fragment on each call; nothing is cached.
     */
    private static Fragment createDeviceTabFragment() {
        return new DeviceTabFragment();
    }
}

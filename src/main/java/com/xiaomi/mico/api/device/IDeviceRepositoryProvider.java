package com.xiaomi.mico.api.device;

import com.xiaomi.mico.api.model.Admin;

import java.util.List;
import java.util.Map;

/**
 * The devices of the account's homes and the home the user picked.
 */
public interface IDeviceRepositoryProvider {
    Map<String, List<Admin.Mico>> getHomeDevices();

    List<Admin.Mico> getCurrentHomeDevices();

    void saveSelectedHomeId(String homeId);
}

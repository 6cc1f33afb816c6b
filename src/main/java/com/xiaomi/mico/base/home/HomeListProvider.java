/*
 * Declares calls that return the device list and the group list, both as raw Lists.
 */
package com.xiaomi.mico.base.home;

import java.util.List;

public interface HomeListProvider {
  List getDeviceList();
  
  List getGroupList();
}

/*
 * Declares one call that returns the page list as a raw List.
 */
package com.xiaomi.mico.base.home;

import java.util.List;

public interface HomeDataSource {
  List getPageList();
}

/*
 * Receives Bluetooth search lifecycle events: started, stopped, canceled and each found device.
 */
package app.bluetooth.search2;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchCallback {


  void onSearchStarted();

  void onSearchStopped();

  void onSearchCanceled();

  void onDeviceFound(SearchResult result);
}

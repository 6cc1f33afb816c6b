/*
 * Listener for Bluetooth search start, stop and cancel, plus each SearchResult found.
 */
package app.bluetooth.search2;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchListener {


    void onSearchStarted();

    void onSearchStopped();

    void onSearchCanceled();

    void onDeviceFound(SearchResult result);
}

// Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth.library is not served): how long
// a Bluetooth LE scan runs.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int leDuration;

    private SearchRequest(int leDuration) {
        this.leDuration = leDuration;
    }

    public int getLeDuration() {
        return leDuration;
    }

    public static class Builder {
        private int leDuration;

        public Builder searchBluetoothLeDevice(int duration) {
            leDuration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(leDuration);
        }
    }
}

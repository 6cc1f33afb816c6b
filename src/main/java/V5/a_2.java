/*
 * Lazily created singleton that runs classic Bluetooth discovery through the inherited field a. g
 * registers a receiver for ACTION_FOUND, restarts discovery and passes each found device with its
 * RSSI to c as a SearchResult. h and a unregister that receiver and cancel any running discovery
 * before calling super.
 */
package V5;

import U5.e_2;

import Y5.c_2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.inuker.bluetooth.library.search.SearchResult;

public class a_2 extends e_2 {

    private b_2 c;

    public static a_2 j() {
        return a_3.a();
    }

    /**
     * A non-null c means the receiver is already registered, so repeated searches register it only
     * once.
     */
    private void k() {
        if (c == null) {
            c = new b_2();
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            c_2.o(c, filter);
        }
    }

    /**
     * Clearing c after unregistering lets the next k register a new receiver.
     */
    private void l() {
        if (c != null) {
            c_2.s(c);
            c = null;
        }
    }

    @Override
    protected void a() {
        l();
        if (a.isDiscovering()) {
            a.cancelDiscovery();
        }
        super.a();
    }

    @Override
    public void g(X5.a_2 response) {
        super.g(response);
        k();
        // Cancels a discovery that is already running so startDiscovery begins a fresh scan.
        if (a.isDiscovering()) {
            a.cancelDiscovery();
        }
        a.startDiscovery();
    }

    @Override
    public void h() {
        l();
        if (a.isDiscovering()) {
            a.cancelDiscovery();
        }
        super.h();
    }

    /**
     * Private so the only instance is the one the holder class creates.
     */
    private a_2() {
        a = c_2.b();
    }

    private static abstract class a_3 {

        /**
         * The holder class is initialised on the first call to j(), which creates the instance at
         * that point.
         */
        private static a_2 a = new a_2();

        static a_2 a() {
            return a;
        }
    }

    private class b_2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If the intent has no RSSI extra, Short.MIN_VALUE is used.
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                SearchResult result = new SearchResult(device, rssi, null);
                a_2.this.c(result);
            }
        }
    }
}

package app.netmonitor;

import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.NetState;

/**
 * Listener contract for network state/IP changes.
 */
public interface NetStateListener {
    /**
     * Called when network state or IPv4 address changes.
     *
     * @param netState new state
     * @param ip       new IPv4 address (empty string if none)
     * @param changed  whether the IP address changed
     */
    void onNetStateOrIpChanged(NetState netState, @Nullable String ip, boolean changed);
}

package app.netmonitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.NetState;

/**
 * Provides network state sources and notifies listeners when network or IP changes.
 */
public interface NetStateProvider {
    /**
     * @return network state
     */
    @NonNull
    NetState getNetState();

    /**
     * Register a listener.
     *
     * @param l listener to add; ignored when null
     */
    void addListener(@Nullable NetStateListener l);

    /**
     * Remove a previously registered listener.
     *
     * @param l listener to remove; ignored when null
     */
    void removeListener(@Nullable NetStateListener l);
}

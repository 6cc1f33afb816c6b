package app.netmonitor;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;

import app.util.CoreExceptions;

/**
 * Singleton network state monitor.
 * Collects connectivity signals via {@link NetHelperImpl} and lets callers
 * observe network transitions.
 */
final public class NetStateMonitor {
    final private NetStateProvider helper;
    private volatile static NetStateMonitor instance = null;

    private NetStateMonitor() {
        // Callbacks and listener bookkeeping run on the looper provided by the core helper.
        helper = new NetHelperImpl(new Handler(CoreExceptions.getLooper()));
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * threads that skip the lock. Concurrent first calls still build only one monitor.
     */
    public static NetStateMonitor getInstance() {
        if (instance == null) {
            synchronized (NetStateMonitor.class) {
                if (instance == null) {
                    instance = new NetStateMonitor();
                }
            }
        }
        return instance;
    }

    @NonNull
    public NetState getNetState() {
        return helper.getNetState();
    }

    public void addListener(@NonNull NetStateListener listener) {
        helper.addListener(listener);
    }

    public void removeListener(@NonNull NetStateListener listener) {
        helper.removeListener(listener);
    }
}

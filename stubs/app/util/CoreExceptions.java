package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.ConnectionClosedException;
import com.mi.drariro.core.exception.CoreException;

import java.io.Closeable;
import java.io.IOException;

import api.ApplicationHolder;

/**
 * Stand-in for the drariro link SDK's core helpers (the SDK's core is not in the tree): turns any
 * failure into a CoreException with the caller's code, names the close of a connection, closes
 * sockets quietly, and holds the two background loopers the link runs on (one for network and
 * heartbeat callbacks, one for the calls' work).
 */
public final class CoreExceptions {
    private static volatile HandlerThread coreThread;
    private static volatile HandlerThread workerThread;

    private CoreExceptions() {
    }

    /** The failure of a closed connection: the given one, or a close by hand or by the link. */
    public static CoreException closedException(boolean manual, Throwable error) {
        if (error instanceof CoreException) {
            return (CoreException) error;
        }
        if (manual) {
            return new ConnectionClosedByManualException(-1014, "connection closed by manual.");
        }
        return new ConnectionClosedException(-1015, "connection closed." + (error == null ? "" : error));
    }

    public static CoreException create(boolean manual, Throwable error) {
        return closedException(manual, error);
    }

    /** The failure itself when it is a CoreException, else a CoreException with the given code. */
    public static CoreException toCoreException(int errorCode, Throwable error) {
        if (error instanceof CoreException) {
            return (CoreException) error;
        }
        CoreException exception = new CoreException(errorCode, String.valueOf(error));
        if (error != null) {
            exception.initCause(error);
        }
        return exception;
    }

    public static CoreException wrap(int errorCode, Throwable error) {
        return toCoreException(errorCode, error);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) ApplicationHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The looper of the link's network and heartbeat callbacks. */
    public static Looper getLooper() {
        if (coreThread == null) {
            synchronized (CoreExceptions.class) {
                if (coreThread == null) {
                    HandlerThread thread = new HandlerThread("drariro-core");
                    thread.start();
                    coreThread = thread;
                }
            }
        }
        return coreThread.getLooper();
    }

    /** The looper the client's calls post their work to. */
    public static Looper workerLooper() {
        if (workerThread == null) {
            synchronized (CoreExceptions.class) {
                if (workerThread == null) {
                    HandlerThread thread = new HandlerThread("drariro-worker");
                    thread.start();
                    workerThread = thread;
                }
            }
        }
        return workerThread.getLooper();
    }
}

/*
 * Holds an in-flight operation through a weak reference, so callers can cancel it without keeping
 * it alive. cancel picks the cancel call by the object's runtime type. The two nested subclasses
 * start with no target and later take the weak reference of another AsyncHandle, either passed in
 * directly or returned by a deferred callable.
 */
package com.xiaomi.smarthome.frame;

import android.os.RemoteException;

import com.xiaomi.smarthome.core.server.IServerHandle;
import com.xiaomi.smarthome.frame.cancel.Cancelable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import okhttp3.Call;

public class AsyncHandle<H> {
    /**
     * Because the reference is weak, cancel does nothing once the target has been collected or was
     * never set. Subclasses swap this reference, not the target inside it.
     */
    protected WeakReference<H> mHandle;

    public AsyncHandle(H handle) {
        this.mHandle = new WeakReference<>(handle);
    }

    public void cancel() {
        WeakReference<H> weakReference = this.mHandle;
        if (weakReference != null) {
            Object handle = weakReference.get();
            if (handle != null) {
                // Types are checked in this order, so an object that is both Cancelable and a Call
                // is cancelled only as a Cancelable. Any other type is ignored.
                if (handle instanceof Cancelable) {
                    ((Cancelable) handle).cancel();
                } else if (handle instanceof IServerHandle) {
                    // A failed remote cancel is dropped, so cancel never throws RemoteException.
                    try {
                        ((IServerHandle) handle).cancel();
                    } catch (RemoteException unused) {
                    }
                } else if (handle instanceof Call) {
                    ((Call) handle).cancel();
                }
            }
        }
    }

    public static class AsyncHandleWrap extends AsyncHandle {
        private boolean mCancel;

        @Override
        public void cancel() {
            // The flag is set before delegating, so isCancel reports true even if nothing has been
            // wrapped yet.
            this.mCancel = true;
            super.cancel();
        }

        public boolean isCancel() {
            return this.mCancel;
        }

        public AsyncHandleWrap() {
            super(null);
        }

        public void wrap(AsyncHandle asyncHandle) {
            if (asyncHandle != null) {
                // Shares the same WeakReference object, so both handles cancel the same target. A
                // null argument keeps the current reference.
                mHandle = asyncHandle.mHandle;
            }
        }
    }

    public static class ExecuteAsyncHandle extends AsyncHandle {
        Callable<AsyncHandle> execute;

        public ExecuteAsyncHandle(Callable<AsyncHandle> callable) {
            super(null);
            this.execute = callable;
        }

        @Override
        public void cancel() {
            // Cleared first, so an execute call after cancel does not start the work.
            this.execute = null;
            super.cancel();
        }

        public void execute() throws Exception {
            Callable<AsyncHandle> callable = this.execute;
            if (callable != null) {
                AsyncHandle call = callable.call();
                // Cleared only after call returns, so a successful callable runs at most once. If
                // it throws, it stays set and the exception propagates.
                this.execute = null;
                if (call != null) {
                    mHandle = call.mHandle;
                }
            }
        }
    }
}

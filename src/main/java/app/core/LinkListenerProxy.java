/*
 * Forwards link events to WelriTecManager.linkListener on RxHelper background tasks and checks
 * that field twice. The first check, on the calling thread, skips scheduling when it is null. The
 * second, inside the task, means a listener replaced before the task runs gets the event and one
 * cleared by then gets nothing.
 */
package app.core;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.RxHelper;

import app.api.LinkListener;

class LinkListenerProxy implements LinkListener {

    final WelriTecManager manager;

    LinkListenerProxy(WelriTecManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLinkStateChanged(boolean state) {
        if (manager.linkListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LinkListener listener = manager.linkListener;
            if (listener != null) {
                listener.onLinkStateChanged(state);
            }
        });
    }

    @Override
    public void onKicked(int reason) {
        // Kicks are logged before the null check, so they are recorded even when no listener is
        // set.
        LogUtil.warn("ILinkListener", "onKicked type = " + reason);
        if (manager.linkListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LinkListener listener = manager.linkListener;
            if (listener != null) {
                listener.onKicked(reason);
            }
        });
    }

    @Override
    public void onLinkRecovered(boolean isConnected) {
        if (manager.linkListener == null) {
            return;
        }
        RxHelper.runInBackground(() -> {
            LinkListener listener = manager.linkListener;
            if (listener != null) {
                listener.onLinkRecovered(isConnected);
            }
        });

    }
}

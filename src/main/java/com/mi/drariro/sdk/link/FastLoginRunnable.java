/*
 * Runs one fast login for a RealLink on a worker thread and acts on the result code. A result of 1
 * wakes threads waiting on the link's monitor and then dispatches the fast login status. A result
 * of 2 hands off to the link's failure handler. Afterwards, any pending login status queued on the
 * link is dispatched and then cleared.
 */
package com.mi.drariro.sdk.link;

import com.mi.drariro.sdk.chain.RealLinkClient;

import logging.LoggerFactory;

public class FastLoginRunnable implements Runnable {
    public final RealLink link;
    public final RealLinkClient session;

    public FastLoginRunnable(RealLink link, RealLinkClient session) {
        this.link = link;
        this.session = session;
    }

    @Override
    public void run() {
        int ret = RealLink.fastLogin(link, session);
        if (ret == 1) {
            // notifyAll must be called while holding the link's monitor; it wakes any thread
            // blocked in wait on the same link.
            synchronized (link) {
                LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "fastLoginAsync lock start.");
                link.notifyAll();
                LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "fastLoginAsync lock end.");
            }
            //快速会话登录后，上抛登录状态
            link.dispatchLoginStatus(session, link.fastLoginStatus);
        } else if (ret == 2) {
            link.handleFastLoginFailure();
        }

        if (link.pendingLoginStatus != null) {
            link.dispatchLoginStatus(session, link.pendingLoginStatus);
            synchronized (link) {
                LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "fastLoginAsync1 lock start.");
                link.pendingLoginStatus = null;
                LoggerFactory.getLogger(link.options.getId()).debug("RealLink", "FastLoginAsync1 lock end.");
            }
        }
    }
}

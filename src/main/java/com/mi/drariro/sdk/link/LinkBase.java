/*
 * Holds the shared state of a link: its options, interceptors, event listener factories, host, a
 * failure counter, a link-mode flag and the current login status code. Login status changes are
 * filtered so listeners hear only real transitions. Link mode reports true until the flag is set,
 * and after that it follows the configured mode.
 */
package com.mi.drariro.sdk.link;

import com.mi.drariro.sdk.LoginStatusNotifier;
import com.mi.drariro.sdk.ProxyDrariRoClient;
import com.mi.drariro.sdk.chain.RealLinkClient;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.utils.DrariRoUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import api.EventListener;
import api.Interceptor;

public abstract class LinkBase implements LinkInterface {
    public final DrariRoOptions options;
    public final List<Interceptor> interceptors;
    public final List<EventListener.Factory> callFactories;
    public final LinkHost host;

    public final AtomicInteger failureCount = new AtomicInteger(0);
    //链路模式标志
    public final AtomicBoolean linkModeActive = new AtomicBoolean(false);
    //当前登录状态
    public final AtomicInteger loginStatus = new AtomicInteger(LoginStatus.UNLOGIN.getStatus());

    public LinkBase(DrariRoOptions options,
                    List<Interceptor> interceptors,
                    List<EventListener.Factory> callFactories,
                    LinkHost host) {
        this.options = options;
        this.interceptors = interceptors;
        this.callFactories = callFactories;
        this.host = host;
        this.failureCount.getAndSet(0);
    }

    /**
     * With linkModeActive false the result is true whatever the options say; once it is set, only
     * a configured link mode of 1 yields true.
     */
    public boolean isLinkMode() {
        // 标志未置位时始终为true，否则取决于配置的链路模式
        if (linkModeActive.get()) {
            return options.getLinkMode() == 1;
        } else {
            return true;
        }
    }

    public void onLoginStatusChanged(RealLinkClient session, final LoginStatus status) {
        if (status != null) {
            int curStatus = loginStatus.get();
            if (status.getStatus() != curStatus) {  // 登录状态有变化时才响应
                //通知登录状态监听者
                ProxyDrariRoClient proxyDrariRoClient = ((ProxyDrariRoClient.RealLinkHolder) host).owner;

                if (!proxyDrariRoClient.loginStateListeners.isEmpty() ||
                        !proxyDrariRoClient.loginStatusListeners.isEmpty()) {
                    DrariRoUtils.runOnUI(new LoginStatusNotifier(proxyDrariRoClient, status));
                }

                // The new status is stored even when no listener is registered, so a later
                // identical status is ignored.
                loginStatus.getAndSet(status.getStatus());
            }
        }
    }
}

/*
 * Registers the app's native modules and view managers with React Native through the ReactPackage
 * interface. Native modules are built fresh on every createNativeModules call. View managers are
 * created lazily on the first createViewManagers call and cached in fields, so later calls return
 * the same instances. onActivityResult depends on that cache: it forwards results to the cached
 * web view manager, so it has an effect only after createViewManagers has run. It is a public
 * method outside ReactPackage, so whatever owns this package must call it itself.
 */
package com.xiaomi.miot.store.common;

import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.uimanager.ViewManager;
import com.lwansbrough.RCTCamera.RCTCameraModule;
import com.lwansbrough.RCTCamera.RCTCameraViewManager;
import com.lwansbrough.RCTCamera.RCTScaleModule;
import com.xiaomi.miot.store.component.pullrefresh.YPPullRefreshLayoutManager;
import com.xiaomi.miot.store.component.scrollView.MiotReactHorizontalScrollViewManager;
import com.xiaomi.miot.store.component.scrollView.MiotReactScrollViewManager;
import com.xiaomi.miot.store.component.swiperefresh.MiotSwipeRefreshLayoutManager;
import com.xiaomi.miot.store.component.webview.ReactWebViewManager;
import com.xiaomi.miot.store.module.AlipayModule;
import com.xiaomi.miot.store.module.AppInfoModule;
import com.xiaomi.miot.store.module.BroadcastModule;
import com.xiaomi.miot.store.module.CommonBridgeModule;
import com.xiaomi.miot.store.module.CommonEventModule;
import com.xiaomi.miot.store.module.ConcurrentEventModule;
import com.xiaomi.miot.store.module.CookieManagerModule;
import com.xiaomi.miot.store.module.LoginModule;
import com.xiaomi.miot.store.module.MSExceptionManagerModule;
import com.xiaomi.miot.store.module.MessageCenterBridgeModule;
import com.xiaomi.miot.store.module.MipayModule;
import com.xiaomi.miot.store.module.ShareModule;
import com.xiaomi.miot.store.module.SystemUIModule;
import com.xiaomi.miot.store.module.UCashierModule;
import com.xiaomi.miot.store.module.UnionPayModule;
import com.xiaomi.miot.store.module.WxpayModule;
import com.xiaomi.miot.store.module.storage.FileAsyncStorage;
import com.xiaomi.miot.store.module.storage.MemoryAsyncStorage;
import com.xiaomi.miot.store.module.storage.SPAsyncStorage;

import java.util.Arrays;
import java.util.List;

public class MiotStorePackage implements ReactPackage {
    /**
     * Cached view manager instances, each null until createViewManagers first runs and never
     * replaced afterwards, so every list it returns holds the same objects.
     */
    ReactWebViewManager mRNWebViewManager;
    MiotReactScrollViewManager mReactScrollViewManager;
    MiotSwipeRefreshLayoutManager mSwipeRefreshLayoutManager;
    YPPullRefreshLayoutManager mYPPullRefreshLayoutManager;
    MiotReactHorizontalScrollViewManager mReactHorizontalScrollViewManager;
    RCTCameraViewManager mRCTCameraViewManager;

    /**
     * Returns a fixed-size list from Arrays.asList, so callers cannot add or remove entries. Every
     * call constructs new module objects from the given context, except ConcurrentEventModule,
     * which is fetched through its getInstance accessor rather than constructed. The exception
     * manager module is built from a new DisabledDevSupportManager instead of the context.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Arrays.<NativeModule>asList(
                //Basic Native Module
                new FileAsyncStorage(reactApplicationContext),
                new MemoryAsyncStorage(reactApplicationContext),
                new SPAsyncStorage(reactApplicationContext),

                new AlipayModule(reactApplicationContext),
                new WxpayModule(reactApplicationContext),
                new UCashierModule(reactApplicationContext),
                new MipayModule(reactApplicationContext),
                new UnionPayModule(reactApplicationContext),
                new LoginModule(reactApplicationContext),
                new ShareModule(reactApplicationContext),
                new AppInfoModule(reactApplicationContext),
                new CookieManagerModule(reactApplicationContext),

                //Common Native Module
                new SystemUIModule(reactApplicationContext),
                new CommonBridgeModule(reactApplicationContext),
                new MessageCenterBridgeModule(reactApplicationContext),
                new BroadcastModule(reactApplicationContext),
                new CommonEventModule(reactApplicationContext),

                //Third-part Component
                new RCTCameraModule(reactApplicationContext),
                new RCTScaleModule(reactApplicationContext),

                new MSExceptionManagerModule(new DisabledDevSupportManager()),
                ConcurrentEventModule.getInstance()
        );
    }

    /**
     * Each null check creates its manager only once per package instance, so a second call (for
     * example, when a new React context asks again) returns the same six objects rather than fresh
     * ones.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (mRNWebViewManager == null) {
            mRNWebViewManager = new ReactWebViewManager();
        }
        if (mReactScrollViewManager == null) {
            mReactScrollViewManager = new MiotReactScrollViewManager();
        }
        if (mSwipeRefreshLayoutManager == null) {
            mSwipeRefreshLayoutManager = new MiotSwipeRefreshLayoutManager();
        }
        if (mYPPullRefreshLayoutManager == null) {
            mYPPullRefreshLayoutManager = new YPPullRefreshLayoutManager();
        }
        if (mReactHorizontalScrollViewManager == null) {
            mReactHorizontalScrollViewManager = new MiotReactHorizontalScrollViewManager();
        }
        if (mRCTCameraViewManager == null) {
            mRCTCameraViewManager = new RCTCameraViewManager();
        }
        // The list order differs from the field order: the horizontal scroll manager comes before
        // the two refresh layout managers.
        return Arrays.<ViewManager>asList(
                mRNWebViewManager,
                mReactScrollViewManager,
                mReactHorizontalScrollViewManager,
                mSwipeRefreshLayoutManager,
                mYPPullRefreshLayoutManager,
                mRCTCameraViewManager
        );
    }

    /**
     * Passes activity results only to the web view manager. If createViewManagers has not run yet,
     * mRNWebViewManager is null and the result is dropped without any error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRNWebViewManager != null) {
            mRNWebViewManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}

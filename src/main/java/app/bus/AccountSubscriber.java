/*
 * Keeps the Drariro adapter initialized with the account's credentials and turns event-bus
 * notifications about login, tokens and link state into login-status updates. Login, service-token
 * and service-connected events each call initDrariro, which reads uuid, service token and security
 * key from AccountManager2 and does nothing when no account is logged in. A token-expired event
 * trades the stored pass token for fresh tokens in the background, saves them, then
 * re-initializes. Post-login setup starts when a Drariro login or connect event arrives while the
 * account is logged in and the adapter also reports the other condition.
 */
package app.bus;

import account.AccountManager2;
import account.DeviceAccountApi;
import app.core.WelriTecManager;
import app.drariro.adapter.DrariroAdapter;

import android.text.TextUtils;

import com.xiaomi.channel.welritec.proto.Account.GetServiceTokenC2sRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSubscriber {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AccountSubscriber instance;

    private static String TAG = "GlobalSubscriber";

    private AccountSubscriber() {}

    public static AccountSubscriber getInstance() {
        if (instance == null) {
            instance = new AccountSubscriber();
        }
        return instance;
    }

    /**
     * Static, so event handlers and outside callers can re-run it; the uuid becomes a string by
     * concatenation (uuid 42 gives "42").
     */
    public static void initDrariro() {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            LogUtil.warn(TAG, "initDrariro but not has account");
            return;
        }

        DrariroAdapter.getInstance().init("" + AccountManager2.getInstance().getUuid(),
                AccountManager2.getInstance().getServiceToken(),
                AccountManager2.getInstance().getSecurityKey(), true);
    }

    /**
     * Runs InitManager.initAfterLogin off the calling thread, which matters because both callers
     * are MAIN-thread handlers.
     */
    private void initAfterLogin() {
        RxHelper.runInBackground(InitManager::initAfterLogin);
    }

    @Subscribe
    public void onEvent(InitFinishedEvent event) {
        LogUtil.warn(TAG, "init done");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent event) {
        LogUtil.warn(TAG, "account prepared");
        initDrariro();
    }

    /**
     * Only status 1 (to login status 4) and status 2 (to login status 3) change anything; other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(StatusEvent event) {
        switch (event.status) {
            case 1:
                AccountManager2.getInstance().updateLoginStatus(4);
                break;
            case 2:
                AccountManager2.getInstance().updateLoginStatus(3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ServiceTokenEvent event) {
        LogUtil.warn(TAG, "GetServiceToken");
        initDrariro();
    }

    /**
     * The exchange needs a positive uuid and a non-empty pass token; otherwise the login status
     * drops to 2 at once.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TokenExpiredEvent event) {
        LogUtil.warn(TAG, "Service token expired event from drariro");

        String passToken = AccountManager2.getInstance().getPassToken();
        if (AccountManager2.getInstance().getUuid() > 0 && !TextUtils.isEmpty(passToken)) {
            // The request reads pass token and uuid again through getAccount(), and the response
            // is handled asynchronously.
            RxHelper.subscribeAsync(() -> DeviceAccountApi.getServiceToken(AccountManager2.getInstance().getAccount().getPassToken(), AccountManager2.getInstance().getAccount().getUuid()), new RxHelper.ValueConsumer() {
                @Override
                public void accept(Object o) {
                    GetServiceTokenC2sRsp rsp = (GetServiceTokenC2sRsp) o;
                    // A null response leaves every token and the login status unchanged.
                    if (rsp == null) {
                        return;
                    }
                    Integer status = rsp.getRetCode();
                    if (status == 0) {
                        LogUtil.warn(TAG, "passToken to serviceToken success");
                        // The new tokens are stored and persisted before initDrariro(), which reads
                        // them back from AccountManager2.
                        AccountManager2.getInstance().setPassToken(rsp.getPassToken());
                        AccountManager2.getInstance().setServiceToken(rsp.getServiceToken());
                        AccountManager2.getInstance().setSecurityKey(rsp.getSecurityKey());
                        AccountManager2.getInstance().writeToDb();
                        LogUtil.warn(TAG, "token refreshed, re-init drariro");
                        initDrariro();
                    } else if (status == 6021) {
                        AccountManager2.getInstance().updateLoginStatus(3);
                    } else {
                        LogUtil.warn(TAG, "passToken to serviceToken failure, kick off");
                        AccountManager2.getInstance().updateLoginStatus(2);
                    }
                }
            });
        } else {
            AccountManager2.getInstance().updateLoginStatus(2);
            LogUtil.error(TAG, "onEventServiceTokenExpired but uuid or passToken is empty!");
        }
    }

    /**
     * Runs on the main thread; the event is also forwarded to in-app Subscriptions listeners
     * before the link listener is told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrariroLoginEvent event) {
        LogUtil.warn(TAG, "drariro login = " + event.loggedIn);
        Subscriptions.getInstance().dispatch(event);
        WelriTecManager.getInstance().getLinkListenerProxy().onLinkStateChanged(event.loggedIn);

        // Setup needs the account logged in, this event's loggedIn true and the adapter connected.
        if (AccountManager2.getInstance().isLoggedIn() && event.loggedIn && DrariroAdapter.getInstance().isConnected()) {
            initAfterLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrariroConnectEvent event) {
        LogUtil.warn(TAG, "drariro connect = " + event.connected);

        WelriTecManager.getInstance().getLinkListenerProxy().onLinkRecovered(event.connected);

        // Mirror of the login handler: here the event gives connection and the adapter must
        // already report login.
        if (AccountManager2.getInstance().isLoggedIn() && event.connected && DrariroAdapter.getInstance().isLogined()) {
            initAfterLogin();
        }
    }

    /**
     * Re-initializes on every service connection, so credentials are handed over again after the
     * service reconnects.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ServiceConnectedEvent event) {
        LogUtil.warn(TAG, "drariro ServiceConnected");
        initDrariro();
    }

    /**
     * Only logs; no state changes.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PersonInfoEditSucEvent event) {

        LogUtil.debug(TAG," onEventMainThread PersonInfoEditSucEvent");
    }
}

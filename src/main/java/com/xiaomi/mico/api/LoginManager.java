/*
 * Keeps the signed-in account and its service tokens, and hands them to the network layer. init
 * must run first: it sets the context, the scheduler for results and the preferences, and it
 * restores the passport and the per-sid tokens saved by an earlier run. fetchServiceToken is the
 * one place that asks the account SDK for a token; it writes tokenResults, serviceInfos and
 * possibly passportInfo, and then save() mirrors that state to preferences. loadForRequest reads
 * the same state to build each request's cookies. ApiRequest calls retry after a 401 response to
 * renew the token and send the request once more.
 */
package com.xiaomi.mico.api;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.xiaomi.mico.api.account.ILoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.passport.accountmanager.SignInActivity;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The signed-in account and its service tokens. Signs in through the account SDK, keeps the
 * passport and one service token per service id (in preferences, so a restart stays signed in),
 * hands them to every request as cookies, renews a token the server refused, and signs out.
 */
public class LoginManager implements ILoginManager, ApiResponseHandler, CookieJar {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LoginManager sInstance;

    private Context context;
    private Scheduler scheduler;
    private Handler handler;
    private SharedPreferences prefs;
    /**
     * NONE until a login or a restore sets it; it is persisted under "type" only while a passport
     * exists.
     */
    private AccountType accountType = AccountType.NONE;
    private AccountInfo.PassportInfo passportInfo;
    /**
     * Concurrent maps, because io-thread fetches write them while loadForRequest and the getters
     * read them. tokenResults is never saved, so after a restart getServiceTokenResult returns
     * null until a fetch runs.
     */
    private final Map<String, AccountInfo.ServiceInfo> serviceInfos = new ConcurrentHashMap<>();
    private final Map<String, ServiceTokenResult> tokenResults = new ConcurrentHashMap<>();
    /** The current device's cookies (deviceId, sn, hardware, deviceSNProfile, isV3Protocol); null without one. */
    private volatile DeviceCookieSnapshot deviceCookies;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, Scheduler scheduler, Handler handler) {
        // The application context is kept so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.scheduler = scheduler;
        this.handler = handler;
        prefs = this.context.getSharedPreferences("mico_login", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        // A restore happens only when "userId" was saved. An entry whose type is missing counts as
        // LOCAL, and a sid with no saved token is skipped.
        if (userId != null) {
            passportInfo = new AccountInfo.PassportInfo(userId, prefs.getString("cUserId", null), prefs.getString("passToken", null));
            accountType = AccountType.valueOf(prefs.getString("type", AccountType.LOCAL.name()));
            for (String sid : prefs.getStringSet("sids", new java.util.HashSet<>())) {
                String token = prefs.getString("token." + sid, null);
                if (token != null) {
                    serviceInfos.put(sid, new AccountInfo.ServiceInfo(sid, token, prefs.getString("ssecurity." + sid, null)));
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    private XiaomiAccountManager accountManager() {
        return XiaomiAccountManager.get(context);
    }

    /** Signed in, with a service token for the cloud service. */
    public boolean hasValidAccount() {
        AccountInfo.ServiceInfo info = serviceInfos.get(ApiConstants.getMicoSid());
        // isServiceTokenValid decides what counts as valid. A passport without a cloud-service
        // token still returns false here, while isLoggedIn returns true.
        return passportInfo != null && info != null && info.isServiceTokenValid();
    }

    public boolean isLoggedIn() {
        return passportInfo != null;
    }

    public boolean isUseSystem() {
        return accountType == AccountType.SYSTEM;
    }

    public boolean hasSystemAccount() {
        // The context check comes first and short-circuits, so before init no call reaches the
        // account manager.
        return context != null && accountManager().isUseSystem() && accountManager().getXiaomiAccount() != null;
    }

    public String getSystemAccountUserId() {
        Account account = hasSystemAccount() ? accountManager().getXiaomiAccount() : null;
        return account == null ? null : account.name;
    }

    @Override
    public AccountInfo.PassportInfo getPassportInfo() {
        return passportInfo;
    }

    public AccountInfo.PassportInfo getAccountInfo() {
        return passportInfo;
    }

    public AccountInfo.PassportInfo getAccount() {
        return passportInfo;
    }

    public AccountInfo.PassportInfo getLoginAccount() {
        return passportInfo;
    }

    @Override
    public String getUserId() {
        return passportInfo == null ? null : passportInfo.getUserId();
    }

    /** The service info held for sid; null when none is, as for a page opened with no sid. */
    @Override
    public AccountInfo.ServiceInfo getServiceInfo(String sid) {
        // The null guard is needed because ConcurrentHashMap.get(null) throws
        // NullPointerException.
        return sid == null ? null : serviceInfos.get(sid);
    }

    public AccountInfo.ServiceInfo getServiceInfo() {
        return getServiceInfo(ApiConstants.getMicoSid());
    }

    public ServiceTokenResult getServiceTokenResult() {
        return tokenResults.get(ApiConstants.getMicoSid());
    }

    /** The cached token of sid, or a new one when there is none. */
    public Observable<String> getServiceToken(String sid) {
        AccountInfo.ServiceInfo info = serviceInfos.get(sid);
        if (info != null && info.isServiceTokenValid()) {
            // A valid cached token is emitted at once on the subscriber's thread, and no fetch
            // runs.
            return Observable.just(info.getServiceToken());
        }
        return refreshServiceToken(sid);
    }

    @Override
    public Observable<String> refreshServiceToken(String sid) {
        // fromCallable is lazy, so nothing is fetched until a subscriber arrives. A null token
        // becomes an error that subscribers see as TOKEN_INSUFFICIENT.
        return Observable.fromCallable(() -> {
            String token = fetchServiceToken(sid);
            if (token == null) {
                throw ApiError.TOKEN_INSUFFICIENT.toException();
            }
            return token;
        }).subscribeOn(Schedulers.io());
    }

    /** Asks the account SDK for a new token of sid and keeps it; null when there is none. */
    private synchronized String fetchServiceToken(String sid) {
        Account account = context == null ? null : accountManager().getXiaomiAccount();
        if (account == null) {
            return null;
        }
        // get() blocks until the SDK answers. Callers that use Observables move it to io, but
        // refreshTokenIfNeed and authenticate run it on the calling thread.
        ServiceTokenResult result = accountManager().getServiceToken(account, sid, null).get();
        if (result.errorCode != ServiceTokenResult.ErrorCode.ERROR_NONE || TextUtils.isEmpty(result.serviceToken)) {
            return null;
        }
        tokenResults.put(sid, result);
        serviceInfos.put(sid, new AccountInfo.ServiceInfo(sid, result.serviceToken, result.security));
        // The passport is rebuilt only when there is none or when the SDK reports a different
        // cUserId. Its passToken is read from the SDK.
        if (passportInfo == null || !TextUtils.equals(passportInfo.getCUserId(), result.cUserId)) {
            passportInfo = new AccountInfo.PassportInfo(account.name, result.cUserId, accountManager().getPassToken());
        }
        save();
        return result.serviceToken;
    }

    public Observable<LoginState> loginBySystemAccount(Activity activity) {
        // With SYSTEM, a device that has no account gives NO_ACCOUNT, because login tries
        // signInLocalAccount only for LOCAL.
        return login(AccountType.SYSTEM);
    }

    /**
     * Opens the account SDK's sign-in screen over the activity; its result comes back to the activity
     * under request code 1, and the activity then takes the account over (onLocalLoginSuccess).
     * Without an activity the account is signed in and taken over at once.
     */
    public Observable<LoginState> loginByLocalAccount(Activity activity) {
        if (activity == null) {
            return login(AccountType.LOCAL);
        }
        activity.startActivityForResult(new Intent(activity, SignInActivity.class), 1);
        return Observable.empty();
    }

    /** After the account SDK signed the local account in: takes it over and gets its token. */
    public Observable<LoginState> onLocalLoginSuccess() {
        return login(AccountType.LOCAL);
    }

    private Observable<LoginState> login(AccountType type) {
        return Observable.fromCallable(() -> {
            // Trace: no account and SYSTEM gives NO_ACCOUNT at once. No account and LOCAL tries
            // signInLocalAccount, and a null result gives NO_ACCOUNT. An existing account goes on
            // to the token fetch.
            if (accountManager().getXiaomiAccount() == null && (type == AccountType.SYSTEM
                    || accountManager().signInLocalAccount() == null)) {
                return LoginState.NO_ACCOUNT;
            }
            // The type is set before the fetch. It reaches preferences only through the save()
            // inside a successful fetch, so on FAILED the new type lives only in memory.
            accountType = type;
            if (fetchServiceToken(ApiConstants.getMicoSid()) == null) {
                return LoginState.FAILED;
            }
            return LoginState.SUCCESS;
        }).subscribeOn(Schedulers.io());
    }

    /** Renews the tokens of every service id held. */
    public void refresh() {
        // The key set is copied so that the loop walks a fixed set of sids. Each refresh runs on
        // its own on io, and the empty error handler keeps one failing sid from raising an
        // unhandled-error exception.
        for (String sid : new ArrayList<>(serviceInfos.keySet())) {
            refreshServiceToken(sid).subscribe(t -> { }, e -> { });
        }
    }

    public Observable<LoginState> logout() {
        return Observable.fromCallable(() -> {
            synchronized (LoginManager.this) {
                // The result shows whether anyone was signed in before the state is cleared.
                LoginState state = passportInfo == null ? LoginState.NO_ACCOUNT : LoginState.SUCCESS;
                if (context != null) {
                    accountManager().removeXiaomiAccount();
                }
                passportInfo = null;
                deviceCookies = null;
                serviceInfos.clear();
                tokenResults.clear();
                accountType = AccountType.NONE;
                // With passportInfo now null, save() clears the preferences and writes nothing
                // back, so the next init restores nothing.
                save();
                return state;
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Debug tool: replaces the cloud service token, e.g. with a broken one. */
    public void testToolModifyServiceToken(String token) {
        String sid = ApiConstants.getMicoSid();
        AccountInfo.ServiceInfo info = serviceInfos.get(sid);
        // The previous ssecurity is kept; only the token string changes.
        serviceInfos.put(sid, new AccountInfo.ServiceInfo(sid, token, info == null ? null : info.getSsecurity()));
        save();
    }

    /** Takes the cookies of the device now current, which go with every request from then on. */
    public void changeDeviceIdCookie() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        // A snapshot is taken now, so a later device switch does not reach the cookies until this
        // method runs again.
        deviceCookies = mico == null || TextUtils.isEmpty(mico.deviceID) ? null : DeviceCookieSnapshot.Companion.of(mico);
    }

    private void save() {
        if (prefs == null) {
            return;
        }
        // Clearing first and then rewriting everything makes the preferences match memory exactly.
        // For example, after removeServiceInfo("x") the keys "token.x" and "ssecurity.x" are gone.
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (passportInfo != null) {
            editor.putString("userId", passportInfo.getUserId()).putString("cUserId", passportInfo.getCUserId())
                    .putString("passToken", passportInfo.getPassToken()).putString("type", accountType.name());
            editor.putStringSet("sids", new java.util.HashSet<>(serviceInfos.keySet()));
            for (AccountInfo.ServiceInfo info : serviceInfos.values()) {
                editor.putString("token." + info.getSid(), info.getServiceToken())
                        .putString("ssecurity." + info.getSid(), info.getSsecurity());
            }
        }
        // apply() writes to disk in the background, so the in-memory state is current before the
        // file is.
        editor.apply();
    }

    // ILoginManager

    @Override
    public boolean isProductionEnv() {
        return ApiConstants.isProductionEnv();
    }

    @Override
    public boolean isAtEnv() {
        return ApiConstants.isStagingEnv();
    }

    @Override
    public boolean isPrevEnv() {
        return ApiConstants.isPrevEnv();
    }

    @Override
    public String getSid() {
        return ApiConstants.getMicoSid();
    }

    @Override
    public void onServerEnvSwitched() {
        // Tokens from the old server environment are dropped, but the passport stays, so the next
        // fetch takes new tokens for the same account.
        serviceInfos.clear();
        tokenResults.clear();
        save();
    }

    @Override
    public boolean refreshTokenIfNeed(String url) {
        AccountInfo.ServiceInfo info = serviceInfos.get(ApiConstants.getMicoSid());
        // A fetch happens only when someone is signed in and the cloud-service token is missing or
        // invalid. The result is true only when a new token was obtained.
        return passportInfo != null && (info == null || !info.isServiceTokenValid())
                && fetchServiceToken(ApiConstants.getMicoSid()) != null;
    }

    @Override
    public void removeServiceInfo(String sid) {
        serviceInfos.remove(sid);
        tokenResults.remove(sid);
        save();
    }

    @Override
    public boolean authenticate() {
        // Unlike refreshTokenIfNeed, this always fetches a fresh token while someone is signed in.
        return passportInfo != null && fetchServiceToken(ApiConstants.getMicoSid()) != null;
    }

    // ApiResponseHandler

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    /** A request the server refused for its token: renew the token, then send it once more. */
    @Override
    public void retry(ApiRequest request) {
        // Both the success and the error path resend the request. ApiRequest.retry marks it
        // retried, so a second 401 goes to the listener as CODE_INVALID_TOKEN and posts
        // AccountException instead of looping.
        refreshServiceToken(ApiConstants.getMicoSid()).subscribe(t -> request.retry(),
                e -> request.retry());
    }

    @Override
    public void cancel(ApiRequest request) {
    }

    // CookieJar: the account and its token go with every request.

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The field is read once so that every cookie in this list comes from the same passport,
        // even if logout runs at the same moment.
        AccountInfo.PassportInfo passport = passportInfo;
        if (passport == null) {
            return cookies;
        }
        cookies.add(cookie(url, "userId", passport.getUserId()));
        if (passport.getCUserId() != null) {
            cookies.add(cookie(url, "cUserId", passport.getCUserId()));
        }
        // Only the cloud-service sid's token is sent; tokens held for other sids are never added
        // as cookies.
        AccountInfo.ServiceInfo info = serviceInfos.get(ApiConstants.getMicoSid());
        if (info != null && info.getServiceToken() != null) {
            cookies.add(cookie(url, "serviceToken", info.getServiceToken()));
        }
        DeviceCookieSnapshot device = deviceCookies;
        if (device != null) {
            cookies.add(cookie(url, "deviceId", device.getDeviceId()));
            cookies.add(cookie(url, "sn", device.getSn()));
            cookies.add(cookie(url, "hardware", device.getHardware()));
            cookies.add(cookie(url, "deviceSNProfile", device.getDeviceSNProfile()));
            cookies.add(cookie(url, "isV3Protocol", device.isV3Protocol()));
        }
        return cookies;
    }

    private static Cookie cookie(HttpUrl url, String name, String value) {
        // The host of the request and the path "/" make each cookie match the URL it is built for.
        return new Cookie.Builder().domain(url.host()).path("/").name(name).value(value).build();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }
}

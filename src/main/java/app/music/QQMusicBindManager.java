/*
 * Keeps one shared cache of the QQ Music credential and bind info and exposes them as RxJava 1
 * observables. A credential comes from a scope code fetched through UserCredentialsService, which
 * ApiHelper.getCredential then exchanges; bind info is fetched with that credential. Each fetch
 * wraps an ApiHelper callback in Observable.create, and a listener writes results back through the
 * package-level static accessors. Nothing runs until something subscribes, and every subscription
 * to an uncached path fetches again. Bind-state changes are pushed to the server, and a
 * QQ-protocol refresh can raise a dialog about the deduct contract.
 */
package app.music;

import logging.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.model.QQMusicBindInfo;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.UserCredentialsService;
import com.xiaomi.mico.common.util.ActivityStackManager;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

import reminder.StereoReminder;

// 管理QQ音乐账号的凭证和绑定信息
public class QQMusicBindManager {
    private static final QQMusicBindManager INSTANCE = new QQMusicBindManager();

    /**
     * An empty string means no credential is cached; reset restores it.
     */
    private String credential = "";
    /**
     * Null until a fetch succeeds; reset and clearBindInfo both set it back to null.
     */
    private QQMusicBindInfo bindInfo;
    /**
     * Only onUnbindConfirmed writes this field, always to true; once it is true,
     * ContractSyncListener shows no further dialog.
     */
    private boolean unbindConfirmed;

    private void fetchBindInfo(String openId, Subscriber rxEmitter) {
        ApiHelper.getQQMusicBindInfo(openId, new BindInfoListener(this, rxEmitter));
    }

    private Observable fetchBindInfoByCredential(String credential) {
        return Observable.create(rxEmitter -> fetchBindInfo(credential, rxEmitter));
    }

    private void fetchCredential(String scopeCode, Subscriber rxEmitter) {
        ApiHelper.getCredential(scopeCode, new CredentialListener(this, rxEmitter));
    }

    private Observable fetchCredentialObservable(String code) {
        return Observable.create(emitter -> fetchCredential(code, emitter));
    }

    private void syncBindStatus(boolean bindStatus, Context context, String credential, QQMusicBindInfo qqMusicBindInfo) {
        // Uses the open id of the given bind info, so no cached bind info is needed.
        ApiHelper.bindStatusSync(credential, qqMusicBindInfo.qqMusicOpenId, bindStatus, new BindStatusSyncListener(this, context));
    }

    private void fetchQQBindStatus(Subscriber rxEmitter) {
        ApiHelper.getQQBindStatus(new QQBindStatusListener(this, rxEmitter));
    }

    public QQMusicBindManager() {
    }

    public static QQMusicBindManager getInstance() {
        return INSTANCE;
    }

    // 供回调监听器读写内部状态
    static QQMusicBindInfo getBindInfo(QQMusicBindManager manager) {
        return manager.bindInfo;
    }

    static boolean isUnbindConfirmed(QQMusicBindManager manager) {
        return manager.unbindConfirmed;
    }

    static void setBindInfo(QQMusicBindManager manager, QQMusicBindInfo bindInfo) {
        manager.bindInfo = bindInfo;
    }

    static void setCredential(QQMusicBindManager manager, String credential) {
        manager.credential = credential;
    }

    static void showCancelContract(QQMusicBindManager manager, String deductContractId) {
        manager.showCancelContractDialog(deductContractId);
    }

    public void onBindStateChanged(Context context, QQMusicBindInfo qqMusicBindInfo) {
        // THIRD_PARTY_UNBOUND syncs false, and BOUND or THIRD_PARTY_BOUND sync true. UNBOUND with
        // the QQ protocol only resets the local music source, with no server call. Any other state
        // is ignored, and a null state throws NullPointerException from the string switch.
        switch (qqMusicBindInfo.state) {
            case "THIRD_PARTY_UNBOUND":
                syncBindStatusWithCredential(false, context, qqMusicBindInfo);
                break;
            case "UNBOUND":
                if (qqMusicBindInfo.isQQProtocol()) {//取消绑定的情况
                    StereoReminder.initMusicSource(context);
                }
                break;
            case "THIRD_PARTY_BOUND":
            case "BOUND":
                syncBindStatusWithCredential(true, context, qqMusicBindInfo);
                break;
            default:
                break;
        }

    }

    private void syncBindStatusWithCredential(boolean bindStatus, Context context, QQMusicBindInfo qqMusicBindInfo) {
        // Fetches or reuses the credential first; if that chain errors, the bind-failed toast is
        // shown and no sync is sent.
        getCredentialObservable().subscribe(credential -> this.syncBindStatus(bindStatus, context, (String) credential, qqMusicBindInfo), throwable -> ToastUtil.showToastResIdWithContext(context, R.string.music_bind_failed));
    }


    public void reset() {
        this.credential = "";
        clearBindInfo();
    }

    public void clearBindInfo() {
        this.bindInfo = null;
    }

    /** The provider id of the QQ Music binding (QQ protocol). */
    @SuppressWarnings("unchecked")
    public Observable<String> qqBindStatusObservable() {
        return Observable.create(this::fetchQQBindStatus);
    }

    private void syncContractIfQQProtocol(QQMusicBindInfo qqMusicBindInfo) {
        if (qqMusicBindInfo.isQQProtocol()) {
            ApiHelper.syncContractAfterBind(new ContractSyncListener(this));
        }
    }

    /**
     * 刷新绑定信息
     */
    public void refreshBindInfo() {
        // Errors are only logged. A QQ-protocol result starts the post-bind contract sync, which
        // may show the cancel-contract dialog.
        QQMusicBindManager.getInstance().getBindInfoObservable().subscribe(bindInfo -> syncContractIfQQProtocol(bindInfo), Logger3::logError);
    }

    private void showCancelContractDialog(String deductContractId) {
        Activity topActivity = ActivityStackManager.getInstance().peekActivity();
        // With no activity on the stack, the dialog is skipped and no request is sent.
        if (topActivity != null) {
            new CommonAlertDialog.Builder(topActivity).setTitle(R.string.qq_unbind_confirm_title).setMessage(R.string.qq_unbind_confirm_msg)
                    .setPositiveButton(R.string.all_ok, this::onUnbindConfirmed).setNegativeButton(R.string.qq_unbind_confirm_keep, (dialog, which) -> {
                // No listener is passed, so the outcome of the cancel request is not observed
                // here.
                ApiHelper.cancelDeductContract(deductContractId, null);
            })
                    .showDialog();
        }
    }

    private void onUnbindConfirmed(DialogInterface dialogInterface, int which) {
        // This is set before the refresh so that the contract sync started by refreshBindInfo
        // finds it true and does not show the dialog again.
        this.unbindConfirmed = true;
        refreshBindInfo();
    }

    /** Whether the service took the unbinding. */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> unbindObservable() {
        return getBindInfoObservable().flatMap(bindInfo -> unbindFromQQObservable(bindInfo));
    }


    private void unbindFromQQMusic( QQMusicBindInfo bindInfo,Subscriber rxEmitter) {
        // Reads the credential field at subscription time. On the fetch path of
        // getBindInfoObservable, CredentialListener has filled this field before the bind info
        // arrives.
        ApiHelper.unbindToQQMusic(credential, bindInfo.qqMusicOpenId, new UnbindListener(this, rxEmitter));
    }

    private Observable<Boolean> unbindFromQQObservable(QQMusicBindInfo bindInfo) {
        return Observable.create(emitter -> unbindFromQQMusic(bindInfo,emitter));
    }

    @SuppressWarnings("unchecked")
    public Observable<QQMusicBindInfo> getBindInfoObservable() {
        // Cached bind info is reused only when its protocol is not empty; otherwise the credential
        // is obtained and the info is fetched again.
        if (bindInfo != null && !bindInfo.isEmptyProtocol()) {
            return Observable.just(bindInfo);
        }
        return getCredentialObservable().flatMap(credential -> fetchBindInfoByCredential((String) credential));
    }

    public Observable getCredentialObservable() {
        if (!TextUtils.isEmpty(credential)) {
            return Observable.just(credential);
        }
        // On a cache miss, this prepares the service, requests a scope code, takes the code from
        // the Retrofit body and exchanges it for a credential, which CredentialListener caches. A
        // response without a body makes .code throw, which ends the chain with onError.
        return UserCredentialsService.Helper.prepare().flatMap(credentialsService ->
                credentialsService.getScopesAndCode(Long.parseLong("1234567890123456789"), ApiConstants.getMicoSid(), "", 0, "")
        ).map(response -> ((ThirdPartyResponse.ScopesCode) ((Response) response).body()).code).flatMap(code -> fetchCredentialObservable(code));
    }

}

/*
 * Sends skill create and edit requests as Rx chains. Each chain first makes sure the service token
 * is valid, then stores the login and device cookies for the skill URL, then calls the third-party
 * service. It finally applies flatMapper, so a 401 leads to one token refresh and one retry.
 * Because the retry sits after the whole chain, a retry runs the token check and the cookie setup
 * again with the refreshed token. Nothing runs until the returned Observable is subscribed.
 */
package skill;

import logging.Logger3;

import android.text.TextUtils;
import android.util.Pair;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.infrared.bean.SkillEntity;

import java.net.URI;
import java.util.ArrayList;

import okhttp3.Cookie;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public abstract class SkillApi {

    //遇到401时刷新serviceToken并重试一次
    private static Observable.Transformer flatMapper() {
        // Each upstream error is paired with a counter from 1 to 2. Example: the first request
        // fails with 401, so count is 1 and the token is refreshed; the refresh's success makes
        // retryWhen resubscribe. If the retry fails too, count is 2 and the error passes through.
        // Errors other than 401, or a failed refresh, end the stream with the original error.
        return mObservable -> ((Observable) mObservable).retryWhen(errors ->
                ((Observable) errors).zipWith(Observable.range(1, 2),(Func2<Throwable, Integer, Pair<Throwable, Integer>>) Pair::create)
                        .flatMap(p -> {
                            Throwable throwable = (Throwable) ((Pair) p).first;
                            int count = (Integer) ((Pair) p).second;
                            if (count < 2) {
                                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
                                    Logger3.infof("MIIO IRCustomDeviceHelper", "skills request401, force refresh AI_MICO_SID serviceToken and retry");
                                    return LoginManager.getInstance().refreshServiceToken("i.ai.mi.com")
                                            .doOnNext(s->
                                                    Logger3.infof("MIIO IRCustomDeviceHelper", "401 refresh AI_MICO_SID serviceToken success")
                                            ).doOnError(e->
                                                    Logger3.error("MIIO IRCustomDeviceHelper", "401 refresh AI_MICO_SID serviceToken fail", e)
                                            ).onErrorResumeNext(Observable.error(throwable));
                                }
                            }
                            return Observable.error(throwable);
                        })
        );
    }

    public static Observable createSkill(final SkillEntity data, final String did, final Admin.Mico mico) {
        return ensureServiceToken()
                .flatMap(r -> ensureLogin(mico))
                .flatMap(r -> {
                    String params = GsonUtil.getGson().toJson(data);
                    // The entity is sent as a JSON string together with the device id.
                    return ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null).createSkills(ApiConstants.getSkillUrl(), params, did);
                })
                .compose(flatMapper());
    }

    public static Observable editSkill(final SkillEntity data, final String did, final Admin.Mico mico) {
        return ensureServiceToken()
                .flatMap(r -> ensureLogin(mico))
                .flatMap(r -> {
                    String params = GsonUtil.getGson().toJson(data);
                    // The edit URL ends with the skill's id.
                    String callURL = ApiConstants.getEditSkillUrl() + data.id;
                    return ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null).editSkills(callURL, params, did);
                })
                .compose(flatMapper());
    }

    private static Observable ensureLogin(final Admin.Mico mico) {

        // Emits true once the cookies are stored, or an error when the service token is missing or
        // no longer valid; every cookie uses the host of the skill URL as its domain.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber emitter) {
                AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo("i.ai.mi.com");
                if (serviceInfo == null || !serviceInfo.isServiceTokenValid()) {
                    emitter.onError(new Exception("service info is not valid"));
                    return;
                }
                String cUserId = LoginManager.getInstance().getPassportInfo().getCUserId();
                //检查cUserId若为空，则直接赋值
                cUserId = TextUtils.isEmpty(cUserId) ? "non-empty" : cUserId;
                URI uri = URI.create(ApiConstants.getSkillUrl());
                ArrayList<Cookie> cookies = new ArrayList<>();
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId()).build());
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("serviceToken").value(serviceInfo.getServiceToken()).build());
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("cUserId").value(cUserId).build());

                // With no device passed in, the temporary device supplies the client id, miot did
                // and device id cookies.
                Admin.Mico device = mico;
                if (device == null) {
                    device = MicoManager.getInstance().getTempMico();
                }
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("ai_client_id").value(device.getHardwareType().getAIClientId()).build());
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("ai_miot_did").value(device.miotDID).build());
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("mico_device_id").value(device.deviceID).build());
                cookies.add(new Cookie.Builder().domain(uri.getHost()).name("ai_app_cap").value("img,video").build());

                //将cookie设置到对应服务中
                ApiManager.getThirdPartyInstance().setCookie(ApiConstants.getSkillUrl(),cookies);
                emitter.onNext(true);
                emitter.onCompleted();
            }
        });
    }

    private static Observable ensureServiceToken() {
        // A valid token emits true at once on the subscribing thread; otherwise the token is
        // refreshed on an io thread, and the result or error is delivered on the main thread.
        return Observable.create(emitter -> {
            boolean valid = false;
            AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo("i.ai.mi.com");
            if (serviceInfo != null && serviceInfo.isServiceTokenValid()) {
                emitter.onNext(true);
                emitter.onCompleted();
                valid = true;
            }
            // valid keeps the refresh from running after the stream has already completed.
            if (!valid) {
                LoginManager.getInstance().refreshServiceToken("i.ai.mi.com")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(token -> {
                            emitter.onNext(true);
                            emitter.onCompleted();
                        }, throwable ->
                                emitter.onError(throwable)
                        );
            }
        });
    }


}

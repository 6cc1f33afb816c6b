/*
 * Process-wide singleton that caches the user's audiobook membership status and next deduction
 * contract. refreshMemberStatus and getNextContractDeduct return the cached value when present
 * unless forced. Otherwise they issue a request, and its result updates the cache as it passes
 * through the Observable. A status change from not opened to opened posts an OpenMiAudioVipEvent
 * on the default EventBus. clearState drops all three cached fields so later calls go to the
 * network.
 */
package com.xiaomi.mico.tool.embedded.activity.oauth;

import app.api.MiAudioBookService;
import service.NotificationService;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.NotificationInfo;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.api.player.IMiAudioBookApi;
import com.xiaomi.mico.api.service.MinaService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.event.OpenMiAudioVipEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import logging.Logger3;
import rx.Observable;

public class MiAudioBookApi implements IMiAudioBookApi {

    private String deductContractId;
    private Payment.NextContractDeduct deductContract;
    private Payment.MiAudioBookMemberStatus memberStatus;

    public static MiAudioBookApi getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isMiAudioVipStation(Music.Station station) {

        // The station must be non-null; a null or empty vipTypeList means it is not a member
        // station.
        return ContainerUtil.isNotEmpty(station.vipTypeList) && station.vipTypeList.contains("miaudio");
    }

    @Override
    public boolean isMiAudioBookVipFree(Music.Station station) {
        // An unknown status (null) counts as not a VIP, so the result is false until a status has
        // been fetched.
        return station != null && isMiAudioVipStation(station) && (memberStatus == null ? false : memberStatus.isVipOpened());
    }

    @Override
    public boolean isMiAudioVipOpened() {
        return memberStatus != null && memberStatus.isVipOpened();
    }

    /**
     * Also resets the baseline for updateMemberStatus, so the first status fetched afterwards
     * never posts the open event.
     */
    public void clearState() {
        memberStatus = null;
        deductContract = null;
        deductContractId = null;
    }

    @Override
    public String getDeductContractId() {
        return deductContractId;
    }

    @Override
    public void writeDeductContract(final String deductNum) {
        // Sends the current time in milliseconds along with the number; the null listener means
        // the result is not observed.
        ApiManager.getInstance().enqueue(service -> service.writeDeductContract(deductNum, System.currentTimeMillis()), MiAudioBookService.class, null);
    }

    @Override
    public Observable refreshMemberStatus(final boolean isForce) {
        if (memberStatus != null && !isForce) {
            // A cached value is emitted without passing through updateMemberStatus, so no event
            // can fire on this path.
            return Observable.just(memberStatus);
        }
        return ObservableApiHelper.<Payment.MiAudioBookMemberStatus>getObservable(new ObservableApiHelper.RequestFactory<Payment.MiAudioBookMemberStatus>() {
            @Override
            public ApiRequest request(ApiRequest.Listener<Payment.MiAudioBookMemberStatus> listener) {
                return ApiManager.getInstance().enqueue(MiAudioBookService::getMemberStatus, MiAudioBookService.class, listener);
            }
        }).doOnNext(memberStatus -> updateMemberStatus(memberStatus));
    }

    private void updateMemberStatus(Payment.MiAudioBookMemberStatus memberStatus){
        // Posts only on a known false-to-true change. A cached not-opened status followed by an
        // opened one posts the event; a null cache (first fetch) or opened-to-opened does not.
        if(this.memberStatus != null
                && !this.memberStatus.isVipOpened()
                && memberStatus.isVipOpened()){
            EventBus.getDefault().post(new OpenMiAudioVipEvent());
        }
        this.memberStatus = memberStatus;
    }

    @Override
    public Observable getNextContractDeduct(boolean isForce) {

        // The cache is used only when it holds a contract with data and no refresh is forced.
        if (deductContract != null && deductContract.hasData() && !isForce) {
            return Observable.just(this.deductContract);
        } else {
            final String typesJson = GsonUtil.toJson2(new String[]{"contract_deduction"});
            return ObservableApiHelper.getObservable(new ObservableApiHelper.RequestFactory<List<NotificationInfo>>() {
                @Override
                public ApiRequest request(ApiRequest.Listener<List<NotificationInfo>> listener) {
                    // The service is chosen when the request is built: K03 devices use MinaService
                    // and others use NotificationService, each sent the same one-element type
                    // array.
                    if (MicoManager.getInstance().isCurrentMicoK03()) {
                        return ApiManager.getInstance().enqueue(service -> service.notificationList(typesJson), MinaService.class, listener);
                    } else {
                        return ApiManager.getInstance().enqueue(service -> service.notificationList(typesJson), NotificationService.class, listener);
                    }
                }
            }).flatMap(response -> buildNextContractDeduct(response));
        }
    }

    private Observable<Payment.NextContractDeduct> buildNextContractDeduct(List<NotificationInfo> infos) {
        // Cleared first, so a response without a matching contract leaves no stale contract or id
        // behind.
        this.deductContract = null;
        this.deductContractId = null;
        if (ContainerUtil.isEmpty(infos)) {
            Logger3.tag("DeductContractDialogHelper").log("getNextContractDeduct, ContainerUtil.isEmpty(notificationInfos)");
            return Observable.just(new Payment.NextContractDeduct());
        } else {
            for (NotificationInfo info : infos) {
                // Scans every contract_deduction notification in order. If one holds no miaudio
                // contract, the loop moves on to the next, and the first miaudio contract found is
                // cached and emitted.
                if (info.type.equals("contract_deduction")) {
                    Type type = new TypeToken<List<Payment.NextContractDeduct>>() {
                    }.getType();
                    List<Payment.NextContractDeduct> contracts = GsonUtil.fromJsonType(info.details, type);
                    for (Payment.NextContractDeduct deductContract : contracts) {
                        if (deductContract.resourceOrigin.equals("miaudio")) {
                            this.deductContract = deductContract;
                            this.deductContractId = deductContract.getDeductContractId();
                            return Observable.just(deductContract);
                        }
                    }
                } else {
                    continue;
                }
            }
        }
        Logger3.tag("DeductContractDialogHelper").log("getNextContractDeduct, no NotificationInfo with type 'contract_deduction'");
        // When nothing matches, an empty NextContractDeduct is emitted rather than an error.
        return Observable.just(new Payment.NextContractDeduct());
    }


    private MiAudioBookApi() {
    }

    /**
     * The JVM initialises this holder on first access from getInstance, giving lazy, thread-safe
     * creation of the single instance.
     */
    public static abstract class InstanceHolder {
        static final MiAudioBookApi instance = new MiAudioBookApi();

    }

}

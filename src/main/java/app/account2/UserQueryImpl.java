/*
 * Fetches user profiles through UserInfoApi on background tasks. They are kept in a static,
 * synchronized map shared by every instance, and each entry is stamped with the time it was
 * stored. Entries no older than 3 * 60 * 1000 = 180000 ms are served from the map instead of the
 * network. Every successful fetch, including bound-account lookups, refreshes the map. Results
 * reach the caller's CallEvent, and a thrown error delivers null on a background task. A null
 * callback makes each method return without doing any work.
 */
package app.account2;

import android.util.Pair;

import account.UserInfoApi;

import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.channel.welritec.proto.Account.BindAccountDetailItem;
import com.xiaomi.channel.welritec.proto.Account.GetBindUidByMidC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.GetUserInfoC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.MultiGetUserInfoC2sRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.RxHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import model.CallParticipant;

import app.api.CallEvent;
import app.api.LogSink;

public class UserQueryImpl implements LogSink {

    // Cached user info by uid, paired with the time it was stored
    private static Map<Long, Pair<PeerInfo, Long>> userInfoCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * Elements of uidList must be Long values, because each one is cast when it is queued for
     * fetching.
     */
    @Override
    public void multiGetUserInfo(List uidList, final CallEvent onResult) {
        LogUtil.debug("UserQueryImpl", "multiGetUserInfo");
        if (onResult == null) {
            return;
        }

        RxHelper.subscribeAsyncWithError(() -> {
                    List<Long> uidsToFetch = new ArrayList<>();
                    for (int i = 0; i < uidList.size(); i++) {
                        Pair<PeerInfo, Long> cached = userInfoCache.get(uidList.get(i));
                        // An entry is refetched only when it is missing or older than 180000 ms.
                        // An entry stored 200000 ms ago gives 200000 > 180000 and is queued, while
                        // one stored exactly 180000 ms ago is kept.
                        if (cached == null || (System.currentTimeMillis() - cached.second) > 3 * 60 * 1000) {
                            uidsToFetch.add((Long) uidList.get(i));
                        }
                    }

                    if (!uidsToFetch.isEmpty()) {
                        // All missing or stale uids go out in one batch call. A null or failed
                        // response leaves the map unchanged, and returned users are keyed by their
                        // own uuid.
                        MultiGetUserInfoC2sRsp response = UserInfoApi.getMultiUserInfo(uidsToFetch);
                        if (response != null && response.getRetCode() == 0) {
                            for (int i = 0; i < response.getUserInfo().size(); i++) {
                                PeerInfo info = PeerInfo.fromUserInfo(response.getUserInfo().get(i));
                                userInfoCache.put(info.getUuid(), new Pair(info, System.currentTimeMillis()));
                            }
                        }
                    }

                    List<PeerInfo> result = new ArrayList<>();
                    // The result follows the order and length of uidList. A stale entry whose
                    // refresh failed is still returned, and a uid with no entry gets a PeerInfo
                    // that carries only that uid.
                    for (int i = 0; i < uidList.size(); i++) {
                        Pair<PeerInfo, Long> cached = userInfoCache.get(uidList.get(i));
                        if (cached != null) {
                            result.add(cached.first);
                        } else {
                            PeerInfo peerInfo = new PeerInfo();
                            peerInfo.setUuid((long) uidList.get(i));
                            result.add(peerInfo);
                        }
                    }
                    return result;
                }, data -> onResult.accept(data),
                error -> RxHelper.runInBackground(() -> onResult.accept(null)));
    }

    @Override
    public void getBindUidsByMiId(long mid, final CallEvent onResult) {
        LogUtil.debug("UserQueryImpl", "getBindUidsByMiId");
        if (onResult == null) {
            return;
        }

        // RxHelper.retrySync receives 3 and 1000 with a predicate that accepts only a non-null
        // response with retCode 0, and whatever it returns is passed on.
        RxHelper.subscribeAsyncWithError(() -> (GetBindUidByMidC2sRsp) RxHelper.retrySync(3, 1000,
                        () -> UserInfoApi.getBindUidByMid(mid),
                        (Predicate<GetBindUidByMidC2sRsp>) rsp -> rsp != null && rsp.getRetCode() == 0),
                rsp -> {
                    if (rsp == null) {
                        onResult.accept(null);
                        return;
                    }

                    List<CallParticipant> result = new ArrayList<>();
                    // Each bound account's profile is cached with the current time and wrapped, in
                    // response order, in a CallParticipant with its online and logged-off flags.
                    for (BindAccountDetailItem item : rsp.getItems()) {
                        PeerInfo info = PeerInfo.fromUserInfo(item.getUserInfo());
                        userInfoCache.put(info.getUuid(), new Pair(info, System.currentTimeMillis()));
                        result.add(new CallParticipant(info, item.getIsOnline(), item.getIsLogoff()));
                    }

                    onResult.accept(result);
                },
                error -> RxHelper.runInBackground(() -> onResult.accept(null)));
    }

    @Override
    public void getUserInfo(long uid, final CallEvent onResult) {
        LogUtil.debug("UserQueryImpl", "getUserInfo");
        if (onResult == null) {
            return;
        }

        RxHelper.subscribeAsyncWithError(() -> {
                    Pair<PeerInfo, Long> cached = userInfoCache.get(uid);
                    // The same freshness rule as multiGetUserInfo applies: an entry up to 180000
                    // ms old is returned with no network call.
                    if (cached != null && (System.currentTimeMillis() - cached.second) <= 3 * 60 * 1000) {
                        return cached.first;
                    }

                    GetUserInfoC2sRsp response = UserInfoApi.getUserInfo(uid);
                    // A null response reports null, and a nonzero retCode reports a PeerInfo with
                    // only the uid set. Neither case touches the cache.
                    if (response == null) {
                        return null;
                    }

                    if (response.getRetCode() != 0) {
                        PeerInfo errorInfo = new PeerInfo();
                        errorInfo.setUuid(uid);
                        return errorInfo;
                    }

                    PeerInfo info = PeerInfo.fromUserInfo(response.getUserInfo());
                    // The profile is cached under the requested uid, not under the uuid inside the
                    // response as the other two methods do.
                    userInfoCache.put(uid, new Pair(info, System.currentTimeMillis()));
                    return info;
                }, data -> onResult.accept(data),
                error -> RxHelper.runInBackground(() -> onResult.accept(null)));
    }
}

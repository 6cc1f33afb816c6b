/*
 * Loads a user's nickname and avatar URL from a remote account service and keeps them in a
 * process-wide map keyed by user ID. fetchUserProfile returns a cached profile at once, or an
 * Observable whose OnSubscribe runs a blocking HTTP request on a new thread. That request parses
 * the first entry of the response list, stores the profile in the map and then emits it;
 * getCachedProfile only reads the map.
 */
package com.xiaomi.mico.common.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

public abstract class UserProfileLoader {
    /**
     * A concurrent map because fetch threads write to it while callers read it; as a
     * ConcurrentHashMap, it throws NullPointerException for a null userId.
     */
    private static Map<String, UserProfile> profileCache = new ConcurrentHashMap<>();

    public static class UserProfile {
        public String avatarUrl;
        public String nickname;
        public String userId;
    }

    static class UserProfileOnSubscribe implements rx.Observable.OnSubscribe {
        final String userId;

        UserProfileOnSubscribe(String userId) {
            this.userId = userId;
        }

        @Override
        public void call(Object subscriberObject) {
            rx.Subscriber subscriber = (rx.Subscriber) subscriberObject;
            try {
                com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build()
                        .v("access https://api.account.vendor.example/pass/usersCard?ids");
                String response = new OkHttpClient.Builder().build()
                        .newCall(new Request.Builder()
                                .url(com.xiaomi.mico.api.ApiConstants.resolveUrl(String.format("https://api.account.vendor.example/pass/usersCard?ids=%s", this.userId)))
                                .build()).execute().body().string();
                com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build().d("usersCard resp:" + response);
                JSONObject profileJson = new JSONObject(response).getJSONObject("data").getJSONArray(
                        "list").getJSONObject(0);
                // Falls back to the alias nickname when the first nickname field is missing or
                // empty; optString returns an empty string for a missing key.
                String nickname = profileJson.optString("miliaoNick");
                if (TextUtils.isEmpty(nickname)) {
                    nickname = profileJson.optString("aliasNick");
                }
                String avatarUrl = profileJson.optString("miliaoIcon");
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // Ask for the 320px variant of the avatar
                    int dotIndex = avatarUrl.lastIndexOf(".");
                    // Inserts _320 before the last dot, so .../pic.jpg becomes .../pic_320.jpg; a
                    // URL with no dot makes substring throw, and the outer catch reports that
                    // through onError.
                    avatarUrl = avatarUrl.substring(0, dotIndex) + "_320" + avatarUrl.substring(dotIndex);
                }
                UserProfile userProfile = new UserProfile();
                userProfile.userId = this.userId;
                userProfile.nickname = nickname;
                userProfile.avatarUrl = avatarUrl;
                // The profile is cached before the unsubscribe check, so later fetches reuse it
                // even when this subscriber has already gone.
                UserProfileLoader.getProfileCache().put(this.userId, userProfile);
                if (!subscriber.isUnsubscribed()) {
                    // A throwable from onNext or onCompleted is reported with onError; if onError
                    // itself throws, onCompleted is signalled and the throwable is rethrown.
                    try {
                        subscriber.onNext(userProfile);
                        subscriber.onCompleted();
                    } catch (Throwable error) {
                        try {
                            subscriber.onError(error);
                            com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build()
                                    .e("get user profile failed", error);
                        } catch (Throwable inner) {
                            subscriber.onCompleted();
                            throw inner;
                        }
                    }
                }
            } catch (Exception e) {
                subscriber.onError(e);
                com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build()
                        .e("get user profile failed", e);
            }
        }
    }

    static Map getProfileCache() {
        return profileCache;
    }

    public static rx.Observable<UserProfile> fetchUserProfile(String userId) {
        if (profileCache.containsKey(userId)) {
            return rx.Observable.just(profileCache.get(userId));
        }
        return rx.Observable.create(new UserProfileOnSubscribe(userId)).subscribeOn(Schedulers.newThread());
    }

    public static UserProfile getCachedProfile(String userId) {
        if (profileCache.containsKey(userId)) {
            return profileCache.get(userId);
        }
        return null;
    }
}

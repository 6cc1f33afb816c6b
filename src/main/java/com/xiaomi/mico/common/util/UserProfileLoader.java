package com.xiaomi.mico.common.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * In-memory profiles keyed by userId. Entries are never removed or expired.
 */
public abstract class UserProfileLoader {
    private static Map<String, UserProfile> profileCache = new ConcurrentHashMap<>();

    public static class UserProfile {
        public String avatarUrl;
        public String nickname;
        public String userId;
    }

    /**
     * Makes one blocking HTTP request per subscription. fetchUserProfile runs it on a new thread.
     */
    static class UserProfileOnSubscribe implements rx.Observable.OnSubscribe {
        final String userId;

        UserProfileOnSubscribe(String str) {
            this.userId = str;
        }

        @Override
        public void call(Object obj) {
            rx.Subscriber subscriber = (rx.Subscriber) obj;
            try {
                com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build()
                        .v("access https://api.account.vendor.example/pass/usersCard?ids");
                String string = new OkHttpClient.Builder().build()
                        .newCall(new Request.Builder()
                                .url(com.xiaomi.mico.api.ApiConstants.resolveUrl(String.format("https://api.account.vendor.example/pass/usersCard?ids=%s", this.userId)))
                                .build()).execute().body().string();
                com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build().d("usersCard resp:" + string);
                // Expects data.list[0]. A missing field or an empty list throws JSONException and
                // ends in onError.
                JSONObject jSONObject = new JSONObject(string).getJSONObject("data").getJSONArray(
                        "list").getJSONObject(0);
                // optString returns "" for absent keys, so aliasNick is used when miliaoNick is
                // missing or empty.
                String optString = jSONObject.optString("miliaoNick");
                if (TextUtils.isEmpty(optString)) {
                    optString = jSONObject.optString("aliasNick");
                }
                String optString2 = jSONObject.optString("miliaoIcon");
                if (!TextUtils.isEmpty(optString2)) {
                    // Ask for the 320px variant of the avatar
                    int lastIndexOf = optString2.lastIndexOf(".");
                    // "/a/b.jpg" becomes "/a/b_320.jpg". A URL with no dot throws here and ends in
                    // onError.
                    optString2 = optString2.substring(0, lastIndexOf) + "_320" + optString2.substring(lastIndexOf);
                }
                UserProfile userProfile = new UserProfile();
                userProfile.userId = this.userId;
                userProfile.nickname = optString;
                userProfile.avatarUrl = optString2;
                // Cached before emitting, so later calls reuse it even if this subscriber has
                // unsubscribed.
                UserProfileLoader.getProfileCache().put(this.userId, userProfile);
                if (!subscriber.isUnsubscribed()) {
                    try {
                        subscriber.onNext(userProfile);
                        subscriber.onCompleted();
                    } catch (Throwable th) {
                        try {
                            subscriber.onError(th);
                            com.elvishew.xlog.XLog.tag(UserProfileLoader.class.getSimpleName()).build()
                                    .e("get user profile failed", th);
                        } catch (Throwable th2) {
                            subscriber.onCompleted();
                            throw th2;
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

    /**
     * A cache hit emits at once on the caller's thread without network access. Concurrent misses
     * for one id each send their own request.
     */
    public static rx.Observable<UserProfile> fetchUserProfile(String str) {
        if (profileCache.containsKey(str)) {
            return rx.Observable.just(profileCache.get(str));
        }
        return rx.Observable.create(new UserProfileOnSubscribe(str)).subscribeOn(Schedulers.newThread());
    }

    /**
     * Null until a fetch for this id has succeeded.
     */
    public static UserProfile getCachedProfile(String str) {
        if (profileCache.containsKey(str)) {
            return profileCache.get(str);
        }
        return null;
    }
}

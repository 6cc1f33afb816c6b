/*
 * Keeps an app white list cached in shared storage and refreshes it online at most once a day,
 * letting only one online fetch run at a time. fetchOnline claims the fetch by setting onlineFlag
 * under lock, calls the fetcher outside the lock, then in a finally block reports the result and
 * runs the queued runnables. Callers that arrive while a fetch is running only queue their
 * runnables, which run when that fetch ends. If a day has not yet passed, the queued runnables run
 * at once and no fetch happens. fetchLocal reads only the cached copy and never touches the
 * network.
 */
package com.xiaomi.passport.appwhitelist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaomi.passport.appwhitelist.pojo.AppWhiteList;
import com.xiaomi.passport.appwhitelist.pojo.AppWhiteListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 白名单抓取的管理类。
 * 在线抓取进行中时，其他调用方的操作会排队，待抓取结束后再执行。
 */
class AppWhiteListFetcherManager {
    private static final String TAG = "AppWhiteListFetcherMana";

    /**
     * Runnables waiting for the current online fetch to finish; read and changed only while
     * holding lock.
     */
    private final List<Runnable> callbacks = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * True from the moment one caller claims the online fetch until its finally block completes,
     * so later callers only queue their runnables.
     */
    private boolean onlineFlag = false;
    private AppWhiteListOnlineFetcher onlineFetcher = new AppWhiteListOnlineFetcher();

    /**
     * 获取当前的在线抓取器。
     */
    AppWhiteListOnlineFetcher getOnlineFetcher() {
        return onlineFetcher;
    }

    /**
     * 设置自定义的在线抓取器。
     */
    void setOnlineFetcher(AppWhiteListOnlineFetcher fetcher) {
        if (fetcher == null) {
            throw new IllegalArgumentException("onlineFetcher == null");
        }
        synchronized (lock) {
            onlineFetcher = fetcher;
        }
    }

    /**
     * Persists the time of the last successful fetch and the list itself, stored as Gson JSON
     * through SPUtilBase.
     */
    static class SPUtil extends SPUtilBase {
        static final SPUtil instance = new SPUtil();

        private static final String SP_KEY_UPDATE_TIME = "updateTime";

        void saveUpdateTime(long updateTime) {
            saveLong(SP_KEY_UPDATE_TIME, updateTime);
        }

        long loadUpdateTime() {
            // Defaults to 0 when nothing was saved, so on first use couldFetchOnlineNow returns
            // true.
            return getLong(SP_KEY_UPDATE_TIME, 0L);
        }

        private static final String SP_KEY_APP_WHITE_LIST = "appWhiteList";
        private final Gson gson = new Gson();

        AppWhiteList loadList() {
            final String json = getString(SP_KEY_APP_WHITE_LIST);
            return gson.fromJson(json, AppWhiteList.class);
        }

        void saveList(final AppWhiteList appWhiteList) {
            final String json = gson.toJson(appWhiteList);
            saveString(SP_KEY_APP_WHITE_LIST, json);
        }
    }

    /**
     * 是否满足抓取在线数据的时间条件。
     */
    boolean couldFetchOnlineNow() {
        final long now = System.currentTimeMillis();
        final long lastUpdateTime = SPUtil.instance.loadUpdateTime();
        // Uses the absolute difference, so a stored time more than a day ahead of now also allows
        // a fetch. Example: a stored time of 0 against any current time gives a gap far above one
        // day, so the result is true.
        if (Math.abs(lastUpdateTime - now) > TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }

    interface OnFetchedCallback {
        void onFetched(AppWhiteList appWhiteList);
    }

    void fetchLocal(OnFetchedCallback callback) {
        // Neither checks nor updates the update time.
        final AppWhiteList list = SPUtil.instance.loadList();

        if (callback != null) {
            callback.onFetched(list);
        }
    }

    /**
     * 在线更新白名单。
     * 调用方应该先通过本地白名单尝试验证，如验证不通过，再尝试在线验证。
     * 在线抓取进行中时，后来的调用方只登记等待执行的操作并直接返回，抓取结束后统一执行这些操作。
     * @param callback 在线抓取的结果回调，失败时结果为null。
     * @param runnable 抓取结束后需要执行的操作。
     * @throws AppWhiteListOnlineFetcher.FetchException 在线抓取失败时抛出。
     */
    void fetchOnline(OnFetchedCallback callback, Runnable... runnable) throws AppWhiteListOnlineFetcher.FetchException {
        synchronized (lock) {
            // 先添加callback
            addCallbacksNoLock(runnable);
            if (onlineFlag) {
                // 如果在线抓取已经在进行中，直接返回。
                return;
            }
            if (!couldFetchOnlineNow()) {
                // 如果现在不能在线抓取，直接执行并清空等待的操作。
                notifyAndClearCallbacksNoLock();
                return;
            }
            // Set before the lock is released so that any concurrent caller sees a fetch in
            // progress and only queues its runnables.
            onlineFlag = true;
        }
        AppWhiteList appWhiteList = null;
        try {
            final AppWhiteListResponse response = getOnlineFetcher().fetch();
            // Storage and the callback result change only when every check in badResponse passes;
            // otherwise the callback receives null.
            if (!badResponse(response)) {
                SPUtil.instance.saveUpdateTime(System.currentTimeMillis());
                SPUtil.instance.saveList(response.appWhiteList);
                appWhiteList = response.appWhiteList;
            }
        } finally {
            // Runs even when fetch throws, so the callback gets null, queued runnables still run,
            // and onlineFlag is cleared before the exception propagates. The callback and the
            // runnables all run while lock is held.
            synchronized (lock) {
                if (callback != null) {
                    callback.onFetched(appWhiteList);
                }
                notifyAndClearCallbacksNoLock();
                onlineFlag = false;
            }
        }
    }

    boolean badResponse(AppWhiteListResponse response) {
        // Accepts only a response with code 0, result exactly "ok" and a non-null list.
        boolean result = response == null
                || response.code != 0
                || !TextUtils.equals("ok", response.result)
                || response.appWhiteList == null;
        return result;
    }

    private void addCallbacksNoLock(Runnable... runnable) {
        if (runnable != null) {
            for (Runnable it : runnable) {
                if (it != null) {
                    callbacks.add(it);
                }
            }
        }
    }

    /**
     * Must be called with lock held. Clearing the list after running it keeps each runnable from
     * running a second time on a later drain.
     */
    private void notifyAndClearCallbacksNoLock() {
        for (Runnable it : callbacks) {
            it.run();
        }
        callbacks.clear();
    }
}

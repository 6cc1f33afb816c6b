/*
 * Loads one page of up to LIMIT conversation records through ApiManager's UserProfile service and
 * turns each record into a ParsedConversationV3. MicoDeviceUtils.isV3Api() picks either the V3.1
 * endpoint, which returns raw JSON parsed into DialogRecordV3, or the older endpoint, which
 * returns a Conversation. Both paths add their results to the caller's messageList, clearing it
 * first in PULL_UP_MODE, and sort it with ConversationTimeComparator. They then pass the list and
 * the updated nextTimestamp to the callback. Each response updates the nextTimestamp cursor, which
 * the next call on the same instance sends, so a later call builds on the page before it.
 */
package com.xiaomi.mico.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.model.Conversation;
import com.xiaomi.mico.api.model.DialogRecordV3;
import com.xiaomi.mico.api.service.UserProfile;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.tool.embedded.debug.DebugActivityV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class ConversationApiHelper {
    /**
     * Page size sent with both endpoint requests.
     */
    private static final int LIMIT = 20;
    /**
     * Caller-owned list changed in place: cleared on pull-up, then added to and re-sorted on each
     * load.
     */
    private List<DebugActivityV3.ParsedConversationV3> messageList;
    /**
     * Paging cursor sent with the next request and replaced from each non-empty response.
     */
    private long nextTimestamp;
    private int action;

    public ConversationApiHelper(List<DebugActivityV3.ParsedConversationV3> messageList, long nextTimestamp, int action) {
        this.messageList = messageList;
        this.nextTimestamp = nextTimestamp;
        this.action = action;
    }

    /**
     * Older endpoint: the request is subscribed on the io scheduler, parsing runs in flatMap, and
     * the callback is delivered on the Android main thread.
     */
    private void getConversationV3(final GetConversationCallback callback) {
        getConversationV3(nextTimestamp)
                .subscribeOn(Schedulers.io())
                .flatMap(conversation -> {
                    // Pull-up replaces the current contents; any other action adds the new page to
                    // what is already loaded.
                    if (action == DebugActivityV3.PULL_UP_MODE) {
                        messageList.clear();
                    }
                    // The cursor is taken directly from the server's nextTimestamp, even when
                    // records is empty.
                    nextTimestamp = conversation.nextTimestamp;
                    Gson gson = GsonUtil.getGson();
                    for (Conversation.MicoRecordString records : conversation.records) {
                        // recordGroup arrives as a JSON string and is parsed a second time into a
                        // RecordGroup.
                        Conversation.RecordGroup group = gson.fromJson(records.recordGroup, Conversation.RecordGroup.class);
                        Conversation.MicoRecordData data = new Conversation.MicoRecordData();
                        data.recordGroup = group;
                        data.timestamp = records.timestamp;
                        Conversation.Role role = group.xiaoai;
                        // widgetJson and instructionJson are nested JSON strings, parsed only when
                        // non-empty; the fields themselves must be non-null.
                        if (!role.widgetJson.isEmpty()) {
                            role.widgetList = GsonUtil.getGson()
                                    .fromJson(role.widgetJson, new TypeToken<List<Conversation.Widget>>(){}.getType());
                        }
                        //将instructionJson解析成对象
                        if (!role.instructionJson.isEmpty()) {
                            role.instructionList = GsonUtil.getGson()
                                    .fromJson(role.instructionJson, new TypeToken<List<Conversation.Instruction>>() {
                                    }.getType());
                        }
                        DebugActivityV3.ParsedConversationV3 conversationV3 = new DebugActivityV3.ParsedConversationV3();
                        conversationV3.micoRecordData = data;
                        messageList.add(conversationV3);
                    }
                    // Sorting after adding keeps pages merged from several loads in the
                    // comparator's time order.
                    if (!messageList.isEmpty()) {
                        Collections.sort(messageList, new DebugActivityV3.ConversationTimeComparator());
                    }
                    return Observable.C(messageList);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> callback.onSuccess(list, nextTimestamp), ignore -> callback.onFailure());
    }

    /**
     * V3.1 endpoint: the body arrives as a String and is parsed into DialogRecordV3 before records
     * are built.
     */
    private void getConversationV3_1(final GetConversationCallback callback) {
        ObservableApiHelper.<String>getObservable(listener -> getConversationV3_1(nextTimestamp, listener))
                .v(result -> {
                    DialogRecordV3 dialogRecordV3 = GsonUtil.fromJsonClass(result, DialogRecordV3.class);
                    if (action == DebugActivityV3.PULL_UP_MODE) {
                        messageList.clear();
                    }
                    List<DialogRecordV3.RecordV3Facade> facades = dialogRecordV3.records;
                    // An empty page yields a new empty list and leaves nextTimestamp unchanged; on
                    // pull-up messageList has already been cleared at this point.
                    if (ContainerUtil.isEmpty(facades)) {
                        return Observable.just(new ArrayList<>());
                    }
                    // The cursor is the time of the last record in response order; for example,
                    // times 500, 400, 300 give 300.
                    nextTimestamp = facades.get(facades.size() - 1).time;
                    for (DialogRecordV3.RecordV3Facade record : facades) {
                        Conversation.RecordGroup group = new Conversation.RecordGroup();
                        // The record's query becomes the user role and its answers become the
                        // xiaoai role, the same shape the older endpoint produces.
                        group.user = new Conversation.Role(record.query);
                        group.xiaoai = new Conversation.Role(record.answers);
                        Conversation.MicoRecordData data = new Conversation.MicoRecordData();
                        data.recordGroup = group;
                        data.timestamp = record.time;
                        DebugActivityV3.ParsedConversationV3 v3 = new DebugActivityV3.ParsedConversationV3();
                        v3.micoRecordData = data;
                        messageList.add(v3);
                    }
                    if (!messageList.isEmpty()) {
                        Collections.sort(messageList, new DebugActivityV3.ConversationTimeComparator());
                    }
                    return Observable.C(messageList);
                })
                .b0(list -> callback.onSuccess(list, nextTimestamp), ignore -> callback.onFailure());
    }

    /**
     * Initial cursor for a first load: current wall-clock time in milliseconds.
     */
    public static long getStartTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Chooses the endpoint on every call, so the list and cursor are shared by whichever path
     * runs.
     */
    public void getConversation(final GetConversationCallback callback) {
        if (MicoDeviceUtils.isV3Api()) {
            getConversationV3_1(callback);
        } else {
            getConversationV3(callback);
        }
    }

    /**
     * Adapts the listener-based enqueue call into an Observable.
     */
    private static Observable<Conversation> getConversationV3(long timestamp) {
        return ObservableApiHelper.getObservable(listener -> getConversationV3(timestamp, listener));
    }

    /**
     * Enqueues the V3.1 call with the cursor and LIMIT, delivering the raw response body as a
     * String.
     */
    private static ApiRequest getConversationV3_1(long timestamp, ApiRequest.Listener<String> listener) {
        return ApiManager.getInstance().enqueue(profile -> profile.getMicoConversationV3_1(timestamp, LIMIT), UserProfile.class, listener);
    }

    private static ApiRequest getConversationV3(long timestamp, ApiRequest.Listener<Conversation> listener) {
        return ApiManager.getInstance().enqueue(profile -> profile.getMicoConversation(timestamp, LIMIT), UserProfile.class, listener);
    }

    /**
     * onSuccess receives the loaded list and the cursor to send for the following page.
     */
    public interface GetConversationCallback {
        void onSuccess(List<DebugActivityV3.ParsedConversationV3> list, long newTimestamp);

        void onFailure();
    }
}

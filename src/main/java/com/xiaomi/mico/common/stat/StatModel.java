/*
 * Records usage statistics as events, keeps them in Realm until upload, and sends them to the
 * server in batches grouped by hardware. StatEvent builds an event and its save writes it as a
 * RealmStatEvent. Later, postEvents takes the rows from loadEvents and uses mapEvents to group
 * them into one StatModel per hardware value. It uploads each batch through postStatLog and then
 * runs removeEvents with the hardware column and that batch's hardware. A batch reaches its
 * removeEvents step only after its upload succeeded, because postStatLog emits nothing on failure.
 */
package com.xiaomi.mico.common.stat;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.common.application.Hardware;
import com.xiaomi.mico.common.database.RealmHelper;
import com.xiaomi.mico.common.util.HashUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatModel {

    /**
     * Written into the source field of each batch built here.
     */
    public static final String SOURCE = "ANDROID";

    public String deviceId;
    public String source;
    public String hardware;
    public List<StatEvent> list;
    public String version;
    public String serialNumber;

    /**
     * Gson writes the instance fields deviceId, source, hardware, list, version and serialNumber,
     * and omits nulls by default; SOURCE is static and left out, and inside list each StatEvent's
     * transient hardware and serialNumber are skipped.
     */
    public String toPostJson() {
        return new Gson().toJson(this);
    }

    @SuppressWarnings("All")
    public static void postEvents() {
        // Order matters: group the loaded rows, emit each batch on its own, upload it, and only
        // then call removeEvents for that batch's hardware. An upload error goes to the error
        // handler and ends the whole chain, so batches not yet posted get no removeEvents call in
        // this run.
        loadEvents().map(events -> (StatModel.mapEvents(events)))
                .flatMap(models -> Observable.from(models))
                .flatMap(m -> postStatLog(m))
                .flatMap(model -> removeEvents("hardware", model.hardware))
                .subscribe(all -> {
                    XLog.d("post event delete event");
                }, e -> {
                    XLog.e("post event error %s", e.getMessage());
                });
    }

    /**
     * Wraps the callback-based upload in an Observable that emits the same model once the server
     * accepts it, which tells postEvents which hardware to pass to removeEvents; a failure becomes
     * onError with the ApiError's throwable.
     */
    public static Observable<StatModel> postStatLog(StatModel model) {
        return Observable.create(new Observable.OnSubscribe<StatModel>() {
            @Override
            public void call(Subscriber<? super StatModel> subscriber) {

                MicoApi.uploadStatLog(model.toPostJson(), new ApiCallbacks.ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        subscriber.onNext(model);
                        subscriber.a();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        subscriber.onError(error.toThrowable());
                    }
                });
            }
        });
    }

    public static List<StatModel> mapEvents(RealmResults<RealmStatEvent> events){
        // For an empty result the stack trace is only printed and execution goes on; the loop
        // below then runs zero times and an empty list is returned.
        if (events == null || events.size() == 0 ){
            try {
                throw new Throwable("no events");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        List<StatModel> models = new ArrayList<>();

        // Maps each hardware value to its batch, while models keeps the batches in order of first
        // appearance. Example: rows with hardware A, B, A give two models, A holding two events
        // and B one. Rows with a null hardware share one batch, since HashMap accepts a null key.
        Map<String, StatModel> hardwares= new HashMap<>();
        StatModel model = null;
        for (int i = 0; i < events.size(); i++) {
            RealmStatEvent item = events.get(i);
            model = hardwares.get(item.realmGet$hardware());
            if (model == null) {
                model = new StatModel();
                // Serial number and hardware come from the first row of each group; later rows in
                // the same group only add their events.
                model.serialNumber = item.realmGet$serialNumber();
                model.hardware = item.realmGet$hardware();
                model.source = SOURCE;
                model.list = new ArrayList<>();
                model.list.add(item.toStatEvent());
                hardwares.put(item.realmGet$hardware(), model);
                models.add(model);
            } else {
                model.list.add(item.toStatEvent());
            }
        }
        return models;
    }

    /**
     * Groups the rows like mapEvents but inside an Observable that emits the list once, and it
     * does not set serialNumber on the batches.
     */
    public static Observable<List<StatModel>> buildEvents(List<RealmStatEvent> realmStatEvents) {
        return Observable.create(new Observable.OnSubscribe<List<StatModel>>() {
            @Override
            public void call(Subscriber<? super List<StatModel>> subscriber) {
                List<StatModel> models = new ArrayList<>();

                Map<String, StatModel> hardwares= new HashMap<>();
                StatModel model = null;
                for (RealmStatEvent item : realmStatEvents) {
                    model = hardwares.get(item.realmGet$hardware());
                    if (model == null) {
                        model = new StatModel();
                        model.hardware = item.realmGet$hardware();
                        model.source = SOURCE;
                        model.list = new ArrayList<>();
                        model.list.add(item.toStatEvent());
                        hardwares.put(item.realmGet$hardware(), model);
                        models.add(model);
                    } else {
                        model.list.add(item.toStatEvent());
                    }
                }

                subscriber.onNext(models);
                subscriber.a();
            }
        });
    }

    public static Observable<RealmResults<RealmStatEvent>> loadEvents() {
        return RealmHelper.executeForResults(new Func1<Realm, RealmResults<RealmStatEvent>>() {
            @Override
            public RealmResults<RealmStatEvent> call(Realm realm) {
                return realm.where(RealmStatEvent.class).h();
            }
        }, false);
    }

    /**
     * Builds a RealmStatEvent query from key and value and logs its result; postEvents passes the
     * hardware column and the hardware of a batch it has just uploaded.
     */
    public static Observable<RealmResults<RealmStatEvent>> removeEvents(String key, String value) {
        return RealmHelper.executeForResults(new Func1<Realm, RealmResults<RealmStatEvent>>() {
            @Override
            public RealmResults<RealmStatEvent> call(Realm realm) {

                RealmQuery<RealmStatEvent> query = realm.where(RealmStatEvent.class);
                query.a(key, value);
                RealmResults<RealmStatEvent> all = query.h();
                XLog.c("delete event resuelt=" + all.h());
                return all;
            }
        }, false);
    }

    // field names are the JSON keys sent to the server
    public static class StatValue {
        /**
         * recordCountEvent fills t and v from a pair of extra arguments and sets c to "1".
         */
        public String c;
        public String t;
        public String v;

    }

    /**
     * One event held in memory; save persists it, and its data list becomes JSON both in Realm and
     * in uploads.
     */
    static class StatEvent {
        public String event;
        public long evendId;
        public String uuidHash;
        public List<StatValue> data;
        //local ignore
        public transient String hardware;
        public transient String serialNumber;

        public StatEvent() {

        }

        /**
         * The second argument is stored as serialNumber; recordCountEvent passes its eventValueKey
         * here.
         */
        public StatEvent(String event, String serialNumber) {
            this.event = event;
            this.serialNumber = serialNumber;
            // Example: a current time of 1000 ms gives evendId 1001.
            this.evendId = System.currentTimeMillis() + 1;
            // The user id is read from LoginManager's current account, and the hash input also
            // includes evendId and the event name.
            this.uuidHash = HashUtil.hash(LoginManager.getInstance().getAccount().getUserId() + evendId + event);
            data = new ArrayList<>();
        }

        /**
         * The event is copied into a new RealmStatEvent before the write is handed to RealmHelper;
         * success and failure are only logged.
         */
        public void save() {
            XLog.d("event start save ");

            RealmStatEvent event = new RealmStatEvent(this);
            RealmHelper.executeForObject(new Func1<Realm, RealmStatEvent>() {
                @Override
                public RealmStatEvent call(Realm realm) {
                    return realm.c(event);
                }
            }, false).d(Schedulers.io()).subscribe(result -> {
                XLog.d("event save success " + result.toString());
            }, t -> {
                XLog.d("event save fail" + t.getMessage());
            });
        }

        /**
         * Logs each row of a RealmStatEvent query result; nothing is returned.
         */
        @SuppressWarnings("unused")
        public void load(){
            RealmHelper.executeForResults(new Func1<Realm, RealmResults<RealmStatEvent>>() {
                @Override
                public RealmResults<RealmStatEvent> call(Realm realm) {
                    return realm.where(RealmStatEvent.class).h();
                }
            }, false).d(Schedulers.io()).subscribe(result -> {
                for (int i = 0; i < result.size(); i++) {
                    RealmStatEvent item = result.get(i);
                    XLog.d("event load success " + item);
                }
            }, t -> {
                XLog.d("event load fail" + t.getMessage());
            });
        }

        /**
         * Same steps as removeEvents, with the key fixed to the hardware column.
         */
        public static Observable<RealmResults<RealmStatEvent>> delete(String hardWare) {
            return RealmHelper.executeForResults(new Func1<Realm, RealmResults<RealmStatEvent>>() {
                @Override
                public RealmResults<RealmStatEvent> call(Realm realm) {

                    RealmQuery<RealmStatEvent> query = realm.where(RealmStatEvent.class);
                    query.a("hardware", hardWare);
                    RealmResults<RealmStatEvent> all = query.h();
                    XLog.d("delete event resuelt" + all.h());

                    return all;
                }
            }, false);
        }

        /**
         * Leaves hardware unset on the event, so mapEvents later groups these events under a null
         * hardware key.
         */
        public static void recordCountEvent(Admin.Mico mico, StatKey key, String eventValueKey, String... extra) {
            StatEvent event = new StatEvent(key.getKey(), eventValueKey);
            // extra is read as tag/value pairs; an odd count adds no values at all, and the event
            // is still saved. Example: "page", "home", "btn", "ok" adds two StatValue entries.
            if (extra != null && extra.length % 2 == 0) {
                for (int i = 0; i < extra.length; i = i + 2) {
                    StatValue value = new StatValue();
                    value.t = extra[i];
                    value.v = extra[i + 1];
                    value.c = "1";
                    event.data.add(value);
                }
            }
            event.save();
        }


        public static void recordCountEvent(Hardware hardware, StatKey key, String eventValueKey, String... extra) {
            StatEvent event = new StatEvent(key.getKey(), eventValueKey);
            if (extra != null && extra.length % 2 == 0) {
                for (int i = 0; i < extra.length; i = i + 2) {
                    StatValue value = new StatValue();
                    value.t = extra[i];
                    value.v = extra[i + 1];
                    value.c = "1";
                    event.data.add(value);
                }
            }
            // A null hardware leaves the field unset; otherwise String.valueOf of its getValue
            // becomes the grouping key that postEvents batches by.
            if (hardware != null) {
                event.hardware = String.valueOf(hardware.getValue());
            }
            event.save();
        }
    }

}

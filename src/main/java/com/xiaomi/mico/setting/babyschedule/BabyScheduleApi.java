/*
 * Issues the baby schedule network calls through the shared API manager. Device-scoped loads send
 * K03 devices to music service endpoints and others to the baby scheduler service, while deletes,
 * posts and recommendations always use the baby scheduler service. Schedule loads report to a
 * ScheduleCallback through wrapped listeners. Other calls hand the caller's listener straight to
 * the manager.
 */
package com.xiaomi.mico.setting.babyschedule;

import com.google.gson.GsonBuilder;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.service.BabySchedulerService;
import com.xiaomi.mico.api.service.MusicService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.setting.babyschedule.bean.RequestParamsGetSchedule;
import com.xiaomi.mico.setting.babyschedule.bean.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

abstract class BabyScheduleApi {
    /**
     * The listeners built below map a listener's success to onSuccess and its failure to onError.
     */
    public interface ScheduleCallback {
        void onSuccess(List<ScheduleItem> p1);

        void onError(ApiError p1);
    }

    static void deleteDeviceCourses(String fromClock, String days, ApiRequest.Listener listener) {
        // The service receives days first and fromClock second.
        ApiManager.getInstance().enqueue(service -> service.deleteDeviceCourses(days, fromClock),
                BabySchedulerService.class, listener);
    }

    static void loadDeviceCourses(String deviceId, ApiRequest.Listener listener) {
        // Only the service type and method differ by device kind; both pass the device id with an
        // empty second argument.
        if(BabyScheduleApi.isK03Mico(deviceId)) {
            ApiManager.getInstance().enqueue(service -> service.loadDeviceCourses4k03(deviceId, ""),
                    MusicService.class, listener);
            return;
        }

        ApiManager.getInstance().enqueue(service -> service.loadDeviceCourses(deviceId, ""),
                BabySchedulerService.class, listener);
    }

    static void loadRecommendations(int pageId, ApiRequest.Listener listener) {
        // The second argument is fixed at 5 for every page.
        ApiManager.getInstance().enqueue(service -> service.loadRecommendation(pageId, 5),
                BabySchedulerService.class, listener);
    }

    static void loadSchedule(String deviceId, long dayOfWeek, long hour, ScheduleCallback callback) {
        // Without an end value the liked kid stations are loaded instead of a schedule
        if(hour == 0) {
            BabyScheduleApi.loadKidStations(deviceId, callback);
            return;
        }

        // Reached only for nonzero hours, e.g. dayOfWeek 3 and hour 8 become one request parameter
        // string sent to whichever service fits the device.
        String params = new RequestParamsGetSchedule(dayOfWeek, hour).toRequestParams();
        // Both branches wrap the callback the same way, so callers see the same result shape for
        // either device kind.
        if(BabyScheduleApi.isK03Mico(deviceId)) {
            ApiManager.getInstance().enqueue(service -> service.loadScheduler4k03(params),
                    MusicService.class, BabyScheduleApi.wrapScheduleCallback(callback));
            return;
        }

        ApiManager.getInstance().enqueue(service -> service.loadScheduler(params),
                BabySchedulerService.class, BabyScheduleApi.wrapScheduleCallback(callback));
    }

    static void loadSchedulerCategories(String deviceId, ApiRequest.Listener listener) {
        if(BabyScheduleApi.isK03Mico(deviceId)) {
            // Method references suffice because the category calls take only the service.
            ApiManager.getInstance().enqueue(MusicService::loadSchedulerCategories4k03, MusicService.class, listener);
            return;
        }
        ApiManager.getInstance().enqueue(BabySchedulerService::loadSchedulerCategories,
                BabySchedulerService.class, listener);
    }

    static void postDeviceCourses(String deviceId, String fromClock, int dayOfWeeks, long toClock, List labels, String albumId, ApiRequest.Listener listener) {
        // Only fields marked with Gson's Expose annotation are serialized, so the labels list
        // becomes a JSON array string passed as the clocks argument.
        String clocks = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(labels);
        ApiManager.getInstance().enqueue(
                service -> service.postDeviceCourses(deviceId, fromClock, dayOfWeeks, toClock, clocks, albumId),
                BabySchedulerService.class, listener);
    }

    // K03 devices are served by the music service endpoints
    private static boolean isK03Mico(String deviceId) {
        Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        // A device missing from the full list counts as non-K03 and falls back to the baby
        // scheduler service.
        return mico!=null && MicoManager.getInstance().isCurrentMicoK03(mico);
    }

    private static void loadKidStations(String deviceId, ScheduleCallback callback) {
        ApiHelper.getStationLikeList("kid", deviceId, new ApiRequest.Listener<List<Music.Station>>() {
            @Override
            public void onSuccess(List<Music.Station> result) {
                onStationsLoaded(result);
            }

            public void onStationsLoaded(List<Music.Station> stations) {
                // An empty station result still succeeds, with an empty list rather than an error.
                if (ContainerUtil.isEmpty(stations)) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    ArrayList<ScheduleItem> arrayList = new ArrayList<>();
                    // Each station becomes one schedule item, keeping the station order.
                    for (Music.Station station : stations) {
                        arrayList.add(new ScheduleItem(station));
                    }
                    callback.onSuccess(arrayList);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Station load failures are passed through unchanged.
                callback.onError(error);
            }

        });
    }

    /**
     * Adapts a ScheduleCallback to a raw listener for the manager; successes forward the item list
     * as is and failures forward the ApiError.
     */
    private static ApiRequest.Listener wrapScheduleCallback(final ScheduleCallback callback) {
        return new ApiRequest.Listener<ArrayList<ScheduleItem>>() {
            @Override
            public void onSuccess(ArrayList<ScheduleItem> result) {
                onScheduleLoaded(result);
            }

            @Override
            public void onFailure(ApiError error) {
                callback.onError(error);
            }

            public void onScheduleLoaded(ArrayList<ScheduleItem> scheduleItems) {
                callback.onSuccess(scheduleItems);
            }
        };
    }
}

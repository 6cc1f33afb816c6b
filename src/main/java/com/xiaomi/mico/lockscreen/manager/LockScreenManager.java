/*
 * Sends lock-screen dial updates to a device and computes day offsets for countdown events. Both
 * setter methods fill a LockScreenMessage and serialize it with Gson. They send the JSON through
 * ApiHelper.remote as the notify_update_dial command of the common service, on the device named by
 * did. The caller's listener is wrapped in a WrappedIncompleteApiListener whose onSuccess defers
 * to its superclass. getDisTimeDay is a standalone helper that counts whole days between today and
 * a given date.
 */
package com.xiaomi.mico.lockscreen.manager;

import com.elvishew.xlog.XLog;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.WrappedIncompleteApiListener;
import com.xiaomi.mico.api.model.Remote;

import java.util.Calendar;

public class LockScreenManager {

    /**
     * Payload serialized by Gson. The instance fields become JSON keys, while the static constants
     * are left out because Gson skips static fields by default.
     */
    public static class LockScreenMessage{

        /**
         * Values for lockScreenType: 0 for a countdown day, 1 for ambient light.
         */
        public static int TYPE_CUT_DOWN = 0;
        public static int TYPE_AMBIENT_LIGHT = 1;

        /**
         * Color codes reuse numbers across names: COLOR_ORANGE and COLOR_WHITE are both 0, and
         * COLOR_BLACK and COLOR_GREEN are both 1, so either name sends the same int.
         */
        public static int COLOR_BLACK = 1;
        public static int COLOR_PURPLE = 2;
        public static int COLOR_ORANGE = 0;
        public static int COLOR_WHITE = 0;
        public static int COLOR_GREEN = 1;

        boolean isSuccess;
        int lockScreenType;
        String eventName;
        String eventDate;
        String eventImg;
        int color;
        int eventColor;
    }

    /**
     * 获取目标日相对于今天的日期偏移量
     *
     * @param year  目标年
     * @param month (从1开始)
     * @param day   (从1开始)
     * @return 相对现在的日期偏移量
     */
    public static int getDisTimeDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 1 becomes 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The same time fields are set on both calendars so that the difference between them is
        // close to whole days.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        XLog.d("LockScreenManager.getDisTimeDay 目标时间 : " + calendar.getTimeInMillis());
        Calendar calendarToDay = Calendar.getInstance();
        calendarToDay.set(Calendar.HOUR, 0);
        calendarToDay.set(Calendar.MINUTE, 0);
        calendarToDay.set(Calendar.SECOND, 0);

        XLog.d("LockScreenManager.getDisTimeDay now : " + calendarToDay.getTimeInMillis());
        // Both times are cut to seconds, subtracted and divided by 86400, truncating toward zero.
        // For example, a date three days ahead gives 259200 / 86400 = 3, today gives 0, and past
        // dates give negative counts.
        return (int) ((calendar.getTimeInMillis() / 1000 - calendarToDay.getTimeInMillis() / 1000) / (60 * 60 * 24));
    }

    /**
     * 设置环境光
     * @param isSuccess 是否成功
     * @param color 颜色
     * @param eventColor 事件颜色
     */
    public static ApiRequest setAmbientLight(String did, boolean isSuccess, String eventName, int color,int eventColor,  final com.xiaomi.mico.api.IncompleteApiListener apiListener) {
        LockScreenMessage data = new LockScreenMessage();
        data.isSuccess = isSuccess;
        // Marks the payload as ambient light (1). eventDate and eventImg stay null, and Gson omits
        // null fields by default, so they are absent from the JSON.
        data.lockScreenType = LockScreenMessage.TYPE_AMBIENT_LIGHT;
        data.eventName = eventName;
        data.color = color;
        data.eventColor = eventColor;

        // The reply is parsed as Remote.Response.NullInfo, and the ApiRequest is returned to the
        // caller.
        ApiRequest apiRequest = ApiHelper.remote(did, "common", "notify_update_dial", new Gson().toJson(data), new WrappedIncompleteApiListener<Remote.Response.NullInfo>(apiListener) {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                super.onSuccess(data);
            }
        }, Remote.Response.NullInfo.class);
        return apiRequest;
    }

    /**
     * 设置倒数日
     *
     * @param isSuccess 是否成功
     * @param eventName 事件名称
     * @param eventDate 事件日期
     * @param eventImg  事件图片
     * @param color     颜色
     * @param apiListener     回调
     */
    public static ApiRequest setCountDownDay(String did, boolean isSuccess, String eventName, String eventDate, String eventImg, int color, final com.xiaomi.mico.api.IncompleteApiListener apiListener) {


        LockScreenMessage data = new LockScreenMessage();
        data.isSuccess = isSuccess;
        // Marks the payload as a countdown (0). eventColor is never set, so it is sent as the int
        // default 0.
        data.lockScreenType = LockScreenMessage.TYPE_CUT_DOWN;
        data.eventName = eventName;
        data.eventDate = eventDate;
        data.eventImg = eventImg;
        data.color = color;


        // Same command as setAmbientLight; the payload's lockScreenType is what tells the two
        // apart.
        ApiRequest apiRequest = ApiHelper.remote(did, "common", "notify_update_dial", new Gson().toJson(data), new WrappedIncompleteApiListener<Remote.Response.NullInfo>(apiListener) {
            @Override
            public void onSuccess(Remote.Response.NullInfo data) {
                super.onSuccess(data);
            }
        }, Remote.Response.NullInfo.class);
        return apiRequest;
    }
}

package com.xiaomi.mico.setting.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.BiMap;
import com.xiaomi.mico.detailpages.common.RingConfigHelper;
import com.xiaomi.mico.detailpages.model.AlarmRepeatDayCodec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Alarm rules shared by the alarm screens: the weekday keys of an alarm's repeat days, the texts of
 * a one-time date and of custom repeat days, the rings of a ring tab, and the last uploaded video
 * ring.
 */
public class AlarmHelper {

    /** Weekday key of alarm.extra to its index, 0 (mon) to 6 (sun). */
    public static final BiMap WEEKDAYS = new BiMap()
            .put(0, "mon")
            .put(1, "tue")
            .put(2, "wed")
            .put(3, "thu")
            .put(4, "fri")
            .put(5, "sat")
            .put(6, "sun");

    private static final int[] DAY_NAMES = {
            R.string.alarm_repeat_mon, R.string.alarm_repeat_tue, R.string.alarm_repeat_wed,
            R.string.alarm_repeat_thu, R.string.alarm_repeat_fri, R.string.alarm_repeat_sat,
            R.string.alarm_repeat_sun};

    private static final String PREFS = "alarm_helper";
    private static final String KEY_LAST_UPLOAD = "last_ai_file_upload";
    private static final Gson GSON = new Gson();

    /** Month and day of a one-time alarm (milliseconds), with the year when it is not this year. */
    public static String formatDate(Context context, long timestamp) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (date.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            return context.getString(R.string.alarm_repeat_date_with_year_format, date.get(Calendar.YEAR), month, day);
        }
        return context.getString(R.string.alarm_repeat_date_format, month, day);
    }

    /** Names of the days in "mon tue ..." in Monday-first order; unknown keys are left out. */
    public static String formatRepeatDays(Context context, String repeatDays) {
        List<String> names = new ArrayList<>();
        for (String token : AlarmRepeatDayCodec.INSTANCE.orderedTokens(repeatDays == null ? "" : repeatDays)) {
            Object index = WEEKDAYS.getKey(token);
            if (index != null) {
                names.add(context.getString(DAY_NAMES[(Integer) index]));
            }
        }
        return android.text.TextUtils.join(" ", names);
    }

    /** The loaded alarm rings of one tab, or null while the ring list has not been loaded. */
    public static List<RemoteResponse.AlarmRing> getRings(String tabName) {
        List<RemoteResponse.AlarmRing> all = RingConfigHelper.INSTANCE.getAlarmRingsCache();
        if (all == null) {
            return null;
        }
        List<RemoteResponse.AlarmRing> rings = new ArrayList<>();
        for (RemoteResponse.AlarmRing ring : all) {
            if (tabName != null && tabName.equalsIgnoreCase(ring.tab)) {
                rings.add(ring);
            }
        }
        return rings;
    }

    /** Keeps the last uploaded video ring across starts. */
    public static void recordUploadedVideo(ThirdPartyResponse.AiFileUploadResult result) {
        prefs().edit().putString(KEY_LAST_UPLOAD, result == null ? null : GSON.toJson(result)).apply();
    }

    public static ThirdPartyResponse.AiFileUploadResult lastAiFileUploadResult() {
        String json = prefs().getString(KEY_LAST_UPLOAD, null);
        return json == null ? null : GSON.fromJson(json, ThirdPartyResponse.AiFileUploadResult.class);
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Lists one device's baby-schedule courses and lets a long press remove one. The list is fetched
 * in onResume rather than onCreate, so it is fetched again each time the screen returns to the
 * foreground. A successful delete also fetches it again instead of editing the rows locally.
 * CourseAdapter keeps its own copy of the courses, and each row's text is built from the course's
 * start text, its end converted from minutes, and repeatText, which reuses the repeat choices of
 * BabyScheduleEditActivity.
 */
package com.xiaomi.mico.setting.babyschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.babyschedule.bean.BabySchedule;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The baby schedule screen of one device (the device menu's baby schedule entry), opened with the
 * device ID: the device's courses (BabyScheduleApi.loadDeviceCourses), one row each with its time
 * and repeat days; a long press deletes a course (BabyScheduleApi.deleteDeviceCourses) and the list
 * loads again.
 */
@RouterUri(path = "mico://device/baby_schedule")
public class BabyScheduleActivity extends DeviceScopedMiuixActivity {
    View rootView;
    TitleBar titleBar;
    RecyclerView list;

    /**
     * Created once with the activity and fed only through setCourses, so a reload replaces the
     * rows in place.
     */
    private final CourseAdapter adapter = new CourseAdapter();

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, BabyScheduleActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_item_list);
        rootView = findViewById(R.id.rootView);
        titleBar = findViewById(R.id.titleBar);
        list = findViewById(R.id.list);
        titleBar.setTitle(R.string.baby_schedule);
        titleBar.setOnBackListener(this::finish);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so onCreate has no separate load.
        loadCourses();
    }

    private void loadCourses() {
        BabyScheduleApi.loadDeviceCourses(getPageDeviceId(), new ApiRequest.Listener<List<BabySchedule>>() {
            @Override
            public void onSuccess(List<BabySchedule> courses) {
                adapter.setCourses(courses);
            }

            @Override
            public void onFailure(ApiError error) {
                // On failure the rows already shown stay as they were; only a toast appears.
                ToastUtil.showToastResId(R.string.common_load_failed);
            }
        });
    }

    /**
     * The cancel button has no listener, so it only closes the dialog.
     */
    private void confirmDelete(BabySchedule course) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.baby_schedule_delete_confirm)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> deleteCourse(course))
                .show();
    }

    private void deleteCourse(BabySchedule course) {
        // The course is named by its start text and its day bits as a decimal string, e.g.
        // fromClock "07:30" and dayOfWeeks 31 are sent as "07:30" and "31".
        BabyScheduleApi.deleteDeviceCourses(course.fromClock, String.valueOf(course.dayOfWeeks),
                new ApiRequest.Listener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success the whole list is fetched again, so the removed row
                        // disappears only once the new list comes back.
                        loadCourses();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(R.string.common_delete_fail);
                    }
                });
    }

    /** A course's repeat text: the edit screen's choice its day bits match, else the days by name. */
    private String repeatText(int dayOfWeeks) {
        // Relies on this string array being in the same order as REPEAT_DAYS, index for index.
        String[] choices = getResources().getStringArray(R.array.baby_schedule_repeat);
        for (int i = 0; i < BabyScheduleEditActivity.REPEAT_DAYS.length; i++) {
            // Only an exact match counts: 0x1F gives the weekdays choice, but 0x1E falls through
            // to the day names.
            if (BabyScheduleEditActivity.REPEAT_DAYS[i] == dayOfWeeks) {
                return choices[i];
            }
        }
        String[] days = getResources().getStringArray(R.array.alarm_weekdays);
        List<String> named = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            // Each set bit adds that day's name, e.g. 0x05 (bits 0 and 2) gives days[0] and
            // days[2] joined with ", "; no set bits gives an empty string.
            if ((dayOfWeeks & (1 << day)) != 0) {
                named.add(days[day]);
            }
        }
        return android.text.TextUtils.join(", ", named);
    }

    private class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BabySchedule> courses = new ArrayList<>();

        /**
         * Copies the given list, so later changes to the caller's list don't reach the rows; null
         * clears them.
         */
        void setCourses(List<BabySchedule> list) {
            courses.clear();
            if (list != null) {
                courses.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp converted to pixels, e.g. 44 px at density 2.75.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BabySchedule course = courses.get(position);
            // toClock is minutes of the day, e.g. 510 gives "08:30"; the % 24 keeps a value past
            // midnight in range, so 1470 gives "00:30".
            String until = String.format(Locale.US, "%02d:%02d", course.toClock / 60 % 24, course.toClock % 60);
            ((TextView) holder.itemView).setText(course.fromClock + " - " + until + "  " + repeatText(course.dayOfWeeks));
            // Set again on every bind because rows are recycled; each listener captures the course
            // bound at that moment.
            holder.itemView.setOnLongClickListener(v -> {
                confirmDelete(course);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }
}

/*
 * Builds one new course from an album passed in as JSON and posts it for the current device. The
 * two choice indexes, repeatChoice and durationChoice, start at 0 and change only through the list
 * dialog in onClick. showChoices writes their labels into the two setting rows, and save maps the
 * same indexes through REPEAT_DAYS and DURATION_MINUTES. The string arrays and these tables must
 * therefore stay the same length and in the same order.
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

import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.AlarmTimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItem;
import com.xiaomi.mico.setting.babyschedule.bean.K03Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adds an album to the current device's baby schedule: the start time, the days it repeats on and
 * how long it plays; saving posts the course (BabyScheduleApi.postDeviceCourses).
 */
public class BabyScheduleEditActivity extends BaseActivity {
    /** Day bits of the repeat choices (bit 0 Monday ... bit 6 Sunday): every day, weekdays, weekends. */
    static final int[] REPEAT_DAYS = {0x7F, 0x1F, 0x60};
    /**
     * Play lengths in minutes, index for index with the R.array.baby_schedule_duration labels;
     * index 0 (15 minutes) is the default.
     */
    private static final int[] DURATION_MINUTES = {15, 30, 60};

    TitleBar titleBar;
    TextView titleTv;
    SettingItem repeatItem;
    SettingItem timedOff;
    AlarmTimePicker timePicker;
    RecyclerView lvContents;

    /**
     * Parsed from the "album" extra written by start; the title, content list and save all read
     * it, so the screen needs that extra.
     */
    private K03Album album;
    private int repeatChoice;
    private int durationChoice;

    public static void start(Context context, K03Album album) {
        Intent intent = new Intent(context, BabyScheduleEditActivity.class);
        // The album travels as a JSON string, which onCreate parses back with GsonUtil.
        intent.putExtra("album", GsonUtil.toJson2(album));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_schedule_edit);
        ButterKnife.bind(this);
        album = GsonUtil.fromJsonClass(getIntent().getStringExtra("album"), K03Album.class);
        titleBar.setTitle(R.string.baby_schedule);
        titleBar.setOnBackListener(this::finish);
        titleBar.setRightText(getString(R.string.common_save));
        titleBar.setOnRightClickListener(this::save);
        titleTv.setText(album.albumName);
        lvContents.setLayoutManager(new LinearLayoutManager(this));
        // The content list holds only the one album this course is made from.
        lvContents.setAdapter(new ContentAdapter(Collections.singletonList(album)));
        showChoices();
    }

    public void onClick(View view) {
        // Any view other than the repeat row is treated as the duration row.
        boolean repeat = view == repeatItem;
        String[] items = getResources().getStringArray(repeat ? R.array.baby_schedule_repeat : R.array.baby_schedule_duration);
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    if (repeat) {
                        // which is the tapped position in the shown array, used directly as the
                        // index into REPEAT_DAYS.
                        repeatChoice = which;
                    } else {
                        // Likewise used as the index into DURATION_MINUTES.
                        durationChoice = which;
                    }
                    showChoices();
                })
                .show();
    }

    private void showChoices() {
        // Also run from onCreate, so before any choice the rows show index 0 of each array: every
        // day and 15 minutes.
        repeatItem.setContent(getResources().getStringArray(R.array.baby_schedule_repeat)[repeatChoice]);
        timedOff.setContent(getResources().getStringArray(R.array.baby_schedule_duration)[durationChoice]);
    }

    /** The course starts at the picked time and stops after the chosen duration (toClock: minutes of the day). */
    private void save() {
        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();
        String fromClock = String.format(Locale.US, "%02d:%02d", hour, minute);
        // The end wraps past midnight: 23:50 plus 30 minutes gives (1380 + 50 + 30) % 1440 = 20,
        // which the list shows as 00:20.
        long toClock = (hour * 60L + minute + DURATION_MINUTES[durationChoice]) % (24 * 60);
        // This screen chooses no labels, so an empty list is sent.
        List<String> labels = new ArrayList<>();
        // The course goes to the current device from MicoManager, not to a device passed in the
        // intent.
        BabyScheduleApi.postDeviceCourses(MicoManager.getInstance().getCurrentMicoID(), fromClock,
                REPEAT_DAYS[repeatChoice], toClock, labels, album.albumId, new ApiRequest.Listener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToastResId(R.string.common_save_success);
                        // The screen closes only on success; on failure it stays open with the
                        // choices kept, so saving can be tried again.
                        finish();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(R.string.common_save_fail);
                    }
                });
    }

    /** The albums the course plays, one row each. */
    private static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<K03Album> albums;

        ContentAdapter(List<K03Album> albums) {
            // Holds the given list without copying it.
            this.albums = albums;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(0, 16, 0, 16);
            return new RecyclerView.ViewHolder(text) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A row shows the album name, followed by the provider name when cpName is set.
            K03Album album = albums.get(position);
            ((TextView) holder.itemView).setText(album.cpName == null ? album.albumName : album.albumName + " · " + album.cpName);
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}

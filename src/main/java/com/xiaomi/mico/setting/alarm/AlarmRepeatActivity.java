/*
 * Lets the user choose how an alarm repeats and hands the choice back to the caller. The screen
 * lists option names from a string array resource. Each row maps its position to a circle value
 * and shows a check when that value equals the current cycle. A tap sets cycle directly, opens a
 * date picker for the one-time option, or opens a multi-choice weekday dialog for the custom
 * option. The shared fields cycle, timestamp and repeatDays start from the launching Intent and
 * are returned through setResult when the user leaves by back or the up button.
 */
package com.xiaomi.mico.setting.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.api.model.AlarmCircle;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.TimeUtil2;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.DialogUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import miuix.appcompat.app.DatePickerDialog;
import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

import ui.decoration.DecorationFactory;

public class AlarmRepeatActivity extends MiuixBaseActivity {
    @BindView(2131363557)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    private int cycle;
    private String repeatDays;
    private long timestamp;
    private RepeatAdapter adapter;
    private boolean[] selectedDays;

    /**
     * Builds the launch Intent; loadArguments reads the same keys (cycle, extra and timestamp) and
     * returnResult writes them back.
     */
    public static Intent createIntent(Context context, int cycle, String extra, long timestamp) {
        Intent intent = new Intent(context, AlarmRepeatActivity.class);
        intent.putExtra("cycle", cycle);
        intent.putExtra("extra", extra);
        intent.putExtra("timestamp", timestamp);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558436);
        unbinder = ButterKnife.bind(this);

        ActionBarUtilsKt.setTitleOnly(getAppCompatActionBar(), getString(2131955755));
        // The up button goes through onBackPressed, so it also sets the result.
        ActionBarUtilsKt.setUpClickListener(getAppCompatActionBar(), this::goBack);

        adapter = new RepeatAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(DecorationFactory.createSizedVerticalDivider(getContext(),
                2131099697, 2131167603, 0, 0,
                (p, c) -> p >= 1));

        // Arguments are loaded before setItems, so rows bound afterwards already see the Intent's
        // cycle, timestamp and repeatDays.
        loadArguments();
        List<String> weekdayNames = Arrays.asList(getWeekdayNames());
        adapter.setItems(weekdayNames);
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    private void loadArguments() {
        // Missing extras default to the one-time circle and the current time.
        cycle = getIntent().getIntExtra("cycle", AlarmCircle.ONCE.getCircle());
        timestamp = getIntent().getLongExtra("timestamp", System.currentTimeMillis());
        repeatDays = getIntent().getStringExtra("extra");
        // selectedDays holds one flag per weekday index 0–6 and seeds the custom-days dialog.
        // repeatDays is space-separated: for example, "A B" is lowercased and split into "a" and
        // "b", and each must be a value in AlarmHelper.WEEKDAYS whose key is the index to mark.
        selectedDays = new boolean[7];
        if (!TextUtils.isEmpty(repeatDays)) {
            String lowerCase = repeatDays.toLowerCase();
            String[] split = lowerCase.split(" ");
            for (String name : split) {
                Integer index = (Integer) AlarmHelper.WEEKDAYS.getKey(name);
                selectedDays[index] = true;
            }
        }
    }

    private String[] getWeekdayNames() {
        return getResources().getStringArray(2130903041);
    }

    /**
     * Returns Unit because it is passed as a Kotlin function to setUpClickListener.
     */
    private Unit goBack() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, since a result
        // set after finishing does not reach the caller.
        returnResult();
        super.onBackPressed();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("cycle", cycle);
        intent.putExtra("timestamp", timestamp);
        // extra is left out when no custom days are set, for example after the weekday dialog is
        // confirmed with nothing checked.
        if (!TextUtils.isEmpty(repeatDays)) {
            intent.putExtra("extra", repeatDays);
        }
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * An inner class, so it reads and writes the activity's cycle, timestamp, repeatDays and
     * adapter directly.
     */
    class AlarmCircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131361970)
        TextView name;
        @BindView(2131362640)
        TextView description;
        @BindView(2131361971)
        ImageView selected;
        @BindView(2131363857)
        ImageView more;
        @BindView(2131362722)
        View divider;
        /**
         * Circle value of the row last bound; onClick relies on bind having run first.
         */
        private int circle;

        AlarmCircleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        public void onClick() {
            // The one-time and custom rows change cycle only after their dialogs confirm; other
            // rows select immediately and redraw every row so the check moves.
            if (circle == AlarmCircle.ONCE.getCircle()) {
                showDatePicker();
            } else if (circle == AlarmCircle.CUSTOM.getCircle()) {
                showWeekdayDialog();
            } else {
                cycle = circle;
                adapter.notifyDataSetChanged();
            }
        }

        public void bind(String name, int position) {
            this.name.setText(name);
            // position is compared with circle values here, so the one-time and custom rows sit at
            // the positions equal to those values.
            if (position == AlarmCircle.ONCE.getCircle()) {
                more.setVisibility(View.VISIBLE);
                divider.setVisibility(View.INVISIBLE);
                // A non-positive timestamp hides the date line.
                if (timestamp > 0L) {
                    description.setText(AlarmHelper.formatDate(getContext(), timestamp));
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }
            } else if (position == AlarmCircle.CUSTOM.getCircle()){
                more.setVisibility(View.VISIBLE);
                divider.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(repeatDays)) {
                    description.setText(getString(2131956102,
                            AlarmHelper.formatRepeatDays(getContext(), repeatDays)));
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }
            } else {
                more.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
            }
            // index2circle turns the row position into the circle value used both for the check
            // mark and for onClick.
            circle = AlarmCircle.index2circle(position, 2);
            selected.setVisibility(circle == cycle ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public class RepeatAdapter extends RecyclerView.Adapter {
        private List items;

        @Override
        public int getItemCount() {
            // Zero rows until setItems runs.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((AlarmCircleViewHolder) holder).bind((String) items.get(position), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559520,
                    parent, false);
            return new AlarmCircleViewHolder(view);
        }

        void setItems(List items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    private Unit onDatePicked(Integer year, Integer month, Integer day) {
        // Picking a date also selects the one-time row.
        timestamp = dateToMillis(year, month, day);
        cycle = AlarmCircle.ONCE.getCircle();
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    private long dateToMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Starting from the current timestamp keeps the alarm's hour, minute and second, so only
        // year, month and day change. month goes straight into Calendar.MONTH, so it is
        // zero-based: 0 is January.
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar.getTimeInMillis();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = DialogUtilsKt.createDatePicker(this, null, timestamp,
                (y, mo, d) -> onDatePicked(y, mo, d));
        // With no picker, nothing is shown and the timestamp stays unchanged.
        if (picker == null) return;
        calendar.setTimeInMillis(timestamp);
        // The earliest selectable date depends on the alarm's hour and minute: when
        // isHourMinuteAfterNow is true for them, it is one day after now; otherwise it is now.
        if (TimeUtil2.isHourMinuteAfterNow(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE))) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        picker.getDatePicker()
                .setMinDate(calendar.getTimeInMillis());
        picker.show();
    }

    private void showWeekdayDialog() {
        String title = getString(2131955755);
        String[] items = getResources().getStringArray(2130903093);
        // selectedDays is passed as the checked state and the per-item callback does nothing, so
        // onCustomDaysConfirmed reads the choices from that array.
        DialogUtilsKt.showMultiChoiceDialog(this, title, items, selectedDays,
                getString(2131952330),
                dialog -> onCustomDaysConfirmed(dialog),
                getString(2131952327),
                dialog -> Unit.INSTANCE,
                (dialog, i, checked) -> Unit.INSTANCE);
    }

    private Unit onCustomDaysConfirmed(AlertDialog dialog) {
        ArrayList<String> days = new ArrayList<>();
        // Rebuilds repeatDays from scratch in index order; for example, flags at 0 and 2 give the
        // names for 0 and 2 joined by one space. With no flag set it becomes an empty string,
        // which hides the custom row's description and keeps extra out of the result, yet cycle
        // still becomes custom.
        for (int i = 0; i < 7; i++) {
            if (selectedDays[i]) {
                String name = (String) AlarmHelper.WEEKDAYS.getValue(i);
                days.add(name);
            }
        }
        repeatDays = TextUtils.join(" ", days);
        dialog.dismiss();
        cycle = AlarmCircle.CUSTOM.getCircle();
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}

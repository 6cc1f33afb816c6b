/*
 * Settings screen for two device sleep timers. The short timer uses the dormancy calls, switcher2
 * and item2, with options of 15, 30 or 60 minutes. The long timer uses the auto-close calls,
 * switcher and item1, and adds 1440. onCreate fires both status loads and wires the listeners, and
 * each reply replaces its cached status field and redraws its row. Toggling a switch or confirming
 * a dialog choice sends a new status for that timer: on success the cache takes it, and on failure
 * the row is redrawn from the unchanged cache.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.util.HashMap;
import java.util.Map;

import miuix.appcompat.app.ActionBar;

import app.ui.binding2.DualSettingBinding;

@RouterUri(path = "mico://device/dormancy")
public class DormancyActivity extends DeviceScopedMiuixActivity {
    /**
     * Maps a stored minute value to its position in the option arrays. Both arrays begin 15, 30,
     * 60, so the first three entries hold for either list.
     */
    private static final Map<Integer, Integer> minutesToIndex = new HashMap<Integer, Integer>() {{
        put(15, 0);
        put(30, 1);
        put(60, 2);
        put(1440, 3);
    }};

    private DualSettingBinding binding;

    /**
     * Last known state of each timer. Each starts as a default object, so a toggle or redraw
     * before the load replies never sees null.
     */
    private RemoteResponse.DormancyStatus shortDormancy = new RemoteResponse.DormancyStatus();
    private RemoteResponse.DormancyStatus longDormancy = new RemoteResponse.DormancyStatus();

    /**
     * Only the success path replaces the cache; on failure the default object stays and a toast is
     * shown.
     */
    private void loadDormancyStatus() {
        showProgressDialog();
        ApiHelper.getDormancyStatus(getPageDeviceId(),
                new ApiRequest.Listener<RemoteResponse.DormancyStatus>() {
                    @Override
                    public void onSuccess(RemoteResponse.DormancyStatus doormancyStatus) {
                        dismissProgressDialog();
                        shortDormancy = doormancyStatus;
                        refreshShortRow();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        ToastUtil.showToastDefault(getContext().getString(R.string.get_dormancy_status_failure));
                    }
                }).bindToLifecycle(this);
    }

    private void loadAutoCloseStatus() {
        showProgressDialog();
        ApiHelper.getAutoCloseStatus(getPageDeviceId(),
                new ApiRequest.Listener<RemoteResponse.DormancyStatus>() {
                    @Override
                    public void onSuccess(RemoteResponse.DormancyStatus doormancyStatus) {
                        dismissProgressDialog();
                        longDormancy = doormancyStatus;
                        refreshLongRow();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        ToastUtil.showToastDefault(getContext().getString(R.string.get_dormancy_status_failure));
                    }
                }).bindToLifecycle(this);
    }

    /**
     * Values above 60 are shown in whole hours by integer division, so 1440 gives 24 and 90 gives
     * 1. Exactly 60 still uses the minutes string.
     */
    private String formatDuration(int minutes) {
        if (minutes > 60) {
            return getString(R.string.dormancy_setting_hour, minutes / 60);
        } else {
            return getString(R.string.dormancy_setting_minutes, minutes);
        }
    }

    private void bindClickListeners() {
        binding.switcher2.getSlidingButton().setOnCheckedChangeListener(this::onShortToggled);
        binding.item2.setOnClickListener(this::showShortPicker);

        binding.switcher.getSlidingButton().setOnCheckedChangeListener(this::onLongToggled);
        binding.item1.setOnClickListener(this::showLongPicker);
    }

    /**
     * Keeps the cached duration and flips only the enabled flag; the cache itself changes only
     * after the server accepts the new status.
     */
    private void onShortToggled(CompoundButton button, boolean isChecked) {
        RemoteResponse.DormancyStatus s = new RemoteResponse.DormancyStatus(isChecked, shortDormancy.time);
        saveShortStatus(s);
    }

    private void showShortPicker(View view) {
        showPicker(getString(R.string.mico_medium_sleep_timer), new int[]{15, 30, 60}, shortDormancy);
    }

    private void onLongToggled(CompoundButton button, boolean isChecked) {
        RemoteResponse.DormancyStatus s = new RemoteResponse.DormancyStatus(isChecked, longDormancy.time);
        saveLongStatus(s);
    }

    private void showLongPicker(View view) {
        showPicker(getString(R.string.mico_long_sleep_timer), new int[]{15, 30, 60, 1440}, longDormancy);
    }

    /**
     * For an unmapped time, get returns null and unboxing it into int throws. The catch turns that
     * into the default index 0, so a stored 45 preselects the 15-minute row.
     */
    private void showPicker(String title, int[] options, RemoteResponse.DormancyStatus status) {
        int index = 0;
        try {
            index = minutesToIndex.get(status.time);
        } catch (Exception ignore) {

        }
        showOptionDialog(title, options, index);
    }

    /**
     * The positive slot carries the cancel label and only dismisses. The negative slot carries the
     * confirm label and saves whatever the adapter holds as selected.
     */
    private void showOptionDialog(String title, final int[] options, int defaultIndex) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_list, null);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        OptionAdapter adapter = new OptionAdapter(options, defaultIndex);
        list.setAdapter(adapter);
        new CommonAlertDialog.Builder(getContext())
                .setTitle(title)
                .setIcon(17)
                .setViewWithPadding(view, 0, getResources().getDimensionPixelSize(R.dimen.padding_24), 0, 0)
                .setButtonPanelPaddingBottom(getResources().getDimensionPixelSize(R.dimen.scp_item_size))
                .setPositiveButton(R.string.common_cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).setNegativeButton(R.string.common_confirm, (dialog, which) -> {
                    onOptionPicked(options, adapter, dialog, which);
                })
                .create().show();
    }

    /**
     * Tells the two timers apart by option count: three options mean the short timer, any other
     * count the long one. A picked value always sends the timer as enabled.
     */
    private void onOptionPicked(int[] options, OptionAdapter adapter, DialogInterface dialog, int which) {
        int selectedOption = options[adapter.selectedIndex];
        if (options.length == 3) {
            RemoteResponse.DormancyStatus s = new RemoteResponse.DormancyStatus(true, selectedOption);
            saveShortStatus(s);
        } else {
            RemoteResponse.DormancyStatus s = new RemoteResponse.DormancyStatus(true, selectedOption);
            saveLongStatus(s);
        }
    }

    /**
     * On failure the row is redrawn from the cache, which still holds the old status, so the
     * switch returns to its previous position.
     */
    private void saveShortStatus(RemoteResponse.DormancyStatus status) {
        showProgressDialog();
        ApiHelper.setDormancyStatus(getPageDeviceId(), status,
                new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo data) {
                        dismissProgressDialog();
                        shortDormancy = status;
                        refreshShortRow();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        refreshShortRow();
                        ToastUtil.showToastResId(R.string.common_error);
                    }
        }).bindToLifecycle(this);
    }

    /**
     * The duration row is hidden while the timer is off, so its picker can only be opened when the
     * timer is enabled.
     */
    private void refreshShortRow() {
        binding.switcher2.getSlidingButton().setChecked(shortDormancy.status, false);
        binding.item2.setRightText(formatDuration(shortDormancy.time));
        binding.item2.setVisibility(shortDormancy.status? View.VISIBLE : View.GONE);
    }

    /**
     * Same flow as saveShortStatus, but it goes through the auto-close call and updates the long
     * row and cache.
     */
    private void saveLongStatus(RemoteResponse.DormancyStatus status) {
        showProgressDialog();
        ApiHelper.setAutoCloseStatus(getPageDeviceId(), status,
                new ApiRequest.Listener<Remote.Response.NullInfo>() {
                    @Override
                    public void onSuccess(Remote.Response.NullInfo data) {
                        dismissProgressDialog();
                        longDormancy = status;
                        refreshLongRow();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        refreshLongRow();
                        ToastUtil.showToastResId(R.string.common_error);
                    }
                }).bindToLifecycle(this);
    }

    private void refreshLongRow() {
        binding.switcher.getSlidingButton().setChecked(longDormancy.status, false);
        binding.item1.setRightText(formatDuration(longDormancy.time));
        binding.item1.setVisibility(longDormancy.status? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the screen without a deviceId extra; startWithDevice puts the id under the key
     * deviceId.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DormancyActivity.class);
        context.startActivity(intent);
    }

    public static void startWithDevice(Context context, String deviceId) {
        Intent intent = new Intent(context, DormancyActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    /**
     * Holds the option dialog's selection. selectedIndex is public because onOptionPicked reads it
     * when confirm is pressed.
     */
    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
        private final int[] options;

        public int selectedIndex;

        private OptionAdapter(int[] options, int defaultIndex) {
            this.options = options;
            this.selectedIndex = defaultIndex;
        }

        @Override
        public OptionAdapter.OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_onelinelist, parent, false);
            OptionViewHolder holder = new OptionViewHolder(view);
            holder.itemView.setOnClickListener(view1 -> onItemClick(holder, view1));
            return holder;
        }

        /**
         * Picking a different row rebinds every row, so the old highlight is cleared and the new
         * one is drawn. Clicking the row that is already selected does nothing.
         */
        private void onItemClick(OptionViewHolder holder, View view) {
            int i = holder.getAbsoluteAdapterPosition();
            if (i != selectedIndex) {
                selectedIndex = i;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(OptionViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return options.length;
        }

        private class OptionViewHolder extends RecyclerView.ViewHolder {
            private final TextView label;
            private final ImageView check;

            public OptionViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.title);
                check = itemView.findViewById(R.id.checkbox);
            }

            /**
             * The selected row gets accent text, a visible check and the selector background.
             * Other rows hide the check with INVISIBLE rather than GONE, so every row keeps the
             * same layout.
             */
            public void bind(int i) {
                label.setText(formatDuration(options[i]));
                if (i == selectedIndex) {
                    label.setTextColor(getOuterActivity().getResources().getColor(com.miui.tv.R.color.appAccent));
                    check.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(getResources().getColor(com.miui.tv.R.color.optionSelector));
                } else {
                    label.setTextColor(getOuterActivity().getResources().getColor(com.miui.tv.R.color.textTitlePrimay));
                    check.setVisibility(View.INVISIBLE);
                    itemView.setBackgroundColor(getResources().getColor(com.miui.tv.R.color.transparent));
                }
            }
        }

        /**
         * Gives the nested holder an explicit reference to the enclosing activity for resource
         * lookups.
         */
        final DormancyActivity getOuterActivity() {
            return DormancyActivity.this;
        }
    }

    @Override
    public void initActionBar(ActionBar mActionBar) {
        super.initActionBar(mActionBar);
        mActionBar.setTitle(R.string.mico_settings_sleep_timer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DualSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both loads run without waiting on each other, and each reply redraws only its own row.
        // The listeners are attached after the requests are sent.
        loadDormancyStatus();
        loadAutoCloseStatus();

        bindClickListeners();
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}

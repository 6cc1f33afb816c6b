/*
 * Shows which speakers are bound to an ossId account and lets the user make changes: replace the
 * master, remove other devices, or add more. onCreate reads the ossId and bindPhone extras and the
 * local mico list. Every onResume reloads the bound devices from the server, moves the master to
 * the top, and works out which local micos are still unbound. DeviceAdapter draws one row per
 * bound device, plus a trailing add row in some cases. Tapping the master row opens a change
 * dialog. Tapping any other row opens a delete dialog, whose confirm button calls the server and
 * then reloads the list.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MicophoneManagerActivity extends BaseActivity {
    private static final String TAG = "MicophoneManagerActivity";

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    private Unbinder unbinder;
    /**
     * Local mico list, assigned only in onCreate and not on each resume. loadBindingDevices
     * iterates it to find unbound micos.
     */
    private List<Admin.Mico> micos;
    /**
     * Local micos whose deviceID matches no bound device, rebuilt on every successful load.
     * getItemCount uses it to decide whether a trailing add row is shown.
     */
    private List<Admin.Mico> unboundMicos;
    private String ossId;
    /**
     * Taken from the first device flagged master in a load. It keeps its old value when a load has
     * no master or is empty, and is passed on to the add and change screens.
     */
    private String masterDeviceId;
    private String bindPhone;

    private DeviceAdapter adapter;

    /**
     * Puts the extras under the same keys onCreate reads back. ossId is needed by both server
     * calls made from this screen.
     */
    public static void start(Activity fromActivity, String ossId, String bindPhone) {
        Intent intent = new Intent(fromActivity, MicophoneManagerActivity.class);
        intent.putExtra("ossId", ossId);
        intent.putExtra("bindPhone", bindPhone);
        fromActivity.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microphone_manager);
        unbinder = ButterKnife.bind(this);
        ossId = getIntent().getStringExtra("ossId");
        bindPhone = getIntent().getStringExtra("bindPhone");
        titleBar.setOnBackPressedListener(this::goBack);
        tipTv.setVisibility(View.VISIBLE);

        micos = MicoDeviceUtils.getMicoList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null only if onCreate did not reach the bind call.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the add or change screens started
        // from this activity.
        loadBindingDevices();
    }

    /**
     * The constructor's bind call fills these fields through
     * MicophoneManagerActivity$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        @BindView(R.id.mico_name)
        TextView micoName;

        @BindView(R.id.mico_name_des)
        TextView micoNameDes;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * After loadBindingDevices reorders the list, rows 0 to devices.size()-1 are bound devices
     * with the master first. Any position at or past devices.size() is the add row.
     */
    class DeviceAdapter extends RecyclerView.Adapter {
        List<VoipModel.BindingDevice> devices;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_microphone_device, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Picks the row kind from the position. With devices empty, or position past the last
         * device, it draws the add row. For example, with two devices, position 2 is the add row.
         */
        public void bindItem(ViewHolder holder, int position) {
            if (ContainerUtil.isEmpty(devices) || position >= devices.size()) {
                // The add row has no description. Hiding it also resets a recycled holder that
                // last showed the master row.
                holder.micoNameDes.setVisibility(View.GONE);
                // add new mico
                holder.micoName.setText(getString(R.string.voip_add_mico_already));
                holder.rootRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MicophoneAddMicoActivity.start(MicophoneManagerActivity.this, ossId, masterDeviceId);
                    }
                });
                return;
            }

            holder.micoName.setText(devices.get(position).deviceName);
            // master
            if (devices.get(position).deviceId.equals(masterDeviceId)) {
                holder.micoNameDes.setVisibility(View.VISIBLE);
            } else {
                holder.micoNameDes.setVisibility(View.GONE);
            }

            holder.rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This test runs at tap time, using the position captured at bind and the
                    // devices list current then. It decides between the change and delete dialogs.
                    if (devices.get(position).deviceId.equals(masterDeviceId)) {
                        // change
                        showChangeDialog();
                    } else {
                        // delete
                        showDeleteDialog(devices.get(position).deviceId);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Worked cases: no devices with some mico unbound gives 1, the add row alone. No
            // devices and none unbound gives 0. One or two devices gives the size, plus 1 if any
            // mico is unbound; for example, 2 bound and 1 unbound gives 3.
            if (ContainerUtil.isEmpty(devices)) {
                if (ContainerUtil.isNotEmpty(unboundMicos)) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (ContainerUtil.getSize(devices) >= 3) {
                return devices.size();
            }
            if (ContainerUtil.isNotEmpty(unboundMicos)) {
                return devices.size() + 1;
            }
            return devices.size();
        }

        public void updateDevices(List<VoipModel.BindingDevice> devices) {
            // Keeps the very list loadBindingDevices reordered. notifyDataSetChanged redraws every
            // row, including whether the add row appears.
            this.devices = devices;
            notifyDataSetChanged();
        }
    }

    /**
     * Opens the change screen for the current masterDeviceId and bindPhone, then closes the
     * dialog.
     */
    private void onChangeClicked(CommonAlertDialog commonAlertDialog, View view) {
        MicophoneChangeActivity.start(this, ossId, masterDeviceId, bindPhone);
        commonAlertDialog.dismiss();
    }

    /**
     * Starts the delete request, then closes the dialog. The list refreshes later, in
     * deleteDevice's success callback.
     */
    private void onDeleteClicked(String deviceId, CommonAlertDialog commonAlertDialog, View view) {
        deleteDevice(deviceId);
        commonAlertDialog.dismiss();
    }


    /**
     * Builds a bottom dialog from the shared layout and relabels its confirm button. The dialog is
     * shown before the button listeners are attached to views inside it.
     */
    private void showChangeDialog() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_bottom_alert_dialog, null);
        TextView btnTv = root.findViewById(R.id.btn_tv);
        btnTv.setText(getString(R.string.replace_mico));
        CommonAlertDialog commonAlertDialog = new CommonAlertDialog.Builder(getContext())
                .setWindowGravity(Gravity.BOTTOM)
                .create();
        commonAlertDialog.setCustomViewPadding(root, 0, 0, 0, 0);
        commonAlertDialog.showEdgeToEdge();
        root.findViewById(R.id.btn_tv).setOnClickListener(view -> onChangeClicked(commonAlertDialog, view));
        root.findViewById(R.id.cancel_tv).setOnClickListener(view -> commonAlertDialog.dismiss());
    }

    /**
     * Uses the same shared layout as showChangeDialog but keeps the layout's own confirm label.
     * The confirm listener captures deviceId.
     */
    private void showDeleteDialog(String deviceId) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_bottom_alert_dialog, null);
        CommonAlertDialog commonAlertDialog = new CommonAlertDialog.Builder(getContext())
                .setWindowGravity(Gravity.BOTTOM)
                .create();
        commonAlertDialog.setCustomViewPadding(root, 0, 0, 0, 0);
        commonAlertDialog.showEdgeToEdge();
        root.findViewById(R.id.btn_tv).setOnClickListener(view -> onDeleteClicked(deviceId, commonAlertDialog, view));
        root.findViewById(R.id.cancel_tv).setOnClickListener(view -> commonAlertDialog.dismiss());
    }

    /**
     * Sets the device's status to "deleted" on the server for the logged-in user and this ossId.
     * On success it reloads the list. On failure it only logs, so the rows stay unchanged.
     */
    public void deleteDevice(String deviceId) {
        showProgressDialog();
        ApiHelper.updateDeviceStatus(LoginManager.getInstance().getPassportInfo().getUserId(), deviceId, ossId, "deleted", new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissProgressDialog();
                LogChannels.voipLogger.log(TAG + " deleteBindingDevices " + result);

                // The reload opens a new progress dialog right after this one closes.
                loadBindingDevices();
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                LogChannels.voipLogger.log(TAG + " deleteBindingDevices %s" + error.toString());
            }
        });
    }

    /**
     * Fetches the bound devices for the logged-in user and ossId. On success it reorders them and
     * feeds the adapter. A failure only logs, keeping the previous rows and unboundMicos.
     */
    public void loadBindingDevices() {
        showProgressDialog();
        ApiHelper.getBindingDevices(LoginManager.getInstance().getPassportInfo().getUserId(), ossId, new ApiRequest.Listener<List<VoipModel.BindingDevice>>() {
            @Override
            public void onSuccess(List<VoipModel.BindingDevice> result) {
                dismissProgressDialog();
                // An empty result clears the rows and marks every mico unbound; masterDeviceId
                // stays as it was.
                if (ContainerUtil.isNotEmpty(result)) {
                    // get master
                    VoipModel.BindingDevice master = null;
                    // master location
                    int index = 0;
                    // Stops at the first device flagged master. For example, with [A, B(master),
                    // C] it sets masterDeviceId to B and index to 1.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).master) {
                            master = result.get(i);
                            masterDeviceId = result.get(i).deviceId;
                            index = i;
                            break;
                        }
                    }
                    // move first
                    if (null != master && index > 0) {
                        result.remove(index);
                        result.add(0, master);
                    }

                    adapter.updateDevices(result);
                    // Rebuilt from scratch on each load, so a device just deleted shows up as
                    // unbound again.
                    unboundMicos = new ArrayList<>();
                    // On the first match, the label jumps to the next mico. A mico is added only
                    // when no bound deviceId equals its deviceID, and at most once.
                    Outer:
                    for (Admin.Mico mico : micos) {
                        for (VoipModel.BindingDevice bindingDevice : result) {
                            if (bindingDevice.deviceId.equals(mico.deviceID)) {
                                continue Outer;
                            }
                        }
                        unboundMicos.add(mico);
                    }
                } else {
                    unboundMicos = new ArrayList<>(micos);
                    adapter.updateDevices(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                LogChannels.voipLogger.log(TAG + " getBindingDevices %s" + error.toString());
            }
        });
    }
}

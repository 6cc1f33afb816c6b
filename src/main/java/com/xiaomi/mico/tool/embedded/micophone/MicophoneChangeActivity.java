/*
 * Shows every known device except the currently bound one and passes the chosen device on.
 * onCreate reads ossId, the bound device ID and the bound phone from the intent, binds the views,
 * and fills the list through loadDevices. Tapping a row opens MicophoneChangeIdentiActivity with
 * ossId, the tapped device's ID and the bound phone. The view bindings are released in onDestroy.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.Iterator;
import java.util.List;

public class MicophoneChangeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the device list after the bound device has been removed; the adapter is given this
     * same list.
     */
    private List<Admin.Mico> devices;
    private DeviceAdapter deviceAdapter;

    private Unbinder unbinder;

    private String ossId;
    private String bindDeviceId;
    private String bindPhone;

    /**
     * Shows device names. It stays empty until loadDevices calls setDevices.
     */
    class DeviceAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<Admin.Mico> devices;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_mico_phone_change, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(devices);
        }

        public void setDevices(List<Admin.Mico> result) {
            this.devices = result;
            notifyDataSetChanged();
        }

        /**
         * The click handler reads devices at click time for this position, so each row forwards
         * its own deviceID.
         */
        public void bindItem(ViewHolder holder, int position) {
            holder.micoName.setText(devices.get(position).name);
            holder.rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MicophoneChangeIdentiActivity.start(getContext(), ossId, devices.get(position).deviceID, bindPhone);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mico_item_rl)
        RelativeLayout rootRl;

        @BindView(R.id.mico_name)
        TextView micoName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * The caller must be an Activity, so no new-task flag is added. All three values travel as
     * extras that onCreate reads.
     */
    public static void start(Activity context, String ossId, String bindDeviceId, String bindPhone) {
        Intent intent = new Intent(context, MicophoneChangeActivity.class);
        intent.putExtra("ossId", ossId);
        intent.putExtra("bindDeviceId", bindDeviceId);
        intent.putExtra("bindPhone", bindPhone);
        context.startActivity(intent);
    }

    // Lists every device except the one currently bound
    public void loadDevices() {
        devices = MicoDeviceUtils.getMicoList();
        // An Iterator lets items be removed while walking the list returned by getMicoList. If
        // bindDeviceId is null, nothing matches and nothing is removed.
        for (Iterator<Admin.Mico> iterator = devices.iterator(); iterator.hasNext(); ) {
            if (iterator.next().deviceID.equals(bindDeviceId)) {
                iterator.remove();
            }
        }
        deviceAdapter.setDevices(devices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mico_phone_change);
        // Binding must come before any use of titleTv, titleBar or recyclerView below.
        unbinder = ButterKnife.bind(this);
        ossId = getIntent().getStringExtra("ossId");
        bindDeviceId = getIntent().getStringExtra("bindDeviceId");
        bindPhone = getIntent().getStringExtra("bindPhone");
        titleTv.setText(getString(R.string.change_the_device));
        titleBar.setOnBackClickListener(this::closeActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before loadDevices, which calls setDevices on it.
        deviceAdapter = new DeviceAdapter();
        recyclerView.setAdapter(deviceAdapter);
        loadDevices();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onCreate.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

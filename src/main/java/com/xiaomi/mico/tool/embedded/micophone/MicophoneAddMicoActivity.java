/*
 * Lets the user pick one of their devices to bind for the account given by ossId. onCreate reads
 * the extras, takes the local device list and asks the server which devices are already bound. The
 * callback keeps only the devices whose id matches none of the bound ones and hands them to the
 * list adapter. Tapping a row sends an "online" status update for that device; on success a toast
 * shows and the screen closes half a second later. A progress dialog covers each request and is
 * dismissed on both success and failure.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import app.diagnostics.LogChannels;

import java.util.ArrayList;
import java.util.List;

public class MicophoneAddMicoActivity extends BaseActivity {
    private static final String TAG = "MicophoneAddMicoActivity";
    private String bindDeviceId;
    /**
     * Holds every device from MicoDeviceUtils. It is set in onCreate before the first load, and
     * the unbound filter walks this list.
     */
    private List micos;
    private String ossId;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(2131362643)
    TextView titleTv;
    private Unbinder unbinder;
    /**
     * Holds the result of the last filter pass. The adapter keeps a reference to this same list.
     */
    private List unboundMicos;
    private MicoListAdapter micoListAdapter;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.move_iv)
        ImageView moveIv;
        @BindView(R.id.mico_name)
        TextView micoName;
        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MicoListAdapter extends RecyclerView.Adapter {

        List micos;

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(this.micos);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindMico((ViewHolder) viewHolder, position);
        }

        public void bindMico(ViewHolder holder, final int index) {
            // The move icon is always hidden in this list, where rows act only as tap targets.
            holder.moveIv.setVisibility(View.GONE);
            holder.micoName.setText(((Admin.Mico) this.micos.get(index)).name);
            // A fresh listener on each bind captures that bind's position, so a recycled holder
            // taps through to the device it currently shows.
            holder.rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device id is read from the list at click time, not at bind time.
                    MicoListAdapter.this.getOuter().bindDevice(((Admin.Mico) MicoListAdapter.this.micos.get(index)).deviceID);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent; RecyclerView attaches the row itself.
            return new ViewHolder(LayoutInflater.from(MicophoneAddMicoActivity.this.getContext()).inflate(R.layout.listcell_mico_added_watch, null));
        }

        public void setMicos(List micos) {
            this.micos = micos;
            notifyDataSetChanged();
        }

        final MicophoneAddMicoActivity getOuter() {
            return MicophoneAddMicoActivity.this;
        }
    }

    private void finishActivity() {
        finish();
    }

    public static void start(Activity source, String ossId, String bindDeviceId) {
        Intent intent = new Intent(source, MicophoneAddMicoActivity.class);
        intent.putExtra("ossId", ossId);
        intent.putExtra("bindDeviceId", bindDeviceId);
        source.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    public void bindDevice(String deviceId) {
        showProgressDialog();
        // Marks the chosen device "online" for the current user and ossId. The listener unwraps
        // the raw result into a Boolean.
        ApiHelper.updateDeviceStatus(LoginManager.getInstance().getPassportInfo().getUserId(), deviceId, this.ossId, "online", new ApiRequest.Listener() {
            public void handleResult(Boolean result) {
                MicophoneAddMicoActivity.this.dismissProgressDialog();
                // A true result shows the success toast and posts finish on the title bar 500 ms
                // later, so the screen stays up for half a second. A false result falls through to
                // the failure toast.
                if (result.booleanValue()) {
                    ToastUtil.showToastDefault(MicophoneAddMicoActivity.this.getString(R.string.explain_micophone_bind_success));
                    MicophoneAddMicoActivity.this.titleBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MicophoneAddMicoActivity.this.finish();
                        }
                    }, 500);
                    return;
                }
                ToastUtil.showToastDefault(MicophoneAddMicoActivity.this.getString(R.string.explain_micophone_bind_fail));
            }

            @Override
            public void onFailure(ApiError error) {
                MicophoneAddMicoActivity.this.dismissProgressDialog();
                ToastUtil.showToastDefault(MicophoneAddMicoActivity.this.getString(R.string.explain_micophone_bind_fail));
            }

            @Override
            public void onSuccess(Object result) {
                // The result is expected to be a Boolean and is cast before it is handled.
                handleResult((Boolean) result);
            }
        });
    }

    public void loadUnboundMicos() {
        showProgressDialog();
        ApiHelper.getBindingDevices(LoginManager.getInstance().getPassportInfo().getUserId(), this.ossId, new ApiRequest.Listener() {
            public void handleBindingDevices(List result) {
                MicophoneAddMicoActivity.this.dismissProgressDialog();
                // A new list is built on each load, so a repeated call keeps no devices from an
                // earlier pass.
                MicophoneAddMicoActivity.this.unboundMicos = new ArrayList();
                for (Admin.Mico beanMico : (List<Admin.Mico>) MicophoneAddMicoActivity.this.micos) {
                    boolean isBinded = false;
                    // For example, with local devices A, B and C and bound devices [B], the scan
                    // finds B and breaks, leaving A and C in unboundMicos. The nested scan makes
                    // local times bound comparisons.
                    for (VoipModel.BindingDevice bindingDevice : (List<VoipModel.BindingDevice>) result) {
                        if (bindingDevice.deviceId.equals(beanMico.deviceID)) {
                            isBinded = true;
                            break;
                        }
                    }
                    if (!isBinded) {
                        MicophoneAddMicoActivity.this.unboundMicos.add(beanMico);
                    }
                }
                MicophoneAddMicoActivity.this.micoListAdapter.setMicos(MicophoneAddMicoActivity.this.unboundMicos);
            }

            @Override
            public void onFailure(ApiError error) {
                MicophoneAddMicoActivity.this.dismissProgressDialog();
                // The adapter is not updated on failure, so it keeps whatever list it had before.
                LogChannels.voipLogger.log(MicophoneAddMicoActivity.TAG + " getBindingDevices %s" + error.toString());
            }

            @Override
            public void onSuccess(Object result) {
                handleBindingDevices((List) result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_micophone);
        this.unbinder = ButterKnife.bind(this);
        this.ossId = getIntent().getStringExtra("ossId");
        this.bindDeviceId = getIntent().getStringExtra("bindDeviceId");
        this.titleTv.setText(getString(R.string.select_mico));
        this.titleBar.setOnBackPressedListener(() -> {
            finishActivity();
        });
        // The device list must be set before loadUnboundMicos runs, because the response handler
        // iterates over it.
        this.micos = MicoDeviceUtils.getMicoList();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list, so rows appear only after the binding query returns.
        this.micoListAdapter = new MicoListAdapter();
        this.recyclerView.setAdapter(this.micoListAdapter);
        loadUnboundMicos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }
}

/*
 * Shows a vertical list of devices with the call minutes each has left. onCreate creates a
 * VoipRemainingTimeManager with this activity as its listener, binds the views, installs the
 * adapter and asks the manager to refresh. The manager reports back through onLoadStart, which
 * shows a loading dialog, and through onListUpdated, which stores the new list, redraws the
 * adapter and closes the dialog. The adapter and its holders read the shared items field, so the
 * rows reflect the last list delivered.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.List;

public class RemainingTimeActivity extends BaseActivity implements
        VoipRemainingTimeManager.VoipListListener {

    private static final String TAG = RemainingTimeActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TitleBar titleBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.root_view)
    View rootView;
    private Unbinder unbinder;
    private RemainingTimeAdapter adapter;
    /**
     * Raw list shared with the adapter. It is null until the first onListUpdated, and the adapter
     * counts that as zero rows.
     */
    private List items;
    VoipRemainingTimeManager presenter;

    @Override
    public void onListUpdated(List<VoipRemainingTimeManager.MicoTimeInfo> listData) {
        LogChannels.voipLogger.log(TAG + " onRefreshUpdateInfo" + listData.toString());
        // The field is replaced by assignment, and the notifyDataSetChanged that follows rebinds
        // every row from the new list.
        items = listData;
        adapter.notifyDataSetChanged();
        dismissProgressDialog();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public void onLoadStart() {
        showProgressDialog(getString(R.string.loading), true, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new VoipRemainingTimeManager(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regaining_time);
        unbinder = ButterKnife.bind(this);
        titleBar.setOnBackClickListener(this::onBackPressed);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(manager);
        adapter = new RemainingTimeAdapter();
        list.setAdapter(adapter);
        // Called last, after the adapter is attached, so the callbacks it triggers find adapter
        // non-null when onListUpdated notifies it.
        presenter.refreshAll();
    }

    public class RemainingTimeAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list, so the RecyclerView shows no rows until data
            // arrives.
            return ContainerUtil.isNotEmpty(items) ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            RemainingTimeHolder holder = (RemainingTimeHolder) viewHolder;
            // position is recorded for every bound row, even one that the check below skips.
            holder.position = i;
            // Guards items.get against an index past the current list size.
            if (i < getItemCount()) {
                // The element is cast because items is declared as a raw List.
                holder.bind((VoipRemainingTimeManager.MicoTimeInfo) items.get(i));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_remain_time_item, viewGroup, false);
            // Each holder keeps a reference to the adapter that created it.
            return new RemainingTimeHolder(view, this);
        }
    }

    class RemainingTimeHolder extends RecyclerView.ViewHolder {

        public int position;
        @BindView(R.id.tv_mico_name)
        TextView tvMicoName;
        @BindView(R.id.tv_remain_time)
        TextView tvRemainTime;
        private RemainingTimeAdapter adapter;

        public RemainingTimeHolder(@NonNull View itemView, RemainingTimeAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final VoipRemainingTimeManager.MicoTimeInfo item) {
            tvMicoName.setText(item.getName());
            // The remaining minutes come straight from the item and are formatted into the
            // remaining_call_minutes_s string resource.
            tvRemainTime.setText(getString(R.string.remaining_call_minutes_s, item.getRemainingMinutes()));
        }

    }
}

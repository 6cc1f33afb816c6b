/*
 * Lists TVs grouped by LAN under numbered headers, lets the user pick one, and routes onward.
 * TvAdapter flattens the groups from the Intent into header rows and TV rows. A TvViewHolder click
 * stores the shared selectedItem and redraws. On next, TvSelector finds the chosen TV and its
 * group's speakers. An empty speaker list or a single speaker opens TvSurroundSoundErrorActivity
 * with a code, and otherwise SelectSpeakerActivity is launched with the groups, the TV and the
 * lanId. A CreateGroupEvent closes the screen.
 */
package com.xiaomi.mico.setting.stereo;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.SurroundSoundDevice;
import com.xiaomi.mico.api.model.TvSurroundSoundModel.ValidLanGroup;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTvActivity extends BaseActivity {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.devices_rv)
    RecyclerView recyclerView;

    /**
     * Set by TvViewHolder.onItemClick and compared by reference in bind. It stays null until the
     * first tap.
     */
    private TvItem selectedItem;
    private TvAdapter adapter;


    public static void launch(Activity activity, ArrayList<ValidLanGroup> validLanGroups) {
        Intent intent = new Intent(activity, SelectTvActivity.class);
        intent.putParcelableArrayListExtra("validLanGroups", validLanGroups);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @OnClick
    public void onClickView(View v) {

        if (v.getId() == R.id.tv_next) {

            if (selectedItem == null) {
                ToastUtil.showToastResIdWithContext(this, R.string.error_select_zero_tv);
            } else {
                // TvSelector reads selectedItem.deviceId, so it is built only in this branch,
                // where selectedItem is non-null.
                TvSelector tvSelector = new TvSelector().selectFromGroups();

                final SurroundSoundDevice targetTv = tvSelector.getDevice();
                List<SurroundSoundDevice> targetSpeakerList = tvSelector.getSpeakers();

                if (targetTv == null) {
                    Logger3.withTag("SelectTvActivity").info("onClickView, targetTv == null");
                }
                // The speaker list here is the one after getOnLineSpeaker.
                boolean isEmpty = ContainerUtil.isEmpty(targetSpeakerList);
                if (isEmpty) {
                    Logger3.withTag("SelectTvActivity").info("onClickView, ContainerUtil.isEmpty(targetSpeakerList)");
                }

                // An empty list passes code 3, exactly one speaker passes code 2, and two or more
                // go on to speaker selection.
                if (isEmpty) {
                    TvSurroundSoundErrorActivity.start(this, 3);
                } else if (ContainerUtil.size(targetSpeakerList) == 1) {
                    TvSurroundSoundErrorActivity.start(this, 2);
                } else {
                    // Forwards the same groups extra along with the selected row's lanId, which
                    // SelectSpeakerActivity uses to pick one group.
                    SelectSpeakerActivity.launch(this, getIntent().getParcelableArrayListExtra("validLanGroups"), targetTv, selectedItem.lanId);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tv);
        ButterKnife.bind(this);

        titleBar.setOnBackClickListener(this::onBackPressed);
        titleBar.setRightIconVisible(false);

        recyclerView.setHasFixedSize(true);
        adapter = new TvAdapter();
        recyclerView.setAdapter(adapter);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroupEvent(SurroundSoundEvent.CreateGroupEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    abstract static class BaseTvViewHolder extends RecyclerView.ViewHolder {

        public BaseTvViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        abstract public void bind(TvItem tvItem);
    }

    /**
     * The class is static because it uses only its own view and item, never the Activity's state.
     */
    static class LandNameViewHolder extends BaseTvViewHolder {

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_header)
        TextView tv_header;

        public LandNameViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(TvItem tvItem) {
            if (tvItem instanceof LandHeaderItem) {
                // Shows the header's 1-based group number through the land_name_format string.
                // Items that are not headers leave the text unchanged.
                tv_header.setText(tv_header.getContext().getString(R.string.land_name_format, String.valueOf(((LandHeaderItem) tvItem).index)));
            }
        }
    }

    class TvViewHolder extends BaseTvViewHolder {
        private final View root;

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.name)
        TextView name;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.status)
        ImageView status;
        private TvItem item;

        public TvViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }

        /**
         * Only one TV can be selected. Assigning replaces the earlier choice, and the full redraw
         * moves the check mark.
         */
        private void onItemClick(View v) {
            selectedItem = item;
            adapter.notifyDataSetChanged();
        }


        @Override
        public void bind(TvItem item) {
            this.item = item;
            name.setText(item.name);
            root.setOnClickListener(this::onItemClick);
            // Reference equality works because selectedItem is always one of the adapter's own
            // TvItem objects.
            status.setImageResource(selectedItem == this.item ? R.drawable.check_selected_24px : R.drawable.check_default_24px);
        }
    }


    class TvAdapter extends RecyclerView.Adapter<BaseTvViewHolder> {

        private final ArrayList<TvItem> items;

        /**
         * Each group adds a header numbered from 1, followed by its TVs. A group without TVs still
         * adds its header. Example: groups [TV a] and [no TVs] give the rows Header 1, a, Header
         * 2.
         */
        public TvAdapter() {
            Intent intent = getIntent();
            ArrayList<ValidLanGroup> validLanGroups = intent.getParcelableArrayListExtra("validLanGroups");

            items = new ArrayList<>();

            // A missing or empty extra leaves the list with no rows.
            if (ContainerUtil.isEmpty(validLanGroups)) {
                return;
            }
            int landIndex = 0;
            for (int i = 0; i < validLanGroups.size(); i++) {
                ValidLanGroup group = validLanGroups.get(i);

                LandHeaderItem tvLandNameItem = new LandHeaderItem();
                tvLandNameItem.index = ++landIndex;
                items.add(tvLandNameItem);

                if (ContainerUtil.isEmpty(group.tvList)) {
                    continue;
                }
                for (SurroundSoundDevice device : group.tvList) {
                    TvItem t = new TvItem();
                    t.deviceId = device.deviceId;
                    // An empty device name falls back to unknown_name.
                    t.name = ContainerUtil.isNotEmpty(device.deviceName) ? device.deviceName : getString(R.string.unknown_name);
                    // The group's lanId is stored on each TV row so the next screen can find the
                    // same group.
                    t.lanId = group.lanId;
                    items.add(t);
                }
            }
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.size(items);
        }

        /**
         * Returns 0 for headers and 1 for TVs. onCreateViewHolder uses the same values to choose
         * the layout and holder.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof LandHeaderItem) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(BaseTvViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(BaseTvViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public BaseTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseTvViewHolder viewHolder;
            View view;
            if (viewType == 0) {
                view = inflater.inflate(R.layout.list_tv_land_view, parent, false);
                viewHolder = new LandNameViewHolder(view);
            } else {
                view = inflater.inflate(R.layout.list_item_select_tv_view, parent, false);
                viewHolder = new TvViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Extends TvItem so that headers and TVs share one list. index holds the 1-based group number.
     */
    public static class LandHeaderItem extends TvItem {
        public int index;
    }

    public static class TvItem {
        public String deviceId;
        public String name;
        public int lanId;
    }

    /**
     * Finds the selected TV and its group's speakers by deviceId. selectFromGroups must run before
     * either getter.
     */
    private class TvSelector {
        private SurroundSoundDevice device;
        private List<SurroundSoundDevice> speakers;

        public List<SurroundSoundDevice> getSpeakers() {
            // Returns getOnLineSpeaker applied to the stored group list, not the raw speakerList.
            return ValidLanGroup.getOnLineSpeaker(speakers);
        }

        public SurroundSoundDevice getDevice() {
            return device;
        }

        public TvSelector selectFromGroups() {
            // Both fields are reset first, so a search with no match leaves device null.
            device = null;
            speakers = null;
            Intent intent = getIntent();
            String deviceId = selectedItem.deviceId;
            ArrayList<ValidLanGroup> validLanGroups = intent.getParcelableArrayListExtra("validLanGroups");
            // The labelled break ends both loops at the first TV whose deviceId matches.
            groupLoop:
            for (ValidLanGroup validLanGroup : validLanGroups) {
                List<SurroundSoundDevice> tvList = validLanGroup.tvList;
                if (ContainerUtil.isEmpty(tvList)) {
                    continue;
                }
                for (SurroundSoundDevice tv : tvList) {
                    if (tv.deviceId.equals(deviceId)) {
                        this.device = tv;
                        this.speakers = validLanGroup.speakerList;
                        break groupLoop;
                    }
                }
            }
            return this;
        }
    }
}

/*
 * Shows one RecyclerView row per device group. Each row holds a sub-row per update item and one
 * status text that both starts the group's upgrade and shows its combined progress. setData swaps
 * in the groups and the update data and refreshes every row. bind asks ISyncListener for the
 * group's items, inflates their rows and registers a progress listener on each item's job; every
 * listener call recomputes the average percent and posts the UI change to the row's view. When a
 * group goes from having an active job to having none, a one second timer resets the text and
 * notifies the adapter's OnFinishedListener. Rebinding or recycling a holder cancels that timer
 * and detaches the job listeners.
 */
package com.xiaomi.mico.module.update;

import Aa.ProgressTextAnimator;
import app.diagnostics.LogChannels;
import app.link2.SchemaHandlerDelta;
import mico.schema.SchemaRouter;
import task.job.ProgressJob;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.ChannelNames;
import com.xiaomi.mico.module.update.UpdatePresenter.UpdateItem;

import java.util.ArrayList;
import java.util.List;

public class UpdateAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Handed to every holder, which calls its onForceOta after starting an upgrade in which an
     * online item's version info has forceOta set.
     */
    private final UpdateItemView.OnRefreshUIListener itemCallback;
    private List<Admin.DeviceGroupInfo> items;
    private ThirdPartyResponse.UpdateData updateData;
    /**
     * Read directly by holders when their timeout fires; it may stay null, and then the timeout
     * only resets the text.
     */
    private OnFinishedListener listener;

    public UpdateAdapter(Context context, UpdateItemView.OnRefreshUIListener callback) {
        this.context = context;
        // The empty list and empty update data let getItemCount return 0 and keep rows from
        // binding before setData is called.
        this.items = new ArrayList<>();

        this.updateData = new ThirdPartyResponse.UpdateData();
        this.itemCallback = callback;
    }

    public void setData(List<Admin.DeviceGroupInfo> newGroups, ThirdPartyResponse.UpdateData differentDatas) {
        this.items = newGroups;
        this.updateData = differentDatas;
        // Every row is rebound, and bind makes each holder drop its old items, listeners and
        // timer.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        bindGroupViewHolder(groupHolder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        recycleHolder(groupHolder);
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int position) {
        LogChannels.wirelessLogger.logMessage("onBindViewHolder");
        // A position outside the current list leaves the holder as it was instead of throwing.
        if (position >= 0 && position < this.items.size()) {
            Admin.DeviceGroupInfo groupInfo = this.items.get(position);
            holder.bind(groupInfo, this.updateData);
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View child = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.mico_update_group_view, parentViewGroup, false);
        return new GroupViewHolder(this.context, child, this.itemCallback, this);
    }

    /**
     * Also reached from onViewRecycled. Afterwards the holder has no items and no queued timer, so
     * a later bind starts from a clean state.
     */
    public void recycleHolder(GroupViewHolder holder) {
        super.onViewRecycled(holder);
        holder.cancelTimeout();
        holder.progressHelper.cancelAnimation();
        for (UpdateItem u : holder.items) {
            ProgressJob job = u.getJob();
            if (job != null) {
                // Without this the job would keep calling onProgressChanged on a holder that may
                // by then show another group.
                job.clearProgressListener();
            }
        }
        holder.items.clear();
    }

    public void setListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder implements UpdateItemView.UpdateCallback {
        private final UpdateItemView.OnRefreshUIListener itemCallback;
        UpdateAdapter adapter;
        private final TextView groupNameView;
        private final ImageView icon;
        /**
         * Items of the bound group that have a row and a progress listener; refreshProgress and
         * the upgrade checks read this list.
         */
        private final List<UpdateItem> items = new ArrayList<>();
        private final TextView statusText;
        private final LinearLayout groupContainer;
        private final Context context;
        private final ProgressTextAnimator progressHelper;
        /**
         * Items returned by ISyncListener for the bound group, and the ones onUpgradeRequested
         * starts; null until the first bind.
         */
        private List<UpdateItem> pendingItems;
        /**
         * The queued timeout callback, or null when none is queued; a non-null value also blocks
         * new upgrade requests.
         */
        private Runnable pendingRunnable;
        /**
         * True when the previous refreshProgress saw an active job; the change from true to false
         * is what schedules the timeout.
         */
        private boolean hadPending = false;

        public GroupViewHolder(Context context, View itemView, UpdateItemView.OnRefreshUIListener itemCallback, UpdateAdapter adapter) {
            super(itemView);
            this.context = context;
            this.itemCallback = itemCallback;
            this.adapter = adapter;

            this.groupContainer = itemView.findViewById(R.id.container);
            this.icon = itemView.findViewById(R.id.iv_group_icon);
            this.groupNameView = itemView.findViewById(R.id.tv_group_name);
            this.statusText = itemView.findViewById(R.id.tv_status);
            this.statusText.setOnClickListener(this::onStatusClick);
            this.progressHelper = new ProgressTextAnimator(this.statusText);
        }

        private void showIdleStatus() {
            progressHelper.reset();
            statusText.setText(R.string.upgrade_immediately);
        }


        /**
         * Runs on the view's thread through post. An active group animates to the average. A group
         * that has just lost its last active job animates to the final average and then waits for
         * the timeout. Any other group shows the idle text at once.
         */
        private void updateProgress(boolean hasActive, int percent, boolean startPendingTimer) {
            if (hasActive) {
                progressHelper.animateTo(percent);
            } else if (startPendingTimer) {
                progressHelper.animateTo(percent);
                scheduleTimeout();
            } else {
                progressHelper.reset();
                statusText.setText(R.string.upgrade_immediately);
            }
        }

        /**
         * Runs one second after the last active job stopped; clearing pendingRunnable here lets
         * upgrade requests through again.
         */
        private void onTimeout() {
            pendingRunnable = null;
            progressHelper.reset();
            statusText.setText(R.string.upgrade_immediately);
            if (this.adapter.listener != null) {
                this.adapter.listener.onFinished();
            }
        }

        /**
         * Called on bind, after an upgrade request and on every job progress change, so it always
         * recomputes from all items.
         */
        private void refreshProgress() {
            if (items.isEmpty()) {
                itemView.post(this::showIdleStatus);
                return;
            }
            int total = 0;
            int count = 0;
            boolean hasActive = false;

            // Average the progress of items that are updating or can be upgraded while online.
            for (UpdateItem updateInfo : items) {
                ProgressJob job = updateInfo.getJob();
                if (job == null) {
                    continue;
                }
                boolean updating = updateInfo.isUpdating();
                boolean needsUpgrade = updateInfo.needsUpgrade();
                boolean inProgress = updateInfo.getOnlineStatus() == UpdatePresenter.OnlineStatus.ONLINE;
                if (!updating && (!needsUpgrade || !inProgress)) {
                    continue;
                }
                int status = job.getStatus();
                // A job in status 1 or 2 marks the whole group as active.
                if (status == 2 || status == 1) {
                    hasActive = true;
                }
                // Status 3 counts as 100 and a negative progress as 0. For example, one counted
                // job in status 2 at 40 and one in status 3 give total 140 over count 2, so
                // progress 70 with hasActive true.
                int progressValue = status == 3 ? 100 : Math.max(0, job.getProgress());
                total += progressValue;
                count++;
            }

            // Integer division, so jobs at 33, 33 and 34 average to 33; with no counted job the
            // result is 0.
            int progress = count > 0 ? total / count : 0;
            boolean showProgress = hasActive && count > 0;
            // showTimer is computed before hadPending is overwritten, so it is true only on the
            // first refresh after the active jobs stopped, and the timer is scheduled once per
            // run.
            boolean showTimer = hadPending && !hasActive;
            hadPending = hasActive;
            itemView.post(() -> updateProgress(showProgress, progress, showTimer));
        }

        /**
         * Cancelling first keeps at most one timeout queued; the callback runs after 1000 ms.
         */
        private void scheduleTimeout() {
            cancelTimeout();
            pendingRunnable = this::onTimeout;
            itemView.postDelayed(pendingRunnable, 1000);
        }

        /**
         * The icon comes from the group's master device. It is hidden when MicoManager does not
         * know that device or the device has no hardware type.
         */
        private void bindIcon(Admin.DeviceGroupInfo groupInfo) {
            Admin.Mico master = MicoManager.getInstance().getMicoByDeviceId(groupInfo.getMasterDeviceID());
            if (master != null && master.getHardwareType() != null) {
                master.getHardwareType().setImageSmall(icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        /**
         * Without version info the inflated row keeps its layout defaults, yet bind still adds the
         * row and the item.
         */
        private void bindItem(View root, UpdateItem updateInfo) {
            ThirdPartyResponse.VersionInfo unit = updateInfo.getVersionInfo();
            if (unit == null) {
                return;
            }

            TextView name = root.findViewById(R.id.tv_name);
            TextView version = root.findViewById(R.id.tv_version);
            ImageView copy = root.findViewById(R.id.iv_copy);

            // ROM items and app items take their channel label from different ChannelNames
            // lookups.
            String channel = updateInfo.getUpdateType() == UpdatePresenter.UpdateType.ROM
                    ? ChannelNames.getRomChannelName(context, updateInfo.getChannel())
                    : ChannelNames.getAppChannelName(context, updateInfo.getChannel());
            name.setText(unit.deviceName);
            version.setText(context.getString(R.string.update_version_format, updateInfo.getVersionText(), channel));

            // Offline devices are drawn at 40 percent opacity but stay clickable.
            root.setAlpha(updateInfo.getOnlineStatus() == UpdatePresenter.OnlineStatus.OFFLINE ? 0.4f : 1.0f);
            String copyPayload = UpdateItemView.getCopyText(unit);
            copy.setVisibility(TextUtils.isEmpty(copyPayload) ? View.GONE : View.VISIBLE);
            // A click anywhere on the row, not only on the copy icon, routes the copy text;
            // copyInfo does nothing when that text is empty.
            root.setOnClickListener(v -> copyInfo(copyPayload, v));
        }

        private void copyInfo(String payload, View v) {
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            // The text is shown by building a schema from the version info title string and the
            // payload and passing it to SchemaRouter.
            String schema = SchemaHandlerDelta.buildSchema(context.getString(R.string.device_version_infor), payload, false);
            SchemaRouter.handleSchema(context, schema);
        }

        /**
         * Both arguments are ignored; the group percent is recomputed from all of its jobs.
         */
        private void onProgressChanged(int progress, int total) {
            refreshProgress();
        }

        private void onStatusClick(View view) {
            onUpgradeRequested();
        }

        @Override
        public void onUpgradeRequested() {
            // Ignore the request while a timeout is pending or any item is already updating.
            if (pendingRunnable != null) {
                return;
            }
            for (UpdateItem updateInfo : items) {
                if (updateInfo.isUpdating()) {
                    return;
                }
            }
            // Nothing is started before a bind has fetched the group's items.
            if (pendingItems == null) {
                return;
            }
            boolean forceOta = false;
            // Offline items are skipped. Online items that still need an upgrade are started, and
            // any online item whose version info has forceOta set raises the flag, even if it was
            // not started.
            for (UpdateItem updateInfo : pendingItems) {
                if (updateInfo.getOnlineStatus() == UpdatePresenter.OnlineStatus.OFFLINE) {
                    continue;
                }
                if (updateInfo.needsUpgrade()) {
                    updateInfo.startUpgrade();
                }
                if (updateInfo.getVersionInfo() != null && updateInfo.getVersionInfo().forceOta) {
                    forceOta = true;
                }
            }
            // The text is set to 0 percent without animation before the recomputed value is
            // applied.
            progressHelper.setPercentImmediately(0);
            refreshProgress();
            if (forceOta) {
                // Called after the jobs are started, and only when at least one online item asks
                // for a forced OTA.
                itemCallback.onForceOta();
            }
        }

        /**
         * The timer, the progress text and the old jobs' listeners are reset first because a
         * holder is reused for other groups.
         */
        public void bind(Admin.DeviceGroupInfo groupInfo, ThirdPartyResponse.UpdateData updateData) {
            hadPending = false;
            cancelTimeout();
            progressHelper.reset();

            for (UpdateItem updateItem : items) {
                ProgressJob job = updateItem.getJob();
                if (job != null) {
                    job.clearProgressListener();
                }
            }

            items.clear();
            groupContainer.removeAllViews();
            // The list depends on the group's master device and the current update data. When it
            // is null or empty, only the name, the icon and the idle text are set.
            pendingItems = ISyncListener.getInstance().getGroupItems(groupInfo.getMasterDeviceID(), updateData, groupInfo);

            String name = groupInfo.getGroupName();
            // An empty or null group name falls back to the default name string.
            groupNameView.setText(TextUtils.isEmpty(name) ? context.getString(R.string.device_list_group_default_name) : name);
            bindIcon(groupInfo);

            if (pendingItems == null || pendingItems.isEmpty()) {
                refreshProgress();
                return;
            }

            for (int i = 0; i < pendingItems.size(); i++) {
                UpdateItem updateItem = pendingItems.get(i);
                View item = LayoutInflater.from(context).inflate(R.layout.mico_update_item_view, groupContainer, false);
                bindItem(item, updateItem);
                groupContainer.addView(item);
                items.add(updateItem);
                ProgressJob job = updateItem.getJob();
                if (job != null) {
                    // Each job reports to this holder until bind or recycleHolder clears the
                    // listener.
                    job.setProgressListener(this::onProgressChanged);
                }
            }
            refreshProgress();
        }

        /**
         * Package-visible so the adapter can cancel the timer on recycle; it does nothing when no
         * callback is queued.
         */
        void cancelTimeout() {
            if (pendingRunnable != null) {
                itemView.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
        }
    }
}

/*
 * Lets the user reorder the music sources by dragging rows in a list, and saves the new order to
 * the server. init fetches the current order, builds one SortItem per key and wires a SortAdapter
 * to an ItemTouchHelper whose callback swaps rows during a drag. When a drag ends with a changed
 * order, the callback asks the activity to save the comma-joined keys. A successful save reports
 * the last moved item to statistics and clears the cached order held by CpAccountManager. The
 * adapter, the callback and the activity share the adapter's item list and its orderChanged flag.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.model.MusicsOrder;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.ui.binding2.RecyclerTitleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import logging.Logger3;

import app.stats2.StatsReporter;

@RouterUri(path = "mico://setting/music_order")
public class MusicOrderActivity extends BaseActivity {
    private RecyclerTitleBinding binding;
    private SortAdapter adapter;
    /**
     * Holds the display label and 1-based position of the item most recently dropped by a drag.
     * Only the latest move is kept, and it is sent and cleared after a successful save.
     */
    private Pair<String, Number> pendingSelection = null;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, MusicOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerTitleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setOnBackClick(this::onBackPressed);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsReporter.showPage("music_order", true);
    }

    private void init() {
        boolean isK03 = MicoManager.getInstance().isCurrentMicoK03();
        String deviceId = MicoManager.getInstance().getCurrentMicoID();
        Logger3.tag("MusicOrder")
                .infof("init: isK03=%b, deviceId=%s, isFinishing=%b, isDestroyed=%b",
                        isK03,
                        deviceId,
                        isFinishing(), isDestroyed());
        // The dialog is dismissed on every exit path: success, failure, or a null request below.
        showProgressDialog();

        ApiRequest request = ApiHelper.getMusicOrder(new ApiRequest.Listener<MusicsOrder>() {
            @Override
            public void onSuccess(MusicsOrder response) {
                dismissProgressDialog();
                Logger3.tag("MusicOrder")
                        .infof("getMusicOrder onSuccess: response=%s, sortList=%s",
                                response != null ? "non-null" : "null",
                                response != null ? String.valueOf(response.getSortList()) : "null");
                // With a missing or empty sort list no adapter is created. adapter then stays
                // null, so updatePendingSelection and saveMusicOrder do nothing and toSortString
                // never runs on an empty list.
                if (null != response && ContainerUtil.hasData(response.getSortList())) {
                    List<SortItem> items = new ArrayList<>();
                    for (String s : response.getSortList()) {
                        items.add(new SortItem(s));
                    }
                    adapter = new SortAdapter(items);
                    binding.list.setHasFixedSize(true);
                    binding.list.setAdapter(adapter);

                    // The same adapter instance goes to the touch callback and back into the
                    // adapter, so drags started from a handle and moves reported by the callback
                    // act on one item list.
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                            new ItemTouchCallback(adapter, MusicOrderActivity.this));
                    itemTouchHelper.attachToRecyclerView(binding.list);
                    adapter.setItemTouchHelper(itemTouchHelper);

                } else {
                    Logger3.tag("MusicOrder").warn("getMusicOrder onSuccess but sortList is empty");
                }

            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                Logger3.tag("MusicOrder")
                        .errorf("getMusicOrder onFailure: code=%d, msg=%s",
                                error != null ? error.getCode() : -1,
                                error != null ? error.getMessage() : "null");
                ToastUtil.showToastResId(R.string.getting_music_order_failed);
            }
        });
        Logger3.tag("MusicOrder")
                .infof("init: request=%s", request != null ? "non-null" : "null");
        // A null request means no listener will ever fire, so the progress dialog must be
        // dismissed here or it would stay on screen.
        if (request != null) {
            request.bindToLifecycle(this);
        } else {
            dismissProgressDialog();
            Logger3.tag("MusicOrder")
                    .error("init: ApiHelper.getMusicOrder returned null!");
        }
    }

    /**
     * Called from onMove with the drop index. Example: a move reported with toPos 0 records that
     * item's label with order 1.
     */
    void updatePendingSelection(int newPositionAfterMove) {
        if (adapter == null) return;
        List<SortItem> items = adapter.getItems();
        // Out-of-range positions are ignored, so a stale index leaves the previous selection in
        // place.
        if (newPositionAfterMove < 0 || newPositionAfterMove >= items.size()) return;
        SortItem item = items.get(newPositionAfterMove);
        pendingSelection = new Pair<>(
                getString(item.labelRes),
                newPositionAfterMove + 1  /* order is 1-based */
        );
    }

    private void sendPendingSelection() {
        if (pendingSelection == null) return;
        // Statistics are sent only after the server has accepted the order; on failure the pending
        // pair stays and goes out with a later successful save.
        StatsReporter.showMusicOrder(Collections.singletonList(pendingSelection));
        pendingSelection = null;
    }

    private void saveMusicOrder() {
        if (adapter == null) return;
        // The server receives the keys joined by commas in their current list order. Example:
        // dragging kugou from the bottom of [xiaowei, wangyiyun, kugou] to the top sends
        // kugou,xiaowei,wangyiyun.
        ApiHelper.setMusicOrder(
                adapter.toSortString(),
                new ApiRequest.Listener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                        sendPendingSelection();
                        CpAccountManager.clearMusicOrder();
                    }

                    // A failed save is dropped with no toast. Because clearView has already reset
                    // orderChanged, nothing is sent again until another drag changes the order.
                    @Override
                    public void onFailure(ApiError error) {
                    }
                }).bindToLifecycle(this);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView label;
        final View dragHandle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            dragHandle = itemView.findViewById(R.id.drag_handle);
        }

        public void setItem(SortItem item) {
            icon.setImageResource(item.iconRes);
            label.setText(item.labelRes);
        }
    }

    /**
     * Maps a server key to its icon and label. Unrecognized keys get the default icon and the
     * unknown label but keep their key, so saving sends them back unchanged.
     */
    public static class SortItem {
        public String key;
        public int iconRes;
        public int labelRes;

        public SortItem(String key) {
            this.key = key;
            if ("xiaowei".equals(key)) {
                iconRes = R.drawable.ic_lite_music_xiaoai;
                labelRes = R.string.music_svr_name_xiaoai;
            } else if ("wangyiyun".equals(key)) {
                iconRes = R.drawable.ic_lite_music_netease;
                labelRes = R.string.xiaoai_netease;
            } else if ("kugou".equals(key)) {
                iconRes = R.drawable.ic_lite_music_kugou;
                labelRes = R.string.xiaoai_kugou;
            } else {
                iconRes = R.drawable.default_global_icon;
                labelRes = R.string.unknown;
            }
        }
    }

    static class SortAdapter extends RecyclerView.Adapter {
        private final List<SortItem> items;
        /**
         * Set by moveItem and reset by ItemTouchCallback.clearView once it has asked for a save.
         */
        public boolean orderChanged;
        private ItemTouchHelper itemTouchHelper;

        public SortAdapter(List<SortItem> items) {
            this.items = items;
        }

        public void bindItem(ItemViewHolder holder, int position) {
            holder.setItem(items.get(position));
            // The listener is replaced on every bind, so a recycled holder starts drags for the
            // row it now shows.
            holder.dragHandle.setOnTouchListener((v, event) -> onItemTouch(holder, v, event));
        }

        private boolean onItemTouch(ItemViewHolder holder, View v, MotionEvent event) {
            // Touching the handle starts a drag at once, without the long press needed elsewhere
            // on the row; returning false leaves the event unconsumed.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && null != itemTouchHelper) {
                itemTouchHelper.startDrag(holder);
            }
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_drag, parent, false);
            return new ItemViewHolder(view);
        }

        void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
            this.itemTouchHelper = itemTouchHelper;
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            // Swapping two entries is the same as moving one when the positions are adjacent, as
            // when a drag steps one row at a time. Example: [xiaowei, wangyiyun, kugou] moved from
            // 0 to 1 becomes [wangyiyun, xiaowei, kugou].
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            orderChanged = true;
        }

        public List<SortItem> getItems() {
            return items;
        }

        public String toSortString() {
            StringBuilder sb = new StringBuilder();
            for (SortItem item : items) {
                sb.append(item.key).append(",");
            }
            // Requires at least one item, because with none the length is 0 and substring(0, -1)
            // would throw. The activity only builds an adapter from a non-empty list.
            return sb.substring(0, sb.length() - 1);  // minus the last comma
        }
    }

    static class ItemTouchCallback extends ItemTouchHelper.Callback {
        private final SortAdapter adapter;
        private final MusicOrderActivity activity;

        public ItemTouchCallback(SortAdapter adapter, MusicOrderActivity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // clearView runs when the dragged row is released, so a whole multi-step drag produces
            // at most one save.
            super.clearView(recyclerView, viewHolder);
            if (adapter.orderChanged) {
                activity.saveMusicOrder();
                adapter.orderChanged = false;
            }
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // The dragged row must cover half of a neighbour before onMove fires.
            return 0.5f;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags are vertical only, and the swipe flags are zero, so onSwiped is never called.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPos = source.getAdapterPosition();
            int toPos = target.getAdapterPosition();
            // Invalid state, skip.
            if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
                return false;
            }

            adapter.moveItem(fromPos, toPos);

            // Remember the moved item; it is reported once the new order is saved.
            activity.updatePendingSelection(toPos);

            return true;
        }
    }
}

/*
 * Base adapter whose holders carry their adapter position in the item view's tag and report clicks
 * through Rx subscriptions. The payload-aware bind goes through bindHolder, which pushes the
 * adapter's selector and edit mode into the holder and then falls through to the plain
 * onBindViewHolder(holder, position) that subclasses implement. Subclasses must call bindPosition
 * while binding, because the click, long-click and select-icon callbacks all read the position it
 * stores. The select icon appears only in edit mode with convenient collect enabled.
 */
package com.xiaomi.mico.common.recyclerview.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.collection.CollectionManager;

import com.xiaomi.mico.common.util.RxClickUtils;

import java.util.List;

import rx.Subscription;

import rx.functions.Action1;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Copied into each holder at bind time, so a change affects only rows bound afterwards.
     */
    private boolean editMode;
    /**
     * Only stored here; subclasses pass it into the holders they create.
     */
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener longClickListener;
    /**
     * Handed to every holder at bind time; it must be set before rows are bound in edit mode with
     * convenient collect enabled, because updateSelectIcon calls it then.
     */
    private Selector selector;

    public BaseRecyclerAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast requires every holder this adapter creates to extend BaseViewHolder.
        bindHolder((BaseViewHolder) holder, position, payloads);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    /**
     * Holder state is set before the default payload-aware super call reaches the subclass's
     * onBindViewHolder(holder, position), so that bind sees the current selector and edit mode.
     */
    public void bindHolder(BaseViewHolder holder, int position, List payloads) {
        holder.setSelector(selector);
        holder.setEditMode(editMode);
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public interface Selector {
        void onSelect(int position);

        boolean isSelected(int position);
    }

    /**
     * Row holder that binds ButterKnife fields, subscribes click and long-click handlers on the
     * whole item view, and keeps the subscriptions so a later setter can replace them.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        /**
         * Kept so that a later setClickListener unsubscribes the old handler instead of stacking a
         * second one.
         */
        private Subscription clickSubscription;
        private Subscription longClickSubscription;
        private Selector selector;
        private boolean editMode;

        public BaseViewHolder(View view, OnItemClickListener onItemClickListener) {
            this(view, onItemClickListener, null);
        }

        public BaseViewHolder(View view, OnItemClickListener onItemClickListener, OnItemLongClickListener longClickListener) {
            super(view);

            ButterKnife.bind(this, view);

            setClickListener(onItemClickListener);
            setLongClickListener(longClickListener);

            // Optional view; rows whose layout lacks this id get null, and updateSelectIcon then
            // returns early.
            selectIcon = view.findViewById(0x7f0a02f1);
        }

        private void updateSelectIcon(int position) {
            if (selectIcon == null) {
                return;
            } else {
                // The icon is hidden unless edit mode is on and CollectionManager enables
                // convenient collect.
                if (!editMode || !CollectionManager.getInstance().enableConvenientCollect()) {
                    selectIcon.setVisibility(View.GONE);
                    return;
                }
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setSelected(selector.isSelected(position));
                RxClickUtils.onClick(selectIcon, new Action1<Void>() {
                    @Override
                    public void call(Void unused) {

                    }
                });
                // Taps go through the throttled helper with a 1000 ms window, and the selector
                // receives the position captured at this bind.
                RxClickUtils.onThrottledClick(selectIcon, 1000L, v -> onSelectClicked(position, v));
            }
        }

        private void onSelectClicked(int position, Void v) {
            selector.onSelect(position);
        }

        /**
         * The tag set here is what the click callbacks unbox as the position, so a click before
         * the first bindPosition would fail unboxing a null tag.
         */
        protected void bindPosition(int position) {
            itemView.setTag(position);
            updateSelectIcon(position);
        }

        /**
         * Replaces any active click subscription; a null listener just removes it.
         */
        public void setClickListener(final OnItemClickListener listener) {
            if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
                clickSubscription.unsubscribe();
                clickSubscription = null;
            }

            if (listener != null) {
                clickSubscription = RxClickUtils.onClick(itemView, new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // The position is read from the tag at click time, so a recycled holder
                        // reports the position it was last bound to.
                        listener.onItemClick(BaseViewHolder.this, ((int) itemView.getTag()));
                    }
                });
            }
        }

        /**
         * Same replacement rule as setClickListener, for long clicks.
         */
        public void setLongClickListener(final OnItemLongClickListener listener) {
            if (longClickSubscription != null && !longClickSubscription.isUnsubscribed()) {
                longClickSubscription.unsubscribe();
                longClickSubscription = null;
            }

            if (listener != null) {
                longClickSubscription = RxClickUtils.onLongClick(itemView, new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        listener.onItemLongClick(BaseViewHolder.this, ((int) itemView.getTag()));
                    }
                });
            }
        }

        void setSelector(Selector selector_) {
            selector = selector_;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseViewHolder holder, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

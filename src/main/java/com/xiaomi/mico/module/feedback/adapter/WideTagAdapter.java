/*
 * Lists the tag groups held in FeedbackUtils.feedbackContext.currentWideTags and keeps no data of
 * its own. The row at wideTagIndex uses the selected layout and the rest use the unselected one,
 * so a new selection shows only after the owner calls notifyDataSetChanged. A row click passes the
 * bound position to the OnWideTagClickListener, which decides what the selection does.
 */
package com.xiaomi.mico.module.feedback.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.util.ContainerUtil;

import feedback.FeedbackUtils;

public class WideTagAdapter extends RecyclerView.Adapter {

    private OnWideTagClickListener listener;

    @Override
    public int getItemCount() {
        // With no shared context the list is empty; otherwise the row count is the size of
        // currentWideTags.
        if (FeedbackUtils.feedbackContext == null)
            return 0;

        return ContainerUtil.getSize(FeedbackUtils.feedbackContext.currentWideTags);
    }

    // 100: the selected tag group, 101: any other group
    @Override
    public int getItemViewType(int position) {
        return FeedbackUtils.feedbackContext.wideTagIndex == position ? 100 : 101;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early for an empty list so that getWideTagAt is never reached.
        if (getItemCount() == 0)
            return;

        BaseItemViewHolder vh = (BaseItemViewHolder) holder;
        vh.bind(getWideTagAt(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_item_wide_tag_selected, parent, false);
            return new SelectedWideTagViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_item_wide_tag_unselected, parent, false);
            return new UnselectedWideTagViewHolder(view);
        }
    }

    /**
     * Reads currentWideTags directly, so position must be within its size.
     */
    public ThirdPartyResponse.WideTag getWideTagAt(int position) {
        return FeedbackUtils.feedbackContext.currentWideTags.get(position);
    }

    public void setListener(OnWideTagClickListener listener) {
        this.listener = listener;
    }

    abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tab_name)
        @SuppressLint("NonConstantResourceId")
        TextView tvTabName;

        /**
         * Updated on each bind because RecyclerView reuses holders; the click handler reports this
         * value.
         */
        protected int position;

        BaseItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this::onItemClick);
        }

        private void notifyListener() {
            // A click does nothing while no listener is set.
            if (listener != null) {
                listener.onWideTagClick(position);
            }
        }

        private void onItemClick(View v) {
            notifyListener();
        }

        public void bind(ThirdPartyResponse.WideTag wideTag, int position) {
            this.position = position;

            // The group's wideTag text becomes the row label.
            tvTabName.setText(wideTag.wideTag);
        }
    }

    class UnselectedWideTagViewHolder extends BaseItemViewHolder {

        UnselectedWideTagViewHolder(View view) {
            super(view);
        }
    }

    class SelectedWideTagViewHolder extends BaseItemViewHolder {

        SelectedWideTagViewHolder(View view) {
            super(view);
        }
    }

    public interface OnWideTagClickListener {

        void onWideTagClick(int index);
    }
}

/*
 * Lists the tags of the currently selected wide tag, reading everything from the shared
 * FeedbackUtils.feedbackContext instead of holding its own data. The row whose position equals
 * tagIndex gets the selected layout and all others get the unselected one, so the owner must call
 * notifyDataSetChanged after changing the indexes. Row clicks report the bound position to a
 * single OnTagClickListener.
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

public class TagAdapter extends RecyclerView.Adapter {

    private OnTagClickListener listener;

    @Override
    public int getItemCount() {
        // Returns 0 while the shared context or the selected group is missing, so the list renders
        // empty.
        if (FeedbackUtils.feedbackContext == null)
            return 0;

        ThirdPartyResponse.WideTag selectedWideTag = FeedbackUtils.feedbackContext.getSelectedWideTag();
        if (selectedWideTag == null)
            return 0;
        else
            return ContainerUtil.getSize(selectedWideTag.tags);
    }

    // 100: the selected tag, 101: any other tag
    @Override
    public int getItemViewType(int position) {
        return FeedbackUtils.feedbackContext.tagIndex == position ? 100 : 101;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when there are no items, since getTagAt would have no group to read from.
        if (getItemCount() == 0)
            return;

        BaseItemViewHolder vh = (BaseItemViewHolder) holder;
        vh.bind(getTagAt(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_item_tag_selected, parent, false);
            return new SelectedTagViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedback_item_tag_unselected, parent, false);
            return new UnselectedTagViewHolder(view);
        }
    }

    /**
     * Returns null when no group is selected; otherwise it indexes the group's tags directly, so
     * position must be below their count.
     */
    public ThirdPartyResponse.Tag getTagAt(int position) {
        ThirdPartyResponse.WideTag selectedWideTag = FeedbackUtils.feedbackContext.getSelectedWideTag();
        if (selectedWideTag == null)
            return null;
        else
            return selectedWideTag.tags.get(position);
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tab_name)
        @SuppressLint("NonConstantResourceId")
        TextView tvTabName;

        /**
         * Position from the last bind, reported on click; it is set on every bind because holders
         * are reused for other rows.
         */
        protected int position;

        BaseItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Each holder has one listener, which reads position at click time and so follows
            // rebinding.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void notifyListener() {
            // Clicks that happen before setListener is called are ignored.
            if (listener != null) {
                listener.onTagClick(position);
            }
        }

        private void onItemClick(View v) {
            notifyListener();
        }

        public void bind(ThirdPartyResponse.Tag tag, int position) {
            this.position = position;

            tvTabName.setText(tag.tagContent);
        }
    }

    class UnselectedTagViewHolder extends BaseItemViewHolder {

        UnselectedTagViewHolder(View view) {
            super(view);
        }
    }

    class SelectedTagViewHolder extends BaseItemViewHolder {

        SelectedTagViewHolder(View view) {
            super(view);
        }
    }

    public interface OnTagClickListener {

        void onTagClick(int index);
    }
}

/*
 * Lists all wide tags from the shared FeedbackState.tagData, without keeping a copy. The row
 * matching selectedWideTagIndex uses the selected layout and the others the plain one. Tapping a
 * row sends its bound position to the registered listener. Whoever changes the shared wide tags or
 * the selection has to notify this adapter for the rows to follow.
 */
package com.xiaomi.mico.module.feedback;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.feedback.FeedbackState;
import com.xiaomi.mico.common.util.feedback.FeedbackTagData;

public class WideTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType; onCreateViewHolder picks the selected or plain wide-tag layout
     * from them.
     */
    public static final int VIEW_TYPE_SELECTED = 100;
    public static final int VIEW_TYPE_UNSELECTED = 101;

    private OnWideTagClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // Returns zero without tag data; otherwise returns the wide-tag list size as counted by
        // ContainerUtil.getSize.
        FeedbackTagData feedbackTagData = FeedbackState.tagData;
        if (feedbackTagData == null) {
            return 0;
        }
        return ContainerUtil.getSize(feedbackTagData.wideTags);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads tagData without a null check, so it relies on rows existing. With
        // selectedWideTagIndex 0, only the first row is selected.
        return FeedbackState.tagData.selectedWideTagIndex == position ? VIEW_TYPE_SELECTED : VIEW_TYPE_UNSELECTED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the shared data no longer has any wide tags.
        if (getItemCount() == 0) return;
        ((BaseItemViewHolder) holder).bind(getTagAt(position), position);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SELECTED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_feedback_wide_tag_selected, parent, false);
            return new SelectedWideItemViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_feedback_wide_tag, parent, false);
        return new UnselectedWideItemViewHolder(view);
    }

    /**
     * Indexes the shared list directly, so the position must be within the current count.
     */
    public ThirdPartyResponse.WideTag getTagAt(int position) {
        return FeedbackState.tagData.wideTags.get(position);
    }

    public void setOnTagClickListener(@Nullable OnWideTagClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnWideTagClickListener {
        void onTagClick(int position);
    }

    class UnselectedWideItemViewHolder extends BaseItemViewHolder {
        UnselectedWideItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class SelectedWideItemViewHolder extends BaseItemViewHolder {
        SelectedWideItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class BaseItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTabName)
        @SuppressLint("NonConstantResourceId")
        TextView tvTabName;
        /**
         * Latest bound adapter position; it is rewritten on each bind because holders are
         * recycled, and a click reports this value.
         */
        protected int position;

        BaseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click goes through onItemClick to notifyClick, which does nothing while no
            // listener is set.
            itemView.setOnClickListener(view -> onItemClick(view));
        }


        private void notifyClick() {
            if (itemClickListener != null) {
                itemClickListener.onTagClick(position);
            }
        }

        private void onItemClick(View view) {
            notifyClick();
        }

        /**
         * Records the position first so a click on this holder reports the wide tag it now shows.
         */
        public void bind(ThirdPartyResponse.WideTag wideTag, int position) {
            this.position = position;
            tvTabName.setText(wideTag.wideTag);
        }
    }

}

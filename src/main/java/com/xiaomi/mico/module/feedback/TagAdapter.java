/*
 * Lists the tags of the currently selected wide tag, reading everything from the shared
 * FeedbackState.tagData instead of keeping its own copy. The row at selectedTagIndex is inflated
 * with the selected layout and every other row with the normal one. A tap reports the row's bound
 * position to the registered listener. Because the adapter keeps no data of its own, whoever
 * changes tagData or its selection has to notify the adapter before rows change.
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

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType, and the only values onCreateViewHolder uses to choose the row
     * layout.
     */
    public static final int VIEW_TYPE_SELECTED = 100;
    public static final int VIEW_TYPE_UNSELECTED = 101;

    private OnTagClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // Returns zero when there is no tag data or no wide tag is selected; otherwise returns the
        // size of that wide tag's tag list.
        FeedbackTagData feedbackTagData = FeedbackState.tagData;
        if (feedbackTagData == null) {
            return 0;
        }
        ThirdPartyResponse.WideTag wideTag = feedbackTagData.getSelectedWideTag();
        if (wideTag == null) {
            return 0;
        }
        return ContainerUtil.getSize(wideTag.tags);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads tagData without a null check, so it relies on rows existing. With selectedTagIndex
        // 2, row 2 is selected and rows 0, 1 and 3 are not.
        return FeedbackState.tagData.selectedTagIndex == position ? VIEW_TYPE_SELECTED : VIEW_TYPE_UNSELECTED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding if the shared data emptied after the rows were laid out.
        if (getItemCount() == 0) return;
        ((BaseItemViewHolder) holder).bind(getTagAt(position), position);
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SELECTED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_feedback_tag_selected, parent, false);
            return new SelectedItemViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_feedback_tag, parent, false);
        return new UnselectedItemViewHolder(view);
    }

    /**
     * Returns null when no wide tag is selected; otherwise indexes that wide tag's tags by the
     * adapter position.
     */
    public ThirdPartyResponse.Tag getTagAt(int position) {
        ThirdPartyResponse.WideTag wideTag = FeedbackState.tagData.getSelectedWideTag();
        if (wideTag == null) {
            return null;
        }
        return wideTag.tags.get(position);
    }

    public void setOnTagClickListener(@Nullable OnTagClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    class UnselectedItemViewHolder extends BaseItemViewHolder {
        UnselectedItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class SelectedItemViewHolder extends BaseItemViewHolder {
        SelectedItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class BaseItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTabName)
        @SuppressLint("NonConstantResourceId")
        TextView tvTabName;
        /**
         * Adapter position from the latest bind; holders are recycled, so it is rewritten on every
         * bind and is what a click reports.
         */
        protected int position;

        BaseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A single listener is set here, so it also covers both holder subclasses.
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
         * Stores the position before setting the text, so a later tap on this holder reports the
         * row it now shows.
         */
        public void bind(ThirdPartyResponse.Tag tag, int position) {
            this.position = position;
            tvTabName.setText(tag.tagContent);
        }
    }

}

/*
 * Shows a pickable list of homes inside a dialog and hands the chosen one to a listener when the
 * confirm button is pressed. After inflation, ButterKnife binds the RecyclerView and the confirm
 * click. setHomeList must come after that, since it builds a FamilyListAdapter over the same list
 * and installs it. The adapter keeps the selected index, which starts at 0, and each row holder
 * moves it on a tap and refreshes the old and new rows. getSelectedHome reads that index back
 * against the list held here.
 */
package com.xiaomi.mico.common.widget;

import logging.Logger;
import logging.Logs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.util.List;

public class SpeechFamilySelectedDialog extends LinearLayout {
    private FamilyListAdapter adapter;
    private CommonAlertDialog dialog;
    private List<MessageModel.Home> homeList;
    private OnConfirmFamilyListener confirmListener;

    public interface OnConfirmFamilyListener {
        void onConfirm(MessageModel.Home home);
    }

    @BindView(R.id.rev_family_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView revFamilyList;

    public SpeechFamilySelectedDialog(Context context) {
        super(context);
    }

    private void setDialog(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns null when there is no list, an empty list or no adapter yet. A negative index falls
     * back to the first home. For example, with homes A, B and C and the second row tapped,
     * selectedPosition is 1 and B is returned.
     */
    public MessageModel.Home getSelectedHome() {
        if (homeList == null) {
            Logs.log("getSelectedHome homeList is null");
            return null;
        }
        if (homeList.isEmpty()) {
            Logs.log("homeList isEmpty");
            return null;
        }
        if (adapter == null) {
            Logs.log("familyListAdapter is null");
            return null;
        }
        if (adapter.selectedPosition < 0) {
            Logs.log("selectedPosition is error");
            return homeList.get(0);
        }
        return homeList.get(adapter.selectedPosition);
    }

    @OnClick(R.id.btn_confirm)
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The listener runs before the dialog is dismissed, and it may receive null from
        // getSelectedHome, as when no list was set.
        if (view.getId() == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm(getSelectedHome());
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Each call builds a new adapter, so the selection resets to the first row. revFamilyList must
     * already be bound, which onFinishInflate does.
     */
    public void setHomeList(List<MessageModel.Home> homeList) {
        this.homeList = homeList;
        adapter = new FamilyListAdapter(homeList);
        revFamilyList.setLayoutManager(new LinearLayoutManager(getContext()));
        revFamilyList.setAdapter(adapter);
    }

    public void setOnConfirmFamilyListener(OnConfirmFamilyListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    static class FamilyListAdapter extends RecyclerView.Adapter {
        private final List<MessageModel.Home> homes;
        /**
         * Index of the checked row, shared by every holder of this adapter. It starts at 0, so the
         * first row shows as checked before any tap.
         */
        private int selectedPosition = 0;

        public FamilyListAdapter(List<MessageModel.Home> homes) {
            this.homes = homes;
        }

        @Override
        public int getItemCount() {
            if (homes == null) {
                return 0;
            }
            return homes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).bind(homes.get(position), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_select, parent, false));
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.checked_state)
            @SuppressLint("NonConstantResourceId")
            ImageView checkedState;
            @BindView(R.id.family_name)
            @SuppressLint("NonConstantResourceId")
            TextView familyName;

            /**
             * Binds the row's views, then makes a tap anywhere on the row select it.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this::onItemClick);
            }

            // Moves the check mark from the previously selected row to this one.
            private void updateSelection() {
                // Both rows are redrawn: the old one rebinds with its check hidden and the new one
                // with it shown. For example, going from row 0 to row 2 rebinds rows 0 and 2.
                // Tapping the selected row again just redraws that row twice.
                int lastSelectedPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(selectedPosition);
            }

            private void onItemClick(View view) {
                updateSelection();
            }

            /**
             * Adapter position of the row last bound into this holder. It is set in bind, so a
             * recycled holder selects the row it now shows.
             */
            private int position;

            public void bind(MessageModel.Home home, int position) {
                this.position = position;
                familyName.setText(home.homeName);
                // Visibility is set in both branches because holders are reused and may still show
                // a previous row's check.
                if (selectedPosition == position) {
                    checkedState.setVisibility(View.VISIBLE);
                } else {
                    checkedState.setVisibility(View.GONE);
                }
            }
        }
    }

    public SpeechFamilySelectedDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechFamilySelectedDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

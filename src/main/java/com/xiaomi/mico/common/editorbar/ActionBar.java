package com.xiaomi.mico.common.editorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiaomi.mico.R;

/**
 * The bar shown over a list while it is edited: the count of selected items, a cancel button that
 * ends editing and a button that selects every item, or clears the selection once all are
 * selected. It slides in and out with the action menu.
 */
public class ActionBar extends LinearLayout {

    TextView mTitle;
    TextView mCancel;
    TextView mSelect;

    private EditorFinisher finishing;
    private SelectableEditor selector;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    void setFinishing(EditorFinisher finishing) {
        this.finishing = finishing;
    }

    void setSelector(SelectableEditor selector) {
        this.selector = selector;
    }

    void show() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_menu_appear));
    }

    void hide() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_menu_disappear));
    }

    void refreshState(int itemCount, int selectedCount) {
        mTitle.setText(getResources().getString(R.string.dm_selected_count, selectedCount));
        boolean allSelected = itemCount > 0 && selectedCount >= itemCount;
        mSelect.setText(allSelected ? R.string.common_unselect_batch : R.string.common_select_all);
        mSelect.setEnabled(itemCount > 0);
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            if (finishing != null) {
                finishing.finish();
            }
        } else if (id == R.id.select && selector != null) {
            if (selector.getTotalCount() > 0 && selector.getSelectedCount() >= selector.getTotalCount()) {
                selector.clearSelection();
            } else {
                selector.selectAll();
            }
        }
    }
}

/*
 * Horizontal strip of action items shown during edit mode. populate has the listener build items
 * into a MenuBuilder, adds each view with equal weight, enables the items from the selector's
 * counts and plays the appear animation. A click on an item goes to the listener and then ends
 * editing through the finisher. setSelector must be called before populate, because populate reads
 * the selector's counts without a null check.
 */
package com.xiaomi.mico.common.editorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.xiaomi.mico.R;

import java.util.List;

public class ActionMenu extends LinearLayout {
    private EditorFinisher finishing;
    private SelectableEditor selector;

    public ActionMenu(Context context) {
        super(context);
    }

    public ActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are enabled only when there is at least one item and at least one is selected, e.g.
     * 5 items with 0 selected disables all of them.
     */
    private void updateChildrenEnabled(int itemCount, int selectedCount) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(itemCount > 0 && selectedCount > 0);
        }
    }

    void setFinishing(EditorFinisher finishing) {
        this.finishing = finishing;
    }

    void setSelector(SelectableEditor selector) {
        this.selector = selector;
    }

    /**
     * Only plays the disappear animation; visibility stays unchanged here.
     */
    void hide() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_menu_disappear));
    }

    void refreshState(int itemCount, int selectedCount) {
        updateChildrenEnabled(itemCount, selectedCount);
    }

    void clear() {
        removeAllViews();
    }

    void populate(ActionMenuListener listener) {
        MenuBuilder menuBuilder = new MenuBuilder(getContext(), item -> {
            listener.onItemClick(item);
            if (finishing != null) {
                finishing.finish();
            }
        });
        listener.build(menuBuilder);
        List<MenuBuilder.MenuItem2> items = menuBuilder.getItems();
        for (int i = 0; i < items.size(); i++) {
            MenuBuilder.MenuItem2 item = items.get(i);
            View view = item.getView();
            // Zero width with weight 1 splits the strip equally, so three items each take a third.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f;
            addView(view, layoutParams);
        }
        updateChildrenEnabled(selector.getTotalCount(), selector.getSelectedCount());
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.action_menu_appear));
    }

    public interface ActionMenuListener extends MenuBuilder.ItemClickListener2 {
        void build(MenuBuilder menuBuilder);
    }
}

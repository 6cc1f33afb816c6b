/*
 * Runs a page's edit mode by inflating an action bar and action menu into the activity's content
 * view, both hidden until startEditing. startEditing shows them, rebuilds the menu and sends
 * onEditStart to listeners. finish can come from the bar, a menu click or a caller. It plays the
 * hide animations, sends onEditEnd, and after 160 ms hides and clears the views unless editing has
 * restarted. The editing flag turns repeated calls of either method into no-ops. The selector is
 * registered as a listener and shared with the bar and menu, and it must be set before
 * startEditing.
 */
package com.xiaomi.mico.common.editorbar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class EditorController implements EditorFinisher {
    private ActionBar actionBar;
    private ActionMenu actionMenu;

    private boolean editing;
    private boolean enabled = true;
    private SelectableEditor selector;

    private List<EditModeListener> listeners = new ArrayList<>(2);

    public EditorController(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        addActionBar(activity, content);
        addActionMenu(activity, content);
    }

    private void addActionBar(Activity activity, ViewGroup content) {
        actionBar = (ActionBar) LayoutInflater.from(activity).inflate(R.layout.view_action_bar, content, false);
        content.addView(actionBar);

        StatusBarUtil.applyStatusBarIfNeeded(activity, actionBar);

        actionBar.setFinishing(this);
        actionBar.setVisibility(View.GONE);
    }

    private void addActionMenu(Activity activity, ViewGroup content) {
        actionMenu = (ActionMenu) LayoutInflater.from(activity).inflate(R.layout.view_action_menu, content, false);
        content.addView(actionMenu);

        actionMenu.setFinishing(this);
        actionMenu.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Without this guard, a second finish would send onEditEnd again.
        if (!editing) return;
        editing = false;

        actionBar.hide();
        actionMenu.hide();

        for (EditModeListener l : listeners) {
            l.onEditEnd();
        }

        // The views stay visible for 160 ms so the hide animations can play. The editing check
        // skips the cleanup if startEditing ran in the meantime.
        actionBar.postDelayed(() -> {
            if (editing) return;
            actionBar.setVisibility(View.GONE);
            actionMenu.setVisibility(View.GONE);
            actionMenu.clear();
        }, 160);
    }

    /**
     * Listeners are notified in the order they were added; a duplicate is kept and notified once
     * per entry.
     */
    public void addListener(EditModeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * 刷新编辑栏状态
     *
     * @param itemCount     条目数量
     * @param selectedCount 已选择数量
     */
    public void updateState(int itemCount, int selectedCount) {
        actionBar.refreshState(itemCount, selectedCount);
        actionMenu.refreshState(itemCount, selectedCount);
    }

    public void removeListener(EditModeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelector(SelectableEditor selector) {
        // Passing the same selector again is a no-op, so it is never added to the listeners twice.
        if (this.selector == selector) {
            return;
        }
        if (this.selector != null) {
            // The old selector stops getting edit callbacks. A null new selector is not added as a
            // listener but is still handed to the bar and menu.
            removeListener(this.selector);
        }
        this.selector = selector;
        addListener(selector);
        actionBar.setSelector(selector);
        actionMenu.setSelector(selector);
    }

    /**
     * 进入编辑模式
     */
    public void startEditing(ActionMenu.ActionMenuListener actionMenuBuilder) {
        if (!editing) {
            editing = true;

            actionBar.show();
            // A restart within the 160 ms hide delay still finds the old items, which that delayed
            // task now leaves alone.
            actionMenu.clear();
            actionMenu.populate(actionMenuBuilder);

            actionBar.setVisibility(View.VISIBLE);
            actionMenu.setVisibility(View.VISIBLE);

            for (EditModeListener l : listeners) {
                l.onEditStart();
            }
        }
    }

}

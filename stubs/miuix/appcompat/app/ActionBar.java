/*
 * Stand-in for the maker's UI library action bar (miuix.appcompat.app.ActionBar), which no served
 * package provides: it drives the AndroidX action bar of the activity's theme (title, subtitle,
 * background, up button, one view at the end) and finds the bar's views for the callers that style
 * them. The library's expandable title has one state here; the expand state and the resizable flag
 * are kept for those who read them, and the expand state's listeners are told of its changes. The
 * bar has no scroll mask and no floating action buttons: their settings change nothing here.
 */
package miuix.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ActionBar {
    final androidx.appcompat.app.ActionBar bar;
    private final Activity activity;
    private int expandState;
    private boolean resizable = true;
    private final List<ActionBarTransitionListener> transitionListeners = new ArrayList<>();

    public ActionBar(Activity activity, androidx.appcompat.app.ActionBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    /** The bar's own view (the theme's toolbar), or the window's decor view if it has none. */
    public View getActionBarView() {
        View view = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return view != null ? view : activity.getWindow().getDecorView();
    }

    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public CharSequence getTitle() {
        return bar.getTitle();
    }

    public void setSubtitle(int resId) {
        bar.setSubtitle(resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    /** Puts the view at the end of the bar, in place of the one set before (none: the bar has no end view). */
    public void setEndView(View view) {
        if (view == null) {
            bar.setDisplayShowCustomEnabled(false);
            bar.setCustomView((View) null);
            return;
        }
        bar.setCustomView(view, new androidx.appcompat.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        bar.setDisplayShowCustomEnabled(view != null);
    }

    public View getEndView() {
        return bar.getCustomView();
    }

    public void setExpandState(int state) {
        if (expandState == state) {
            return;
        }
        expandState = state;
        for (ActionBarTransitionListener listener : new ArrayList<>(transitionListeners)) {
            listener.onExpandStateChanged(state);
        }
    }

    /** The title has no animation here: the state is set at once. */
    public void setExpandState(int state, boolean animate) {
        setExpandState(state);
    }

    public void addActionBarTransitionListener(ActionBarTransitionListener listener) {
        transitionListeners.add(listener);
    }

    public void removeActionBarTransitionListener(ActionBarTransitionListener listener) {
        transitionListeners.remove(listener);
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }

    public void setActionButtonFloatingState(int state) {
    }

    public void setMaskColor(int color) {
    }

    public void setMaskExtraHeight(float dp) {
    }

    public void setContentFadeEnabled(boolean enabled) {
    }

    public void setAdsorptionToNoOverlay(boolean enabled) {
    }

    public int getExpandState() {
        return expandState;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isResizable() {
        return resizable;
    }

    /** The view showing the title (the state is the title's expand state; this bar has one). */
    public View getTitleView(int state) {
        return findText(getActionBarView(), bar.getTitle());
    }

    public View getSubtitleView(int state) {
        return findText(getActionBarView(), bar.getSubtitle());
    }

    private static TextView findText(View view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (view instanceof TextView && TextUtils.equals(((TextView) view).getText(), text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

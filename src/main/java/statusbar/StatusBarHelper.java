package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Paints the status bar of a page that draws under it: a view of the status bar's height at the
 * top of the window, in the colour the page asks for.
 */
public class StatusBarHelper {
    private final Activity activity;
    private View statusBarView;
    private int colorRes;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** Adds the painted view (true) or removes it (false). */
    public void setEnabled(boolean enabled) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (enabled && statusBarView == null) {
            statusBarView = new View(activity);
            decor.addView(statusBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            ViewCompat.setOnApplyWindowInsetsListener(statusBarView, (v, insets) -> {
                Insets bar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (params.height != bar.top) {
                    params.height = bar.top;
                    v.setLayoutParams(params);
                }
                return insets;
            });
            if (colorRes != 0) {
                setColor(colorRes);
            }
        } else if (!enabled && statusBarView != null) {
            decor.removeView(statusBarView);
            statusBarView = null;
        }
    }

    public void setColor(int colorRes) {
        this.colorRes = colorRes;
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}

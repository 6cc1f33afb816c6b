package theme;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

import app.res2.StyleIds;

/**
 * The look every dialog of the app shares: the dialog theme, and the screen behind a dialog
 * dimmed by one amount, more in night mode so the dialog still stands out.
 */
public abstract class DialogUtils {
    public static final float DIM_AMOUNT = 0.3f;
    public static final float NIGHT_DIM_AMOUNT = 0.6f;

    public static void setup(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(getDimAmount(dialog.getContext()));
        }
    }

    /** The dim amount for a dialog shown in this context. */
    public static float getDimAmount(Context context) {
        return resolveDimAmount(context, DIM_AMOUNT);
    }

    /** The given amount by day; at night at least NIGHT_DIM_AMOUNT. */
    public static float resolveDimAmount(Context context, float dayAmount) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? Math.max(dayAmount, NIGHT_DIM_AMOUNT) : dayAmount;
    }

    /** The context in the app's dialog theme. */
    public static Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context, StyleIds.DialogThemeMiuixLight);
    }

    /** A copy of the drawable tinted with the colour; the drawable itself is left as it is. */
    public static Drawable tint(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}

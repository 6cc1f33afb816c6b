/*
 * Adjusts views for system-bar insets and fills a shared empty-state layout. The two inset helpers
 * install a listener that recomputes bottom margin or padding on every insets pass and consumes
 * the insets. The empty-state methods pass icon, title, message and button text to setupEmptyView.
 * That method expects the view to hold the framework ids icon, text1, text2 and button1.
 */
package com.xiaomi.mico.common.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.xiaomi.mico.R;

import rx.functions.Action1;

public abstract class ViewUtil {

    public static void setBottomInset(View targetView, final int extraBottomDp) {
        if (targetView == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(targetView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                // The margin is assigned, not added, so repeated inset passes do not pile up.
                // extraBottomDp is added without conversion, so it acts as pixels. For example, 16
                // and a 48 px bar give a 64 px margin.
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.LayoutParams p = view.getLayoutParams();
                // Views whose parent uses plain LayoutParams get no margin. The insets are still
                // consumed, so children never receive them.
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) p).bottomMargin = extraBottomDp + insets.bottom;
                    view.setLayoutParams(p);
                }
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    public static void setBottomPadding(View targetView, final int paddingDp) {
        if (targetView == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(targetView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
                // Replaces the bottom padding outright, so padding from the layout is lost; the
                // other three sides are kept.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingDp + insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private static void setupEmptyView(View mEmpty, boolean withStatusBar, int iconRes, String title, String btnText, String highLight,
                                       Action1 clickListener) {
        if (withStatusBar) {
            // Top padding is replaced with the app's status_bar_height dimen, not the system value
            // that StatusBarUtil looks up.
            int paddingTop = mEmpty.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            int paddingBottom = mEmpty.getPaddingBottom();
            mEmpty.setPaddingRelative(mEmpty.getPaddingStart(), paddingTop, mEmpty.getPaddingEnd(), paddingBottom);
        }
        // Each lookup assumes the child exists; a layout without it fails here with
        // NullPointerException.
        ImageView iconView = mEmpty.findViewById(android.R.id.icon);
        iconView.setImageResource(iconRes);

        TextView titleView = mEmpty.findViewById(android.R.id.text1);
        titleView.setText(title);

        TextView tipView = mEmpty.findViewById(android.R.id.text2);
        // text2 shows the btnText argument, which callers pass as the message.
        tipView.setText(btnText);

        Button btnView = mEmpty.findViewById(android.R.id.button1);
        // The button appears only with non-empty text and a listener. Otherwise it is hidden, so a
        // reused view drops an earlier button.
        if (TextUtils.isEmpty(highLight) || clickListener == null) {
            btnView.setVisibility(View.GONE);
        } else {
            btnView.setVisibility(View.VISIBLE);
            btnView.setText(highLight);
            RxClickUtils.onClick(btnView, clickListener);
        }
    }

    public static void showEmpty(View mEmpty, String message) {
        // With no highlight and no listener, the button stays hidden.
        showEmptyWithAction(mEmpty, false, message, null, null);
    }

    public static void showEmptyWithAction(View mEmpty, boolean withStatusBar, String message, String highlight,
                                           Action1 clickListener) {
        final String title_empty = mEmpty.getResources().getString(R.string.common_empty_hint);
        setupEmptyView(mEmpty, withStatusBar, R.drawable.ic_mico_triangle, title_empty, message, highlight, clickListener);
    }

    public static void showEmptyWithButton(View mEmpty, Action1 clickListener) {
        showEmptyWithButtonFlag(mEmpty, false, clickListener);
    }

    public static void showEmptyWithButtonFlag(View mEmpty, boolean withStatusBar, Action1 clickListener) {
        final String title_fail = mEmpty.getResources().getString(R.string.mico_network_error_tip);
        final String title_retry = mEmpty.getResources().getString(R.string.common_retry);
        // The null message clears text2. The retry button shows only when clickListener is
        // non-null.
        setupEmptyView(mEmpty, withStatusBar, R.drawable.ic_mico_icon_wifi_error, title_fail, null, title_retry, clickListener);
    }
}

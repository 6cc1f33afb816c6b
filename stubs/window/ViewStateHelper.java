/*
 * Stand-in for the glass state that the maker's phone OS keeps per view (its renderer draws a view
 * in state 1 as a glass surface; it can't be had): on the platform a view in a glass state is
 * clipped to a rounded outline of its corner radius and moved by its offset; state 0 gives the
 * view back its own outline and place. The OS batches the changes between captureState and
 * releaseState; the platform applies each at once and redraws the view on release.
 */
package window;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ViewStateHelper {
    private ViewStateHelper() {
    }

    public static void setCornerRadius(View view, int radiusPx) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
    }

    public static void setState(View view, int state) {
        view.setClipToOutline(state != 0);
        if (state == 0) {
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
    }

    public static void setOffset(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    public static void captureState(View view) {
    }

    public static void releaseState(View view) {
        view.invalidate();
    }
}

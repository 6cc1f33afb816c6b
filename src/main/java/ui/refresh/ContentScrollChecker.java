/*
 * Asks whether a given view can still scroll up or down.
 */
package ui.refresh;

import android.view.View;

public interface ContentScrollChecker {
    boolean canScrollUp(View scrollingView);

    boolean canScrollDown(View scrollingView);
}

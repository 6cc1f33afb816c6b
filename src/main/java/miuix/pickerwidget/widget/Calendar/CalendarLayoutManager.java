/*
 * Gives calendar lists a smooth scroll with a fixed pace on every screen density. Each call to
 * smoothScrollToPosition builds a fresh LinearSmoothScroller aimed at the target position and
 * starts it on this layout manager.
 */
package miuix.pickerwidget.widget.Calendar;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

abstract class CalendarLayoutManager extends LinearLayoutManager {

    public CalendarLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is milliseconds per pixel. Multiplied by densityDpi pixels per inch, it
                // gives 100 ms per inch on any screen. For example, at 440 dpi it is 100/440,
                // about 0.23 ms per pixel.
                return 100f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

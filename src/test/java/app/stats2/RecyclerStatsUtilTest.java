/*
 * Checks that the scroll and exposure trackers, started on the same list, stop apart: after
 * stopScrollStats, only exposure callbacks arrive when a scroll ends.
 */
package app.stats2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerStatsUtilTest {

    /** Scroll and exposure stats on one list: stopping the scroll stats leaves the exposure stats reporting. */
    @Test
    public void stoppingScrollStatsKeepsExposureStatsOnTheSameList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Three rows, each 100 pixels high, with nothing to bind.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout item = new FrameLayout(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // Idling the main looper lets the list lay out its rows before any tracker starts.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> reports = new ArrayList<>();
        // The callbacks are Kotlin functions, so from Java each must return Unit.INSTANCE.
        RecyclerStatsUtilKt.startScrollStats(list, false, (handler, index) -> {
            reports.add("scroll " + index);
            return Unit.INSTANCE;
        });
        RecyclerStatsUtilKt.startExposureStats(list, false, (handler, index) -> {
            reports.add("exposure " + index);
            return Unit.INSTANCE;
        });
        // stopScrollStats takes no list, yet the exposure tracker on this same list must keep
        // running.
        RecyclerStatsUtilKt.stopScrollStats();

        // a fling that comes to rest
        list.smoothScrollBy(0, 50);
        // Ends the scroll started above; afterwards only exposure reports for rows 0, 1 and 2 may
        // be in the list.
        list.stopScroll();
        assertEquals(List.of("exposure 0", "exposure 1", "exposure 2"), reports);
        // Stopped at the end so the exposure tracker started here does not outlast this test.
        RecyclerStatsUtilKt.stopExposureStats();
    }
}

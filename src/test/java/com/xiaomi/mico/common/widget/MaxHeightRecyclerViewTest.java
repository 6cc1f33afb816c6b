package com.xiaomi.mico.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxHeightRecyclerViewTest {

    /** Ten rows of 100 px: the list wants 1000 px. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    private MaxHeightRecyclerView measure(int maxHeight, int heightSpec) {
        MaxHeightRecyclerView view = new MaxHeightRecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(new Rows());
        view.setMaxHeight(maxHeight);
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), heightSpec);
        return view;
    }

    @Test
    public void capsTallerOrUnboundedSpecsAtMaxHeight() {
        assertEquals(500, measure(500, MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY)).getMeasuredHeight());
        assertEquals(500, measure(500, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredHeight());
    }

    @Test
    public void leavesSmallerSpecsAndTheOffValueAlone() {
        assertEquals(300, measure(500, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)).getMeasuredHeight());
        assertEquals(800, measure(Integer.MAX_VALUE, MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY)).getMeasuredHeight());
    }
}

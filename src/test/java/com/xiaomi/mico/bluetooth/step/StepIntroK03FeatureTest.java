package com.xiaomi.mico.bluetooth.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.mico.R;

import flow.Step;
import flow.StepHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The K03 feature intro pages through its four pictures and leaves the flow on submit. */
@RunWith(RobolectricTestRunner.class)
public class StepIntroK03FeatureTest {

    @Test
    public void showsFourPagesAndEndsOnSubmit() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        StepHost host = new StepHost(container) {
            @Override
            public void beforeEnter(Step step, HashMap<String, Object> params) {
            }

            @Override
            public void beforeExit(Step step, HashMap<String, Object> params) {
            }

            @Override
            public Step findNextStep(Step step, HashMap<String, Object> params) {
                return step == null ? new StepIntroK03Feature(this, container) : null;
            }

            @Override
            public void onFlowEnd(Step step, HashMap<String, Object> params) {
                events.add("end " + step.getStepName());
            }
        };
        host.findNextStep(null, new HashMap<>()).onEnter(new HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = container.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getItemCount());
        container.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("end StepIntroK03Feature"), events);
    }
}

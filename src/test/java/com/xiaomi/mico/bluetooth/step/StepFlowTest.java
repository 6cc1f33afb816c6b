package com.xiaomi.mico.bluetooth.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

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

/** The setup steps run one after another in a container, as the bind activities chain them. */
@RunWith(RobolectricTestRunner.class)
public class StepFlowTest {

    private final List<String> events = new ArrayList<>();
    private FrameLayout container;

    private StepHost host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        return new StepHost(container) {
            @Override
            public void beforeEnter(Step step, HashMap<String, Object> params) {
                events.add("enter " + step.getStepName());
            }

            @Override
            public void beforeExit(Step step, HashMap<String, Object> params) {
                events.add("exit " + step.getStepName());
            }

            @Override
            public Step findNextStep(Step step, HashMap<String, Object> params) {
                if (step == null) {
                    return new StepWiFiReset(this, container);
                }
                if ("StepWiFiReset".equals(step.getStepName())) {
                    return new StepIntroL16a(this, container);
                }
                return null;
            }

            @Override
            public void onFlowEnd(Step step, HashMap<String, Object> params) {
                events.add("end " + step.getStepName() + " " + params.get("source"));
            }
        };
    }

    private void click(int id) {
        container.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsRunInOrderAndHandTheirParamsOn() {
        StepHost host = host();
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "scan");
        host.findNextStep(null, params).onEnter(params);
        assertEquals("StepWiFiReset", host.getCurrentStep().getStepName());

        click(R.id.step_boot_continue_btn);
        assertEquals("StepIntroL16a", host.getCurrentStep().getStepName());
        assertNull(container.findViewById(R.id.step_boot));
        assertSame(params, host.getCurrentStep().getParams());

        click(R.id.continue_btn);
        assertEquals(List.of("enter StepWiFiReset", "exit StepWiFiReset", "enter StepIntroL16a",
                "exit StepIntroL16a", "end StepIntroL16a scan"), events);
    }

    @Test
    public void aSecondExitOfTheSameStepSkipsNothing() {
        StepHost host = host();
        host.findNextStep(null, new HashMap<>()).onEnter(new HashMap<>());
        Step first = host.getCurrentStep();
        first.onExit();
        first.onExit();
        assertEquals("StepIntroL16a", host.getCurrentStep().getStepName());
        assertEquals(List.of("enter StepWiFiReset", "exit StepWiFiReset", "enter StepIntroL16a"), events);
    }
}

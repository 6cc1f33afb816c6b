/*
 * Callbacks a Step makes as it enters and exits; a null from findNextStep ends the flow through
 * onFlowEnd.
 */
package flow;

import java.util.HashMap;

public interface StepListener {

    void beforeEnter(Step nextStep,HashMap<String, Object> params);

    void beforeExit(Step currentStep,HashMap<String, Object> params);

    Step findNextStep(Step step,HashMap<String, Object> params);

    void onFlowEnd(Step lastStep,HashMap<String, Object> params);
}

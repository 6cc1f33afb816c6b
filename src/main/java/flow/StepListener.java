package flow;

import java.util.HashMap;

/**
 * If findNextStep returns null, the exiting step calls onFlowEnd instead of entering another step.
 */
public interface StepListener {

    void beforeEnter(Step nextStep,HashMap params);

    void beforeExit(Step currentStep,HashMap params);

    Step findNextStep(Step step,HashMap params);

    void onFlowEnd(Step lastStep,HashMap params);
}

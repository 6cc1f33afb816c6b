/*
 * StepListener base that remembers the current step: Step.onEnter calls setStep on any listener
 * that is a StepHost.
 */
package flow;

import android.view.ViewGroup;

public abstract class StepHost implements StepListener {

    private final ViewGroup container;

    private Step step;

    public StepHost(ViewGroup container) {
        this.container = container;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public Step getCurrentStep() {
        return step;
    }
}

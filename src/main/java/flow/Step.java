package flow;

import com.xiaomi.mico.common.util.GsonUtil;

import logging.Logger;
import logging.Logger3;

import java.util.HashMap;

public abstract class Step {

    private final StepListener listener;

    private boolean active;

    private HashMap<String, Object> params;

    protected Logger logger;

    public Step(StepListener listener) {
        this.listener = listener;
        logger= Logger3.withTag(this.getClass().getSimpleName()).build();
    }

    public boolean isActive() {
        return active;
    }

    public abstract String getStepName();

    /**
     * Lazily creates an empty map, so callers never get null, even after onEnter was given null.
     */
    public HashMap<String, Object> getParams() {
        if(this.params==null){
            this.params=new HashMap<>();
        }
        return this.params;
    }

    /**
     * The listener sees the incoming params before they replace this step's map. The map is stored
     * as passed, not copied.
     */
    public void onEnter(HashMap<String, Object> params) {
        listener.beforeEnter(this,params);
        this.params=params;
        if (listener instanceof StepHost) {
            ((StepHost) listener).setStep(this);
        }
        Logger3.infof("%s onStepEnter", this.getClass().getSimpleName());
        logger.infof("onStepEnter" + " params: %s", GsonUtil.getExposeGson().toJson(params));
    }

    /**
     * The next step receives this step's own map, so params carry through the whole flow.
     * getParams has already run, so that map is never null. With no next step the flow ends here.
     */
    public void onExit() {
        listener.beforeExit(this,getParams());
        Step nextStep = listener.findNextStep(this,getParams());
        if (nextStep != null) {
            nextStep.onEnter(this.params);
        } else  {
            listener.onFlowEnd(this,getParams());
        }
        Logger3.infof("%s onStepExit", this.getClass().getSimpleName());
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The host activity came back to the front while this step is current. */
    public void onStepResume() {
    }

    /** The host activity is going away while this step is current. */
    public void onStepPause() {
    }

    /** The host is torn down while this step is current: release what the step holds. */
    public void destroy() {
    }
}

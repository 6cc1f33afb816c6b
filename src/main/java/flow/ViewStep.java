/*
 * Step that shows its page as a view inside a shared container. Entering marks the step active and
 * shows the view. Exiting removes or hides the view before the base class moves on to the next
 * step.
 */
package flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class ViewStep extends Step {

    private final ViewGroup container;

    private View view;

    /**
     * 0 before the first entry, 1 while entered, 2 after exit; a repeated onEnter or onExit in the
     * same state returns at once, so a step is never entered or left twice in a row.
     */
    private int state = 0;

    public ViewStep(StepListener listener, ViewGroup container) {
        super(listener);
        this.container = container;
    }

    @Override
    public void onEnter(HashMap<String, Object> params) {
        if (state == 1) {
            return;
        }
        state = 1;
        super.onEnter(params);
        setActive(true);
        if(view!=null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExit() {
        if (state == 2) {
            return;
        }
        state = 2;
        // A step still marked active has its view removed from the container; otherwise the view
        // is only hidden and stays there for a later entry.
        if(view!=null){
            if(isActive()){
                getContainer().removeView(view);
            }else{
                view.setVisibility(View.GONE);
            }
        }
        // Runs after the view is handled, because it may enter the next step at once.
        super.onExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public Context getContext() {
        return container.getContext();
    }

    /** The steps are shown inside an activity's container, so its context is that activity. */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public View getView() {
        return view;
    }

    /**
     * Reuses a child of the container that already has the id; otherwise inflates the layout,
     * gives it the id so later calls find it, and adds it to the container.
     */
    protected void inflateView(int id, int layoutId) {
        View v = getContainer().findViewById(id);
        if(v!=null){
            this.view=v;
            return;
        }
        view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        view.setId(id);
        getContainer().addView(view);
    }
}

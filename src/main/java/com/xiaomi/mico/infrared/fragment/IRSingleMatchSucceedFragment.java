/*
 * Shows the screen after a controller is added. It reads the controller id and name from its
 * arguments, embeds an IRDeviceInfoFragment for them in the container view, and wires the finish
 * button to post an event.
 */
package com.xiaomi.mico.infrared.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.infrared.event.IRSingleMatchSucceedEvent;

import org.greenrobot.eventbus.EventBus;

public class IRSingleMatchSucceedFragment extends BaseFragment {

    private static final String EXTRA_CONTROLLER_ID = "EXTRA_CONTROLLER_ID";
    private static final String EXTRA_CONTROLLER_NAME = "EXTRA_CONTROLLER_NAME";
    @BindView(R.id.finish_btn) TextView finishBtn;

    private String controllerName;
    private String controllerId;

    /**
     * In this document the id comes from IRSingleMatchFragment.onControllerAdded as the did
     * returned for the new controller.
     */
    public static IRSingleMatchSucceedFragment newInstance(String controllerId, String controllerName) {
        IRSingleMatchSucceedFragment fragment = new IRSingleMatchSucceedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTROLLER_ID, controllerId);
        bundle.putString(EXTRA_CONTROLLER_NAME, controllerName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.controller_matching_view_8, container, false);
        ButterKnife.bind(this, view);

        // The arguments are read before initViews because the child fragment is built from them;
        // without arguments both values stay null.
        if (getArguments() != null) {
            controllerName = getArguments().getString(EXTRA_CONTROLLER_NAME);
            controllerId = getArguments().getString(EXTRA_CONTROLLER_ID);
        }

        initViews();

        return view;
    }

    private void initViews() {
        // The check prevents a second info fragment when the container already holds one, for
        // example after this view is recreated.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container,
                            IRDeviceInfoFragment.newInstance(controllerId, controllerName))
                    .commit();
        }
        // Finishing only posts IRSingleMatchSucceedEvent through EventBus.getDefault(). This
        // fragment does not close itself.
        finishBtn.setOnClickListener(v ->
                EventBus.getDefault().post(new IRSingleMatchSucceedEvent()));
    }

}

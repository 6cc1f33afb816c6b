/*
 * Embeds the React Native view in a fragment fixed to the Schedule page. It writes the shared
 * K03RNActivity params and initializes the manager. It then relays the fragment's pause, resume,
 * destroy and back events to the view handler.
 */
package com.xiaomi.smarthome.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvishew.xlog.h_2;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.main.MainActivity;

public class K03RNFragment extends BaseFragment {
    private VelvavioViewHandler viewHandler;
    private K03RNView view;

    @Override
    public boolean onBackPressed() {
        try {
            // Back is consumed only while MainActivity reports an RN page showing. A different
            // host activity or a detached fragment throws here, which is caught and falls back to
            // super.
            if (viewHandler != null && ((MainActivity) getActivity()).isRnPageShowing()) {
                viewHandler.onBackPressed();
                return true;
            }
        }catch (Exception e) {
            h_2.k(e);
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        K03RNActivity.paramsPage = "Schedule";
        // paramsId is not touched here, so it keeps the value from the last K03RNActivity.start
        // call.
        K03RNActivity.paramsType = 0;
        K03RNActivity.initConfig(getContext());

        view = new K03RNView(getContext());
        viewHandler = view.initialize();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewHandler != null) {
            viewHandler.onHostDestroy(getActivity());
            // Nulling the handler turns later onPause and onResume calls into no-ops.
            viewHandler = null;
            view = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewHandler != null) {
            viewHandler.onHostPause(getActivity());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (viewHandler != null) {
            viewHandler.onHostResume(getActivity(), null);
        }
    }

}

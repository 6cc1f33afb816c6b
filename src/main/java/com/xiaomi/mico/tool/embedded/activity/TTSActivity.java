/*
 * Provides a skill detail screen with a single tab whose fragment lets the user type text and send
 * it with ApiHelper.sendTTSText. addTabs registers that tab on the FragmentTabs it is given. The
 * fragment binds its views in onCreateView, opens an input dialog when the send view is clicked,
 * and releases the bindings in onDestroyView.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;

public class TTSActivity extends SkillDetailActivity {
    @Override
    protected void addTabs(SkillDetailActivity.FragmentTabs tabs) {
        // The tab title comes from a string resource, and each run of addTabs creates a new
        // fragment instance.
        tabs.addTab(getString(R.string.me_subtitle_tts), new TTSFragment());
    }

    public static class TTSFragment extends BaseFragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_tts, null);
            // onDestroyView uses this Unbinder to null ttsSend and detach its click listener.
            unbinder = ButterKnife.bind(this, view);
            return view;
        }

        private Unbinder unbinder;

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            unbinder.unbind();
        }

        @BindView(2131365330)
        TextView ttsSend;

        @OnClick()
        public void onViewClicked() {
            // Each click builds a new dialog, and the callback passes whatever text the user
            // entered straight to sendTTSText.
            new InputViewDialog(getContext())
                    .setHint(R.string.skill_tts_send_by_cloud)
                    .setInputCallback(new InputViewDialog.InputCallback() {
                        @Override
                        public void onInput(String text) {
                            ApiHelper.sendTTSText(text, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                                @Override
                                public void onSuccess(Remote.Response.NullInfo response) {

                                }

                                @Override
                                public void onFailure(ApiError error) {

                                }
                            });

                        }
                    })
                    .show();
        }
    }
}

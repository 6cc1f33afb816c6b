/*
 * Adds one extra tab to the skill detail screen. Its fragment shows a bind panel with an authorize
 * button, a hint and cancel and confirm controls. The fragment inflates its layout, has
 * ButterKnife fill its annotated fields through the generated binding class, and sets the button
 * and hint texts. On each resume it hides the info view and shows the bind view. Every handled
 * click shows the same toast.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logs;
import logging.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;

public class DidiActivity extends SkillDetailActivity {

    static public class DidiFragment extends BaseFragment {
        private static Logger logger = Logs.tag("MICO.didi").build();
        @BindView(2131363193)
        View mInfoView;

        @BindView(2131362118)
        View mBindView;

        @BindView(2131362058)
        Button authBtn;
        @BindView(2131362114)
        TextView bindHint;

        /**
         * Because onResume calls this, the bind panel is brought back in front each time the
         * fragment resumes.
         */
        private void showBindView() {
            mInfoView.setVisibility(View.GONE);
            mBindView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onActivate() {
            super.onActivate();

        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            View mView = inflater.inflate(2131558803, null);

            // Binding must come before the setText calls below, since authBtn and bindHint are
            // null until ButterKnife fills them.
            ButterKnife.bind(this, mView);
            authBtn.setText(2131952675);
            bindHint.setText(2131952676);
            return mView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onResume() {
            super.onResume();
            showBindView();
        }

        @OnClick({R.id.didi_auth_cancel, R.id.didi_auth_btn, R.id.didi_auth_confirm})
        public void onViewClicked(View view) {
            // All three handled ids show the same toast resource. Any other id falls through the
            // switch and does nothing.
            switch (view.getId()) {
                case R.id.didi_auth_btn:
                    ToastUtil.showToastResId(2131952677);
                    break;

                case R.id.didi_auth_confirm:
                    ToastUtil.showToastResId(2131952677);
                    break;

                case R.id.didi_auth_cancel:
                    ToastUtil.showToastResId(2131952677);
                    break;
            }
        }
    }
    @Override
    protected void addTabs(FragmentTabs tabs) {
        // The parent's tabs are added first, so this fragment's tab comes after them.
        super.addTabs(tabs);
        DidiFragment fragment = new DidiFragment();
        tabs.addTab(getString(
                2131955346), fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

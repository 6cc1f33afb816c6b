/*
 * Lets the user type a numeric id on an on-screen keypad and call it. onCreateView sends every
 * keypad child's click to onKeyClick, which edits the number text. For the call key, it checks the
 * number and calls queryUserInfo. That request shows a progress indicator, parses the returned
 * user into a Caller, and opens the shared call-mode dialog.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;

/**
 * Number dial
 */
public class VoipDialFragment extends BaseFragment {
    /**
     * Holds the typed digits, which are read back as the id to look up.
     */
    private TextView numberView;

    private void queryUserInfo(String userId) {
        showProgress();
        // Passes 2 as the second argument with the id. Progress is dismissed on both success and
        // failure, so it never stays on screen.
        ApiHelper.voipGetUserInfo(userId, 2, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String responseJson) {
                dismissProgress();
                Voip.Caller caller = GsonUtil.fromJsonClass(responseJson, Voip.Caller.class);
                VoipContactsFragment.showCallModeDialog(caller, activity);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                ToastUtil.showToastResId(R.string.voip_dial_error);
            }
        }).bindToLifecycle(this);
    }

    public static VoipDialFragment newInstance() {
        return new VoipDialFragment();
    }

    private void appendDigit(int digit) {
        // Appends the digit as text, with no length limit: "12" plus 3 becomes "123".
        numberView.setText(numberView.getText().toString() + digit);
    }

    /**
     * A clicked child whose id matches no case does nothing.
     */
    public void onKeyClick(View v) {
        String digit;
        switch (v.getId()) {
            case R.id.key_1: appendDigit(1); break;
            case R.id.key_2: appendDigit(2); break;
            case R.id.key_3: appendDigit(3); break;
            case R.id.key_4: appendDigit(4); break;
            case R.id.key_5: appendDigit(5); break;
            case R.id.key_6: appendDigit(6); break;
            case R.id.key_7: appendDigit(7); break;
            case R.id.key_8: appendDigit(8); break;
            case R.id.key_9: appendDigit(9); break;
            case R.id.key_0: appendDigit(0); break;
            case R.id.delete:
                String number = numberView.getText().toString();
                // Drops the last character, so "123" becomes "12". Empty text stays empty, which
                // avoids a substring ending at -1.
                digit = TextUtils.isEmpty(number) ? "" : number.substring(0, number.length() - 1);
                numberView.setText(digit);
                break;
            case R.id.call:
                digit = numberView.getText().toString();
                // Rejects empty input and the user's own id before any request is sent.
                if (TextUtils.isEmpty(digit)) {
                    ToastUtil.showToastResId(R.string.voip_dial_empty);
                } else if(digit.equals(LoginManager.getInstance().getPassportInfo().getUserId())){
                    ToastUtil.showToastResId(R.string.voip_dial_self_error);
                } else {
                    queryUserInfo(digit);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_voip_dial, container, false);

        numberView = root.findViewById(R.id.voip_number);
        GridLayout keyboard = root.findViewById(R.id.voip_dial_keyboard);

        // Every child of the grid gets the same handler, not only the digit keys.
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            keyboard.getChildAt(i).setOnClickListener(this::onKeyClick);
        }

        return root;
    }
}

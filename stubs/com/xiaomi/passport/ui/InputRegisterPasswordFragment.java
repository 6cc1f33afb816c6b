/*
 * Stand-in for the account SDK's page that sets the password of a new account (the maker's sign-in
 * SDK and its account service can't be had): no account can be registered, and the page says so.
 */
package com.xiaomi.passport.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.passport.ui.R;

public class InputRegisterPasswordFragment extends BaseFragment {
    public static InputRegisterPasswordFragment getSetPasswordFragment(String phone, String ticketToken,
                                                                       boolean isUplinkReg, Bundle extras) {
        Bundle args = new Bundle();
        if (extras != null) {
            args.putAll(extras);
        }
        args.putString("extra_phone", phone);
        args.putString("extra_ticket_token", ticketToken);
        args.putBoolean("extra_is_uplink_reg", isUplinkReg);
        InputRegisterPasswordFragment fragment = new InputRegisterPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return "InputRegisterPasswordFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.passport_register_unavailable);
        return text;
    }
}

/*
 * Shows a screen for a phone number that is already linked to an account. It reads the user id,
 * name, ticket token, phone number and an uplink flag from its arguments, then fills in the
 * avatar, name and id views. The confirm button starts the login activity for a result. The
 * register button swaps in the set-password fragment with the phone number and token. The static
 * factory builds the arguments through getAccountRecycleExtras. A back press asks for confirmation
 * before going back to the login activity.
 */
package com.xiaomi.passport.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.RegisterType;
import com.xiaomi.passport.utils.SysHelper;

public class AccountRecycleFragment extends BaseFragment {
    private static final String TAG = "AccountRecycleFragment";
    private String mUserId;
    private String mUserName;
    private String mTicketToken;
    private String mPhoneNumber;
    private boolean mIsUplinkReg;
    private ImageView mAvatarView;
    private TextView mUserNameView;
    private TextView mUserIdView;
    private Button mButtonConfirm;
    private Button mButtonRegister;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, every string field stays null and mIsUplinkReg
        // stays false.
        Bundle extras = getArguments();
        if (extras != null) {
            mUserId = extras.getString("extra_user_id");
            mUserName = extras.getString("extra_username");
            mTicketToken = extras.getString("extra_ticket_token");
            mPhoneNumber = extras.getString("extra_phone");
            mIsUplinkReg = extras.getBoolean("extra_is_uplink_reg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mOnSetupGuide is inherited from BaseFragment and selects the provisioning layout. Both
        // layouts must contain every id looked up below, because the found views are used without
        // null checks.
        int layoutId = mOnSetupGuide ? R.layout.passport_miui_provision_account_recycle : R.layout.passport_account_recycle;
        View rootView = inflater.inflate(layoutId, container, false);

        mAvatarView = (ImageView) rootView.findViewById(R.id.avatar);
        mUserNameView = (TextView) rootView.findViewById(R.id.user_name);
        mUserIdView = (TextView) rootView.findViewById(R.id.user_id);
        mButtonConfirm = (Button) rootView.findViewById(R.id.btn_confirm_account);
        mButtonRegister = (Button) rootView.findViewById(R.id.btn_reg_account);

        mUserNameView.setText(getString(R.string.passport_registered_phone_user_name, mUserName));
        mUserIdView.setText(getString(R.string.passport_registered_phone_user_ID, mUserId));
        mAvatarView.setImageBitmap(SysHelper.getAvatarBitmap(getActivity(), mUserId));
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statPhoneRegisterCountEvent("recycled_page_click_login_btn", mIsUplinkReg);
                Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
                intent.setPackage(getActivity().getPackageName());
                // Extras are added in this order so keys from the fragment arguments overwrite
                // same-named keys from the host intent, and the boolean flag is set last.
                intent.putExtras(getActivity().getIntent());
                intent.putExtras(AccountRecycleFragment.this.getArguments());
                intent.putExtra("registered_but_not_recycled_phone", true);
                // The activity starts the intent rather than the fragment, so the result for
                // request code 256 is delivered to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 256);
            }
        });
        mButtonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statPhoneRegisterCountEvent("recycled_page_click_reg_btn", mIsUplinkReg);
                // The replacement goes into the container that holds this fragment's view, so the
                // handler needs getView() to be non-null when the click happens.
                SysHelper.replaceToFragment(
                        getActivity(),
                        InputRegisterPasswordFragment.getSetPasswordFragment(
                                mPhoneNumber,
                                mTicketToken,
                                mIsUplinkReg,
                                getArguments()), false, ((ViewGroup)getView().getParent()).getId());
            }
        });
        return rootView;
    }

    /**
     * Passes null extras, so the arguments contain only the keys written by
     * getAccountRecycleExtras.
     */
    public static AccountRecycleFragment getAccountRecycleFragment(String userId,
                                                                   String userName,
                                                                   String ticketToken,
                                                                   String phoneNumber,
                                                                   boolean isUplinkRegistered) {
        AccountRecycleFragment fragment = new AccountRecycleFragment();
        fragment.setArguments(getAccountRecycleExtras(
                userId, userName, ticketToken, phoneNumber, isUplinkRegistered, null));

        return fragment;
    }

    /**
     * Copies extras first and then writes its own keys, so these values win over same-named keys
     * in extras. register_type_index stores the ordinal of POSSIBLY_RECYCLED_PHONE, which changes
     * if the RegisterType constants are reordered.
     */
    public static Bundle getAccountRecycleExtras(String userId,
                                                 String userName,
                                                 String ticketToken,
                                                 String phoneNumber,
                                                 boolean isUplinkRegistered,
                                                 Bundle extras) {
        Bundle args = new Bundle();
        if (extras != null) {
            args.putAll(extras);
        }
        args.putString("extra_user_id", userId);
        args.putString("extra_username", userName);
        args.putString("extra_ticket_token", ticketToken);
        args.putString("extra_phone", phoneNumber);
        args.putBoolean("extra_is_uplink_reg", isUplinkRegistered);
        args.putInt("register_type_index", RegisterType.POSSIBLY_RECYCLED_PHONE.ordinal());
        return args;
    }

    @Override
    public boolean onBackPressed() {
        // Leaving the screen happens only in this listener. It builds an intent back to the login
        // action from the host intent, starts it, and finishes the activity.
        SysHelper.showRestartRegisterDialog(getActivity(),
                getString(R.string.passport_restart_register_prompt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = SysHelper.buildPreviousActivityIntent(getActivity(),
                                getActivity().getIntent(),
                                "com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        // Returns true as soon as the dialog is shown, so the result never depends on the user's
        // answer.
        return true;
    }
}

/*
 * Stand-in for the account SDK's phone account card (the maker's sign-in SDK can't be had): the
 * avatar placeholder, the number, the account's name when asked to show it, and one button that
 * signs in with the number or registers it.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.passport.ui.R;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.passport.ui.onetrack.Analytics;

public class PhoneAccountCard extends FrameLayout {
    private final ImageView avatar;
    private final TextView phone;
    private final TextView userName;
    private final Button action;
    private OnActionListener onActionListener;
    private boolean customUserNameVisible;

    public PhoneAccountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.passport_layout_phone_account_card, this);
        avatar = findViewById(R.id.avatar);
        phone = findViewById(R.id.tv_phone);
        userName = findViewById(R.id.user_name);
        action = findViewById(R.id.btn_phone_account);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setUserAvatarPlaceholder(int drawableId) {
        avatar.setImageResource(drawableId);
    }

    public void setCustomUserNameVisible(boolean visible) {
        customUserNameVisible = visible;
    }

    public void update(final PhoneAccount phoneAccount, final String event) {
        phone.setText(phoneAccount.phone);
        userName.setText(phoneAccount.userName);
        userName.setVisibility(customUserNameVisible && phoneAccount.canLogin() ? VISIBLE : GONE);
        action.setText(phoneAccount.canLogin() ? R.string.passport_phone_account_login : R.string.passport_phone_account_register);
        action.setOnClickListener(v -> {
            if (onActionListener != null) {
                onActionListener.onPhoneAccountClicked(phoneAccount);
            }
            Analytics.clickEvent(event);
        });
    }

    public interface OnActionListener {
        void onPhoneAccountClicked(PhoneAccount phoneAccount);
    }
}

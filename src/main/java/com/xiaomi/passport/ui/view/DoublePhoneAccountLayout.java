/*
 * Builds a screen for choosing between two phone accounts, from an inflated layout that holds two
 * account cards, a title and an "other ways to log in" button. One listener is shared:
 * setOnActionListener hands it to both cards and also keeps it for the button's clicks. update()
 * looks at both accounts together to pick the avatar placeholders, whether custom user names show,
 * and the page title. Each card is then filled with its own account and analytics key.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.passport.ui.R;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.passport.ui.onetrack.Analytics;

public class DoublePhoneAccountLayout extends FrameLayout {
    /**
     * Set by initView from the inflated layout; the non-null promise holds only if the layout
     * contains these ids.
     */
    @NonNull private PhoneAccountCard phoneAccountCard1;
    @NonNull private PhoneAccountCard phoneAccountCard2;
    @NonNull private TextView pageTitle;
    @Nullable private OnActionListener onActionListener;

    public DoublePhoneAccountLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DoublePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoublePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.passport_layout_double_phone_account, this);

        // The listener field is read when the button is clicked, so a listener set later still
        // takes effect; the analytics event is logged even when no listener is set.
        findViewById(R.id.btn_login_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onOtherWaysLoginClicked(v);
                }

                Analytics.clickEvent("phoneaccount_otherlogin");
            }
        });

        phoneAccountCard1 = findViewById(R.id.phone_account_1);
        phoneAccountCard2 = findViewById(R.id.phone_account_2);
        pageTitle = findViewById(R.id.tv_page_title);
    }

    /**
     * Because this listener extends the card listener, the same object serves both cards; passing
     * null clears it everywhere.
     */
    public void setOnActionListener(@Nullable OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
        phoneAccountCard1.setOnActionListener(onActionListener);
        phoneAccountCard2.setOnActionListener(onActionListener);
    }

    public void update(@NonNull PhoneAccount phoneAccount1, @NonNull PhoneAccount phoneAccount2) {
        // If either account can show a real avatar, both cards share one generic SIM placeholder;
        // otherwise the numbered placeholders tell the two cards apart.
        if (phoneAccount1.canShowUserAvatar() || phoneAccount2.canShowUserAvatar()) {
            phoneAccountCard1.setUserAvatarPlaceholder(R.drawable.passport_ic_user_avatar_sim);
            phoneAccountCard2.setUserAvatarPlaceholder(R.drawable.passport_ic_user_avatar_sim);
        } else {
            phoneAccountCard1.setUserAvatarPlaceholder(R.drawable.passport_ic_user_avatar_sim1);
            phoneAccountCard2.setUserAvatarPlaceholder(R.drawable.passport_ic_user_avatar_sim2);
        }

        // Custom user names are hidden only when both accounts can register; if even one cannot,
        // both cards show them.
        if (phoneAccount1.canRegister() && phoneAccount2.canRegister()) {
            phoneAccountCard1.setCustomUserNameVisible(false);
            phoneAccountCard2.setCustomUserNameVisible(false);
        } else {
            phoneAccountCard1.setCustomUserNameVisible(true);
            phoneAccountCard2.setCustomUserNameVisible(true);
        }
        // Each card reports under its own analytics key, so the first and second SIM can be told
        // apart.
        phoneAccountCard1.update(phoneAccount1, "phoneaccount_mainlogin");
        phoneAccountCard2.update(phoneAccount2, "phoneaccount_secondlogin");

        int titleStringId;
        // Title by login ability: both can log in gives the login text, exactly one gives the
        // login-or-register text, and neither gives the register text; for example, true and false
        // picks login_register.
        if (phoneAccount1.canLogin()) {
            if (phoneAccount2.canLogin()) {
                titleStringId = R.string.login_by_local_phone_long_text;
            } else {
                titleStringId = R.string.login_register_by_local_phone_long_text;
            }
        } else {
            if (phoneAccount2.canLogin()) {
                titleStringId = R.string.login_register_by_local_phone_long_text;
            } else {
                titleStringId = R.string.register_by_local_phone_long_text;
            }
        }
        pageTitle.setText(titleStringId);
    }

    /**
     * Adds the "other ways" button callback to the card callbacks, so one implementation can serve
     * the whole screen.
     */
    public interface OnActionListener extends PhoneAccountCard.OnActionListener {
        void onOtherWaysLoginClicked(View view);
    }
}

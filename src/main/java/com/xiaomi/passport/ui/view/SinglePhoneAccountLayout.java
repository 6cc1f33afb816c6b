/*
 * Builds a screen showing one phone account card and an "other ways to log in" button. The
 * listener set here goes to the card and is also used for the button's clicks. update() fills the
 * card with the account under a single-account analytics key.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.passport.ui.R;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.passport.ui.onetrack.Analytics;

public class SinglePhoneAccountLayout extends FrameLayout {
    @NonNull private PhoneAccountCard phoneAccountCard;
    @Nullable private OnActionListener onActionListener;

    public SinglePhoneAccountLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SinglePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SinglePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.passport_layout_single_phone_account, this);

        // The listener is read when the button is clicked, so it may be set after inflation; the
        // analytics event is logged even with no listener.
        findViewById(R.id.btn_login_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onOtherWaysLoginClicked(v);
                }

                Analytics.clickEvent("phoneaccount_otherlogin");
            }
        });

        // Non-null only if the inflated layout contains this id; setOnActionListener and update
        // use it directly.
        phoneAccountCard = findViewById(R.id.phone_account);
    }

    /**
     * The same object is given to the card, since this interface extends the card's listener; null
     * clears both.
     */
    public void setOnActionListener(@Nullable OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
        phoneAccountCard.setOnActionListener(onActionListener);
    }

    /**
     * Unlike the two-account layout, no avatar placeholder or name visibility is set here, only
     * the card's own update.
     */
    public void update(@NonNull PhoneAccount phoneAccount) {
        phoneAccountCard.update(phoneAccount, "phoneaccount_singlelogin");
    }


    /**
     * Adds the "other ways" button callback to the card callbacks.
     */
    public interface OnActionListener extends PhoneAccountCard.OnActionListener {
        void onOtherWaysLoginClicked(View view);
    }
}

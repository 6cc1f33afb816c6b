/*
 * A LinearLayout that inflates the payment tab layout into itself and binds its views. Taps on the
 * purchase and free-trial views go to a settable PurchaseListener. The purchase view shows a price
 * that arrives in hundredths.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

public class DetailPaymentTab extends LinearLayout {
    @BindView(R.id.purchase)
    TextView mPurchase;
    /**
     * Null until setListener is called, and clicks before then are dropped.
     */
    PurchaseListener listener;
    public DetailPaymentTab(Context context) {
        super(context);
        init(context);
    }

    public DetailPaymentTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_music_list_payment_tab, this);
        ButterKnife.bind(this);
    }

    /**
     * Both ids route here, and the view id picks which listener method runs. A tap does nothing
     * while no listener is set.
     */
    @OnClick({R.id.purchase, R.id.free_trial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase:
                if (null != listener) {
                    listener.onPurchase();
                }
                break;
            case R.id.free_trial:
                if (null != listener) {
                    listener.onFreeTrial();
                }
                break;
        }
    }

    /**
     * The price is divided by 100 before formatting, so 1999 becomes 19.99 in the music_book_price
     * string.
     */
    public void setPrice(long price) {
        mPurchase.setText(getContext().getString(R.string.music_book_price, centsToYuan(price)));
    }
    public float centsToYuan(long cents) {
        // Divides by the double 100.0 so the fraction is kept, then narrows the result to float.
        return (float) (cents/100.0);
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }
    public interface PurchaseListener {
        void onPurchase();
        void onFreeTrial();
    }
}

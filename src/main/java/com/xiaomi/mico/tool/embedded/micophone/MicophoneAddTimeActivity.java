/*
 * Shows a two-column grid of voice package products for a device and checks whether a purchase
 * added time to the account. onCreate takes the hardware and device from the intent or a serial
 * number and rejects a mismatched user; initView then starts the account and product requests. The
 * first account load records the current duration and the ossId. Tapping a product sets
 * waitingForPayment and opens the payment page with that ossId. When this activity is back on top,
 * onResume reloads the account and compares the duration with the recorded one, then reports
 * success and closes, or reports failure.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.PaymentWebActivity;

import java.text.DecimalFormat;
import java.util.List;

public class MicophoneAddTimeActivity extends BaseActivity {
    private static final String TAG = "MicophoneAddTimeActivity";
    @BindView(2131365290)
    public TitleBar titleBar;
    @BindView(2131364597)
    RecyclerView recyclerView;
    /**
     * Set when a product is tapped. While it is true, each resume on top re-checks the account. A
     * detected duration increase or a failed re-check clears it.
     */
    private boolean waitingForPayment;
    private ProductAdapter adapter;
    private Unbinder unbinder;
    private String hardware;
    private String deviceId;
    private String userId;
    private String sn;
    /**
     * Item id taken from the first account and appended to payment URLs. It stays null until an
     * account load succeeds, and until then product taps do nothing.
     */
    private String ossId;
    /**
     * Baseline captured only on the first account load. Later loads compare against it and never
     * overwrite it.
     */
    private long duration;

    /**
     * Passes only hardware and deviceID, so a start from here skips the userId check and the
     * serial number lookup in onCreate.
     */
    public static void start(Activity activity, String hardware, String deviceId) {
        Intent intent = new Intent(activity, MicophoneAddTimeActivity.class);
        intent.putExtra("hardware", hardware);
        intent.putExtra("deviceID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Compares the class name of the top activity in the most recent running task with this class.
     * Any exception, such as from an empty task list, yields false.
     */
    private boolean isActivityOnTop() {
        try {
            ActivityManager am = (ActivityManager) getContext().getSystemService("activity");
            return am.getRunningTasks(1).get(0).topActivity.getClassName().equals(MicophoneAddTimeActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micophone_add_time);
        unbinder = ButterKnife.bind(this);
        hardware = getIntent().getStringExtra("hardware");
        userId = getIntent().getStringExtra("userId");
        deviceId = getIntent().getStringExtra("deviceID");
        sn = getIntent().getStringExtra("sn");
        // A serial number that MicoManager knows overrides the device id and hardware from the
        // intent. An unknown one leaves the passed values in place.
        if (!TextUtils.isEmpty(sn)) {
            Admin.Mico mico = MicoManager.getInstance().getMicoBySn(sn);
            if (mico != null) {
                deviceId = mico.deviceID;
                hardware = mico.hardware;
            }
        }
        // A userId that is present but differs from the logged-in user shows a toast and returns
        // before initView, so no adapter, listener or request is set up.
        if (!TextUtils.isEmpty(userId) && !userId.equals(LoginManager.getInstance().getPassportInfo().getUserId())) {
            ToastUtil.showToastDefault(getString(R.string.permisson_error_message));
            return;
        }
        // Empty hardware also skips initView and both requests.
        if (!TextUtils.isEmpty(hardware)) {
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE, "enter_page", "增加时长页面");
        waitingForPayment = false;
        titleBar.setOnBackClickListener(this::closePage);
        // With two spans and one span per item, odd positions fall in the second column, and bind
        // styles that column differently.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
        // Passing true makes this the baseline load that records duration.
        loadAccount(true);
        loadProducts();
    }

    private void closePage() {
        finish();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks only after a product tap has set the flag, and only while this activity is the
        // top of the running task.
        if (waitingForPayment && isActivityOnTop()) {
            loadAccount(false);
        }
    }

    public void loadAccount(boolean isFirst) {
        ApiHelper.getMicoPhoneAccount(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), hardware,
                new ApiRequest.Listener<List<VoipModel.Account>>() {
                    @Override
                    public void onSuccess(List<VoipModel.Account> result) {
                        handleAccounts(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        LogChannels.voipLogger.log(TAG + " getMicoPhoneAccount %s" + error.toString());
                        // A failed baseline load leaves the flag unchanged. A failed re-check
                        // stops waiting, so later resumes no longer re-check.
                        if (!isFirst) {
                            waitingForPayment = false;
                        }
                    }

                    public void handleAccounts(List<VoipModel.Account> accountList) {
                        // Only the first account in the list is read. ossId is refreshed on every
                        // successful load, baseline or not.
                        ossId = accountList.get(0).ossId;
                        if (isFirst) {
                            duration = accountList.get(0).duration;
                        } else {
                            // Success means the duration grew past the baseline, for example 600
                            // then 1200. An equal value shows the error toast but leaves
                            // waitingForPayment set, so the next resume on top checks again.
                            if (accountList.get(0).duration > duration) {
                                waitingForPayment = false;
                                ToastUtil.showToastResId(R.string.pay_success_tips);
                                // finish runs 500 ms later through the title bar's message queue,
                                // not at once.
                                titleBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else {
                                ToastUtil.showToastResId(R.string.pay_error_tips);
                            }
                        }
                    }
                });
    }

    public void loadProducts() {
        // Both the success and the failure path dismiss this dialog.
        showProgressDialog();
        ApiHelper.getMicoPhoneProduct(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()),
                "voice_package", "android", new ApiRequest.Listener<List<VoipModel.Product>>() {
                    @Override
                    public void onSuccess(List<VoipModel.Product> result) {
                        handleProducts(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        dismissProgressDialog();
                        LogChannels.voipLogger.log(TAG + " getMicoPhoneProduct %s" + error.toString());
                    }

                    public void handleProducts(List<VoipModel.Product> products) {
                        dismissProgressDialog();
                        LogChannels.voipLogger.log(TAG + " getMicoPhoneProduct " + products);
                        // initView creates the adapter before it starts this request, so in that
                        // order the adapter is already set here.
                        if (adapter != null) {
                            adapter.setProducts(products);
                        }
                    }
                });
    }

    class ProductAdapter extends RecyclerView.Adapter {
        private List<VoipModel.Product> products;

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(products);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
            bindViewHolder((AddTimeViewHolder) h, i);
        }

        public void bindViewHolder(AddTimeViewHolder holder, int position) {
            holder.bind(products.get(position), position);
        }

        @Override
        public AddTimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_micophone_addtime, null);
            return new AddTimeViewHolder(view);
        }

        /**
         * Replaces the list reference and redraws every item.
         */
        public void setProducts(List<VoipModel.Product> products) {
            this.products = products;
            notifyDataSetChanged();
        }
    }

    class AddTimeViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131364507)
        TextView priceTv;
        @BindView(2131362644)
        TextView desTv;
        @BindView(2131364329)
        RelativeLayout rootRl;

        public AddTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VoipModel.Product product, int position) {
            // Odd positions get white text on the default background and a price with up to one
            // decimal. Even positions get black text on the pressed background and a whole-number
            // price.
            if (position % 2 == 1) {
                priceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                rootRl.setBackgroundResource(R.drawable.item_micophone_addtime_default_bg);
                desTv.setText(product.productNameDesc);
                // salePrice is divided by 100.0 and shown with at most one fraction digit, with no
                // trailing zero: 1990 gives "19.9" and 2000 gives "20".
                DecimalFormat df = new DecimalFormat("#.#");
                String result = df.format(product.salePrice / 100.0);
                SpannableString spannableString = new SpannableString("￥" + result);
                // Both spans cover index 0 to 1, only the currency sign, which is shrunk to 40
                // percent and made bold. The digits keep the view's text size.
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.4f);
                spannableString.setSpan(relativeSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
            } else {
                priceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                desTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                rootRl.setBackgroundResource(R.drawable.item_micophone_addtime_press_bg);
                desTv.setText(product.productNameDesc);
                // Integer division by 100 drops the remainder: 1995 gives "19".
                SpannableString spannableString = new SpannableString("￥" + (product.salePrice / 100L));
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.4f);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(relativeSizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
            }
            // A new listener is attached on every bind and captures this product, so a recycled
            // holder opens the page for the product it now shows.
            rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ossId == null) {
                        return;
                    }
                    // Set before launching, so the next onResume on top runs the account re-check
                    // against the baseline duration.
                    waitingForPayment = true;
                    Intent intent = new Intent(getContext(), PaymentWebActivity.class);
                    intent.putExtra("common_web_title", "");
                    // ossId is added as the itemId parameter, joined to paymentUrl with an
                    // ampersand.
                    intent.putExtra("common_web_url", product.paymentUrl.concat("&itemId=").concat(ossId));
                    intent.putExtra("fullscreen", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        }
    }

}

/*
 * Shows the month packages that can be bought for one device, opens a payment web page for the
 * chosen package, and afterwards polls the account to confirm the purchase. onCreateView reads the
 * arguments, binds the views and calls initViews, which sets up the package grid and the
 * description list and requests both from the server. The pay button sets paying and starts
 * PaymentWebActivity. When onActivate later runs with paying set and MicophoneActivity on top,
 * polling calls fetchAccount once per tick for four ticks. An active account state shows success
 * and finishes the activity, and four inactive answers show a failure toast.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.PaymentWebActivity;

import app.diagnostics.LogChannels;
import ui.decoration.GridSpacingDecoration;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MicophoneBuyFragment extends BaseFragment {
    private static final String TAG = MicophoneBuyFragment.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.micophone_num)
    TextView micophoneNum;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.packageDevRecyclerView)
    RecyclerView packageDevRecyclerView;
    /**
     * Read from the "oss" argument. It is shown as the number text and appended as itemId to the
     * payment URL.
     */
    private String oss;
    /**
     * Hardware of the device this instance was created for, read from its own arguments.
     */
    private String hardware;
    private PackageAdapter packageAdapter;
    private DescriptionAdapter descriptionAdapter;
    /**
     * Set when the pay button opens the payment page. onActivate polls only while it is true, and
     * success, timeout or a failed account request clear it.
     */
    private boolean paying;
    /**
     * Kept so polling can be cancelled on success, on timeout, or when the view is destroyed.
     */
    private Subscription pollSubscription;
    /**
     * Counts successful account responses in the current poll round. It is reset to zero before
     * each round starts.
     */
    private int pollCount;
    /**
     * Static, so one value is shared by every instance and is overwritten each time a view is
     * created from arguments.
     */
    private static String deviceID;

    /**
     * Must run after ButterKnife.bind and after oss is read, because it sets text on the bound
     * views. It builds both lists with empty adapters, then starts the two requests that fill them
     * asynchronously.
     */
    private void initViews() {
        StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE, "enter_page", "购买套餐页面");
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        micophoneNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        micophoneNum.setText(oss);
        // Packages are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(24, 32));
        packageAdapter = new PackageAdapter(recyclerView);
        recyclerView.setAdapter(packageAdapter);
        descriptionAdapter = new DescriptionAdapter(getContext());
        packageDevRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        packageDevRecyclerView.setAdapter(descriptionAdapter);
        fetchDescriptions();
        fetchProducts();
    }

    /**
     * The selection lives in each product's selected flag. selectedProduct is refreshed only when
     * a selected row is bound.
     */
    class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
        List<VoipModel.Product> items;
        RecyclerView recyclerView;
        VoipModel.Product selectedProduct;

        public PackageAdapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_mico_phone_package, null);
            return new PackageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(items);
        }

        public VoipModel.Product getSelectedProduct() {
            return selectedProduct;
        }

        /**
         * Replaces the list and redraws all rows. The rows then pick up selectedProduct from
         * whichever product arrives with selected set.
         */
        public void setItems(List<VoipModel.Product> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void bindItem(PackageViewHolder holder, int position) {
            final VoipModel.Product product = items.get(position);
            // Binding a selected row is what records selectedProduct, so the pay button sees a
            // selection only after that row has been bound.
            if (product.selected) {
                selectedProduct = product;
                holder.rootRl.setSelected(true);
            } else {
                holder.rootRl.setSelected(false);
            }
            // Prices are in cents. A salePrice of 1990 gives 19.9, and 1000 gives 10 because #.#
            // drops a zero fraction; the price then shows as ￥19.9.
            DecimalFormat format = new DecimalFormat("#.#");
            String priceStr = format.format(product.salePrice / 100.0);
            SpannableString spannableString = new SpannableString("￥".concat(priceStr));
            // Shrinks only the first character, the currency sign, to 40% of the text size.
            spannableString.setSpan(new RelativeSizeSpan(0.4f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceTv.setText(spannableString);
            if (!TextUtils.isEmpty(product.subtitle)) {
                holder.tagTv.setVisibility(View.VISIBLE);
                holder.tagTv.setText(product.subtitle);
            } else {
                holder.tagTv.setVisibility(View.GONE);
            }
            holder.monthTv.setText(product.shortName);
            holder.descriptionTv.setText(product.contractDesc);
            holder.rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one package can be selected at a time
                    product.selected = true;
                    // Clearing every other flag and redrawing makes the clicked row the only
                    // selected one. Its rebind then updates selectedProduct.
                    for (int i = 0; i < items.size(); i++) {
                        if (i != position) {
                            items.get(i).selected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * ButterKnife fills the row fields in the constructor, and bindItem relies on them being set.
     */
    class PackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        @BindView(R.id.tag_tv)
        TextView tagTv;

        @BindView(R.id.month_tv)
        TextView monthTv;

        @BindView(R.id.description_tv)
        TextView descriptionTv;

        @BindView(R.id.price_tv)
        TextView priceTv;

        public PackageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Each tick issues one account request; the tick value itself is unused.
     */
    private void onPollTick(Long num) {
        fetchAccount();
    }

    /**
     * Runs after the fourth tick and hides the progress even if no answer ended the round earlier.
     */
    private void onPollComplete() {
        dismissProgress();
    }

    /**
     * Stores the three values as arguments so that onCreateView can read them back, including
     * after the fragment is recreated.
     */
    public static MicophoneBuyFragment newInstance(String item, String hd, String devices) {
        MicophoneBuyFragment fragment = new MicophoneBuyFragment();
        Bundle args = new Bundle();
        args.putString("oss", item);
        args.putString("hardware", hd);
        args.putString("deviceID", devices);
        fragment.setArguments(args);
        return fragment;
    }

    // Checks the account state once a second, four times
    private void startPolling() {
        // An interval starting at 0 fires at once and then at 1, 2 and 3 seconds. Errors are
        // ignored, and completion hides the progress.
        showProgress();
        pollSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(4)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPollTick, throwable -> {
                }, this::onPollComplete);
    }

    private void unsubscribePolling() {
        // Cancels only a live subscription, so calling it again, or before any polling has
        // started, does nothing.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }

    }

    /**
     * Compares the class name of the top activity of the most recent task with MicophoneActivity.
     * Any exception, such as an empty task list, yields false.
     */
    private boolean isMicophoneActivityTop() {
        try {
            ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();
            return topActivityName.equals(MicophoneActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Back from the payment page: poll until the account becomes active
        if (paying && isMicophoneActivityTop()) {
            // Resetting the count gives the new round all four attempts.
            pollCount = 0;
            startPolling();
        }
    }

    /**
     * Queries the account for the logged-in user and this hardware, then judges only the first
     * account in the list.
     */
    public void fetchAccount() {
        ApiHelper.getMicoPhoneAccount(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), hardware, new ApiRequest.Listener<List<VoipModel.Account>>() {
            @Override
            public void onSuccess(List<VoipModel.Account> item) {
                pollCount++;
                // Any state other than 0 or 9 counts as active. Polling stops, paying clears, a
                // success toast shows, and the activity closes after 500 ms.
                if (item.get(0).state != 0 && item.get(0).state != 9) {
                    dismissProgress();
                    unsubscribePolling();
                    paying = false;
                    ToastUtil.showToastResId(R.string.buy_success);
                    titleTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached by the time the delay ends.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 500);
                    StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE, "enter_page", "购买成功页面");
                } else if (pollCount > 3) {
                    dismissProgress();
                    unsubscribePolling();
                    ToastUtil.showToastResId(R.string.failed_caption);
                    paying = false;
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failed request clears paying but leaves polling and pollCount as they are, so
                // the remaining ticks still call fetchAccount.
                LogChannels.voipLogger.log(TAG + " getMicoPhoneAccount %s " + error.toString());
                paying = false;
            }
        });
    }

    public void fetchProducts() {
        // Requests month packages for Android. The list is dropped if the adapter is null.
        ApiHelper.getMicoPhoneProduct(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), "month_package", "android", new ApiRequest.Listener<List<VoipModel.Product>>() {
            @Override
            public void onSuccess(List<VoipModel.Product> item) {
                LogChannels.voipLogger.log(TAG + " getMicoPhoneProduct " + item);
                if (packageAdapter != null) {
                    packageAdapter.setItems(item);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.log(TAG + " getMicoPhoneProduct %s" + error.toString());
            }
        });
    }

    public void fetchDescriptions() {
        ApiHelper.getMicoPhoneConfig(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), "ai_telephone/package/description", new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String item) {
                // The config value is a JSON string, which is parsed into a list of descriptions.
                List<VoipModel.Description> descriptions = new Gson().fromJson(item, new TypeToken<List<VoipModel.Description>>() {
                }.getType());
                if (descriptionAdapter != null) {
                    descriptionAdapter.setItems(descriptions);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.log(TAG + " getMicoPhoneConfig %s " + error.toString());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mico_phone_buy, null);
        // Arguments are read before binding and before initViews, which displays oss.
        if (getArguments() != null) {
            this.oss = getArguments().getString("oss");
            this.hardware = getArguments().getString("hardware");
            this.deviceID = getArguments().getString("deviceID");
        }
        ButterKnife.bind(this, view);
        // A new view starts outside any payment, so returning to the page does not poll until pay
        // is pressed again.
        paying = false;
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so that no account request or view update runs after the views are gone.
        unsubscribePolling();
        super.onDestroyView();
    }

    @OnClick(R.id.pay_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                // Without a selected product, the click does nothing.
                VoipModel.Product product = packageAdapter.getSelectedProduct();
                if (product == null) {
                    break;
                }
                paying = true;
                // itemId=oss is appended to paymentUrl after an ampersand. A missing URL gives an
                // empty string.
                String item = TextUtils.isEmpty(product.paymentUrl) ? "" : product.paymentUrl.concat("&itemId=").concat(oss);
                Intent intent = new Intent(getContext(), PaymentWebActivity.class);
                intent.putExtra("common_web_title", "");
                intent.putExtra("common_web_url", item);
                intent.putExtra("fullscreen", false);
                // Needed because getContext() need not be an activity when starting one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
        }
    }
}

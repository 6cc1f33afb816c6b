/*
 * Shows the linked account's name and avatar, a VIP price list with a renewal note, and the member
 * status, and lets the user buy or unbind. onCreate binds views, observes the account live data,
 * builds the price adapter and requests prices, while onResume re-reads member status each time
 * the screen returns to the foreground. The adapter reports a chosen price back through
 * updateRenewalState, and the upgrade button hands purchase to the adapter. When the account turns
 * invalid, the screen finishes if it was opened from "no_mico" and otherwise opens the home
 * activity with a switch-tab action. Unbinding runs through a confirm dialog and a delete request.
 */
package com.xiaomi.mico.setting;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.XimalayaAuthStateUpdateEvent;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.setting.adapter.VipPriceAdapter;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import com.bumptech.glide.request.RequestOptions;

import app.detail.HomeNavigator;

import java.util.List;

public class XimalayaAccountAuthInfoActivity extends BaseActivity implements VipPriceAdapter.PriceSelectListener {


    /**
     * The binding class looks up rlPrice, ivGreenDiamondStatus, tvVipStatus and ctvRenewal as
     * optional, so these may be null and are null-checked on each use. titleBar, avatar, name,
     * llNoOpenVip and llOpenVip are required and are used without checks.
     */
    @BindView(2131365242)
    TitleBar titleBar;
    @BindView(2131362073)
    ImageView avatar;
    @BindView(2131364231)
    TextView name;
    @BindView(2131364637)
    RecyclerView rlPrice;
    @BindView(2131363308)
    ImageView ivGreenDiamondStatus;
    @BindView(2131365478)
    TextView tvVipStatus;
    @BindView(2131362563)
    CheckedTextView ctvRenewal;
    @BindView(2131363573)
    View llNoOpenVip;
    @BindView(2131363574)
    View llOpenVip;
    /**
     * Kept from onCreate so onDestroy can clear the bound fields. It stays null if onCreate never
     * reached binding.
     */
    private Unbinder unbinder;
    /**
     * Created only when rlPrice exists, so it stays null on layouts without a price list, and
     * every use checks it.
     */
    private VipPriceAdapter vipPriceAdapter;


    /**
     * Passes an empty source page, which isFromNoMico treats as not "no_mico".
     */
    public static void startDefault(Context context) {
        start(context, "");
    }

    public static void start(Context context, String fromPage) {
        final Intent intent = new Intent(context, XimalayaAccountAuthInfoActivity.class);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read back by isFromNoMico to choose between finishing and going home once the account
        // turns invalid.
        intent.putExtra("FROM_PAGE", fromPage);
        context.startActivity(intent);
    }

    /**
     * Requests the price list once per creation. On success the list goes to the adapter if one
     * exists, and a failure is ignored, which leaves the adapter's list untouched.
     */
    private void loadVipPrices() {
        ApiHelper.getXimalayaVIPPriceList(new ApiRequest.Listener<List<Payment.PriceItem>>() {
            @Override
            public void onSuccess(List<Payment.PriceItem> result) {
                handleSuccess(result);
            }

            @Override
            public void onFailure(ApiError error) {
            }

            public void handleSuccess(List<Payment.PriceItem> result) {
                // The reply arrives asynchronously, and the adapter is null when the layout has no
                // rlPrice, in which case the result is dropped.
                if (vipPriceAdapter != null) {
                    vipPriceAdapter.setPriceList(result);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558621);

        // Must run before any bound field is touched, because it fills those fields through the
        // binding class.
        unbinder = ButterKnife.bind(this);

        titleBar.setOnBackClickListener(this::finish);
        titleBar.setOnMenuClickListener(this::showMenuDialog);

        // Each account delivery goes to updateAccountInfo, which may finish this screen or start
        // another one. The observer is tied to this activity's lifecycle.
        CpAccountManager.getOrLoadAccountLiveData("ximalaya").observe(this, o -> updateAccountInfo(o));
        if (rlPrice != null) {
            vipPriceAdapter = new VipPriceAdapter(this, 100);
            rlPrice.setAdapter(vipPriceAdapter);
        }
        // Runs after the adapter is created so that a successful reply has somewhere to go.
        loadVipPrices();
        // When the custom check is false, the not-opened block replaces the opened one and the
        // status text and icon are hidden. When it is true, the layout's default visibility stays.
        if (!MicoManager.getInstance().isXimalayaCustom()) {
            llNoOpenVip.setVisibility(View.VISIBLE);
            llOpenVip.setVisibility(View.GONE);
            if (tvVipStatus != null) {
                tvVipStatus.setVisibility(View.GONE);
            }
            if (ivGreenDiamondStatus != null) {
                ivGreenDiamondStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy when binding never ran. The binding's unbind throws
        // IllegalStateException if it is called a second time.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the member status is fetched again each
        // time the screen comes back to the foreground.
        refreshVipStatus();
    }

    private boolean isFromNoMico() {
        // Putting the constant first makes a missing extra yield false instead of throwing.
        return "no_mico".equals(getIntent().getStringExtra("FROM_PAGE"));
    }

    /**
     * accountInfo is dereferenced directly, so each delivery must be non-null. A valid account
     * fills the name and a circle-cropped avatar. An invalid one acts only while this activity is
     * neither finishing nor destroyed, so a late delivery does nothing. In the home branch this
     * screen itself is not finished.
     */
    private void updateAccountInfo(CpAccountInfo accountInfo) {
        if (accountInfo.isLightAccountValid()) {
            name.setText(accountInfo.getNickName());
            Glide.with(this).load(accountInfo.getHeadImgUrl())
                    .apply(new RequestOptions().transform(new CircleCrop()))
                    .into(avatar);
        } else if (!isFinishing() && !isDestroyed()) {
            if (isFromNoMico()) {
                finish();
            } else {
                final Intent intent = new Intent(getContext(), HomeNavigator.getHomeActivity()).setAction("mico.action.SWITCH_TAB");
                startActivity(intent);
            }
        }
    }

    /**
     * Callback from the adapter for the chosen price. When contractDesc has no data the view
     * becomes INVISIBLE rather than GONE, which keeps its space in the layout, and its old text is
     * left in place.
     */
    @Override
    public void updateRenewalState(Payment.PriceItem item) {
        if (ctvRenewal != null) {
            final boolean show = ContainerUtil.hasData(item.contractDesc);
            ctvRenewal.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (show) {
                ctvRenewal.setText(item.contractDesc);
            }
        }
    }

    /**
     * Index 0 of the menu array opens the unbind confirmation, and any other index does nothing.
     */
    private void onMenuItemSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0 /* unbind */:
                showUnbindConfirm(this);
                break;
        }
    }

    @Optional
    @OnClick({
            R.id.upgrade_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_btn:
                // The adapter is null when rlPrice is absent, and the click then does nothing.
                if (vipPriceAdapter != null) {
                    vipPriceAdapter.startPurchase(getContext());
                }
                break;
        }
    }

    /**
     * A failed request and a non-VIP result show the same text and icon. A VIP result shows the
     * second icon, with the end time formatted into a resource pattern. For example, vip true with
     * an empty end time gives empty text next to the VIP icon.
     */
    private void refreshVipStatus() {
        XimalayaAuthManager.getInstance().getMemberStatus(new ApiRequest.Listener<Payment.XimalayaMemberStatus>() {

            @Override
            public void onSuccess(Payment.XimalayaMemberStatus result) {
                handleSuccess(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (tvVipStatus != null) {
                    tvVipStatus.setText(2131956197);
                }
                if (ivGreenDiamondStatus != null) {
                    ivGreenDiamondStatus.setImageResource(2131233879);
                }
            }

            public void handleSuccess(Payment.XimalayaMemberStatus result) {
                final String text;
                final int icon;
                if (result.vip) {
                    String time = result.getVipEndTime();
                    if (ContainerUtil.isEmpty(time)) {
                        text = "";
                    } else {
                        // String.format places time into the placeholder of the resource pattern.
                        text = String.format(getContext().getResources().getString(2131956196), time);
                    }
                    icon = 2131233880;
                } else {
                    text = getContext().getResources().getString(2131956197);
                    icon = 2131233879;
                }
                if (tvVipStatus != null) {
                    tvVipStatus.setText(text);
                }
                if (ivGreenDiamondStatus != null) {
                    ivGreenDiamondStatus.setImageResource(icon);
                }
            }
        });
    }

    /**
     * Items come from an array resource, and the tapped index goes to onMenuItemSelected.
     */
    private void showMenuDialog() {
        new CommonAlertDialog.Builder(getContext())
                .setItems(2130903081, this::onMenuItemSelected)
                .create()
                .show();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Static, and takes any Activity, which is the one unbindXimalaya finishes on success. The
     * positive button only dismisses the dialog, and the negative button starts the unbind
     * request.
     */
    public static void showUnbindConfirm(final Activity activity) {
        new CommonAlertDialog.Builder(activity)
                .setTitle(2131952345)
                .setMessage(2131954772)
                .setPositiveButton(2131952327, (a, b) -> {})
                .setNegativeButton(2131952330, (a, b) -> unbindXimalaya(activity))
                .showDialog();
    }

    /**
     * Sends the stored OAuth info for deletion. Local state is cleared only on success, and a
     * failure just shows a toast and leaves everything as it was.
     */
    private static void unbindXimalaya(Activity activity) {
        ApiHelper.deleteOAuthInfo(XimalayaAuthManager.getInstance().getOAuthInfo(), new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                handleSuccess(result);
            }

            // Finishes the activity first. It then clears the cached account, hands an auth-state
            // event to org.greenrobot.eventbus.EventBus.d(), resets account setup and drops the cached member status.
            public void handleSuccess(String result) {
                activity.finish();
                CpAccountManager.INSTANCE.clearDarkAccount("ximalaya");
                org.greenrobot.eventbus.EventBus.getDefault().post(new XimalayaAuthStateUpdateEvent());
                AppConfigMgr.instance.unBindAccountSetup();
                XimalayaAuthManager.getInstance().clearMemberStatus();

            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(2131952793);
            }
        });

    }
}

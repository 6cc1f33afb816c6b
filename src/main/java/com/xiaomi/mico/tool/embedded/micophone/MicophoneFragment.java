/*
 * Hosts the phone-service screen for one device and picks which child page to show from the
 * account state returned by the server. Each time the fragment is activated,
 * refreshMicoPhoneAccount loads the accounts for the hardware id. It then swaps either the
 * not-open page or MicophoneOpenFragment into micophone_container and records the choice in
 * UserPreference. The hardware id, device id, loaded account and visibility flag live in static
 * fields so the static nested MicophoneNotOpenFragment can read them. These fields are shared by
 * all instances and hold the most recently written values. The not-open page loads a configured
 * background picture and, when it becomes visible, may show an activation notice.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.List;

import com.alibaba.fastjson.JSON;

public class MicophoneFragment extends BaseFragment {
    private static final String TAG = "MicophoneFragment";
    /**
     * Written in onActivityCreated from the fragment arguments. Read by refreshMicoPhoneAccount
     * and by the nested fragment's click handler.
     */
    private static String hardware;
    private static String deviceId;
    private MicophoneNotOpenFragment notOpenFragment;
    private MicophoneOpenFragment openFragment;

    /**
     * Set to the first account of the latest successful load and read by showActivatedDialog.
     */
    private static VoipModel.Account account;
    /**
     * Mirrors the last value passed to setUserVisibleHint; gates the activation notice.
     */
    private static boolean userVisible;

    public static class MicophoneNotOpenFragment extends BaseFragment {
        private static final String TAG = MicophoneFragment.class.getSimpleName();
        @BindView(R.id.micophone_open_bg_img)
        ImageView bgImageView;
        @BindView(R.id.open_btn)
        Button openBtn;
        private String pictureUrl;
        private String userId;

        @OnClick
        public void onViewClicked() {
            // Opens MicophoneActivity with the hardware id and device id last stored by the outer
            // fragment.
            MicophoneActivity.start(getActivity(), hardware, deviceId);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.layout_micophone_not_open, null);
            ButterKnife.bind(this, view);
            // The background is fetched asynchronously, so the page is shown without it until the
            // config reply arrives.
            loadConfig();
            StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE, "enter_page", "开通页");
            return view;
        }

        public void loadConfig() {
            userId = LoginManager.getInstance().getPassportInfo().getUserId();
            // Requests the config under the key "ai_telephone/home". A reply that parses to a JSON
            // object has its pictureUrl loaded as the background, a null parse is ignored, and
            // failures are only logged.
            ApiHelper.getMicoPhoneConfig(Long.valueOf(userId), "ai_telephone/home", new ApiRequest.Listener() {
                public void onConfigLoaded(String s) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (jsonObject != null) {
                        pictureUrl = jsonObject.getString("pictureUrl");
                        loadBackground(pictureUrl);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    LogChannels.voipLogger.log(TAG + " getMicoPhoneConfig %s " + apiError.toString());
                }

                @Override
                public void onSuccess(Object o) {
                    onConfigLoaded((String) o);
                }
            });
        }

        public void showActivatedDialog() {
            // The notice is shown only when the outer fragment is visible, the account state is 9
            // (one of the two states that lead to this page) and the preference check passes. The
            // OK button does nothing extra, and the dialog cannot be cancelled.
            if (userVisible && account.state == 9 && UserPreference.isNeedOpenMicoPhone(true)) {
                new CommonAlertDialog.Builder(getContext())
                        .setTitle(R.string.common_tips)
                        .setMessage(getString(R.string.micophone_activated_tips))
                        .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> {
                        })
                        .setCancelable(false)
                        .showDialog();
                // Written right after the dialog is shown, so the next check of this preference
                // reads false.
                UserPreference.setNeedOpenMicoPhone(false);
            }
        }

        public void loadBackground(String pictureUrl) {
            RequestOptions options = new RequestOptions();
            options = options.transform(new BitmapTransformation() {
                @Override
                public void updateDiskCacheKey(MessageDigest messageDigest) {

                }

                // Scales the picture to the screen width, keeping its aspect ratio
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                    // The screen width is cast to float before dividing so the ratio is not
                    // truncated. For example, a screen width of 1080 and a 540x960 picture give a
                    // factor of 2.0, so fitCenter targets 1080x1920; Glide's outWidth and
                    // outHeight are not used.
                    float factor = (float) DensityUtils.getScreenWidth(MicophoneNotOpenFragment.this.getActivity()) / toTransform.getWidth();
                    return TransformationUtils.fitCenter(pool, toTransform, (int) (toTransform.getWidth() * factor), (int) (toTransform.getHeight() * factor));
                }
            });
            Glide.with(getContext())
                    .load(pictureUrl)
                    .apply(options)
                    .into(bgImageView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments are optional; without them, the static values from an earlier instance
            // stay in place.
            hardware = (String) bundle.get("hardware");
            deviceId = (String) bundle.get("deviceID");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Re-runs the notice check when the page becomes visible. notOpenFragment exists only
        // after an account has been loaded and found in state 0 or 9.
        if (isVisibleToUser && notOpenFragment != null) {
            notOpenFragment.showActivatedDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_micophone, container, false);
        return view;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Reloads the account every time the fragment is activated, so the page shown follows the
        // current server state.
        refreshMicoPhoneAccount();
    }

    public void refreshMicoPhoneAccount() {
        ApiHelper.getMicoPhoneAccount(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), hardware, new ApiRequest.Listener() {
            public void onAccountsLoaded(List<VoipModel.Account> accounts) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Only the first account is used, so the list must contain at least one element.
                account = accounts.get(0);
                // States 0 and 9 show the not-open page
                if (account.state == 0 || account.state == 9) {
                    // Child fragments are created once and reused on later refreshes; replace
                    // swaps whichever page is currently in the container.
                    if (notOpenFragment == null) {
                        notOpenFragment = new MicophoneNotOpenFragment();
                    }
                    transaction.replace(R.id.micophone_container, notOpenFragment).commit();
                    UserPreference.setMicoPhoneOpen(false);
                } else {
                    if (openFragment == null) {
                        openFragment = MicophoneOpenFragment.newInstance(hardware, deviceId);
                    }
                    transaction.replace(R.id.micophone_container, openFragment).commit();
                    UserPreference.setMicoPhoneOpen(true);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                // Failures are only logged, and the container keeps whatever page it showed last.
                LogChannels.voipLogger.log(TAG + " getMicoPhoneAccount %s " + apiError.toString());
            }

            @Override
            public void onSuccess(Object o) {
                onAccountsLoaded((List<VoipModel.Account>) o);
            }
        });
    }

}

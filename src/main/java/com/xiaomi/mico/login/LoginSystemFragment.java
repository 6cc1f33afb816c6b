/*
 * Shows the signed-in account named by the userId argument, with actions to switch account or use
 * another login; both are forwarded to the LoginHost activity. The account text first shows the
 * raw id. Once the profile fetch emits on the main thread, the avatar is loaded and the text
 * becomes the nickname. The fetch subscription is kept so onDestroyView can cancel it, and without
 * a userId the host activity is finished instead.
 */
package com.xiaomi.mico.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.utils.StatusBarUtils2;

import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

public class LoginSystemFragment extends BaseFragment {

    /**
     * Set in onAttach from the context; the click handler calls it without a null check.
     */
    private LoginHost loginHost;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.account)
    TextView mAccount;
    private Subscription userInfoSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing arguments, a missing key and an empty string are all treated alike: the host is
        // finished and nothing is fetched.
        String userId = getArguments() != null ? getArguments().getString("userId", null) : null;
        if (TextUtils.isEmpty(userId)) {
            getHostActivity().finish();
            return;
        }
        mAccount.setText(userId);

        // The fetch starts only after the views are bound, since its callback writes to mAvatar
        // and mAccount.
        userInfoSubscription = UserProfileLoader.fetchUserProfile(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserProfileLoader.UserProfile>() {
                    @Override
                    public void call(UserProfileLoader.UserProfile user) {
                        // An empty avatar URL leaves the current image untouched.
                        if (!TextUtils.isEmpty(user.avatarUrl)) {
                            GlideUtils.loadCircleCropMeasured(getContext(), user.avatarUrl, mAvatar,
                                    2131231648);
                        }
                        // An empty nickname keeps the raw id shown.
                        if (!TextUtils.isEmpty(user.nickname)) {
                            mAccount.setText(user.nickname);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast, since both buttons only forward to the host.
        if (!(context instanceof LoginHost)) {
            throw new IllegalStateException("LoginSystemFragment's host activity must process login.");
        }
        loginHost = (LoginHost) context;
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_account:
                loginHost.onSwitchAccount();
                break;
            case R.id.other_login:
                loginHost.onOtherLogin();
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558823, container, false);
        ButterKnife.bind(this, view);

        StatusBarUtils2.applyStatusBarOffset(getHostActivity(), view.findViewById(R.id.status_placeholder));

        // The title bar's back action behaves like the system back button.
        mTitleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                getHostActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops the profile callback from writing to views that are being released;
        // nulling marks it as done.
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
            userInfoSubscription = null;
        }
    }
}

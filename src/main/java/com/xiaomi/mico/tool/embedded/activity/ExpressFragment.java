/*
 * Lets the user bind one phone number for express service. The phone is checked locally, a code is
 * requested from the server, and then phone and code are submitted together; a bound number can
 * later be removed. loadBindState fetches the current bindings on attach and after each bind or
 * unbind. It stores them in expressList and switches between the entry controls and a masked bound
 * number with an unbind button. After a code is sent, an Rx interval counts down on the code
 * button, and onDestroyView stops it before unbinding the views.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiErrorMsg;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

public class ExpressFragment extends BaseFragment {

    private Unbinder unbinder;
    private List<MiBrain.ExpressInfo> expressList;
    /**
     * Held so that onDestroyView can stop the countdown. It stays null until a code has been sent
     * successfully.
     */
    private Subscription countdownSubscription;

    @BindView(2131364412)
    EditText phoneNumber;
    @BindView(2131365741)
    EditText validateCode;
    @BindView(2131363030)
    TextView getValidateCode;
    @BindView(2131362113)
    Button bindBtn;
    @BindView(2131365697)
    Button unbindBtn;
    @BindView(2131362119)
    TextView bindedNumberLabel;

    @OnClick({R.id.get_validate_code, R.id.express_bind_btn, R.id.express_unbind_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_validate_code:
                // An invalid number is stopped here with a toast, so no code request reaches the
                // server.
                if (!isPhoneValid()) {
                    ToastUtil.showToastResId(2131952834);
                    break;
                }
                ApiHelper.sendExpressCode(phoneNumber.getText().toString(), new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The countdown starts only after the server reports the code as sent. On
                        // failure the button stays enabled.
                        startCountdown();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(2131952833);
                    }
                }).bindToLifecycle(this);
                break;
            case R.id.express_bind_btn:
                if (!isPhoneValid() || !isCodeValid()) {
                    ToastUtil.showToastResId(2131952825);
                    break;
                }
                ApiHelper.addExpressNumber(
                        phoneNumber.getText().toString(),
                        validateCode.getText().toString(),
                        new ApiRequest.Listener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Reloading the bind state switches the screen to the bound
                                // layout. Both inputs are then cleared.
                                loadBindState();
                                ToastUtil.showToastResId(2131952830);
                                phoneNumber.setText("");
                                validateCode.setText("");
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                // A positive resource id means the error has its own message.
                                // Otherwise the same toast as the local validation failure is
                                // shown.
                                int msgRes = ApiErrorMsg.getMsgRes(error);
                                if (msgRes > 0) {
                                    ToastUtil.showToastResId(msgRes);
                                } else {
                                    ToastUtil.showToastResId(2131952825);
                                }
                            }
                        }).bindToLifecycle(this);
                break;
            case R.id.express_unbind_btn:
                // Removes the first bound number. loadBindState makes the unbind button visible
                // only when that list is non-empty.
                ApiHelper.removeExpressNumber(expressList.get(0).phone, new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        loadBindState();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(2131952836);
                    }
                }).bindToLifecycle(this);
                break;
        }
    }

    private boolean isPhoneValid() {
        String phone = phoneNumber.getText().toString();
        // Accepts exactly 11 digits starting with 13 to 19. For example, "13812345678" passes,
        // while "12812345678" or a 10-digit number fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$");
    }

    private boolean isCodeValid() {
        String code = validateCode.getText().toString();
        // matches() tests the whole string, so exactly six digits are needed: "123456" passes,
        // "12345" and "1234567" fail.
        return !TextUtils.isEmpty(code) && code.matches("[0-9]{6}");
    }

    private void updateCountdown(Long countdown) {
        // the view may already be unbound when a tick arrives
        if (getValidateCode == null) {
            return;
        }
        // Shows 59 minus the tick. The initial -1 gives 60, tick 0 gives 59, and so on down to 2
        // for the last tick, 57.
        getValidateCode.setText(String.format("%s (%d)", getString(2131952832), 59 - countdown));
    }

    /**
     * Runs when the countdown completes. It restores the plain text and re-enables the button, or
     * does nothing if the views are already unbound.
     */
    private void resetValidateButton() {
        if (getValidateCode == null) {
            return;
        }
        getValidateCode.setText(2131952832);
        getValidateCode.setEnabled(true);
    }

    // keeps the code button disabled while counting down once per second
    private void startCountdown() {
        getValidateCode.setEnabled(false);
        // startWith(-1) makes the first update appear at once rather than after one second.
        // take(59) keeps -1 plus ticks 0 to 57, so completion and the button reset come about 58
        // seconds later. Ticks are moved to the main thread because they touch views, and errors
        // are ignored.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .startWith(-1l)
                .take(59)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        countdown -> updateCountdown(countdown),
                        (e) -> {
                        },
                        () -> resetValidateButton()
                );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadBindState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558806, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown first keeps later ticks from reaching views that unbind is about
        // to null.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    private void loadBindState() {
        ApiHelper.getExpressBindState(new ApiRequest.Listener<List<MiBrain.ExpressInfo>>() {
            @Override
            public void onSuccess(List<MiBrain.ExpressInfo> list) {
                expressList = list;
                boolean isBinded = list.size() > 0;
                if (isBinded) {
                    String phone = list.get(0).phone;
                    // hide the middle four digits of the bound number
                    String bindedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                    bindedNumberLabel.setText(getString(2131952831, bindedPhone));
                } else {
                    bindedNumberLabel.setText(2131952829);
                }
                // When bound, only the unbind button shows. When unbound, the inputs, the code
                // button and the bind button show.
                bindBtn.setVisibility(isBinded ? View.GONE : View.VISIBLE);
                unbindBtn.setVisibility(isBinded ? View.VISIBLE : View.GONE);
                phoneNumber.setVisibility(isBinded ? View.GONE : View.VISIBLE);
                validateCode.setVisibility(isBinded ? View.GONE : View.VISIBLE);
                getValidateCode.setVisibility(isBinded ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(2131952350);
                // A failed state load closes the host activity after the toast.
                getHostActivity().finish();
            }
        }).bindToLifecycle(this);
    }
}

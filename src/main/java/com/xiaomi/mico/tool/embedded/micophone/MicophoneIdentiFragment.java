/*
 * Drives a screen where the user picks a number from a fetched list, enters their own phone number
 * and a validation code, and then moves on to a purchase step. On view creation the views are
 * bound, the device arguments are read into static fields and the list is loaded. The first number
 * is shown, and the list and its order id are kept in phoneNumbers and ossInfo. A dialog lets the
 * user pick another number or reload the list. Verify sends a validation request that enables
 * done, and done submits the code; a true answer replaces the screen with MicophoneBuyFragment.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import app.diagnostics.LogChannels;
import ui.decoration.GridSpacingDecoration;

import java.util.List;

public class MicophoneIdentiFragment extends BaseFragment {
    private static final String logTag = MicophoneIdentiFragment.class.getSimpleName();
    /**
     * Static, so every instance shares the values last read in onCreateView. deviceId goes into
     * each request, while hardware is only passed on to MicophoneBuyFragment.
     */
    private static String deviceId;
    private static String hardware;
    /**
     * Raw numbers from the last successful load, or null before one. The dialog adapter is filled
     * from it, and onPhoneNumberSelected indexes it by adapter position.
     */
    private List phoneNumbers;
    @BindView(2131365255)
    TextView titleTv;
    @BindView(2131362755)
    Button doneBtn;
    @BindView(2131363774)
    TextView micophoneNum;
    @BindView(2131362398)
    TextView changeTv;
    @BindView(2131363760)
    MicoPhoneIdentityView micoPhoneIdentityView;
    /**
     * Set on each successful load. submitIdentity does nothing while it is null, and both requests
     * send its ossActiveOrderId.
     */
    private VoipModel.OssInfo ossInfo;


    public static class PhoneNumViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(2131364411)
        TextView phoneNum;

        public PhoneNumViewHolder(ViewGroup viewGroup, BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
            super(MicophoneIdentiFragment.createItemView(viewGroup), onItemClickListener);
            this.itemView.setBackgroundResource(R.drawable.bg_phone_list_item);
        }

        /**
         * Groups the first six characters in threes and the rest in fours, then joins the parts
         * with an extra space. For example, "12345678901" gives head "123 456 " and tail "7890 1",
         * so the result is "123 456  7890 1". Input shorter than six characters makes substring
         * throw.
         */
        public void showPhoneNumber(String phoneNumber) {
            String head = phoneNumber.substring(0, 6).replaceAll(".{3}", "$0 ");
            String tail = phoneNumber.substring(6).replaceAll(".{4}", "$0 ");
            this.phoneNum.setText(head.concat(" ").concat(tail));
        }
    }

    static View createItemView(ViewGroup viewGroup) {
        return inflateItemView(viewGroup);
    }

    private static View inflateItemView(ViewGroup viewGroup) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_phone_item, viewGroup, false);
    }

    /**
     * Needs the bound fields. Done stays disabled until a submitIdentity request returns. The null
     * adapter makes the first load fill micophoneNum, with progress shown.
     */
    private void setupViews() {
        this.titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.micophoneNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.changeTv.setVisibility(View.VISIBLE);
        this.doneBtn.setEnabled(false);
        loadPhoneNumbers(true, (PlayableSongAdapter) null);
    }

    /**
     * Item-click handler for the dialog grid: it closes the dialog and shows the number at
     * position i, formatted like showPhoneNumber.
     */
    private void onPhoneNumberSelected(DialogInterface dialogInterface, BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        dialogInterface.dismiss();
        String head = ((String) this.phoneNumbers.get(i)).substring(0, 6).replaceAll(".{3}", "$0 ");
        String tail = ((String) this.phoneNumbers.get(i)).substring(6).replaceAll(".{4}", "$0 ");
        this.micophoneNum.setText(head.concat(" ").concat(tail));
    }

    /**
     * Reloads without progress into the dialog's adapter, leaving micophoneNum unchanged.
     */
    private void onChangeNumberClicked(PlayableSongAdapter playableSongAdapter, View view) {
        loadPhoneNumbers(false, playableSongAdapter);
    }

    public void showPhoneSelectDialog() {
        // The dialog is built before its content because that content dismisses the dialog from
        // its close button and on item selection.
        CommonAlertDialog create = new CommonAlertDialog.Builder(getContext()).setWindowGravity(17).create();
        create.setCustomViewPadding(createPhoneSelectView(getContext(), create), 0, 0, 0, 0);
        create.show();
    }

    /**
     * withProgress shows the progress indicator and is true only for the first load. With a null adapter the
     * first number goes into micophoneNum; otherwise only the dialog list is refreshed.
     */
    public void loadPhoneNumbers(boolean withProgress, PlayableSongAdapter playableSongAdapter) {
        if (withProgress) {
            showProgress();
        }
        ApiHelper.getMicoPhoneList(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), deviceId, new ApiRequest.Listener<VoipModel.OssInfo>() {
            public void onPhoneListLoaded(VoipModel.OssInfo ossInfo) {
                // Progress is dismissed even when withProgress was false.
                MicophoneIdentiFragment.this.dismissProgress();
                if (playableSongAdapter != null) {
                    playableSongAdapter.setData(ossInfo.ossIds);
                } else if (ossInfo.ossIds != null && !ossInfo.ossIds.isEmpty()) {
                    String head = ossInfo.ossIds.get(0).substring(0, 6).replaceAll(".{3}", "$0 ");
                    MicophoneIdentiFragment.this.micophoneNum.setText(head.concat(" ").concat(ossInfo.ossIds.get(0).substring(6).replaceAll(".{4}", "$0 ")));
                }
                // Stored in both branches, so later picks and requests use the latest list and
                // order id.
                MicophoneIdentiFragment.this.ossInfo = ossInfo;
                MicophoneIdentiFragment.this.phoneNumbers = ossInfo.ossIds;
            }

            public void onSuccess(VoipModel.OssInfo ossInfo) {
                onPhoneListLoaded(ossInfo);
            }

            public void onFailure(ApiError apiError) {
                MicophoneIdentiFragment.this.dismissProgress();
                // Only code 802 shows the server message. Every failure is logged, and ossInfo
                // keeps its earlier value.
                if (apiError.getCode() == 802) {
                    ToastUtil.showToastDefault(apiError.getMessage());
                }
                LogChannels.voipLogger.log(MicophoneIdentiFragment.logTag + " getPhoneNumList %s" + apiError.toString());
            }
        });
    }

    /**
     * Builds the dialog body: a two-column grid of PhoneNumViewHolder cells, a close button, and a
     * change button that refreshes the same adapter in place.
     */
    public View createPhoneSelectView(Context context, DialogInterface dialogInterface) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_number_select, (ViewGroup) null);
        contentView.findViewById(R.id.close_btn).setOnClickListener(view -> dialogInterface.dismiss());
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.number_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(24, 32));
        PlayableSongAdapter playableSongAdapter = new PlayableSongAdapter() {
            @Override
            public void bindItem(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
                super.bindItem(baseViewHolder, i);
                ((PhoneNumViewHolder) baseViewHolder).showPhoneNumber((String) getItem(i));
            }

            @Override
            protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                // Holders are created only after setAdapter, which runs after
                // setItemClickListener, so each holder gets the onPhoneNumberSelected listener.
                return new PhoneNumViewHolder(viewGroup, this.itemClickListener);
            }
        };
        playableSongAdapter.setItemClickListener((baseViewHolder, i) -> onPhoneNumberSelected(dialogInterface, baseViewHolder, i));
        playableSongAdapter.setData(this.phoneNumbers);
        recyclerView.setAdapter(playableSongAdapter);
        contentView.findViewById(R.id.close_btn).setOnClickListener(view -> dialogInterface.dismiss());
        contentView.findViewById(R.id.change_tv).setOnClickListener(view -> onChangeNumberClicked(playableSongAdapter, view));
        return contentView;
    }

    public void submitIdentity() {
        // Without a loaded list there is no order id to send, so the tap is silently ignored.
        if (this.ossInfo == null) {
            return;
        }
        // Sends the chosen number with whitespace removed, the phone number typed into the
        // identity view, and the last order id.
        ApiHelper.getMicoPhoneValidate(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), deviceId, this.micophoneNum.getText().toString().replaceAll("\\s*", ""), this.micoPhoneIdentityView.getPhoneNumber(), this.ossInfo.ossActiveOrderId, new ApiRequest.Listener<Boolean>() {
            // Any successful answer, true or false, starts the countdown and enables done; the
            // Boolean is only logged.
            public void onValidateResult(Boolean bool) {
                LogChannels.voipLogger.log(MicophoneIdentiFragment.logTag + " getMicoPhoneValidate " + bool);
                MicophoneIdentiFragment.this.micoPhoneIdentityView.startCountdown();
                MicophoneIdentiFragment.this.doneBtn.setEnabled(true);
            }

            public void onSuccess(Boolean bool) {
                onValidateResult(bool);
            }

            public void onFailure(ApiError apiError) {
                // Failure also enables done and shows a toast.
                MicophoneIdentiFragment.this.doneBtn.setEnabled(true);
                ToastUtil.showToastResId(R.string.get_validate_code_failed);
                LogChannels.voipLogger.log(MicophoneIdentiFragment.logTag + " getMicoPhoneValidate %s" + apiError.toString());
            }
        });
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_micophone_identi, (ViewGroup) null);
        // Binding must come before setupViews, and the arguments must be read before it, because
        // the first load sends deviceId.
        ButterKnife.bind(this, rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave the static values from an earlier instance.
            hardware = (String) arguments.get("hardware");
            deviceId = (String) arguments.get("deviceID");
        }
        setupViews();
        StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE, "enter_page", "选号页面");
        return rootView;
    }


    @OnClick({2131362398, 2131362755, 2131363030})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.change_tv) {
            showPhoneSelectDialog();
        } else if (id != R.id.done_btn) {
            if (id == R.id.verify_btn) {
                // Verify is refused with a toast until the identity view reports a valid phone
                // number.
                if (!this.micoPhoneIdentityView.isPhoneNumberValid()) {
                    ToastUtil.showToastResId(R.string.micophone_enter_phone_number);
                    return;
                }
                submitIdentity();
            }
        } else if (TextUtils.isEmpty(this.micoPhoneIdentityView.getValidateCode())) {
            ToastUtil.showToastDefault(getString(R.string.micophone_enter_code_placeholder));
        } else {
            // Done needs a non-empty code. It is disabled after sending to block repeat submits,
            // and both callbacks enable it again.
            requestVerifyCode();
            this.doneBtn.setEnabled(false);
        }
    }

    public void requestVerifyCode() {
        // Sends the same values as submitIdentity plus the entered code.
        ApiHelper.getMicoPhoneVerifyCode(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()), deviceId, this.micophoneNum.getText().toString().replaceAll("\\s*", ""), this.micoPhoneIdentityView.getPhoneNumber(), this.micoPhoneIdentityView.getValidateCode(), this.ossInfo.ossActiveOrderId, new ApiRequest.Listener<Boolean>() {
            public void onVerifyCodeResult(Boolean bool) {
                MicophoneIdentiFragment.this.doneBtn.setEnabled(true);
                LogChannels.voipLogger.log(MicophoneIdentiFragment.logTag + " getVerifyCode " + bool);
                // True moves on to the purchase screen; false shows the code error in the identity
                // view. The host activity is cast to MicophoneActivity, so the fragment must run
                // inside one.
                if (bool.booleanValue()) {
                    if (MicophoneIdentiFragment.this.getActivity() != null) {
                        ((MicophoneActivity) MicophoneIdentiFragment.this.getActivity()).showFragment(MicophoneBuyFragment.newInstance(MicophoneIdentiFragment.this.micophoneNum.getText().toString().replaceAll("\\s*", ""), MicophoneIdentiFragment.hardware, MicophoneIdentiFragment.deviceId));
                    }
                    return;
                }
                MicophoneIdentiFragment.this.micoPhoneIdentityView.setValidateCodeErrorVisible(View.VISIBLE);
            }

            public void onSuccess(Boolean bool) {
                onVerifyCodeResult(bool);
            }

            public void onFailure(ApiError apiError) {
                // Failure only re-enables done and logs the error; no message is shown.
                MicophoneIdentiFragment.this.doneBtn.setEnabled(true);
                LogChannels.voipLogger.log(MicophoneIdentiFragment.logTag + " getVerifyCode %s" + apiError.toString());
            }
        });
    }
}

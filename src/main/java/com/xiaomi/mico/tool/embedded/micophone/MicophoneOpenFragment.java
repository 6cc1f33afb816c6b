/*
 * Shows the phone account for one hardware type: the grouped number, the remaining duration and
 * the expiry date. It also offers links to add time, read the service description and manage
 * speakers. onActivityCreated reads hardware and deviceID from the arguments, and each onActivate
 * fetches the account and refreshes the manager entry. The manager link does nothing until an
 * account has loaded, because it passes that account's ossId and bindPhone on.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.TimeUtil2;

import java.text.DecimalFormat;
import java.util.List;

public class MicophoneOpenFragment extends BaseFragment {
    private static final String TAG = "MicophoneOpenFragment";

    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;

    @BindView(R.id.time_tv)
    TextView timeTv;

    @BindView(R.id.end_time)
    TextView endTime;

    @BindView(R.id.add_time_tv)
    TextView addTimeTv;

    @BindView(R.id.service_des_tv)
    TextView serviceDesTv;

    @BindView(R.id.mico_manager_rl)
    RelativeLayout micoManagerRl;

    /**
     * First entry of the latest successful fetch; null before one succeeds.
     */
    private VoipModel.Account account;


    private List<Admin.Mico> micos;
    private String deviceId;
    private String hardware;

    /**
     * Called from onCreateView after binding, so the bought counter is recorded each time the view
     * is created.
     */
    private void applyBoldFonts() {
        StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE_BOUGHT);
        phoneNumTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        timeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        serviceDesTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * These keys must match the ones onActivityCreated reads, including the capitalised
     * "deviceID".
     */
    public static MicophoneOpenFragment newInstance(String hardware, String deviceId) {
        MicophoneOpenFragment microphoneOpenFragment = new MicophoneOpenFragment();
        Bundle args = new Bundle();
        args.putString("hardware", hardware);
        args.putString("deviceID", deviceId);
        microphoneOpenFragment.setArguments(args);
        return microphoneOpenFragment;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        loadAccount();
        updateManagerEntry();
    }

    public void loadAccount() {
        // The user id is parsed as a long before the request is made, and hardware selects which
        // account is fetched.
        ApiHelper.getMicoPhoneAccount(Long.parseLong(LoginManager.getInstance().getPassportInfo().getUserId()), hardware, new ApiRequest.Listener<List<VoipModel.Account>>() {
            @Override
            public void onSuccess(List<VoipModel.Account> result) {
                // Only the first account in the result is used.
                account = result.get(0);
                // Splits the first six characters into blocks of 3 and the rest into blocks of 4,
                // each followed by a space. For example, 123456789012 gives "123 456 " and "7890
                // 12", which join into "123 456  7890 12".
                String ossIdFirstPart = account.ossId.substring(0, 6)
                        .replaceAll(".{3}", "$0 ");
                String ossIdSecondPart = account.ossId.substring(6)
                        .replaceAll(".{4}", "$0 ");
                phoneNumTv.setText(ossIdFirstPart.concat(" ").concat(ossIdSecondPart));
                // The duration is divided by 60 and formatted with at most one decimal place into
                // the remaining-duration string.
                timeTv.setText(String.format(getString(R.string.voip_remain_duration_format), new DecimalFormat("#.#").format(account.duration / 60L)));
                endTime.setText(String.format(getString(R.string.voip_serve_valid), TimeUtil2.formatDate(account.endTime)));
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.voipLogger.log(TAG + " getMicoPhoneAccount %s" + error.toString());
            }
        });
    }

    /**
     * Shows the manager entry only when the local mico list has two or more entries. An empty or
     * single-entry list hides it.
     */
    public void updateManagerEntry() {
        micos = MicoDeviceUtils.getMicoList();
        if (ContainerUtil.isNotEmpty(micos)) {
            if (micos.size() >= 2) {
                micoManagerRl.setVisibility(View.VISIBLE);
            } else {
                micoManagerRl.setVisibility(View.GONE);
            }
        } else {
            micoManagerRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, hardware and deviceId stay null and are passed on as null to
        // loadAccount and the add-time screen.
        if (null != bundle) {
            hardware = (String) bundle.get("hardware");
            deviceId = (String) bundle.get("deviceID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_microphone_open, null);
        ButterKnife.bind(this, view);
        // Fonts can only be set after bind has filled the view fields.
        applyBoldFonts();
        return view;
    }

    /**
     * Each case starts its screen first, then records a click event tagged with a source label.
     */
    @OnClick({R.id.add_time_tv, R.id.service_des_tv, R.id.manager_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_time_tv:
                MicophoneAddTimeActivity.start(getActivity(), hardware, deviceId);
                StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE_BOUGHT_CLICK, "source", "增加时长");
                break;
            case R.id.service_des_tv:
                //描述
                startActivity(new Intent(getActivity(), MicophoneServiceActivity.class));
                StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE_BOUGHT_CLICK, "source", "服务说明");
                break;
            case R.id.manager_tv:
                // account is set only after a successful loadAccount; until then the tap does nothing.
                if (account == null) {
                    break;
                }
                MicophoneManagerActivity.start(getActivity(), account.ossId, account.bindPhone);
                StatManger.INSTANCE.recordCountEvent(StatKey.AI_TELEPHONE_BOUGHT_CLICK, "source", "音箱管理");
                break;
            default:
                break;
        }
    }
}

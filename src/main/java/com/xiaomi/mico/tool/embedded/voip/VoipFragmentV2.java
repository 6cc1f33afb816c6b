/*
 * Shows VoIP call entries based on how many devices support calls. With exactly one device that is
 * online, it creates a VoipRemainingTimeManager with this fragment as listener and asks it to
 * refresh. onRemainingTimeChanged then shows the remaining minutes; an offline device shows a memo
 * text instead. Any other count shows the "all" entry, which opens RemainingTimeActivity.
 */
package com.xiaomi.mico.tool.embedded.voip;

import com.elvishew.xlog.XLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.concurrent.TimeUnit;

public class VoipFragmentV2 extends BaseFragment implements VoipRemainingTimeManager.RemainingTimeListener {

    private static final String TAG = VoipRemainingTimeManager.class.getSimpleName();
    /**
     * Created only when there is a single online device; otherwise it stays null.
     */
    VoipRemainingTimeManager presenter;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_single)
    TextView tvSingle;

    /**
     * A count of zero takes the same branch as several devices.
     */
    private void setupCallViews() {
        int micoCount = ContainerUtil.getSize(MicoManager.getInstance().getVoipMicoList());
        if (micoCount == 1) {
            tvAll.setVisibility(View.GONE);

            if (MicoManager.getInstance().getCurrentMico().isOnline()) {
                presenter = new VoipRemainingTimeManager(this);
                presenter.refreshCurrentMico();
            } else {
                tvSingle.setText(R.string.multi_phone_all_call_item_memo);
                tvSingle.setVisibility(View.VISIBLE);
            }
        } else {
            tvAll.setVisibility(View.VISIBLE);
            tvSingle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRemainingTimeChanged(long remainingTime) {
        XLog.d("remainingTime = "+remainingTime);
        tvSingle.setVisibility(View.VISIBLE);
        // Truncates seconds to whole minutes: 150 becomes 2.
        tvSingle.setText(getString(R.string.call_remaining_time, TimeUnit.SECONDS.toMinutes(remainingTime)));
    }

    @Override
    public void onRefreshStart() {
        LogChannels.voipLogger.debug(TAG + " onGetCurrentStart");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_voip_v2, null);
        // Must run before setupCallViews, which reads tvAll and tvSingle.
        ButterKnife.bind(this, view);
        setupCallViews();
        return view;
    }

    @OnClick({R.id.tv_all})
    public void onViewClicked() {
        startActivity(new Intent(getContext(), RemainingTimeActivity.class));
    }
}

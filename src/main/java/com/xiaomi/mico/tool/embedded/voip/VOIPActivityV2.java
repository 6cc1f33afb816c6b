package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.voip.VoipManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import model.CallParticipant;

/**
 * The calls home: the current speaker with a button that calls it and one that explains calls, above the
 * contacts that can be called (VoipContactsFragment). Opened without a speaker (noMico), it shows only the
 * contacts and hides adding one.
 */
@RouterUri(path = "mico://device/voip")
public class VOIPActivityV2 extends BaseActivity {
    private static final String EXTRA_NO_MICO = "noMico";

    TitleBar titleBar;
    ImageView image;
    TextView micoName;
    /** Opened from the screen of an account without a speaker. */
    public boolean noMico;
    /** The add-contact row stays hidden (no speaker to add contacts to). */
    public boolean hideAddContact;
    private Unbinder unbinder;

    /** Starts the call SDK once (login, listeners, contacts and configuration). */
    public static void initVoip(Context context) {
        VoipManager.getInstance().init(true);
    }

    /** Starts the call SDK again after it was found not started. */
    public static void reinitVoip(Context context) {
        VoipManager.getInstance().reset();
        VoipManager.getInstance().init(true);
    }

    public static void startVoipCall(Context context, boolean noMico) {
        Intent intent = new Intent(context, VOIPActivityV2.class).putExtra(EXTRA_NO_MICO, noMico);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_v2);
        unbinder = ButterKnife.bind(this);
        noMico = getIntent().getBooleanExtra(EXTRA_NO_MICO, false);
        hideAddContact = noMico;
        initVoip(this);
        titleBar.setTitle(getString(R.string.skill_voip));
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        if (noMico || mico == null) {
            findViewById(R.id.voip_speaker).setVisibility(View.GONE);
        } else {
            micoName.setText(mico.getDisplayName());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, VoipContactsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    void onClick(View view) {
        if (view.getId() == R.id.voip_intro) {
            startActivity(new Intent(this, VOIPCallingGuideActivity.class));
        } else if (view.getId() == R.id.voip_call) {
            callCurrentSpeaker();
        }
    }

    private void callCurrentSpeaker() {
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        if (!VoipManager.getInstance().isStarted()) {
            reinitVoip(this);
            ToastUtil.showToastResId(R.string.voip_need_init);
            return;
        }
        CallParticipant device = mico == null ? null : VoipManager.getInstance().findDevice(mico.deviceID);
        if (device == null) {
            ToastUtil.showToastResId(R.string.voip_account_not_exist);
            return;
        }
        XiaoMiCallActivity.launchOutgoingCall(this, device.getPeerInfo().getUuid(), false, mico.getDisplayName());
    }
}

/*
 * Builds a diagnostics screen whose blocks hold app version values, analytics ids, build fields,
 * the logged-in user's id and service token, the current device's details, its capability JSON and
 * the stats experiment ids. onCreate binds the layout's views, fills each block and makes each one
 * copy its shown text to the clipboard on tap. formatJson is a standalone static helper that
 * onCreate uses to indent the capability JSON. The unbinder captured in onCreate is released in
 * onDestroy, and the view fields are only valid between those two calls.
 */
package com.xiaomi.mico.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.stat.Analytics;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.api.velvavio.SystemApi;

import app.stats2.StatsConfig;

public class DevInfoActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.header_tv)
    TextView headerTv;

    @BindView(R.id.uid)
    TextView uid;

    @BindView(R.id.service_token)
    TextView serviceToken;

    @BindView(R.id.current_mico_info)
    TextView currentMicoInfo;

    @BindView(R.id.tv_capability)
    TextView tvCapability;

    @BindView(R.id.tv_group_ids)
    TextView tvGroupIds;

    /**
     * Returned by ButterKnife.bind and null until onCreate reaches that call, which is why
     * onDestroy checks it.
     */
    private Unbinder unbinder;

    /**
     * Pretty-prints JSON one character at a time: an opening brace or bracket starts a new line
     * and adds a tab to the indent, a closing one drops a tab and goes on its own line, and a
     * comma ends the line. Quoted strings are not tracked, so braces and commas inside string
     * values are split too. Example: {"a":1,"b":[2]} becomes a leading newline, then {, tab "a":1,
     * then tab "b":, then tab [, two tabs 2, tab ], and finally }.
     */
    public static String formatJson(String json) {
        StringBuilder result = new StringBuilder();

        // Current indent, one tab per brace or bracket still open.
        String key = "";
        for (int i = 0; i < json.length(); i++) {

            char temp = json.charAt(i);

            if (temp == '{' || temp == '[') {
                result.append("\n" + key + temp + "\n");
                key = key + "\t";
                result.append(key);
            } else if (temp == '}' || temp == ']') {
                // replaceFirst on an empty indent leaves it empty, so an unmatched closer never
                // produces a negative indent.
                key = key.replaceFirst("\t", "");
                result.append("\n" + key + temp);
            } else if (temp == ',') {
                result.append(temp + "\n" + key);
            } else {
                result.append(temp);
            }

        }
        return result.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_info);
        unbinder = ButterKnife.bind(this);

        // 标题栏
        mTitleBar.setTitle("基本信息");

        mTitleBar.setOnLeftIconClickListener(this::finishPage);

        // Built by plain concatenation, so a helper that returns null prints as the text null
        // instead of failing.
        String headerInfo = "\nversionCode: " + SystemApi.getInstance().getAppVersionCode(this) +
                "\nversionName: " + SystemApi.getInstance().getAppVersionName(this) +
                "\nversion: " + AppVersionUtil.getVersionName(this) +
                "\ninstanceId: " + Analytics.getRawInstanceId() +
                "\ninstanceIdMD5: " + Analytics.getInstanceIdMD5() +
                "\nBuild.MANUFACTURER: " + Build.MANUFACTURER +
                "\nBuild.BRAND: " + Build.BRAND +
                "\nBuild.DEVICE: " + Build.DEVICE;
        headerTv.setText(headerInfo);

        uid.setText("UID:" + LoginManager.getInstance().getPassportInfo().getUserId());
        uid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the TextView's full displayed text, so the UID: prefix is copied along
                // with the id.
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData cb = ClipData.newPlainText("text", uid.getText());
                cm.setPrimaryClip(cb);
                ToastUtil.showToastDefault("uid，已复制到剪切板");
            }
        });

        // Looks up the token for the service id from ApiConstants and shows a fixed message when
        // the account has no entry. Concatenating with an empty string turns a null token into the
        // text null.
        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid());
        if (serviceInfo != null) {
            serviceToken.setText(serviceInfo.getServiceToken() + "");
        } else {
            serviceToken.setText("未获取到serviceToken");
        }

        serviceToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData cb = ClipData.newPlainText("text", serviceToken.getText());
                cm.setPrimaryClip(cb);
                ToastUtil.showToastDefault("serviceToken，已复制到剪切板");
            }
        });

        // The same device object feeds both this info block and the capability block below.
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        currentMicoInfo.setText(String.format("Name:%s \n\nDeviceId:%s \n\nmiotDID:%s  \n\nSN:%s  \n\n在线：%s  \n\nromVersion:%s \n\nhardware:%s \n\nmac:%s",
                mico.name, mico.deviceID, mico.miotDID, mico.serialNumber, mico.presence, mico.getRomVersion(), mico.hardware, mico.mac));
        currentMicoInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                ClipData cb = ClipData.newPlainText("text", currentMicoInfo.getText());
                cm.setPrimaryClip(cb);
                ToastUtil.showToastDefault("音箱信息，已复制到剪切板");
            }
        });

        // 能力集
        String capability = GsonUtil.toJson2(mico.getCapabilities());
        // The capabilities are serialized with GsonUtil and indented by formatJson, and the copied
        // text keeps that indentation.
        tvCapability.setText("能力集：\n" + formatJson(capability));
        tvCapability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData cb = ClipData.newPlainText("text", tvCapability.getText());
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(cb);
                ToastUtil.showToastDefault("能力集，已复制到剪切板");
            }
        });

        // 实验号
        String ids = String.format("tvbGroupIds:%s\n\nclientExpIds:%s",
                StatsConfig.INSTANCE.getExpeId(), StatsConfig.INSTANCE.getEid());
        tvGroupIds.setText(ids);
        tvGroupIds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData cb = ClipData.newPlainText("text", tvGroupIds.getText());
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(cb);
                ToastUtil.showToastDefault("tvbGroupIds和clientExpIds，已复制到剪切板");
            }
        });
    }

    private void finishPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached bind. unbind throws
        // if it is called twice, and this is its only call here.
        if (unbinder != null)
            unbinder.unbind();
    }
}

/*
 * Scans QR codes with the camera and routes each one by its content. Codes starting with "http" go
 * to contact editing or to account QR login, sometimes after a base64 link inside the code is
 * unwrapped. Codes starting with "lockscreen" open lock-screen pages, and codes starting with
 * "voip" open calling or time-purchase pages. A successful login for a code that names a device
 * did starts polling the device list every 2 s until that device is online. The device is then
 * recorded as provisioned and device configuration opens. If polling runs out, a dialog offers
 * retry or cancel. The camera preview starts once permission is granted and follows onResume and
 * onPause.
 */
package com.xiaomi.mico.bluetooth;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.xiaomi.mico.R;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.utils.QRUtils;
import cn.bertsir.zbar.view.ScanView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.Base64Util;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.lockscreen.view.AmbientLightActivity;
import com.xiaomi.mico.lockscreen.view.CountdownDayActivity;
import com.xiaomi.mico.provisioning.util.ProvisioningManager;
import com.xiaomi.mico.tool.embedded.micophone.MicophoneAddTimeActivity;
import com.xiaomi.mico.tool.embedded.voip.AddContactEditActivity;
import com.xiaomi.mico.tool.embedded.voip.VOIPActivity;
import com.xiaomi.passport.LocalFeatures.LocalFeaturesManagerFuture;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.diagnostics.LogChannels;

import org.greenrobot.eventbus.EventBus;

import logging.Logger;
import logging.Logs;

import app.router.uri.RouterUriKt;

import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;

@RouterUri(path = {"mico://provisioning/qr_scan_auth"})
public class QRScanAuthActivity extends MiuixBaseActivity {
    private static final String TAG = "QRScanAuthActivity";
    @BindView(R.id.cameraPreview)
    CameraPreview cameraPreview;
    // Bound by raw id. It is shown while the device list is polled and hidden again on timeout.
    @BindView(2131363614)
    View loadingBackground;
    @BindView(R.id.scanView)
    ScanView scanView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    // Set when a login QR code was scanned; the auth result is reported only once.
    private boolean authPending;
    // Built by buildQrConfig at the start of onCreate, because configureSymbolScanner and initView
    // both read it.
    private QrConfig qrConfig;
    private PermissionHelper permissionHelper;
    // Kept so onDestroy can tell whether QrManager still holds this screen's callback before
    // clearing it.
    private QrManager.OnScanResultCallback callback;
    // The camera preview delivers decoded codes here, and they are passed on to the callback
    // QrManager currently holds. That callback is normally the one registered in startQrScan.
    private final ScanCallback scanCallback = scanResult -> {
        QrManager.OnScanResultCallback onScanResultCallback = QrManager.getInstance().getResultCallback();
        if (onScanResultCallback != null) {
            onScanResultCallback.onScanSuccess(scanResult);
        } else {
            Logs.log("ScanCallback callback is null");
        }
    };
    // Main-looper handler for delayed polls; onDestroy removes its pending posts so no poll starts
    // after destruction.
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    // Shared by the failure and success paths of pollMicoList, which time out at different limits,
    // and reset to 0 by checkMicoList and on a match.
    private int retryCount = 0;
    private final CameraPreview.OnCameraPreviewListener cameraPreviewListener = exception -> onPreviewException(exception);
    // Set by parseAuthUrl from the did query parameter of a wrapped link. When it is null or the
    // text "null", a successful login finishes at once without device polling.
    private String miotDid;
    private String preDeviceId = null;

    // Reached when polling gives up. It lets the user choose between cancel and retry instead of
    // closing the screen.
    private void onMicoCheckTimeout() {
        this.loadingBackground.setVisibility(View.GONE);
        dismissProgressDialog();
        showCheckDialog();
        MicoManager.getInstance().resetCheckTimestamp();
    }

    // If permission is granted the scan starts; if denied a toast shows and the screen closes. For
    // never-ask, app settings open and the screen stays open.
    private void checkCameraPermission() {
        this.permissionHelper = new PermissionHelper(this);
        this.permissionHelper.addPermission("android.permission.CAMERA", 2131954297, 2131954297).setCallback(new PermissionHelper.AbsPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                QRScanAuthActivity.this.startQrScan();
            }

            @Override
            public void onPermissionDenied(String permission) {
                LogChannels.cameraLogger.error("checkCameraPermission onPermissionDenied : " + permission);
                ToastUtil.showToastResId(2131953965);
                QRScanAuthActivity.this.finish();
            }

            @Override
            public void onPermissionNeverAsk() {
                PermissionHelper.openAppSettings(QRScanAuthActivity.this.getContext());
            }
        });
        this.permissionHelper.requestPermissions();
    }

    // Entry point for device polling after a login, and also from the retry button. Resetting
    // retryCount gives each attempt the full retry budget.
    private void checkMicoList() {
        Logs.log("QRScanAuthActivity checkMicoList");
        this.loadingBackground.setVisibility(View.VISIBLE);
        showProgressDialog();
        Admin.Mico micoByMiotId = MicoManager.getInstance().getMicoByMiotId(this.miotDid);
        if (micoByMiotId != null) {
            this.preDeviceId = micoByMiotId.deviceID;
        }
        Logs.logFormat("QRScanAuthActivity preDeviceId %s", this.preDeviceId);
        this.retryCount = 0;
        pollMicoList();
    }

    // authPending is cleared on the first call, so each scanned http code posts at most one
    // QRAuthEvent. Codes that never set the flag, such as lockscreen or voip codes, post nothing.
    // Statistics are recorded only for the device-init flow and only when a BindDeviceInfo
    // instance exists.
    private void reportAuthResult(boolean success) {
        if (authPending) {
            authPending = false;
            EventBus.getDefault().post(new QRAuthEvent(success));
            if (getIntent().getBooleanExtra("FOR_DEVICE_INIT", false) && BindDeviceInfo.getInstance() != null) {
                if (success) {
                    StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW, BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(), "process", "auth_success");
                    Logs.log("qr auth success");
                    return;
                }
                StatManger.INSTANCE.recordCountEventBySelf(StatKey.INIT_PROCESS_FLOW, BindDeviceInfo.getInstance().getDeviceId(), BindDeviceInfo.getInstance().getHardware().getName(), "process", "auth_fail");
                Logs.log("qr auth fail");
            }
        }
    }

    // On failure the counter rises before the limit check, so when every request fails, the 11th
    // failed request times out. On a successful response without a match, the check comes before
    // the increment. Counts 0 through 30 each schedule a retry and count 31 times out, so at most
    // 32 requests run with 31 delays of 2 s. Because the counter is shared, ten misses followed by
    // one failure already reach 11 and time out.
    private void pollMicoList() {
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onFailure(ApiError error) {
                // Responses can arrive after the user has left the screen; acting on them then
                // would show dialogs or open pages for a dead activity.
                if (QRScanAuthActivity.this.isFinishing() || QRScanAuthActivity.this.isDestroyed()) {
                    return;
                }
                QRScanAuthActivity.this.retryCount = QRScanAuthActivity.this.retryCount + 1;
                if (QRScanAuthActivity.this.retryCount > 10) {
                    QRScanAuthActivity.this.onMicoCheckTimeout();
                } else {
                    QRScanAuthActivity.this.scheduleRetry();
                }
                Logs.logFormat("QRScanAuthActivity getMicoList onFailure : code %s , message %s ", error.getCode(), error.getMessage());
            }

            @Override
            public void onSuccess() {
                if (QRScanAuthActivity.this.isFinishing() || QRScanAuthActivity.this.isDestroyed()) {
                    return;
                }
                Logs.logFormat("QRScanAuthActivity getMicoList Success , miotDid : %s", QRScanAuthActivity.this.miotDid);
                Iterator<Admin.Mico> it = MicoManager.getInstance().getMicoList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Admin.Mico next = it.next();
                    // A listed but offline device does not count as a match, so polling continues
                    // until it comes online.
                    if (next.miotDID.equals(QRScanAuthActivity.this.miotDid) && next.isOnline()) {
                        BindDeviceInfo bindDeviceInfo = new BindDeviceInfo(next.deviceID, next.name, QRScanAuthActivity.this.miotDid, next.getHardwareType());
                        ProvisioningManager manager = ProvisioningManager.INSTANCE;
                        manager.resetProvisioningResults();
                        manager.addSuccessDevice(bindDeviceInfo);
                        MicoManager.getInstance().selectMicoByMiotDID(QRScanAuthActivity.this.miotDid);
                        QRScanAuthActivity.this.retryCount = 0;
                        QRScanAuthActivity.this.dismissProgressDialog();
                        // The config page is opened and the success is reported before finishing.
                        // This is the only place where a polling login reports success.
                        RouterUriKt.openUriInContext(QRScanAuthActivity.this, "mico://provisioning/config_device");
                        QRScanAuthActivity.this.reportAuthResult(true);
                        QRScanAuthActivity.this.finish();
                        return;
                    }
                }
                // The limit is checked before the increment, unlike the failure path.
                if (QRScanAuthActivity.this.retryCount > 30) {
                    QRScanAuthActivity.this.onMicoCheckTimeout();
                    return;
                }
                QRScanAuthActivity.this.retryCount = QRScanAuthActivity.this.retryCount + 1;
                QRScanAuthActivity.this.scheduleRetry();
            }
        }, false);
    }

    private void buildQrConfig() {
        this.qrConfig = new QrConfig.Builder().setCornerColor(getResources().getColor(2131099681)).setLineColor(getResources().getColor(2131099681)).setLineSpeed(2000).setScanType(1).setScanViewType(1).setPlaySound(false).setIsOnlyCenter(true).setScreenOrientation(1).setScanLineStyle(3).create();
    }

    // Copies the config into static Symbol fields, which are shared by the whole process rather
    // than held per screen. Orientation is fixed to portrait before the layout is set.
    private void configureSymbolScanner() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Symbol.scanType = this.qrConfig.getScanType();
        Symbol.scanFormat = this.qrConfig.getCustomBarcodeFormat();
        Symbol.is_only_scan_center = this.qrConfig.isOnlyCenter();
        Symbol.is_auto_zoom = this.qrConfig.isAutoZoom();
        Symbol.doubleEngine = this.qrConfig.isDoubleEngine();
        Symbol.looperScan = this.qrConfig.isLoopScan();
        Symbol.looperWaitTime = this.qrConfig.getLoopWaitTime();
        Symbol.screenWidth = QRUtils.getInstance().getScreenWidth(this);
        Symbol.screenHeight = QRUtils.getInstance().getScreenHeight(this);
    }

    // Any camera preview error ends the scan screen after a toast.
    private void onPreviewException(Exception e) {
        LogChannels.cameraLogger.error("onPreViewException " + Log.getStackTraceString(e));
        ToastUtil.showToastResId(2131955967);
        finish();
    }

    // Cases: a null result Bundle reports failure. A missing did (null or the text "null") reports
    // the login result directly. A did with a successful login starts polling, and the result is
    // reported later. A did with a failed login reports failure. An exception from getResult also
    // reports failure. Every path finishes the activity except the polling path.
    private void handleLoginResult(LocalFeaturesManagerFuture future) {
        boolean success = false;
        try {
            Bundle result = (Bundle) future.getResult();
            if (result != null) {
                success = result.getBoolean("booleanResult");
                if (this.miotDid == null || "null".equals(this.miotDid)) {
                    reportAuthResult(success);
                    finish();
                    return;
                } else if (success) {
                    checkMicoList();
                    return;
                }
            }
            reportAuthResult(false);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Logs.log("handleLoginQRCodeScanResult Exception : " + Log.getStackTraceString(e));
            reportAuthResult(false);
            finish();
        }
    }

    // Cancel counts as a failed authorization for anyone listening for QRAuthEvent.
    private void onTimeoutCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportAuthResult(false);
        finish();
    }

    // Retry restarts polling from a zero count; no result is reported yet.
    private void onTimeoutRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        checkMicoList();
    }

    // The code carries the real auth link base64-encoded in its micologin parameter. An
    // unparseable URL only logs and returns, leaving the screen open, while a missing parameter
    // shows a toast and finishes. The decoded bytes become a String with the platform default
    // charset.
    private void startMinaLogin(String url) {
        HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            LogChannels.deviceLogger.warnFormat("%s failed to parse mina url %s", TAG, url);
            return;
        }
        String authParam = parsedUrl.queryParameter("micologin");
        if (authParam == null || authParam.isEmpty()) {
            LogChannels.deviceLogger.warnFormat("%s mina url missing micologin param %s", TAG, url);
            ToastUtil.showToastResId(2131954817);
            finish();
            return;
        }
        String decodedAuthUrl = new String(Base64Util.decode(authParam));
        LogChannels.deviceLogger.logFormat("%s decoded mina authUrl = %s", TAG, decodedAuthUrl);
        startQrLogin(decodedAuthUrl);
    }

    // Each poll is scheduled 2000 ms after the previous response; the handler keeps it on the main
    // thread.
    private void scheduleRetry() {
        this.retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QRScanAuthActivity.this.pollMicoList();
            }
        }, 2000);
    }

    // The account library handles the login link and calls handleLoginResult back on the main
    // looper, so the UI work there runs on the main thread.
    private void startQrLogin(String authUrl) {
        XiaomiAccountManager.get(getContext()).getLocalFeatures().handleLoginQRCodeScanResult(authUrl, getContext(), new Bundle(), future1 -> handleLoginResult(future1), new Handler(Looper.getMainLooper()));
    }

    // The dialog cannot be cancelled, so the user must choose a button. The positive button
    // cancels and reports failure, and the negative button retries polling.
    private void showCheckDialog() {
        new CommonAlertDialog.Builder(this)
                .setTitle(2131954815)
                .setMessage(2131954814)
                .setMessageGravity(17)
                .setCancelable(false)
                .setPositiveButton(2131952327, (dialog, which) -> onTimeoutCancel(dialog, which))
                .setNegativeButton(2131952422, (dialog, which) -> onTimeoutRetry(dialog, which))
                .showDialog();
    }

    // Called both after permission is granted and from every onResume. The guards keep it from
    // starting before the permission helper exists, without camera permission, or without a bound
    // preview.
    private void startCameraPreview() {
        if (this.permissionHelper != null && !this.permissionHelper.isPermissionDenied(this, "android.permission.CAMERA") && this.cameraPreview != null) {
            this.cameraPreview.setOnCameraPreviewListener(this.cameraPreviewListener);
            this.cameraPreview.setScanCallback(this.scanCallback);
            this.cameraPreview.start();
        }
    }

    // Routing order: http codes set authPending first. Those containing contactId open contact
    // editing only when FOR_ADD_CONTACT is set, and otherwise fall through. Next, the mina domain
    // goes to startMinaLogin, and any other http code goes to startQrLoginFromUrl. Non-http codes
    // are matched only by the lockscreen and voip prefixes; anything else is ignored.
    private void startQrScan() {
        this.callback = new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult barcodeResult) {
                String content = barcodeResult.getContent();
                Logger.tag(QRScanAuthActivity.TAG).debug("barcodeResult " + GsonUtil.toJson2(barcodeResult));
                if (content != null && content.startsWith("http")) {
                    QRScanAuthActivity.this.authPending = true;
                    if (content.contains("contactId") && QRScanAuthActivity.this.getIntent().getBooleanExtra("FOR_ADD_CONTACT", false)) {
                        QRScanAuthActivity.this.openContactEdit(content);
                    } else if (content.contains("speaker-login.example")) {
                        LogChannels.deviceLogger.log("result contains DOMAIN_MINA_MI, invoke minaAuth");
                        QRScanAuthActivity.this.startMinaLogin(content);
                    } else {
                        QRScanAuthActivity.this.startQrLoginFromUrl(content);
                    }
                } else if (content == null || !content.startsWith("lockscreen")) {
                    if (content != null && content.startsWith("voip")) {
                        QRScanAuthActivity.this.openVoipTelephone(content);
                    }
                } else {
                    QRScanAuthActivity.this.openLockScreen(content);
                }
            }

            @Override
            public void onScanPermissionError(int errorCode, String errorMessage, List permissionsDeniedForever, List permissionsDenied) {
                ToastUtil.showToastResId(2131953965);
                LogChannels.cameraLogger.error("QrManager startScanHasCameraPermission onScanPermissionError code : " + errorCode + ", msg : " + errorMessage);
                Iterator foreverIterator = permissionsDeniedForever.iterator();
                while (foreverIterator.hasNext()) {
                    LogChannels.cameraLogger.error("QrManager permissionsDeniedForever: " + ((String) foreverIterator.next()));
                }
                Iterator deniedIterator = permissionsDenied.iterator();
                while (deniedIterator.hasNext()) {
                    LogChannels.cameraLogger.error("QrManager permissionsDenied: " + ((String) deniedIterator.next()));
                }
                QRScanAuthActivity.this.finish();
            }
        };
        // QrManager is set up with qrConfig and given this callback before the preview starts
        // delivering results through scanCallback.
        QrManager.getInstance().init(this.qrConfig).startScanHasCameraPermission(this, this.callback);
        startCameraPreview();
    }

    private void stopCameraPreview() {
        if (this.cameraPreview != null) {
            this.cameraPreview.stop();
        }
    }

    // Removes only one trailing slash, so "/open/" becomes "/open" and "/open//" becomes "/open/".
    // A null or empty string is returned unchanged.
    private static String trimTrailingSlash(String url) {
        if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    // lock_type 0 opens the countdown-day page and 1 opens the ambient-light page. Any other
    // number returns without finishing, and a missing or non-numeric value shows a toast. The did
    // is passed on even if absent.
    private void openLockScreen(String uri) {
        Logs.logFormat("%s toLockScreen = %s", TAG, uri);
        Uri universalUri = Uri.parse(uri);
        String did = universalUri.getQueryParameter("did");
        String strLockType = universalUri.getQueryParameter("lock_type");
        int lockType;
        try {
            if (strLockType == null) {
                Logs.error("lockType is null ");
                ToastUtil.showToastResId(2131956040);
                return;
            }
            // The catch exists for this parse, which throws NumberFormatException on text such as
            // "abc".
            lockType = Integer.parseInt(strLockType);
        } catch (Exception e) {
            Logs.error("toLockScreen error " + Log.getStackTraceString(e));
            ToastUtil.showToastResId(2131956040);
            return;
        }
        if (lockType != 0) {
            if (lockType != 1) {
                return;
            }
            AmbientLightActivity.start(this, did);
            finish();
        } else {
            CountdownDayActivity.start(this, did);
            finish();
        }
    }

    // If the URL cannot be parsed, nothing happens and the scan screen stays open.
    private void openContactEdit(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            AddContactEditActivity.start(this, httpUrl.queryParameter("contactId"));
            finish();
        }
    }

    // A path of "/open" or "/open/" opens VOIPActivity on tab "1", and "/buy" opens the
    // time-purchase page; both receive the same three extras. Any other path, or a null path,
    // which trimTrailingSlash returns as is, matches neither literal and does nothing.
    private void openVoipTelephone(String uri) {
        Logs.logFormat("%s toVoipTelephone = %s", TAG, uri);
        Intent intent;
        Uri universalUri = Uri.parse(uri);
        String module = trimTrailingSlash(universalUri.getPath());
        String userId = universalUri.getQueryParameter("uId");
        String sn = universalUri.getQueryParameter("sn");
        String hardware = universalUri.getQueryParameter("hw");
        if ("/open".equals(module)) {
            intent = new Intent(this, VOIPActivity.class);
            intent.putExtra("hardware", hardware);
            intent.putExtra("sn", sn);
            intent.putExtra("userId", userId);
            intent.putExtra("TAB", "1");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if ("/buy".equals(module)) {
            intent = new Intent(this, MicophoneAddTimeActivity.class);
            intent.putExtra("hardware", hardware);
            intent.putExtra("sn", sn);
            intent.putExtra("userId", userId);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    // Must run after ButterKnife.bind and buildQrConfig, because it reads the bound views and
    // qrConfig.
    private void initView() {
        this.titleBar.setOnLeftClickListener(this::finish);
        this.titleBar.setLeftIconWithPadding(2131232327);
        this.scanView.setType(this.qrConfig.getScanViewType());
        this.scanView.setCornerColor(this.qrConfig.getCORNER_COLOR());
        this.scanView.setLineSpeed(this.qrConfig.getLineSpeed());
        this.scanView.setLineColor(this.qrConfig.getLINE_COLOR());
        this.scanView.setScanLineStyle(this.qrConfig.getLineStyle());
    }

    // Only URLs containing the smarthome domain are unwrapped. For example, a link with
    // url=<base64> and did=123 sets miotDid to "123" and returns the decoded link. miotDid is
    // assigned before the url parameter is checked, so it is set even when that parameter is
    // missing and the original URL is returned. Other URLs come back unchanged and leave miotDid
    // as it was.
    public String parseAuthUrl(String url) {
        if (url == null || !url.contains("smarthome.example")) {
            Logs.logFormat("%s use original url %s", TAG, url);
            return url;
        }
        HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            Logs.warnFormat("%s failed to parse url %s", TAG, url);
            return url;
        }
        String urlParam = parsedUrl.queryParameter("url");
        this.miotDid = parsedUrl.queryParameter("did");
        if (urlParam == null) {
            Logs.warnFormat("%s Unexpected url %s", TAG, url);
            return url;
        }
        byte[] decodedBytes = Base64Util.decode(urlParam);
        String decodedAuthUrl = new String(decodedBytes);
        Logs.logFormat("%s decoded authUrl = %s", TAG, decodedAuthUrl);
        return decodedAuthUrl;
    }

    private void startQrLoginFromUrl(String url) {
        String authUrl = parseAuthUrl(url);
        startQrLogin(authUrl);
    }

    // Order matters: the config is built and copied into Symbol before the layout is set. Binding
    // precedes initView, and the permission check runs last because it may start scanning
    // immediately.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildQrConfig();
        configureSymbolScanner();
        setContentView(2131558551);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        checkCameraPermission();
    }

    // QrManager's result callback is process-wide, so it is cleared only when it is still this
    // screen's callback, leaving one registered by another screen alone.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.retryHandler.removeCallbacksAndMessages(null);
        QrManager instance = QrManager.getInstance();
        if (this.callback != null && instance.getResultCallback() == this.callback) {
            instance.resultCallback = null;
        }
        this.callback = null;
    }

    // The preview stops here and restarts in onResume through startCameraPreview.
    @Override
    protected void onPause() {
        super.onPause();
        stopCameraPreview();
    }

    @Override
    public boolean needFitsNavigationBar() {
        return false;
    }

    // permissionHelper is created in onCreate by checkCameraPermission, so it exists before any
    // permission result arrives.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraPreview();
    }
}

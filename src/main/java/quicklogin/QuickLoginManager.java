/*
 * A lazily created singleton that drives quick login and holds the settings from setParams and the
 * callback from quickLogin. quickLogin checks a version value in the companion app's metadata,
 * then launches it with a view intent. The intent that comes back reaches onNewIntent,
 * QuickLoginIntentHandler and startLogin. startLogin decodes the Base64 JSON params and calls
 * AuthorizeRequest.authorize. Results reach the QuickLoginCallback as 0 on success, -1 on error,
 * -2 on cancel, -3 on authorization failure and -5 when the version is too low. setParams should
 * run before a login starts, because the request reads the pid, device id and sign key.
 */
package quicklogin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import app.quicklogin.util.QuickLoginUserReader;

import org.json.JSONObject;

/**
 * 快登管理器
 */
public class QuickLoginManager {

  /**
   * Log TAG
   */
  private final String TAG = QuickLoginManager.class.getSimpleName();

  private final String webLoginUrl = "http://openplat-user.kugou.com/weixin/?plat=0&ktype=1&platid=1&appid=";

  /**
   * volatile is required by the double-checked locking in getInstance, so other threads never see
   * a partly built instance.
   */
  private static volatile QuickLoginManager instance;

  /**
   * Set by quickLogin and read by every notify path; while it is null, results are dropped.
   */
  private QuickLoginCallback callback;

  private final int stepInit = 11;

  private final int stepCheck = 12;

  private final int stepLaunch = 13;

  private final int stepCallback = 14;

  private final int modeNone = 0;

  private final int modeQuick = 1;

  private final int modeFull = 2;

  /**
   * Stored by quickLogin, so onNewIntent can pass it on; it stays null until quickLogin has run.
   */
  private Context context;

  private String deviceId = "";

  private String pid = "";

  /**
   * Empty defaults let a request still be built if setParams was never called.
   */
  private String signKey = "";

  private String appName;

  private String appKey;

  /**
   * 登录类型
   */
  private int loginType = 0;

  private QuickLoginManager() {
  }

  /**
   * The unsynchronised first check avoids locking once the instance exists; the second check
   * inside the lock stops two threads from each creating one.
   */
  public static QuickLoginManager getInstance() {
    if (instance == null) {
      synchronized (QuickLoginManager.class) {
        if (instance == null) {
          instance = new QuickLoginManager();
        }
      }
    }
    return instance;
  }

  void startLogin(final Context context, String params) {
    String content = new String(Base64.decode(params, Base64.DEFAULT));
    try {
      JSONObject json = new JSONObject(content);
      // p is required. A missing key throws a JSONException, which the outer catch reports as
      // error -1.
      String encrypt = json.getString("p");
      String cpUser = "";
      String kgUserId = "";

      int kgVerCode = 0;
      try {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = pm.getApplicationInfo("com.kugou.android", PackageManager.GET_META_DATA);
        Bundle metaData = appInfo.metaData;
        kgVerCode = metaData.getInt("new_quick_login_version", 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      // A version value below 1, including 0 when the companion app is not installed, reads the
      // user id locally. Otherwise the cp user comes from the q key of the decoded params.
      if (kgVerCode < 1) {
        kgUserId = QuickLoginUserReader.readUserId(context);
      } else {
        cpUser = json.getString("q");
      }

      AuthorizeRequest.authorize(encrypt, cpUser, kgUserId, new AuthorizeCallback() {

        @Override
        public void onAuthorize(boolean isSuccess, int errCode, String message, JSONObject data) {

          // Missing fields fall back to "" or 0 through the opt getters. The server code, 0 here,
          // is passed in the entryId slot.
          if (isSuccess) {
            String userId = data.optString("userid");
            String token = data.optString("token");
            long expires = data.optLong("expire");

            if (callback != null) {
              callback.onResult(0, userId, token, expires, errCode, message);
            }
          } else {
            if (callback != null) {
              // Failure reports result -3, with the server's error code and message.
              notifyFailure(-3, errCode, message);
            }
          }
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      // getInstance() is this same object, so the error goes to the callback stored by quickLogin.
      getInstance().notifyError(-1, e.getMessage());
    }
  }

  void notifyCanceled() {
    if (callback != null) {
      callback.onResult(-2, "", "", 0, 0, "user canceled.");
    }
  }

  /**
   * The caller's code travels in the entryId slot under result -1. The handler's no-token case
   * thus arrives as onResult(-1, "", "", 0, -2, message).
   */
  void notifyError(int code, String message) {
    if (callback != null) {
      callback.onResult(-1, "", "", 0, code, message);
    }
  }

  private void notifyFailure(int resultCode, int code, String msg) {
    if (callback != null) {
      callback.onResult(resultCode, "", "", 0,
          code, msg);
    }
  }

  /**
   * 处理传递的Intent
   *
   * @param flag 快登标记
   * @param uri  传递的URI
   * @param v    传递的Intent
   */
  public void onNewIntent(int flag, Uri uri, Intent v) {
    QuickLoginIntentHandler.handleIntent(this.context, flag, uri, v);
  }

  /**
   * 设置快登 SDK 需要的参数
   *
   * @param deviceId 设备 ID
   * @param pid      应用 ID
   * @param signKey  快登 Key
   * @param appName  应用名称
   * @param appKey   应用 Key
   */
  public void setParams(String deviceId, String pid, String signKey, String appName, String appKey) {
    this.deviceId = deviceId;
    this.pid = pid;
    this.signKey = signKey;
    this.appName = appName;
    this.appKey = appKey;
  }

  public void quickLogin(Context context, String uri, QuickLoginCallback callback) {
    // The application context is kept, so the stored reference does not hold onto an activity.
    this.context = context.getApplicationContext();
    this.callback = callback;
    int kgVerCode = 0;
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo("com.kugou.android", PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;
      kgVerCode = metaData != null ? metaData.getInt("quick_login_version", 0) : 0;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      kgVerCode = -1;
    }
    // A missing app maps to -1, and absent metadata maps to 0. Both fall below 3 and end with
    // result -5, without launching anything.
    if (kgVerCode < 3) {
      if (callback != null) {
        callback.onResult(-5, "", "", 0, 0,
            "酷狗音乐版本太低不支持");
      }
      return;
    }
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.putExtra("quick_login_uri", uri);
    intent.putExtra("quick_login_app_name", appName);
    intent.setData(Uri.parse("kugou://start.quicklogin"));
    // NEW_TASK lets the launch work from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * These package-private getters are read by AuthorizeRequest on its worker thread.
   */
  String getPid() {
    return pid;
  }

  String getSignKey() {
    return signKey;
  }

  String getDeviceId() {
    return deviceId;
  }
}

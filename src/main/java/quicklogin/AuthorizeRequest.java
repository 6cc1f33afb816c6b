/*
 * Sends the quick-login authorization request to a remote SSO endpoint and reports the outcome
 * through an AuthorizeCallback. authorize fixes the service values and delegates to
 * requestAuthorize. On a new thread, requestAuthorize builds a parameter map from its arguments
 * and from QuickLoginManager's pid, device id and sign key. It serialises the map with
 * toQueryJson, derives a signature from that text and posts both. When the listener is non-null,
 * it is called once per request, on that background thread.
 */
package quicklogin;

import app.quicklogin.util.DebugLog;
import app.quicklogin.util.UrlEncoder;

import network.SsoClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 快登授权请求类
 */
abstract
class AuthorizeRequest {

  /**
   * 获取授权结果
   *
   * @param sp        服务商 KG
   * @param step      1
   * @param encrypt   加密数据
   * @param cpuser    string
   * @param appid     string
   * @param userId    string
   * @param token     string
   * @param callback  string QM
   * @param listener 回调接口
   */
  private static void requestAuthorize(final String sp, final int step, final String encrypt,
                                       final String cpuser, final String appid, final String userId, final String token, final String callback, final AuthorizeCallback
                                           listener) {

    // The blocking post runs off the caller's thread, so the caller returns at once and must
    // expect the listener on this worker thread.
    new Thread() {
      @Override
      public void run() {

        String device_id = QuickLoginManager.getInstance().getDeviceId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pid", QuickLoginManager.getInstance().getPid());
        params.put("sp", sp);
        params.put("device_id", device_id);
        params.put("client_ip", "0.0.0.0");
        // timestamp is in seconds while nonce is the millisecond string. At 1234567 ms, timestamp
        // is 1234 and nonce is "1234567".
        params.put("timestamp", System.currentTimeMillis() / 1000);
        params.put("nonce", String.valueOf(System.currentTimeMillis()));
        params.put("step", step);
        params.put("encrypt", encrypt);
        params.put("cpuser", cpuser);
        params.put("appid", appid);
        params.put("userId", userId);
        params.put("token", token);
        // Only sp "QM" sends the callback as callback_url; every other sp, including the "KG" that
        // authorize uses, sends it as scheme.
        if ("QM".equals(sp)) {
          params.put("callback_url", callback);
        } else {
          params.put("scheme", callback);
        }
        params.put("platform", "Android");
        String bodyJson = toQueryJson(params);
        // The signature is the URL-encoded body text with the sign key appended. It is computed
        // over the exact bodyJson string that is posted, so HashMap key order cannot make the two
        // differ.
        String src = bodyJson + QuickLoginManager.getInstance().getSignKey();
        String signature = UrlEncoder.encode(src, "UTF-8");

        Map<String, String> thirdSignParam = new HashMap<>();
        thirdSignParam.put("signature", signature);

        String message = "";
        int errCode = -1;
        // These defaults mean a failure before the response is parsed reports code -1.
        boolean isSuccess = false;
        try {
          String result = SsoClient.post(
              "https://thirdsso.kugou.com/v2/user/app/authorize", thirdSignParam, bodyJson);

          DebugLog.logDebug("result", result);

          JSONObject res = new JSONObject(result);
          errCode = res.optInt("error_code");
          JSONObject data = res.optJSONObject("data");
          message = result + ", signature: " + signature;

          // optInt gives 0 when error_code is absent, so a response without error_code but with a
          // data object still counts as success.
          if (errCode == 0 && null != data) {
            // isSuccess is set before the listener runs. If the listener then throws, the
            // exception is caught below, and no second, failure callback follows.
            isSuccess = true;

            if (listener != null) {
              listener.onAuthorize(true, errCode, message, data);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          message = e.getMessage();
          errCode = -1;
        }

        if (!isSuccess) {
          if (listener != null) {
            listener.onAuthorize(false, errCode, message, null);
          }
        }
      }
    }.start();
  }

  /**
   * 获取快登授权结果
   *
   * @param encrypt  加密数据
   * @param cpuser   string
   * @param userId   string
   * @param callback 回调接口
   */
  static void authorize(final String encrypt, final String cpuser, final String userId, final AuthorizeCallback
      callback) {
    // Every request from here uses sp "KG", step 1, and empty token and callback values.
    String sp = "KG";
    int step = 1;
    String appid = "YOUR_APP_ID";
    String token = "";
    String calback = "";
    requestAuthorize(sp, step, encrypt, cpuser, appid, userId, token, calback, callback);
  }

  /**
   * Builds a flat JSON object: String values are quoted and escaped, and any other value is
   * appended through its string form unquoted. For example, pid "7" and step 1 give
   * {"pid":"7","step":1}.
   */
  private static String toQueryJson(Map<String, Object> params) {
    StringBuilder json = new StringBuilder();
    json.append("{");
    for (Map.Entry<String, Object> keyValue : params.entrySet()) {
      json.append("\"")
          .append(keyValue.getKey())
          .append("\":");
      if (keyValue.getValue() instanceof String) {
        json.append("\"")
            .append(escapeJson((String) keyValue.getValue()))
            .append("\",");
      } else {
        json.append(keyValue.getValue()).append(",");
      }
    }
    // Removes the comma left after the last entry.
    json.deleteCharAt(json.length() - 1);
    json.append("}");
    return json.toString();
  }

  // Keeps string values from breaking out of their JSON string literal
  private static String escapeJson(String value) {
    // Backslashes are doubled first, so the backslashes added for quotes are not doubled again.
    // For example, a"b\ becomes a\"b\\.
    return value.replace("\\", "\\\\").replace("\"", "\\\"");
  }
}

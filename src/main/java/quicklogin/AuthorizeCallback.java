package quicklogin;

import org.json.JSONObject;

public interface AuthorizeCallback {
    /**
     * 授权结果回调
     * @param isSuccess 是否成功
     * @param errCode 错误码
     * @param message 错误信息
     * @param data 成功情况下，返回授权结果
     */
    void onAuthorize(boolean isSuccess, int errCode, String message, JSONObject data);
}

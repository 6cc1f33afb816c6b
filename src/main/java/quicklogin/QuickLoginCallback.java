package quicklogin;

/**
 * 快登回调
 */
public interface QuickLoginCallback {

  /**
   * 获取 Token
   *
   * @param code    回调
   * @param message 信息
   */
  void onResult(int code, String userId, String token, long expires, int entryId, String message);
}

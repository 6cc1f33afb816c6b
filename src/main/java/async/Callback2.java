/*
 * Receives AsyncLoader outcomes: the produced value, or the failure.
 */
package async;

public interface Callback2 {

    /**
     * 成功回调
     */
    void onSuccess(Object data);

    /**
     * 失败回调
     */
    void onError(Throwable errorMessage);
}

/*
 * Per-call events raised by AbstractLinkConnection's notify methods. Send and write events carry
 * the RealLinkCall itself. Read and response events identify the call only by its seqId.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

public interface CallStateListener {

    //响应成功
    void onResponseSuccess(String seqId, byte[] headerData, byte[] bodyData);

    //响应失败
    void onResponseFailed(String seqId, CoreException exception);

    //发送成功
    void onWriteSuccess(RealLinkCall call);

    //读取成功
    void onReadSuccess(String seqId, byte[] headerData, byte[] bodyData);

    //读取失败
    void onReadFailed(String seqId, CoreException exception);

    //发送
    void onSend(RealLinkCall call);
}

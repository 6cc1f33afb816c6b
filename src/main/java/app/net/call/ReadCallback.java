/*
 * Completion callbacks for reads on an AbstractLinkChannel. A finished read delivers the header
 * and body bytes, and a failed read delivers its exception; both also carry the bytes received and
 * the end time. readChannelDead reports that the channel is lost.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

/**
 * 当Read回调操作
 * Read callback when ChannelManager read operation is complete.
 */
public interface ReadCallback {
    void readComplete(AbstractLinkChannel channel,
                      String taskId,
                      byte[] headerData,
                      byte[] bodyData,
                      long receivedBytes,
                      long endTimeMillis);

    void readFail(AbstractLinkChannel channel,
                  String taskId,
                  Exception exception,
                  long receivedBytes,
                  long endTimeMillis);

    void readChannelDead(AbstractLinkChannel channelFail, CoreException exception);
}

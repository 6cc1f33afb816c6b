package app.net.call;

import com.mi.drariro.core.exception.CoreException;

/**
 * 当Write回调操作
 * Write callback when ChannelManager write operation is complete.
 */
public interface WriteCallback {
    /**
     * Per-call results go through writeComplete and writeFail; writeChannelDead carries no call.
     */
    void writeComplete(AbstractLinkChannel channel, RealLinkCall call);

    void writeFail(AbstractLinkChannel channel, RealLinkCall call, Throwable throwable);

    void writeChannelDead(AbstractLinkChannel channel, CoreException exception);
}

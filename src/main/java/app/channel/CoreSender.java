/*
 * Single writer thread for a channel: enqueue may be called from any thread, and each onLoop pass
 * blocks for one call, turns its request into bytes, writes them to the output stream and reports
 * the outcome to the WriteCallback. Socket errors end the loop, so LoopThread then runs
 * onShutdown, which closes the stream and drops the calls still queued.
 */
package app.channel;

import com.mi.drariro.core.exception.ChannelException;
import com.mi.drariro.core.exception.RequestParamException;

import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

import api.Request;
import logging.LoggerFactory;
import app.net.call.AbstractLinkChannel;
import app.net.call.ConnectionOptions;
import app.net.call.RealLinkCall;
import app.net.call.RequestConverter;
import app.net.call.WriteCallback;
import lombok.SneakyThrows;

public class CoreSender extends LoopThread {
    /**
     * Raw and unbounded, so offer does not fail for lack of room; the cast on take relies on
     * enqueue being the only producer.
     */
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    private final AbstractLinkChannel channel;
    private final int logId;
    private final OutputStream output;
    private final WriteCallback writeListener;
    private final int maxWriteMB;

    public CoreSender(int id, AbstractLinkChannel channel, OutputStream output, ConnectionOptions options, WriteCallback writeListener) {
        super("core-sender-" + id);
        this.channel = channel;
        this.logId = options == null ? 0 : options.getId();
        this.output = output;
        this.writeListener = writeListener;
        // Without options the write limit defaults to 5 MB; otherwise it is read from
        // getReadTimeout.
        this.maxWriteMB = options == null ? 5 : options.getReadTimeout();
        if (this.maxWriteMB <= 0)
            throw new RuntimeException("Please set maxWriteDataMB > 0");
    }

    public void enqueue(RealLinkCall call) {
        // LinkedBlockingQueue rejects null elements with an exception, so null calls are dropped
        // here instead.
        if (null == call) return;
        queue.offer(call);
    }

    @SneakyThrows
    @Override
    public void onLoop() {
        RealLinkCall call = null;
        try {
            // take blocks until a call arrives; stop interrupts it, the InterruptedException lands
            // in the catch with call still null, and the loop ends on the stopped flag.
            call = (RealLinkCall) queue.take();
            if (null == call) return;

            Request request = call.request();
            if (null == request.getRequestData()) {
                if (null != writeListener && null != channel)
                    writeListener.writeFail(channel, call,
                            new RequestParamException(-1007, "requestData is null"));
                return;
            }

            // The request's own converter wins; the client's converter is only a fallback.
            RequestConverter dataConverter = request.getRequestDataConverter();
            RequestConverter callDataConverter = call.client().getRequestDataConverter();
            if (null == dataConverter)
                dataConverter = callDataConverter;

            if (null == dataConverter) {
                if (null != writeListener && null != channel)
                    writeListener.writeFail(channel, call,
                            new RequestParamException(-1007, "please set RequestDataConverter."));
                return;
            }

            byte[] sendData = dataConverter.convert(call);
            if (null == sendData) {
                if (null != writeListener && null != channel)
                    writeListener.writeFail(channel, call, new RequestParamException(-1007, "sendData is null"));
                return;
            } else if (sendData.length > maxWriteMB * 1024 * 1024) {
                if (null != writeListener && null != channel)
                    writeListener.writeFail(channel, call,
                            new RequestParamException(-1007, "sendData is too large,>" + maxWriteMB + "MB"));
            } else {
                if (null != output) {
                    output.write(sendData);
                    output.flush();
                }
                if (null != writeListener)
                    writeListener.writeComplete(channel, call);
            }

        } catch (Throwable e) {
            // Any failure after the call was taken is reported as writeFail for that call,
            // including failures raised by the callbacks themselves.
            if (null != call && null != writeListener && null != channel)
                writeListener.writeFail(channel, call, e);

            LoggerFactory.getLogger(logId).log("CoreSender", "write error:%s", e.toString());

            // Only socket errors also report the channel dead and are rethrown, ending the loop;
            // other errors are logged and the next call is processed.
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                if (null != writeListener && null != channel)
                    writeListener.writeChannelDead(channel,
                            new ChannelException(-1017, e.getMessage()));
                throw e;
            }
        }
    }

    @Override
    public void onShutdown() throws Exception {
        // Calls still queued are cleared without any writeFail being sent for them.
        super.onShutdown();
        if (null != this.output)
            this.output.close();
        queue.clear();
    }
}

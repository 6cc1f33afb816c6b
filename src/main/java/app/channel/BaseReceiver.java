/*
 * Abstract base for a receiving loop thread, named "core-receiver-" plus the id, that keeps the
 * channel, input stream, packet decoder and read callback for subclasses, whose onLoop does the
 * reading. The constructor checks its settings before any thread can start, and shutdown closes
 * the input stream after the base shutdown has run.
 */
package app.channel;

import java.io.IOException;
import java.io.InputStream;

import app.net.call.AbstractLinkChannel;
import app.net.call.ConnectionOptions;
import app.net.call.PacketDecoder;
import app.net.call.ReadCallback;
import lombok.SneakyThrows;

public abstract class BaseReceiver extends LoopThread {
    public final int logId;

    public final PacketDecoder protocol;

    public final ReadCallback readListener;
    public final AbstractLinkChannel channel;
    public final InputStream input;
    public final int readChunkSize;
    public final int maxReadMB;

    public BaseReceiver(int id, AbstractLinkChannel channel,
                        InputStream input, ConnectionOptions options,
                        ReadCallback readListener) {
        super("core-receiver-" + id);
        this.channel = channel;
        this.logId = options == null ? 0 : options.getId();
        this.input = input;
        this.readListener = readListener;
        // With null options the decoder is null, so the throw below fires before options is
        // dereferenced for the chunk size.
        this.protocol = options == null ? null : options.getPacketDecoder();
        if (null == protocol)
            throw new RuntimeException("Please set ReaderProtocol first.");
        if (protocol.getHeaderLength() <= 0)
            throw new RuntimeException("Please set headerLength>0");
        // The chunk size comes from getRetryCount and the megabyte limit from getWriteTimeout;
        // each must be above zero or construction fails.
        readChunkSize = options.getRetryCount();
        if (readChunkSize <= 0)
            throw new RuntimeException("Please set readPackageBytesLength>0");
        maxReadMB = options.getWriteTimeout();
        if (maxReadMB <= 0)
            throw new RuntimeException("Please set maxReadDataMB > 0");
    }

    @SneakyThrows
    @Override
    public void onShutdown() throws IOException {
        super.onShutdown();
        if (null != input)
            input.close();
    }
}

package app.channel;

import android.os.SystemClock;

import com.mi.drariro.core.exception.BodyOverException;
import com.mi.drariro.core.exception.ChannelException;
import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import logging.LoggerFactory;
import app.net.call.AbstractLinkChannel;
import app.net.call.ConnectionOptions;
import app.net.call.ReadCallback;
import lombok.SneakyThrows;

public class CoreReceiver extends BaseReceiver {
    private ByteBuffer headerBuffer;
    private ByteBuffer bodyBuffer;

    /**
     * Bytes of an oversized body still to be discarded from incoming data.
     */
    private int skipBytes = 0;
    private long lastReadTime = SystemClock.elapsedRealtime();

    public CoreReceiver(int id, AbstractLinkChannel channel,
                        InputStream input, ConnectionOptions options,
                        ReadCallback readListener) {
        super(id, channel, input, options, readListener);
    }

    private void clearBuffers() {
        if (null != headerBuffer) {
            headerBuffer.clear();
            headerBuffer = null;
        }
        if (null != bodyBuffer) {
            bodyBuffer.clear();
            bodyBuffer = null;
        }
    }

    /**
     * Parses the inclusive range buffer[start..end]. It fills the header first, then a body of the
     * length the header gives, then recurses on what is left. One chunk can therefore hold several
     * packets or only part of one.
     */
    private void parseBytes(byte[] buffer, int start, int end) throws CoreException {
        if (start > end) return;

        int len = end - start + 1;
        int position = start;

        if (null == bodyBuffer) {
            if (null == headerBuffer) {
                // 重置读取开始时间
                lastReadTime = SystemClock.elapsedRealtime();
                // A new packet starts here, so its read time counts from this chunk.
                headerBuffer = ByteBuffer.allocate(protocol.getHeaderLength());
            }

            int headerNeedReadBytes = headerBuffer.remaining();
            if (len < headerNeedReadBytes) {
                headerBuffer.put(buffer, start, len);
                position = end + 1;
            } else {
                headerBuffer.put(buffer, start, headerNeedReadBytes);
                position += headerNeedReadBytes;
                // 解析body的大小
                headerBuffer.flip();
                byte[] headerData = headerBuffer.array();
                int bodyLen = protocol.getBodyLength(headerData);
                if (bodyLen < 0)
                    throw new CoreException(-1001, "bodyLength < 0 is error");
                // With a 2 MB limit, bodies up to 2,097,152 bytes are buffered. Larger ones are
                // reported as failed and skipped.
                if (bodyLen <= maxReadMB * 1024 * 1024)
                    bodyBuffer = ByteBuffer.allocate(bodyLen);
                else {
                    clearBuffers();
                    skipBytes = bodyLen;
                    if (null != readListener && null != channel) {
                        String seqId = protocol.getSeqId(headerData, null);
                        readListener.readFail(channel, seqId,
                                new BodyOverException(-1001, "Body size over max read size " + maxReadMB + "MB."),
                                position, end);
                    }

                    int needRead = end - position + 1;
                    // Skip inside this chunk if it holds the rest of the body. Otherwise count
                    // down what remains.
                    if (needRead >= skipBytes) {
                        // 此时,需要跳过的数据小于缓冲区中剩下的可读数据,读取指针向下挪
                        position += skipBytes;
                        skipBytes = 0;
                    } else {
                        skipBytes = skipBytes - needRead;
                        position = end + 1;
                    }
                }
            }
        } else {
            // head 解析完了, 开始获取 body 的数据
            int bodyNeedReadBytes = bodyBuffer.remaining();
            if (len >= bodyNeedReadBytes) {
                // A zero-length body completes here without consuming bytes. The recursion then
                // starts the next header at the same offset.
                bodyBuffer.put(buffer, start, bodyNeedReadBytes);
                position += bodyNeedReadBytes;
                // response
                if (null != readListener && null != channel) {
                    bodyBuffer.flip();
                    byte[] headerData = headerBuffer.array();
                    byte[] bodyData = bodyBuffer.array();
                    String seqId = protocol.getSeqId(headerData, bodyData);
                    readListener.readComplete(channel, seqId,
                            headerData, bodyData,
                            lastReadTime, SystemClock.elapsedRealtime());
                }
                // Back to header state for the next packet.
                clearBuffers();
            } else {
                bodyBuffer.put(buffer, start, len);
                position = end + 1;
            }
        }

        // Stops once start passes end. Every call consumes at least one byte, except a zero-length
        // body, which only changes state.
        parseBytes(buffer, position, end);
    }

    @SneakyThrows
    @Override
    public void onLoop() {
        try {
            byte[] readerBuffer = new byte[readChunkSize];
            int readLen = this.input.read(readerBuffer);
            if (readLen == -1) {
                // End of stream becomes a SocketException, so the catch below reports the channel
                // dead and ends the loop.
                throw new SocketException("Socket End-of-stream.");
            }
            if(readLen == 0){
                return;
            }

            // The whole chunk lies inside data being skipped.
            if(skipBytes>= readLen) {
                skipBytes = skipBytes - readLen;
                return;
            }

            // Parsing starts after the bytes still to be skipped.
            parseBytes(readerBuffer, skipBytes, readLen - 1);

            skipBytes = 0;
        } catch (Exception e) {
            if (null != readListener && null != channel) {
                String seqId = protocol.getSeqId(headerBuffer == null ? null : headerBuffer.array(),
                        bodyBuffer == null ? null : bodyBuffer.array());
                readListener.readFail(channel, seqId, e, lastReadTime, SystemClock.elapsedRealtime());
            }
            skipBytes = 0;
            clearBuffers();
            LoggerFactory.getLogger(logId).log("CoreReceiver", "read error:" + e);

            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                if (null != readListener && null != channel)
                    readListener.readChannelDead(channel, new ChannelException(-1017, e.getMessage()));
                throw e;
            }
        }
    }

    @Override
    public void onShutdown() throws IOException {
        super.onShutdown();
        clearBuffers();
    }
}

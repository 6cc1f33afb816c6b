package app.net.call;

/**
 * 负责Packet包解码.
 * packet parse decoder interface.
 */
public interface PacketDecoder {
    /**
     * 返回协议头长度
     *
     * @return 协议头长度
     */
    int getHeaderLength();

    /**
     * 获取消息对应的seqId
     */
    String getSeqId(byte[] header, byte[] body);

    /**
     * 通过头部获取Body长度
     *
     * @param headerData Header部分byte数组
     * @return body长度
     */
    int getBodyLength(byte[] headerData);
}

/*
 * Settings for one connection. The class has no setters and can only be built through
 * ConnectionOptionsBuilder. The builder collects optional values in nullable Integer fields. build
 * hands the builder to the private constructor, which copies across only the values that were set,
 * so an unset setting keeps the field default. Callers chain the builder setters and call build
 * last. Each build creates a new ConnectionOptions from the builder's current values, so one
 * builder can produce several option objects.
 */
package app.net.call;

/**
 * 连接配置.
 * connection options class.
 */
public class ConnectionOptions {
    /**
     * 如果返回true,当前为长链接，返回false,当前为短链接
     * 默认为长链接
     * is long connection
     */
    private boolean longConnection = true;

    /**
     * 连接超时时长.
     */
    private int connectTimeout = 15 * 1000;

    /**
     * 写消息超时时长.
     */
    private int writeTimeout;

    /**
     * 读取消息超时时长.
     */
    private int readTimeout;

    /**
     * 长链接特有属性,发送心跳包间隔时间.
     */
    private int heartbeatInterval;

    /**
     * 读取超时重试次数.
     */
    private int retryCount;

    /**
     * The builder's only constructor requires this id, so every options object carries the id the
     * caller chose.
     */
    private int id;

    /**
     * Null if setPacketDecoder was never called, because the constructor copies it without a
     * check.
     */
    private PacketDecoder packetDecoder;

    /**
     * The static builder accessors read the builder's private fields. The null checks stop a
     * missing Integer from being auto-unboxed, which would throw a NullPointerException.
     */
    private ConnectionOptions(ConnectionOptionsBuilder builder) {
        id = ConnectionOptionsBuilder.getId(builder);
        packetDecoder = ConnectionOptionsBuilder.getPacketDecoder(builder);
        if (ConnectionOptionsBuilder.getHeartbeatInterval(builder) != null) {
            heartbeatInterval = ConnectionOptionsBuilder.getHeartbeatInterval(builder);
        }
        if (ConnectionOptionsBuilder.getRetryCount(builder) != null) {
            retryCount = ConnectionOptionsBuilder.getRetryCount(builder);
        }
        if (ConnectionOptionsBuilder.getWriteTimeout(builder) != null) {
            writeTimeout = ConnectionOptionsBuilder.getWriteTimeout(builder);
        }
        if (ConnectionOptionsBuilder.getReadTimeout(builder) != null) {
            readTimeout = ConnectionOptionsBuilder.getReadTimeout(builder);
        }
        if (ConnectionOptionsBuilder.getConnectTimeout(builder) != null) {
            connectTimeout = ConnectionOptionsBuilder.getConnectTimeout(builder);
        }
        // Unlike the Integer settings, this is always copied. The field default of true is
        // therefore replaced by the builder's value, which is false unless setLongConnection(true)
        // was called.
        longConnection = ConnectionOptionsBuilder.isLongConnection(builder);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getId() {
        return id;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public PacketDecoder getPacketDecoder() {
        return packetDecoder;
    }

    public static class ConnectionOptionsBuilder {
        private boolean longConnection;
        /**
         * Nullable so the constructor can tell "not set" (null) from an explicit value. Passing
         * null to a setter clears an earlier value, and build then falls back to the field
         * default.
         */
        private Integer connectTimeout;
        private Integer writeTimeout;
        private Integer readTimeout;
        private Integer heartbeatInterval;
        private Integer retryCount;
        private PacketDecoder packetDecoder;
        private int id;

        /**
         * 设置链接目标端配置ID,请配置为指定的值.
         */
        public ConnectionOptionsBuilder(int id) {
            // The id can only be set here, so a builder always has an id even if no other setter
            // is called.
            this.id = id;
        }

        public static int getId(ConnectionOptionsBuilder builder) {
            return builder.id;
        }

        public static PacketDecoder getPacketDecoder(ConnectionOptionsBuilder builder) {
            return builder.packetDecoder;
        }

        public static Integer getHeartbeatInterval(ConnectionOptionsBuilder builder) {
            return builder.heartbeatInterval;
        }

        public static Integer getRetryCount(ConnectionOptionsBuilder builder) {
            return builder.retryCount;
        }

        public static Integer getWriteTimeout(ConnectionOptionsBuilder builder) {
            return builder.writeTimeout;
        }

        public static Integer getReadTimeout(ConnectionOptionsBuilder builder) {
            return builder.readTimeout;
        }

        public static Integer getConnectTimeout(ConnectionOptionsBuilder builder) {
            return builder.connectTimeout;
        }

        public static boolean isLongConnection(ConnectionOptionsBuilder builder) {
            return builder.longConnection;
        }

        public ConnectionOptions build() {
            return new ConnectionOptions(this);
        }

        /**
         * 连接超时时长.
         */
        public ConnectionOptionsBuilder setConnectTimeout(Integer connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 写消息超时时长.
         */
        public ConnectionOptionsBuilder setWriteTimeout(Integer writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * 读取消息超时时长.
         */
        public ConnectionOptionsBuilder setReadTimeout(Integer readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 设置读取超时重试次数.
         */
        public ConnectionOptionsBuilder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * 设置RETURN和REQUEST包解码器(包获取,getSeqId,getHeaderLength,getBodyLength).
         */
        public ConnectionOptionsBuilder setPacketDecoder(PacketDecoder packetDecoder) {
            this.packetDecoder = packetDecoder;
            return this;
        }

        /**
         * 是否长连接.
         */
        public ConnectionOptionsBuilder setLongConnection(boolean longConnection) {
            this.longConnection = longConnection;
            return this;
        }

        /**
         * 设置长链接发送心跳包间隔时间.
         */
        public ConnectionOptionsBuilder setHeartbeatInterval(Integer heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }
    }
}

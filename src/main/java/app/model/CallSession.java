package app.model;

/**
 * Settings of the call engine's session (connection, device identity, video, timeouts): WelriTecManager
 * starts with a default one at init, and MicoApplication sets the timeouts and retries it uses.
 */
public class CallSession {
    private int connectTimeout;
    private int readTimeout;
    private int retryCount;
    private int appId;
    private int appKey;
    private String appVersion;
    private String channel;
    private String oaid;
    private String mainProcessName;
    private boolean autoExchange;
    private int renderMode;
    private int remoteFillMode;
    private int frameRate = 15;
    private int videoFps = 15;
    private int encodeMode;
    private int localMirrorType;
    private int encoderMirror;
    private org.json.JSONArray decodeParams;
    private long invitingTimeout = 60000;
    private long ringTimeout = 60000;

    public CallSession() {
    }

    /** The device category the call account logs in with. */
    public int getAppId() {
        return appId;
    }

    /** The device type it logs in with. */
    public int getAppKey() {
        return appKey;
    }

    /** The smart-home id of the device, if it has one. */
    public String getAppVersion() {
        return appVersion;
    }

    /** The login id. */
    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    /** The process the call engine runs in. */
    public String getMainProcessName() {
        return mainProcessName;
    }

    /** Whether the local video starts in the full-size window until a peer joins. */
    public boolean isAutoExchange() {
        return autoExchange;
    }

    /** 1: fit, else hidden (fill). */
    public int getRenderMode() {
        return renderMode;
    }

    /** 1: fill, else fit. */
    public int getRemoteFillMode() {
        return remoteFillMode;
    }

    /** Frames a second of the Agora engine. */
    public int getFrameRate() {
        return frameRate;
    }

    /** Frames a second of the TRTC engine. */
    public int getVideoFps() {
        return videoFps;
    }

    /** 0: hardware, 1: software encoding. */
    public int getEncodeMode() {
        return encodeMode;
    }

    /** 0: mirror the local preview. */
    public int getLocalMirrorType() {
        return localMirrorType;
    }

    /** Non-zero: mirror the sent video. */
    public int getEncoderMirror() {
        return encoderMirror;
    }

    /** Media codec decode parameters for the TRTC engine. */
    public org.json.JSONArray getDecodeParams() {
        return decodeParams;
    }

    /** How long an invitation waits for an answer, in ms. */
    public long getInvitingTimeout() {
        return invitingTimeout;
    }

    /** How long an incoming call rings, in ms. */
    public long getRingTimeout() {
        return ringTimeout;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final CallSession session = new CallSession();

        public Builder connectTimeout(int millis) {
            session.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            session.readTimeout = millis;
            return this;
        }

        public Builder retryCount(int count) {
            session.retryCount = count;
            return this;
        }

        public Builder appId(int appId) {
            session.appId = appId;
            return this;
        }

        public Builder appKey(int appKey) {
            session.appKey = appKey;
            return this;
        }

        public Builder appVersion(String appVersion) {
            session.appVersion = appVersion;
            return this;
        }

        public Builder channel(String channel) {
            session.channel = channel;
            return this;
        }

        public Builder mainProcessName(String mainProcessName) {
            session.mainProcessName = mainProcessName;
            return this;
        }

        public Builder autoExchange(boolean autoExchange) {
            session.autoExchange = autoExchange;
            return this;
        }

        public Builder renderMode(int renderMode) {
            session.renderMode = renderMode;
            return this;
        }

        public Builder remoteFillMode(int remoteFillMode) {
            session.remoteFillMode = remoteFillMode;
            return this;
        }

        public Builder frameRate(int frameRate) {
            session.frameRate = frameRate;
            return this;
        }

        public Builder videoFps(int videoFps) {
            session.videoFps = videoFps;
            return this;
        }

        public Builder encodeMode(int encodeMode) {
            session.encodeMode = encodeMode;
            return this;
        }

        public Builder localMirrorType(int localMirrorType) {
            session.localMirrorType = localMirrorType;
            return this;
        }

        public Builder encoderMirror(int encoderMirror) {
            session.encoderMirror = encoderMirror;
            return this;
        }

        public Builder decodeParams(org.json.JSONArray decodeParams) {
            session.decodeParams = decodeParams;
            return this;
        }

        public Builder invitingTimeout(long invitingTimeout) {
            session.invitingTimeout = invitingTimeout;
            return this;
        }

        public Builder ringTimeout(long ringTimeout) {
            session.ringTimeout = ringTimeout;
            return this;
        }

        public CallSession build() {
            return session;
        }
    }
}

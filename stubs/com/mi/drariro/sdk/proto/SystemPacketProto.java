package com.mi.drariro.sdk.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the drariro link SDK's system packets (its wire protocol is not in the tree): the
 * handshake, heartbeat, login and log-off requests, and the envelope that carries every request
 * and answer, written in the protobuf wire format. The field numbers are this stand-in's own, as
 * the link server can't be had.
 */
public final class SystemPacketProto {
    private SystemPacketProto() {
    }

    /** A message that writes its fields; only the serializing members of MessageLite are used. */
    public abstract static class PacketMessage implements MessageLite {
        protected abstract void writeFields(CodedOutputStream output) throws IOException;

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            writeFields(output);
            output.flush();
        }

        @Override
        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                writeTo(bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        /**
         * Each call writes the whole message again just to count its bytes, whereas generated
         * protobuf messages keep the size once it is worked out; writeDelimitedTo therefore writes
         * the fields twice, once to measure and once for real.
         */
        @Override
        public int getSerializedSize() {
            return toByteArray().length;
        }

        @Override
        public ByteString toByteString() {
            return ByteString.copyFrom(toByteArray());
        }

        @Override
        public void writeTo(OutputStream output) throws IOException {
            writeTo(CodedOutputStream.newInstance(output));
        }

        @Override
        public void writeDelimitedTo(OutputStream output) throws IOException {
            CodedOutputStream coded = CodedOutputStream.newInstance(output);
            coded.writeRawVarint32(getSerializedSize());
            writeTo(coded);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        /**
         * Generated protobuf messages return a parser, a builder or a default instance from this
         * method and the next three; this stub throws UnsupportedOperationException from all four,
         * so only the writing members and MnsPacket.parseFrom work.
         */
        @Override
        public Parser<? extends MessageLite> getParserForType() {
            throw new UnsupportedOperationException("system packets are built, not parsed by type");
        }

        @Override
        public MessageLite.Builder newBuilderForType() {
            throw new UnsupportedOperationException("system packets are built with newBuilder()");
        }

        @Override
        public MessageLite.Builder toBuilder() {
            throw new UnsupportedOperationException("system packets are built with newBuilder()");
        }

        @Override
        public MessageLite getDefaultInstanceForType() {
            throw new UnsupportedOperationException("system packets have no default instance");
        }

        static void writeString(CodedOutputStream output, int field, String value) throws IOException {
            if (value != null && !value.isEmpty()) {
                output.writeString(field, value);
            }
        }
    }

    public static final class MnsCmdHandShakeReq extends PacketMessage {
        private final int type;

        private MnsCmdHandShakeReq(Builder builder) {
            type = builder.type;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            output.writeInt32(1, type);
        }

        public static final class Builder {
            private int type;

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public MnsCmdHandShakeReq build() {
                return new MnsCmdHandShakeReq(this);
            }
        }
    }

    public static final class MnsCmdHeartBeat extends PacketMessage {
        private final String suid;

        private MnsCmdHeartBeat(Builder builder) {
            suid = builder.suid;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            writeString(output, 1, suid);
        }

        public static final class Builder {
            private String suid;

            public Builder setSUID(String suid) {
                this.suid = suid;
                return this;
            }

            public MnsCmdHeartBeat build() {
                return new MnsCmdHeartBeat(this);
            }
        }
    }

    public static final class MnsCmdLoginOff extends PacketMessage {
        private final String suid;

        private MnsCmdLoginOff(Builder builder) {
            suid = builder.suid;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            writeString(output, 1, suid);
        }

        public static final class Builder {
            private String suid;

            public Builder setSUID(String suid) {
                this.suid = suid;
                return this;
            }

            public MnsCmdLoginOff build() {
                return new MnsCmdLoginOff(this);
            }
        }
    }

    public static final class MnsCmdChannelReq extends PacketMessage {
        private final String privacyKey;
        private final String deviceinfo;

        private MnsCmdChannelReq(Builder builder) {
            privacyKey = builder.privacyKey;
            deviceinfo = builder.deviceinfo;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            writeString(output, 1, privacyKey);
            writeString(output, 2, deviceinfo);
        }

        public static final class Builder {
            private String privacyKey;
            private String deviceinfo;

            public Builder setPrivacyKey(String privacyKey) {
                this.privacyKey = privacyKey;
                return this;
            }

            public Builder setDeviceinfo(String deviceinfo) {
                this.deviceinfo = deviceinfo;
                return this;
            }

            public MnsCmdChannelReq build() {
                return new MnsCmdChannelReq(this);
            }
        }
    }

    public static final class MnsCmdFastloginReq extends PacketMessage {
        private final String suid;
        private final boolean passportlogin;
        private final boolean onoff;
        private final ByteString extra;

        private MnsCmdFastloginReq(Builder builder) {
            suid = builder.suid;
            passportlogin = builder.passportlogin;
            onoff = builder.onoff;
            extra = builder.extra;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            writeString(output, 1, suid);
            output.writeBool(2, passportlogin);
            output.writeBool(3, onoff);
            if (extra != null) {
                output.writeBytes(4, extra);
            }
        }

        public static final class Builder {
            private String suid;
            private boolean passportlogin;
            private boolean onoff;
            private ByteString extra;

            public Builder setSUID(String suid) {
                this.suid = suid;
                return this;
            }

            public Builder setPassportlogin(boolean passportlogin) {
                this.passportlogin = passportlogin;
                return this;
            }

            public Builder setOnoff(boolean onoff) {
                this.onoff = onoff;
                return this;
            }

            public Builder setExtra(ByteString extra) {
                this.extra = extra;
                return this;
            }

            public MnsCmdFastloginReq build() {
                return new MnsCmdFastloginReq(this);
            }
        }
    }

    /**
     * The envelope of one packet, both ways: its command, sequence id, sender, payload and flags;
     * an answer also carries the server's codes and message, and whether it was pushed.
     */
    public static final class MnsPacket extends PacketMessage {
        public String command = "";
        public int seqId;
        public int appId;
        public String userId = "";
        public String deviceInfo = "";
        public byte[] data;
        public boolean needResponse = true;
        public boolean push;
        public int mnsCode;
        public String mnsErrorMsg = "";
        public int busiCode;

        @Override
        protected void writeFields(CodedOutputStream output) throws IOException {
            writeString(output, 1, command);
            output.writeInt32(2, seqId);
            output.writeInt32(3, appId);
            writeString(output, 4, userId);
            writeString(output, 5, deviceInfo);
            if (data != null) {
                output.writeByteArray(6, data);
            }
            output.writeBool(7, needResponse);
            output.writeBool(8, push);
            output.writeInt32(9, mnsCode);
            writeString(output, 10, mnsErrorMsg);
            output.writeInt32(11, busiCode);
        }

        public static MnsPacket parseFrom(byte[] bytes) throws IOException {
            MnsPacket packet = new MnsPacket();
            CodedInputStream input = CodedInputStream.newInstance(bytes);
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (tag >>> 3) {
                    case 1: packet.command = input.readString(); break;
                    case 2: packet.seqId = input.readInt32(); break;
                    case 3: packet.appId = input.readInt32(); break;
                    case 4: packet.userId = input.readString(); break;
                    case 5: packet.deviceInfo = input.readString(); break;
                    case 6: packet.data = input.readByteArray(); break;
                    case 7: packet.needResponse = input.readBool(); break;
                    case 8: packet.push = input.readBool(); break;
                    case 9: packet.mnsCode = input.readInt32(); break;
                    case 10: packet.mnsErrorMsg = input.readString(); break;
                    case 11: packet.busiCode = input.readInt32(); break;
                    default: input.skipField(tag); break;
                }
            }
            return packet;
        }
    }
}

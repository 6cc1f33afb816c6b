/*
 * Defines an immutable protocol buffer message on the Wire runtime, with a mutable Builder and a
 * ProtoAdapter that reads and writes it. Data comes in through the Builder setters or through
 * SignalRequestAdapter.decode, which fills a Builder one tag at a time. Both paths end in
 * Builder.build, which hands every field and the collected unknown-field bytes to the constructor.
 * On the way out, toByteArray goes through ADAPTER, whose encode and encodedSize walk the same
 * fields with the same tags and must stay in step. newBuilder reverses build so a message can be
 * copied with changes, and redact uses that round trip to drop unknown fields.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and stays null when it was never set or decoded. The two list fields are
 * set only in the constructor, and equals, hashCode and toString call methods on them without null
 * checks.
 */
public final class SignalRequest extends Message<SignalRequest, SignalRequest.Builder> {
    /**
     * The one shared codec. It is assigned in the static block and passed to every instance
     * through the constructor, so that block must run before any SignalRequest is built.
     */
    public static final ProtoAdapter<SignalRequest> ADAPTER;
    /**
     * No DEFAULT_ constant is read by build, decode, encode or the constructor, so a field left
     * unset stays null rather than taking its default value.
     */
    public static final AccountType DEFAULT_ACCOUNT_TYPE;
    public static final SignalAction DEFAULT_ACTION;
    public static final Integer DEFAULT_COLOR;
    public static final Boolean DEFAULT_ENABLE_NON_ROOM_PUSH;
    public static final Boolean DEFAULT_ENABLE_PUSH_TO;
    public static final EventNotifyType DEFAULT_EVENT_NOTIFY_TYPE;
    public static final Long DEFAULT_FROM_VUID;
    public static final Long DEFAULT_GROUP_ID;
    public static final Integer DEFAULT_GROUP_INVITE_TYPE;
    public static final Boolean DEFAULT_IS_CUSTOM_MODE;
    public static final Long DEFAULT_LONG;
    public static final Integer DEFAULT_MODE;
    public static final SignalAction DEFAULT_PUSH_ACK_TYPE;
    public static final Long DEFAULT_SINGLE_ROOM_ID;
    public static final Long DEFAULT_SWITCH_FROM_ID;
    public static final Integer DEFAULT_SWITCH_CALL_WAY;
    public static final AccountType DEFAULT_TO_ACCOUNT_TYPE;
    public static final Integer DEFAULT_VERSION;
    private static final long serialVersionUID = 0;
    /**
     * Tag 1. When decode meets a number outside SignalAction, that number is kept among the
     * unknown fields and this field stays null.
     */
    public final SignalAction action;
    /**
     * Repeated tag 15. Decode appends one element for each occurrence on the wire.
     */
    public final List<Long> checkRoomIds;
    /**
     * Tag 20, read and written as UINT32.
     */
    public final Integer color;
    /**
     * Tag 17, a plain string carried through unchanged by decode and encode.
     */
    public final String clientPassThrough;
    /**
     * Tag 29, a nested message read and written through ExtCustom.ADAPTER.
     */
    public final ExtCustom custom;
    /**
     * Tag 22. An unrecognised number is kept as an unknown field, as with the other enum fields.
     */
    public final EventNotifyType eventNotifyType;
    public final Boolean enablePushTo;
    public final Boolean enableNonRoomPush;
    public final String engine;
    public final String engineInfo;
    /**
     * Tag 4. Unknown AccountType numbers are kept as unknown fields rather than stored here.
     */
    public final AccountType fromAccountType;
    public final String fromId;
    /**
     * Tag 8, read and written as UINT64.
     */
    public final Long fromVuid;
    public final Long groupId;
    public final Integer groupInviteType;
    public final Boolean isCustomMode;
    public final Integer mode;
    /**
     * Tag 19. It uses the same SignalAction enum as action, so both fields share the
     * unknown-number fallback in decode.
     */
    public final SignalAction pushAckType;
    /**
     * Tag 3, read and written as UINT64.
     */
    public final Long roomId;
    public final Long singleRoomId;
    public final String signalSeq;
    /**
     * Tag 26. The Builder calls this switchFromId, and build passes it into this field by
     * position.
     */
    public final Long switch_from_Id;
    /**
     * Tag 27. The Builder calls this switchCallWay.
     */
    public final Integer switch_callWay;
    public final String sessionId;
    /**
     * Tag 6, the second AccountType field, after fromAccountType at tag 4.
     */
    public final AccountType toAccountType;
    public final String toId;
    /**
     * Repeated tag 10. Each element is a nested User message.
     */
    public final List<User> toUsers;
    public final Integer version;

    @Override
    public SignalRequest.Builder newBuilder() {
      SignalRequest.Builder builder = new SignalRequest.Builder();
      builder.isCustomMode = isCustomMode;
      builder.custom = custom;
      builder.enablePushTo = enablePushTo;
      builder.version = version;
      builder.enableNonRoomPush = enableNonRoomPush;
      builder.action = action;
      builder.checkRoomIds = com.squareup.wire.internal.Internal.copyOf("checkRoomIds", checkRoomIds);
      builder.clientPassThrough = clientPassThrough;
      builder.color = color;
      builder.engine = engine;
      builder.engineInfo = engineInfo;
      builder.fromAccountType = fromAccountType;
      builder.fromId = fromId;
      builder.fromVuid = fromVuid;
      builder.groupId = groupId;
      builder.groupInviteType = groupInviteType;
      builder.eventNotifyType = eventNotifyType;
      builder.mode = mode;
      builder.pushAckType = pushAckType;
      builder.roomId = roomId;
      builder.singleRoomId = singleRoomId;
      builder.sessionId = sessionId;
      builder.signalSeq = signalSeq;
      // The message field switch_from_Id maps to the Builder field switchFromId, so a rename on
      // either side must be matched on the other.
      builder.switchFromId = switch_from_Id;
      builder.switchCallWay = switch_callWay;
      builder.toAccountType = toAccountType;
      builder.toId = toId;
      builder.toUsers = com.squareup.wire.internal.Internal.copyOf("toUsers", toUsers);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * A mutable builder. Setters return this for chaining, and none of them checks its argument
     * except setToUsers. Decode writes to the two list fields directly as well as through the
     * setters.
     */
    public static final class Builder extends Message.Builder<SignalRequest, Builder> {
        public Boolean isCustomMode;
        public ExtCustom custom;
        public Boolean enablePushTo;
        public Integer version;
        public Boolean enableNonRoomPush;
        public SignalAction action;
        public List<Long> checkRoomIds;
        public String clientPassThrough;
        public Integer color;
        public String engine;
        public String engineInfo;
        public AccountType fromAccountType;
        public String fromId;
        public Long fromVuid;
        public Long groupId;
        public Integer groupInviteType;
        public EventNotifyType eventNotifyType;
        public Integer mode;
        public SignalAction pushAckType;
        public Long roomId;
        public Long singleRoomId;
        public String sessionId;
        public String signalSeq;
        public Long switchFromId;
        public Integer switchCallWay;
        public AccountType toAccountType;
        public String toId;
        public List<User> toUsers;

        /**
         * Both lists start empty rather than null, because decode appends to them directly and
         * build passes them straight to the constructor.
         */
        public Builder() {
            this.toUsers = com.squareup.wire.internal.Internal.newMutableList();
            this.checkRoomIds = com.squareup.wire.internal.Internal.newMutableList();
        }

        /**
         * Like every setter here, it overwrites the previous value. Calling it twice keeps only
         * the second value.
         */
        public Builder setAction(SignalAction action2) {
            this.action = action2;
            return this;
        }

        public Builder setSignalSeq(String signalSeq2) {
            this.signalSeq = signalSeq2;
            return this;
        }

        public Builder setRoomId(Long roomId2) {
            this.roomId = roomId2;
            return this;
        }

        public Builder setFromAccountType(AccountType fromAccountType2) {
            this.fromAccountType = fromAccountType2;
            return this;
        }

        public Builder setFromId(String fromId2) {
            this.fromId = fromId2;
            return this;
        }

        public Builder setToAccountType(AccountType toAccountType2) {
            this.toAccountType = toAccountType2;
            return this;
        }

        public Builder setToId(String toId2) {
            this.toId = toId2;
            return this;
        }

        public Builder setFromVuid(Long fromVuid2) {
            this.fromVuid = fromVuid2;
            return this;
        }

        public Builder setEngine(String engine2) {
            this.engine = engine2;
            return this;
        }

        public Builder setToUsers(List<User> toUsers2) {
            // Rejects a list that holds a null element before storing it. The list is stored by
            // reference, so changes the caller makes to it before build are still seen.
            com.squareup.wire.internal.Internal.checkElementsNotNull((List<?>) toUsers2);
            // This replaces the list the constructor created, so elements appended earlier by
            // decode, or to the old list, are dropped.
            this.toUsers = toUsers2;
            return this;
        }

        public Builder setGroupId(Long groupId2) {
            this.groupId = groupId2;
            return this;
        }

        public Builder setSingleRoomId(Long singleRoomId2) {
            this.singleRoomId = singleRoomId2;
            return this;
        }

        public Builder setGroupInviteType(Integer groupInviteType2) {
            this.groupInviteType = groupInviteType2;
            return this;
        }

        public Builder setMode(Integer mode2) {
            this.mode = mode2;
            return this;
        }

        public Builder setSessionId(String sessionId2) {
            this.sessionId = sessionId2;
            return this;
        }

        public Builder setClientPassThrough(String clientPassThrough2) {
            this.clientPassThrough = clientPassThrough2;
            return this;
        }

        public Builder setEngineInfo(String engineInfo2) {
            this.engineInfo = engineInfo2;
            return this;
        }

        public Builder setPushAckType(SignalAction pushAckType2) {
            this.pushAckType = pushAckType2;
            return this;
        }

        public Builder setColor(Integer color2) {
            this.color = color2;
            return this;
        }

        public Builder setEventNotifyType(EventNotifyType eventNotifyType2) {
            this.eventNotifyType = eventNotifyType2;
            return this;
        }

        /**
         * Sets tag 26, which build passes into the message field switch_from_Id.
         */
        public Builder setSwitchFromId(Long switchFromId) {
            this.switchFromId = switchFromId;
            return this;
        }

        /**
         * Sets tag 27, which build passes into switch_callWay.
         */
        public Builder setSwitchCallWay(Integer switchCallWay) {
            this.switchCallWay = switchCallWay;
            return this;
        }

        public Builder setIsCustomMode(Boolean isCustomMode2) {
            this.isCustomMode = isCustomMode2;
            return this;
        }

        public Builder setCustom(ExtCustom custom2) {
            this.custom = custom2;
            return this;
        }

        public Builder setEnablePushTo(Boolean enablePushTo2) {
            this.enablePushTo = enablePushTo2;
            return this;
        }

        public Builder setVersion(Integer version2) {
            this.version = version2;
            return this;
        }

        public Builder setEnableNonRoomPush(Boolean enableNonRoomPush2) {
            this.enableNonRoomPush = enableNonRoomPush2;
            return this;
        }

        public SignalRequest build() {
            // The argument order must match the constructor's parameter order exactly. Neighbours
            // often share a type, for example roomId, fromVuid and groupId are all Long, so a swap
            // would still compile and put data in the wrong field. buildUnknownFields packages the
            // bytes gathered by addUnknownField.
            SignalRequest signalRequest = new SignalRequest(this.action, this.signalSeq, this.roomId, this.fromAccountType, this.fromId, this.toAccountType, this.toId, this.fromVuid, this.engine, this.toUsers, this.groupId, this.singleRoomId, this.groupInviteType, this.mode, this.checkRoomIds, this.sessionId, this.clientPassThrough, this.engineInfo, this.pushAckType, this.color, this.eventNotifyType, this.switchFromId, this.switchCallWay, this.isCustomMode, this.custom, this.enablePushTo, this.version, this.enableNonRoomPush, super.buildUnknownFields());
            return signalRequest;
        }
    }

    /**
     * The encoding is LENGTH_DELIMITED because, when nested inside another message, the whole
     * SignalRequest is written as one length-prefixed block.
     */
    private static final class SignalRequestAdapter extends ProtoAdapter<SignalRequest> {
        public SignalRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SignalRequest.class);
        }

        @Override
        public SignalRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed unchanged to endMessage once the loop
            // sees the end.
            long token = reader.beginMessage();
            while (true) {
                int field = reader.nextTag();
                if (field == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (field) {
                    // A number this SignalAction does not know raises
                    // EnumConstantNotFoundException. Its raw value is stored as an unknown varint
                    // under the same tag, so encode writes it back instead of losing it.
                    case 1:
                        try {
                            builder.setAction(SignalAction.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(field, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.setSignalSeq(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setRoomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    // Same fallback as tag 1: an AccountType number this enum does not know is
                    // kept as an unknown varint under tag 4.
                    case 4:
                        try {
                            builder.setFromAccountType((AccountType) AccountType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e2) {
                            builder.addUnknownField(field, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 5:
                        builder.setFromId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        // Same fallback for tag 6.
                        try {
                            builder.setToAccountType((AccountType) AccountType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e3) {
                            builder.addUnknownField(field, FieldEncoding.VARINT, (long) e3.value);
                            break;
                        }
                    case 7:
                        builder.setToId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setFromVuid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 9:
                        builder.setEngine(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        // Each tag-10 occurrence decodes one User and appends it. Adding straight
                        // to the list skips setToUsers and its null-element check.
                        builder.toUsers.add(User.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.setGroupId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 12:
                        builder.setSingleRoomId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 13:
                        builder.setGroupInviteType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 14:
                        builder.setMode(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 15:
                        // Each tag-15 occurrence appends one UINT64. Ten occurrences give a list
                        // of ten ids in wire order.
                        builder.checkRoomIds.add(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 16:
                        builder.setSessionId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.setClientPassThrough(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.setEngineInfo(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        // Unknown pushAckType numbers fall back to an unknown varint under tag 19,
                        // as with tag 1.
                        try {
                            builder.setPushAckType(SignalAction.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e4) {
                            builder.addUnknownField(field, FieldEncoding.VARINT, (long) e4.value);
                            break;
                        }
                    case 20:
                        builder.setColor(ProtoAdapter.UINT32.decode(reader));
                        break;
                    // Tag 21 and tags 23 to 25 have no case here, so they reach default like any
                    // other unlisted number.
                    case 22:
                        // An EventNotifyType number this enum does not know is kept as an unknown
                        // varint under tag 22.
                        try {
                            builder.setEventNotifyType((EventNotifyType) EventNotifyType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e5) {
                            builder.addUnknownField(field, FieldEncoding.VARINT, (long) e5.value);
                            break;
                        }
                    case 26:
                        builder.setSwitchFromId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 27:
                        builder.setSwitchCallWay(ProtoAdapter.UINT32.decode(reader));
                        break;
                    // Tags 28, 30 and 32 are BOOL. Each overwrites, so the last occurrence on the
                    // wire wins.
                    case 28:
                        builder.setIsCustomMode(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 29:
                        builder.setCustom((ExtCustom) ExtCustom.ADAPTER.decode(reader));
                        break;
                    case 30:
                        builder.setEnablePushTo(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 31:
                        builder.setVersion(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 32:
                        builder.setEnableNonRoomPush(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // For an unlisted tag, its wire type is read first so that the raw adapter
                        // for that type can consume exactly its bytes. The value is then kept as
                        // an unknown field, and encode writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(field, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, SignalRequest value) throws IOException {
            SignalAction.ADAPTER.encodeWithTag(writer, 1, value.action);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signalSeq);
            ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
            AccountType.ADAPTER.encodeWithTag(writer, 4, value.fromAccountType);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fromId);
            AccountType.ADAPTER.encodeWithTag(writer, 6, value.toAccountType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.toId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.fromVuid);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.engine);
            // Each User goes out as its own tag-10 length-delimited entry. An empty list writes
            // nothing.
            User.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.toUsers);
            ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.groupId);
            ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.singleRoomId);
            ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.groupInviteType);
            ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.mode);
            // asRepeated is the non-packed form, so each id is written with its own tag-15 key.
            ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 15, value.checkRoomIds);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.sessionId);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.clientPassThrough);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.engineInfo);
            SignalAction.ADAPTER.encodeWithTag(writer, 19, value.pushAckType);
            ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.color);
            EventNotifyType.ADAPTER.encodeWithTag(writer, 22, value.eventNotifyType);
            ProtoAdapter.UINT64.encodeWithTag(writer, 26, value.switch_from_Id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 27, value.switch_callWay);
            ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.isCustomMode);
            ExtCustom.ADAPTER.encodeWithTag(writer, 29, value.custom);
            ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.enablePushTo);
            ProtoAdapter.UINT32.encodeWithTag(writer, 31, value.version);
            ProtoAdapter.BOOL.encodeWithTag(writer, 32, value.enableNonRoomPush);
            // Unknown fields come after the known ones, so they may follow tag 32 even if their
            // own numbers are lower. Protobuf readers accept fields in any order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(SignalRequest value) {
            return SignalAction.ADAPTER.encodedSizeWithTag(1, value.action) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.signalSeq) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId) + AccountType.ADAPTER.encodedSizeWithTag(4, value.fromAccountType) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.fromId) + AccountType.ADAPTER.encodedSizeWithTag(6, value.toAccountType) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.toId) + ProtoAdapter.UINT64.encodedSizeWithTag(8, value.fromVuid) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.engine) + User.ADAPTER.asRepeated().encodedSizeWithTag(10, value.toUsers) + ProtoAdapter.UINT64.encodedSizeWithTag(11, value.groupId) + ProtoAdapter.UINT64.encodedSizeWithTag(12, value.singleRoomId) + ProtoAdapter.UINT32.encodedSizeWithTag(13, value.groupInviteType) + ProtoAdapter.UINT32.encodedSizeWithTag(14, value.mode) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(15, value.checkRoomIds) + ProtoAdapter.STRING.encodedSizeWithTag(16, value.sessionId) + ProtoAdapter.STRING.encodedSizeWithTag(17, value.clientPassThrough) + ProtoAdapter.STRING.encodedSizeWithTag(18, value.engineInfo) + SignalAction.ADAPTER.encodedSizeWithTag(19, value.pushAckType) + ProtoAdapter.UINT32.encodedSizeWithTag(20, value.color) + EventNotifyType.ADAPTER.encodedSizeWithTag(22, value.eventNotifyType) + ProtoAdapter.UINT64.encodedSizeWithTag(26, value.switch_from_Id) + ProtoAdapter.UINT32.encodedSizeWithTag(27, value.switch_callWay) + ProtoAdapter.BOOL.encodedSizeWithTag(28, value.isCustomMode) + ExtCustom.ADAPTER.encodedSizeWithTag(29, value.custom) + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.enablePushTo) + ProtoAdapter.UINT32.encodedSizeWithTag(31, value.version) + ProtoAdapter.BOOL.encodedSizeWithTag(32, value.enableNonRoomPush) + value.unknownFields().size();
        }
        @Override
        public SignalRequest redact(SignalRequest value) {
          return value.newBuilder().clearUnknownFields().build();
        }
    }

    static {
        // Runs once when the class initializes, so the adapter exists before the first constructor
        // call passes it to Message.
        ADAPTER = new SignalRequestAdapter();
        DEFAULT_ACTION = SignalAction.UNKNOWN;
        // One Long zero is shared: through the chain below, DEFAULT_FROM_VUID, DEFAULT_GROUP_ID,
        // DEFAULT_SINGLE_ROOM_ID and DEFAULT_SWITCH_FROM_ID all refer to this same instance.
        DEFAULT_LONG = Long.valueOf(0);
        DEFAULT_ACCOUNT_TYPE = AccountType.UNDEFINE;
        // The order of these lines matters, because each constant on the right must already be
        // assigned on an earlier line.
        DEFAULT_TO_ACCOUNT_TYPE = DEFAULT_ACCOUNT_TYPE;
        DEFAULT_FROM_VUID = DEFAULT_LONG;
        DEFAULT_GROUP_ID = DEFAULT_FROM_VUID;
        DEFAULT_SINGLE_ROOM_ID = DEFAULT_GROUP_ID;
        // One Integer zero is shared by the group invite type, mode, color, switch call way and
        // version defaults.
        DEFAULT_GROUP_INVITE_TYPE = Integer.valueOf(0);
        DEFAULT_MODE = DEFAULT_GROUP_INVITE_TYPE;
        // pushAckType defaults to the same SignalAction.UNKNOWN as action.
        DEFAULT_PUSH_ACK_TYPE = DEFAULT_ACTION;
        DEFAULT_COLOR = DEFAULT_MODE;
        DEFAULT_EVENT_NOTIFY_TYPE = EventNotifyType.NONE;
        DEFAULT_SWITCH_FROM_ID = DEFAULT_SINGLE_ROOM_ID;
        DEFAULT_SWITCH_CALL_WAY = DEFAULT_COLOR;
        // One Boolean.FALSE is shared by DEFAULT_IS_CUSTOM_MODE, DEFAULT_ENABLE_PUSH_TO and
        // DEFAULT_ENABLE_NON_ROOM_PUSH.
        DEFAULT_IS_CUSTOM_MODE = Boolean.FALSE;
        DEFAULT_ENABLE_PUSH_TO = DEFAULT_IS_CUSTOM_MODE;
        DEFAULT_VERSION = DEFAULT_SWITCH_CALL_WAY;
        DEFAULT_ENABLE_NON_ROOM_PUSH = DEFAULT_ENABLE_PUSH_TO;
    }

    /**
     * Parameters come in the order Builder.build supplies them, not in field-declaration order.
     * The two lists go through Internal.immutableCopyOf, each labelled with its field name.
     */
    public SignalRequest(SignalAction action2, String signalSeq2, Long roomId2, AccountType fromAccountType2, String fromId2, AccountType toAccountType2, String toId2, Long fromVuid2, String engine2, List<User> toUsers2, Long groupId2, Long singleRoomId2, Integer groupInviteType2, Integer mode2, List<Long> checkRoomIds2, String sessionId2, String clientPassThrough2, String engineInfo2, SignalAction pushAckType2, Integer color2, EventNotifyType eventNotifyType2, Long switch_from_Id2, Integer switch_callWay2, Boolean isCustomMode2, ExtCustom custom2, Boolean enablePushTo2, Integer version2, Boolean enableNonRoomPush2, ByteString unknownFields) {
        // Passing ADAPTER lets the Message base class serialize this instance with the same codec
        // used by toByteArray.
        super(ADAPTER, unknownFields);
        this.action = action2;
        this.signalSeq = signalSeq2;
        this.roomId = roomId2;
        this.fromAccountType = fromAccountType2;
        this.fromId = fromId2;
        this.toAccountType = toAccountType2;
        this.toId = toId2;
        this.fromVuid = fromVuid2;
        this.engine = engine2;
        this.toUsers = com.squareup.wire.internal.Internal.immutableCopyOf("toUsers", toUsers2);
        this.groupId = groupId2;
        this.singleRoomId = singleRoomId2;
        this.groupInviteType = groupInviteType2;
        this.mode = mode2;
        this.checkRoomIds = com.squareup.wire.internal.Internal.immutableCopyOf("checkRoomIds", checkRoomIds2);
        this.sessionId = sessionId2;
        this.clientPassThrough = clientPassThrough2;
        this.engineInfo = engineInfo2;
        this.pushAckType = pushAckType2;
        this.color = color2;
        this.eventNotifyType = eventNotifyType2;
        this.switch_from_Id = switch_from_Id2;
        this.switch_callWay = switch_callWay2;
        this.isCustomMode = isCustomMode2;
        this.custom = custom2;
        this.enablePushTo = enablePushTo2;
        this.version = version2;
        this.enableNonRoomPush = enableNonRoomPush2;
    }

    /**
     * Returns the bytes produced by SignalRequestAdapter.encode, including any unknown fields kept
     * from decoding.
     */
    public byte[] toByteArray() {
        return ADAPTER.encode(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SignalRequest)) {
            return false;
        }
        SignalRequest o = (SignalRequest) other;
        if (!unknownFields().equals(o.unknownFields()) || !com.squareup.wire.internal.Internal.equals(this.action, o.action) || !com.squareup.wire.internal.Internal.equals(this.signalSeq, o.signalSeq) || !com.squareup.wire.internal.Internal.equals(this.roomId, o.roomId) || !com.squareup.wire.internal.Internal.equals(this.fromAccountType, o.fromAccountType) || !com.squareup.wire.internal.Internal.equals(this.fromId, o.fromId) || !com.squareup.wire.internal.Internal.equals(this.toAccountType, o.toAccountType) || !com.squareup.wire.internal.Internal.equals(this.toId, o.toId) || !com.squareup.wire.internal.Internal.equals(this.fromVuid, o.fromVuid) || !com.squareup.wire.internal.Internal.equals(this.engine, o.engine) || !this.toUsers.equals(o.toUsers) || !com.squareup.wire.internal.Internal.equals(this.groupId, o.groupId) || !com.squareup.wire.internal.Internal.equals(this.singleRoomId, o.singleRoomId) || !com.squareup.wire.internal.Internal.equals(this.groupInviteType, o.groupInviteType) || !com.squareup.wire.internal.Internal.equals(this.mode, o.mode) || !this.checkRoomIds.equals(o.checkRoomIds) || !com.squareup.wire.internal.Internal.equals(this.sessionId, o.sessionId) || !com.squareup.wire.internal.Internal.equals(this.clientPassThrough, o.clientPassThrough) || !com.squareup.wire.internal.Internal.equals(this.engineInfo, o.engineInfo) || !com.squareup.wire.internal.Internal.equals(this.pushAckType, o.pushAckType) || !com.squareup.wire.internal.Internal.equals(this.color, o.color) || !com.squareup.wire.internal.Internal.equals(this.eventNotifyType, o.eventNotifyType) || !com.squareup.wire.internal.Internal.equals(this.switch_from_Id, o.switch_from_Id) || !com.squareup.wire.internal.Internal.equals(this.switch_callWay, o.switch_callWay) || !com.squareup.wire.internal.Internal.equals(this.isCustomMode, o.isCustomMode) || !com.squareup.wire.internal.Internal.equals(this.custom, o.custom) || !com.squareup.wire.internal.Internal.equals(this.enablePushTo, o.enablePushTo) || !com.squareup.wire.internal.Internal.equals(this.version, o.version) || !com.squareup.wire.internal.Internal.equals(this.enableNonRoomPush, o.enableNonRoomPush)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
            result = result * 37 + (this.signalSeq != null ? this.signalSeq.hashCode() : 0);
            result = result * 37 + (this.roomId != null ? this.roomId.hashCode() : 0);
            result = result * 37 + (this.fromAccountType != null ? this.fromAccountType.hashCode() : 0);
            result = result * 37 + (this.fromId != null ? this.fromId.hashCode() : 0);
            result = result * 37 + (this.toAccountType != null ? this.toAccountType.hashCode() : 0);
            result = result * 37 + (this.toId != null ? this.toId.hashCode() : 0);
            result = result * 37 + (this.fromVuid != null ? this.fromVuid.hashCode() : 0);
            result = result * 37 + (this.engine != null ? this.engine.hashCode() : 0);
            // toUsers is hashed without a null check, like checkRoomIds below. An empty list still
            // adds its own hash.
            result = result * 37 + this.toUsers.hashCode();
            result = result * 37 + (this.groupId != null ? this.groupId.hashCode() : 0);
            result = result * 37 + (this.singleRoomId != null ? this.singleRoomId.hashCode() : 0);
            result = result * 37 + (this.groupInviteType != null ? this.groupInviteType.hashCode() : 0);
            result = result * 37 + (this.mode != null ? this.mode.hashCode() : 0);
            result = result * 37 + this.checkRoomIds.hashCode();
            result = result * 37 + (this.sessionId != null ? this.sessionId.hashCode() : 0);
            result = result * 37 + (this.clientPassThrough != null ? this.clientPassThrough.hashCode() : 0);
            result = result * 37 + (this.engineInfo != null ? this.engineInfo.hashCode() : 0);
            result = result * 37 + (this.pushAckType != null ? this.pushAckType.hashCode() : 0);
            result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
            result = result * 37 + (this.eventNotifyType != null ? this.eventNotifyType.hashCode() : 0);
            result = result * 37 + (this.switch_from_Id != null ? this.switch_from_Id.hashCode() : 0);
            result = result * 37 + (this.switch_callWay != null ? this.switch_callWay.hashCode() : 0);
            result = result * 37 + (this.isCustomMode != null ? this.isCustomMode.hashCode() : 0);
            result = result * 37 + (this.custom != null ? this.custom.hashCode() : 0);
            result = result * 37 + (this.enablePushTo != null ? this.enablePushTo.hashCode() : 0);
            result = result * 37 + (this.version != null ? this.version.hashCode() : 0);
            result = result * 37 + (this.enableNonRoomPush != null ? this.enableNonRoomPush.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.action != null) {
            sb.append(", action=").append(this.action);
        }
        if (this.signalSeq != null) {
            sb.append(", signalSeq=").append(this.signalSeq);
        }
        if (this.roomId != null) {
            sb.append(", roomId=").append(this.roomId);
        }
        if (this.fromAccountType != null) {
            sb.append(", fromAccountType=").append(this.fromAccountType);
        }
        if (this.fromId != null) {
            sb.append(", fromId=").append(this.fromId);
        }
        if (this.toAccountType != null) {
            sb.append(", toAccountType=").append(this.toAccountType);
        }
        if (this.toId != null) {
            sb.append(", toId=").append(this.toId);
        }
        if (this.fromVuid != null) {
            sb.append(", fromVuid=").append(this.fromVuid);
        }
        if (this.engine != null) {
            sb.append(", engine=").append(this.engine);
        }
        // Lists are tested with isEmpty rather than for null, so an empty toUsers is left out just
        // like an unset scalar.
        if (!this.toUsers.isEmpty()) {
            sb.append(", toUsers=").append(this.toUsers);
        }
        if (this.groupId != null) {
            sb.append(", groupId=").append(this.groupId);
        }
        if (this.singleRoomId != null) {
            sb.append(", singleRoomId=").append(this.singleRoomId);
        }
        if (this.groupInviteType != null) {
            sb.append(", groupInviteType=").append(this.groupInviteType);
        }
        if (this.mode != null) {
            sb.append(", mode=").append(this.mode);
        }
        if (!this.checkRoomIds.isEmpty()) {
            sb.append(", checkRoomIds=").append(this.checkRoomIds);
        }
        if (this.sessionId != null) {
            sb.append(", sessionId=").append(this.sessionId);
        }
        if (this.clientPassThrough != null) {
            sb.append(", clientPassThrough=").append(this.clientPassThrough);
        }
        if (this.engineInfo != null) {
            sb.append(", engineInfo=").append(this.engineInfo);
        }
        if (this.pushAckType != null) {
            sb.append(", pushAckType=").append(this.pushAckType);
        }
        if (this.color != null) {
            sb.append(", color=").append(this.color);
        }
        if (this.eventNotifyType != null) {
            sb.append(", eventNotifyType=").append(this.eventNotifyType);
        }
        if (this.switch_from_Id != null) {
            sb.append(", switch_from_Id=").append(this.switch_from_Id);
        }
        if (this.switch_callWay != null) {
            sb.append(", switch_callWay=").append(this.switch_callWay);
        }
        if (this.isCustomMode != null) {
            sb.append(", isCustomMode=").append(this.isCustomMode);
        }
        if (this.custom != null) {
            sb.append(", custom=").append(this.custom);
        }
        if (this.enablePushTo != null) {
            sb.append(", enablePushTo=").append(this.enablePushTo);
        }
        if (this.version != null) {
            sb.append(", version=").append(this.version);
        }
        if (this.enableNonRoomPush != null) {
            sb.append(", enableNonRoomPush=").append(this.enableNonRoomPush);
        }
        // Once the leading ", " is replaced, the closing brace is appended, so the output always
        // starts with SignalRequest{ and ends with }.
        return sb.replace(0, 2, "SignalRequest{").append('}').toString();
    }
}

/*
 * Builds, reads and writes an immutable signalling push message on the Wire protobuf runtime. The
 * message holds twenty-seven optional fields plus any unknown fields; a mutable Builder collects
 * values, and a private adapter turns bytes into and out of instances. Decoding reads tags one at
 * a time into a Builder and ends in build(), which passes every value to the constructor. Encoding
 * goes through writeFields, and sizeOf must report exactly as many bytes as writeFields writes. A
 * null field means the value is absent: the getters replace it with a DEFAULT_ constant or an
 * empty string, while equals, hashCode, toString and the encoder treat it as missing.
 */
package com.xiaomi.channel.welritec.proto.Signal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and members is held as an unmodifiable copy, so once built an instance does
 * not change and its hash can be cached.
 */
public final class SignalPush extends Message<SignalPush, SignalPush.Builder> {
   /**
    * The same adapter instance is passed to the base class by every constructor call and used by
    * parseFrom. Its decode and write logic is the nested SignalPushAdapter.
    */
   public static final ProtoAdapter ADAPTER = new SignalPush.SignalPushAdapter();
   public static final SignalAction DEFAULT_ACTION = SignalAction.UNKNOWN;
   public static final Long DEFAULT_ROOM_ID = 0L;
   public static final AccountType DEFAULT_FROM_ACCOUNT_TYPE = AccountType.UNDEFINE;
   /**
    * Reuses the sender's default, so both account-type defaults are AccountType.UNDEFINE.
    */
   public static final AccountType DEFAULT_TO_ACCOUNT_TYPE = DEFAULT_FROM_ACCOUNT_TYPE;
   /**
    * The Long, Integer and Boolean defaults below chain from earlier constants rather than
    * literals. Each Long default therefore resolves to 0L, each Integer default to 0 and each
    * Boolean default to FALSE. Changing DEFAULT_ROOM_ID would also move the from-vuid, timestamp,
    * group, single-room and switch-from defaults.
    */
   public static final Long DEFAULT_FROM_VUID = DEFAULT_ROOM_ID;
   public static final Boolean DEFAULT_NEED_ACK = Boolean.FALSE;
   public static final Long DEFAULT_TIMESTAMP = DEFAULT_FROM_VUID;
   public static final Long DEFAULT_GROUP_ID = DEFAULT_TIMESTAMP;
   public static final Long DEFAULT_SINGLE_ROOM_ID = DEFAULT_GROUP_ID;
   public static final Integer DEFAULT_GROUP_INVITE_TYPE = 0;
   public static final Integer DEFAULT_MODE = DEFAULT_GROUP_INVITE_TYPE;
   public static final ByteString DEFAULT_GSLB_INFO = ByteString.EMPTY;
   public static final Long DEFAULT_SWITCH_FROM_ID = DEFAULT_SINGLE_ROOM_ID;
   public static final EventNotifyType DEFAULT_EVENT_NOTIFY_TYPE = EventNotifyType.NONE;
   public static final Integer DEFAULT_SWITCH_CALL_WAY = DEFAULT_MODE;
   public static final Boolean DEFAULT_IS_CUSTOM_MODE = DEFAULT_NEED_ACK;
   public static final Integer DEFAULT_VERSION = DEFAULT_SWITCH_CALL_WAY;
   private static final long serialVersionUID = 0L;
   /**
    * Each scalar or object field is null when its tag was missing from the decoded bytes or was
    * never set on the Builder.
    */
   public final SignalAction action;
   public final String signalSeq;
   public final Long roomId;
   public final AccountType fromAccountType;
   public final String fromId;
   public final AccountType toAccountType;
   public final String toId;
   public final Long fromVuid;
   public final Boolean needAck;
   /**
    * Assigned through Internal.immutableCopyOf, so neither the Builder's list nor any caller can
    * change it after construction.
    */
   public final List<User> members;
   public final Long timestamp;
   public final Long groupId;
   public final Long singleRoomId;
   public final Integer groupInviteType;
   public final Integer mode;
   public final String engine;
   public final String mediaAcc;
   public final String signalAcc;
   public final String sessionId;
   public final String clientPassThrough;
   public final ByteString gslbInfo;
   /**
    * Both underscore-named fields map to Builder fields called switchFromId and switchCallWay.
    * Renaming one side means updating the constructor call in build() and the copy in newBuilder.
    */
   public final Long switch_from_Id;
   public final EventNotifyType eventNotifyType;
   public final Integer switch_callWay;
   public final Boolean isCustomMode;
   public final ExtCustom custom;
   public final Integer version;
   /**
    * Parameters are positional and in the same order Builder.build passes them, with unknownFields
    * last. Many neighbours share a type (Long, String, Integer), so swapping two still compiles
    * but mislabels the data.
    */
   public SignalPush(SignalAction action, String signalSeq, Long roomId, AccountType fromAccountType, String fromId, AccountType toAccountType, String toId, Long fromVuid, Boolean needAck, List members, Long timestamp, Long groupId, Long singleRoomId, Integer groupInviteType, Integer mode, String engine, String mediaAcc, String signalAcc, String sessionId, String clientPassThrough, ByteString gslbInfo, Long switch_from_Id, EventNotifyType eventNotifyType, Integer switch_callWay, Boolean isCustomMode, ExtCustom custom, Integer version, ByteString unknownFields) {
      // Hands the adapter and the raw unknown fields to the Message base class, which is where
      // unknownFields() and the cached hash live.
      super(ADAPTER, unknownFields);
      this.action = action;
      this.signalSeq = signalSeq;
      this.roomId = roomId;
      this.fromAccountType = fromAccountType;
      this.fromId = fromId;
      this.toAccountType = toAccountType;
      this.toId = toId;
      this.fromVuid = fromVuid;
      this.needAck = needAck;
      // Copies the incoming list, so later additions to a Builder's members list do not reach this
      // message.
      this.members = Internal.immutableCopyOf("members", members);
      this.timestamp = timestamp;
      this.groupId = groupId;
      this.singleRoomId = singleRoomId;
      this.groupInviteType = groupInviteType;
      this.mode = mode;
      this.engine = engine;
      this.mediaAcc = mediaAcc;
      this.signalAcc = signalAcc;
      this.sessionId = sessionId;
      this.clientPassThrough = clientPassThrough;
      this.gslbInfo = gslbInfo;
      this.switch_from_Id = switch_from_Id;
      this.eventNotifyType = eventNotifyType;
      this.switch_callWay = switch_callWay;
      this.isCustomMode = isCustomMode;
      this.custom = custom;
      this.version = version;
   }

   /**
    * Decodes one complete serialized message through ADAPTER. Malformed or truncated bytes surface
    * as IOException.
    */
   public static final SignalPush parseFrom(byte[] bytes) throws IOException {
      return (SignalPush)ADAPTER.decode(bytes);
   }

   /**
    * Returns an empty string when the sequence is absent, so callers cannot tell an absent value
    * from one set to "".
    */
   public String getSignalSeq() {
      if(signalSeq != null) {
         return signalSeq;
      }
      return "";
   }

   /**
    * Falls back to DEFAULT_SWITCH_CALL_WAY, which is 0 through the constant chain.
    */
   public Integer getSwitchCallWay() {
      if(switch_callWay != null) {
         return switch_callWay;
      }
      return DEFAULT_SWITCH_CALL_WAY;
   }

   public Long getSwitchFromId() {
      if(switch_from_Id != null) {
         return switch_from_Id;
      }
      return DEFAULT_SWITCH_FROM_ID;
   }

   public Long getTimestamp() {
      if(timestamp != null) {
         return timestamp;
      }
      return DEFAULT_TIMESTAMP;
   }

   /**
    * When action is absent, asks a new SignalAction.DefaultProvider for the value, creating a new
    * provider on each such call.
    */
   public SignalAction getAction() {
      if(action != null) {
         return action;
      }
      return (new SignalAction.DefaultProvider()).getDefault();
   }

   public String getClientPassThrough() {
      if(clientPassThrough != null) {
         return clientPassThrough;
      }
      return "";
   }

   /**
    * When custom is absent, builds a new empty ExtCustom on every call. Two calls therefore return
    * different objects, and an identity comparison between them fails.
    */
   public ExtCustom getCustom() {
      if(custom != null) {
         return custom;
      }
      return (new ExtCustom.Builder()).build();
   }

   @Override
   public boolean equals(Object other) {
      // Identity short-circuit first. Otherwise the unknown-field bytes must match, and every
      // declared field must match; Internal.equals counts two nulls as equal.
      if(other == this) {
         return true;
      } else if(!(other instanceof SignalPush)) {
         return false;
      } else {
         SignalPush push = (SignalPush)other;
         // members is compared with List.equals, which depends on order: the same users in a
         // different order make two pushes unequal.
         return this.unknownFields().equals(push.unknownFields()) && Internal.equals(this.action, push.action) && Internal.equals(this.signalSeq, push.signalSeq) && Internal.equals(this.roomId, push.roomId) && Internal.equals(this.fromAccountType, push.fromAccountType) && Internal.equals(this.fromId, push.fromId) && Internal.equals(this.toAccountType, push.toAccountType) && Internal.equals(this.toId, push.toId) && Internal.equals(this.fromVuid, push.fromVuid) && Internal.equals(this.needAck, push.needAck) && this.members.equals(push.members) && Internal.equals(this.timestamp, push.timestamp) && Internal.equals(this.groupId, push.groupId) && Internal.equals(this.singleRoomId, push.singleRoomId) && Internal.equals(this.groupInviteType, push.groupInviteType) && Internal.equals(this.mode, push.mode) && Internal.equals(this.engine, push.engine) && Internal.equals(this.mediaAcc, push.mediaAcc) && Internal.equals(this.signalAcc, push.signalAcc) && Internal.equals(this.sessionId, push.sessionId) && Internal.equals(this.clientPassThrough, push.clientPassThrough) && Internal.equals(this.gslbInfo, push.gslbInfo) && Internal.equals(this.switch_from_Id, push.switch_from_Id) && Internal.equals(this.eventNotifyType, push.eventNotifyType) && Internal.equals(this.switch_callWay, push.switch_callWay) && Internal.equals(this.isCustomMode, push.isCustomMode) && Internal.equals(this.custom, push.custom) && Internal.equals(this.version, push.version);
      }
   }

   public String getEngine() {
      if(engine != null) {
         return engine;
      }
      return "";
   }

   /**
    * When eventNotifyType is absent, the fallback comes from a new EventNotifyType.Defaults on
    * each call.
    */
   public EventNotifyType getEventNotifyType() {
      if(eventNotifyType != null) {
         return eventNotifyType;
      }
      return (new EventNotifyType.Defaults()).defaultType();
   }

   @Override
   public int hashCode() {
      // The result is cached in the inherited hash field; 0 means not yet computed.
      int result = this.hashCode;
      // Zero doubles as the not-yet-computed marker. A message whose fields happen to hash to
      // exactly 0 is therefore recomputed on every call.
      if(result == 0) {
         // Starts from the unknown-field hash h and folds in each field with multiplier 37, where
         // an absent field adds 0. With only action set, the first step gives h*37 +
         // action.hashCode(), and each later absent field just multiplies by 37. The fields
         // covered are the same ones equals checks, so equal messages hash alike; a new field must
         // be added to both methods.
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
         result = result * 37 + (this.signalSeq != null ? this.signalSeq.hashCode() : 0);
         result = result * 37 + (this.roomId != null ? this.roomId.hashCode() : 0);
         result = result * 37 + (this.fromAccountType != null ? this.fromAccountType.hashCode() : 0);
         result = result * 37 + (this.fromId != null ? this.fromId.hashCode() : 0);
         result = result * 37 + (this.toAccountType != null ? this.toAccountType.hashCode() : 0);
         result = result * 37 + (this.toId != null ? this.toId.hashCode() : 0);
         result = result * 37 + (this.fromVuid != null ? this.fromVuid.hashCode() : 0);
         result = result * 37 + (this.needAck != null ? this.needAck.hashCode() : 0);
         // members is hashed with List.hashCode, which depends on order, matching the
         // order-sensitive list comparison in equals.
         result = result * 37 + this.members.hashCode();
         result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
         result = result * 37 + (this.groupId != null ? this.groupId.hashCode() : 0);
         result = result * 37 + (this.singleRoomId != null ? this.singleRoomId.hashCode() : 0);
         result = result * 37 + (this.groupInviteType != null ? this.groupInviteType.hashCode() : 0);
         result = result * 37 + (this.mode != null ? this.mode.hashCode() : 0);
         result = result * 37 + (this.engine != null ? this.engine.hashCode() : 0);
         result = result * 37 + (this.mediaAcc != null ? this.mediaAcc.hashCode() : 0);
         result = result * 37 + (this.signalAcc != null ? this.signalAcc.hashCode() : 0);
         result = result * 37 + (this.sessionId != null ? this.sessionId.hashCode() : 0);
         result = result * 37 + (this.clientPassThrough != null ? this.clientPassThrough.hashCode() : 0);
         result = result * 37 + (this.gslbInfo != null ? this.gslbInfo.hashCode() : 0);
         result = result * 37 + (this.switch_from_Id != null ? this.switch_from_Id.hashCode() : 0);
         result = result * 37 + (this.eventNotifyType != null ? this.eventNotifyType.hashCode() : 0);
         result = result * 37 + (this.switch_callWay != null ? this.switch_callWay.hashCode() : 0);
         result = result * 37 + (this.isCustomMode != null ? this.isCustomMode.hashCode() : 0);
         result = result * 37 + (this.custom != null ? this.custom.hashCode() : 0);
         result = result * 37 + (this.version != null ? this.version.hashCode() : 0);
         // Storing the value is only sound because no field can change after construction.
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Absent fromVuid reads as 0L through the DEFAULT_ chain.
    */
   public Long getFromVuid() {
      return this.fromVuid == null?DEFAULT_FROM_VUID:this.fromVuid;
   }

   /**
    * Absent groupInviteType reads as 0.
    */
   public Integer getGroupInviteType() {
      return this.groupInviteType == null?DEFAULT_GROUP_INVITE_TYPE:this.groupInviteType;
   }

   /**
    * Absent isCustomMode reads as FALSE, because DEFAULT_IS_CUSTOM_MODE is assigned from
    * DEFAULT_NEED_ACK.
    */
   public Boolean getIsCustomMode() {
      return this.isCustomMode == null?DEFAULT_IS_CUSTOM_MODE:this.isCustomMode;
   }

   /**
    * A null members field would yield a fresh mutable empty list; otherwise the stored list is
    * returned.
    */
   public List getMembers() {
      return this.members == null?new ArrayList():this.members;
   }

   public Integer getMode() {
      return this.mode == null?DEFAULT_MODE:this.mode;
   }

   /**
    * Absent needAck reads as FALSE.
    */
   public Boolean getNeedAck() {
      return this.needAck == null?DEFAULT_NEED_ACK:this.needAck;
   }

   @Override
   public String toString() {
      // Each present field is appended with a leading ", " separator. The first two characters are
      // swapped for the class prefix at the end, which avoids tracking whether a field is the
      // first one.
      StringBuilder builder = new StringBuilder();
      if(this.action != null) {
         builder.append(", action=");
         builder.append(this.action);
      }

      if(this.signalSeq != null) {
         builder.append(", signalSeq=");
         builder.append(this.signalSeq);
      }

      if(this.roomId != null) {
         builder.append(", roomId=");
         builder.append(this.roomId);
      }

      if(this.fromAccountType != null) {
         builder.append(", fromAccountType=");
         builder.append(this.fromAccountType);
      }

      if(this.fromId != null) {
         builder.append(", fromId=");
         builder.append(this.fromId);
      }

      if(this.toAccountType != null) {
         builder.append(", toAccountType=");
         builder.append(this.toAccountType);
      }

      if(this.toId != null) {
         builder.append(", toId=");
         builder.append(this.toId);
      }

      if(this.fromVuid != null) {
         builder.append(", fromVuid=");
         builder.append(this.fromVuid);
      }

      if(this.needAck != null) {
         builder.append(", needAck=");
         builder.append(this.needAck);
      }

      // members is tested for emptiness rather than for null, so an empty list is left out just
      // like an absent field.
      if(!this.members.isEmpty()) {
         builder.append(", members=");
         builder.append(this.members);
      }

      if(this.timestamp != null) {
         builder.append(", timestamp=");
         builder.append(this.timestamp);
      }

      if(this.groupId != null) {
         builder.append(", groupId=");
         builder.append(this.groupId);
      }

      if(this.singleRoomId != null) {
         builder.append(", singleRoomId=");
         builder.append(this.singleRoomId);
      }

      if(this.groupInviteType != null) {
         builder.append(", groupInviteType=");
         builder.append(this.groupInviteType);
      }

      if(this.mode != null) {
         builder.append(", mode=");
         builder.append(this.mode);
      }

      if(this.engine != null) {
         builder.append(", engine=");
         builder.append(this.engine);
      }

      if(this.mediaAcc != null) {
         builder.append(", mediaAcc=");
         builder.append(this.mediaAcc);
      }

      if(this.signalAcc != null) {
         builder.append(", signalAcc=");
         builder.append(this.signalAcc);
      }

      if(this.sessionId != null) {
         builder.append(", sessionId=");
         builder.append(this.sessionId);
      }

      if(this.clientPassThrough != null) {
         builder.append(", clientPassThrough=");
         builder.append(this.clientPassThrough);
      }

      if(this.gslbInfo != null) {
         builder.append(", gslbInfo=");
         builder.append(this.gslbInfo);
      }

      if(this.switch_from_Id != null) {
         builder.append(", switch_from_Id=");
         builder.append(this.switch_from_Id);
      }

      if(this.eventNotifyType != null) {
         builder.append(", eventNotifyType=");
         builder.append(this.eventNotifyType);
      }

      if(this.switch_callWay != null) {
         builder.append(", switch_callWay=");
         builder.append(this.switch_callWay);
      }

      if(this.isCustomMode != null) {
         builder.append(", isCustomMode=");
         builder.append(this.isCustomMode);
      }

      if(this.custom != null) {
         builder.append(", custom=");
         builder.append(this.custom);
      }

      if(this.version != null) {
         builder.append(", version=");
         builder.append(this.version);
      }

      // Replaces the leading ", " with "SignalPush{". With only roomId 5 set, ", roomId=5" becomes
      // "SignalPush{roomId=5}". If nothing was appended, StringBuilder.replace clamps the end to
      // the empty length and the result is "SignalPush{}".
      builder.replace(0, 2, "SignalPush{");
      builder.append('}');
      return builder.toString();
   }

   /**
    * Absent roomId reads as 0L.
    */
   public Long getRoomId() {
      return this.roomId == null?DEFAULT_ROOM_ID:this.roomId;
   }

   /**
    * Absent sessionId reads as an empty string, so callers cannot tell it apart from an explicit
    * "".
    */
   public String getSessionId() {
      return this.sessionId == null?"":this.sessionId;
   }

   @Override
   public SignalPush.Builder newBuilder() {
     SignalPush.Builder builder = new SignalPush.Builder();
     builder.switchCallWay = switch_callWay;
     builder.isCustomMode = isCustomMode;
     builder.custom = custom;
     builder.version = version;
     builder.action = action;
     builder.signalSeq = signalSeq;
     builder.roomId = roomId;
     builder.fromAccountType = fromAccountType;
     builder.fromId = fromId;
     builder.toAccountType = toAccountType;
     builder.toId = toId;
     builder.fromVuid = fromVuid;
     builder.needAck = needAck;
     // Internal.copyOf gives the Builder its own mutable list, so decode-style appends or caller
     // edits there never touch this message's list.
     builder.members = Internal.copyOf("members", members);
     builder.timestamp = timestamp;
     builder.groupId = groupId;
     builder.singleRoomId = singleRoomId;
     builder.groupInviteType = groupInviteType;
     builder.mode = mode;
     builder.engine = engine;
     builder.mediaAcc = mediaAcc;
     builder.signalAcc = signalAcc;
     builder.sessionId = sessionId;
     builder.clientPassThrough = clientPassThrough;
     builder.gslbInfo = gslbInfo;
     // The field names differ here (switch_from_Id becomes switchFromId, and switch_callWay
     // becomes switchCallWay).
     builder.switchFromId = switch_from_Id;
     builder.eventNotifyType = eventNotifyType;
     // Carries unknown fields over, so a message modified through its Builder still re-encodes
     // tags this code does not recognise.
     builder.addUnknownFields(unknownFields());
     return builder;
   }

   /**
    * Every setter stores its argument as given, including null, and returns this so that calls can
    * be chained before build().
    */
   public static final class Builder extends Message.Builder<SignalPush, SignalPush.Builder> {
      public Integer switchCallWay;
      public Boolean isCustomMode;
      public ExtCustom custom;
      public Integer version;
      public SignalAction action;
      public String signalSeq;
      public Long roomId;
      public AccountType fromAccountType;
      public String fromId;
      public AccountType toAccountType;
      public String toId;
      public Long fromVuid;
      public Boolean needAck;
      /**
       * Starts as an empty mutable list because decode appends one User per occurrence of tag 10.
       * The Builder has no setter for members, so callers edit this list directly.
       */
      public List members = Internal.newMutableList();
      public Long timestamp;
      public Long groupId;
      public Long singleRoomId;
      public Integer groupInviteType;
      public Integer mode;
      public String engine;
      public String mediaAcc;
      public String signalAcc;
      public String sessionId;
      public String clientPassThrough;
      public ByteString gslbInfo;
      public Long switchFromId;
      public EventNotifyType eventNotifyType;

      /**
       * Can be called more than once. Each call snapshots the current values, and the constructor
       * copies members, so later Builder edits do not leak into messages already built.
       */
      public SignalPush build() {
         return new SignalPush(this.action, this.signalSeq, this.roomId, this.fromAccountType, this.fromId, this.toAccountType, this.toId, this.fromVuid, this.needAck, this.members, this.timestamp, this.groupId, this.singleRoomId, this.groupInviteType, this.mode, this.engine, this.mediaAcc, this.signalAcc, this.sessionId, this.clientPassThrough, this.gslbInfo, this.switchFromId, this.eventNotifyType, this.switchCallWay, this.isCustomMode, this.custom, this.version, super.buildUnknownFields());
      }

      /**
       * Passing null here or to any other setter returns the field to absent, and writeFields then
       * leaves its tag out.
       */
      public SignalPush.Builder setAction(SignalAction action) {
         this.action = action;
         return this;
      }

      public SignalPush.Builder setClientPassThrough(String clientPassThrough) {
         this.clientPassThrough = clientPassThrough;
         return this;
      }

      public SignalPush.Builder setCustom(ExtCustom custom) {
         this.custom = custom;
         return this;
      }

      public SignalPush.Builder setEngine(String engine) {
         this.engine = engine;
         return this;
      }

      public SignalPush.Builder setEventNotifyType(EventNotifyType eventNotifyType) {
         this.eventNotifyType = eventNotifyType;
         return this;
      }

      public SignalPush.Builder setFromAccountType(AccountType fromAccountType) {
         this.fromAccountType = fromAccountType;
         return this;
      }

      public SignalPush.Builder setFromId(String fromId) {
         this.fromId = fromId;
         return this;
      }

      public SignalPush.Builder setFromVuid(Long fromVuid) {
         this.fromVuid = fromVuid;
         return this;
      }

      public SignalPush.Builder setGroupId(Long groupId) {
         this.groupId = groupId;
         return this;
      }

      public SignalPush.Builder setGroupInviteType(Integer groupInviteType) {
         this.groupInviteType = groupInviteType;
         return this;
      }

      public SignalPush.Builder setGslbInfo(ByteString gslbInfo) {
         this.gslbInfo = gslbInfo;
         return this;
      }

      public SignalPush.Builder setIsCustomMode(Boolean isCustomMode) {
         this.isCustomMode = isCustomMode;
         return this;
      }

      public SignalPush.Builder setMediaAcc(String mediaAcc) {
         this.mediaAcc = mediaAcc;
         return this;
      }

      public SignalPush.Builder setMode(Integer mode) {
         this.mode = mode;
         return this;
      }

      public SignalPush.Builder setNeedAck(Boolean needAck) {
         this.needAck = needAck;
         return this;
      }

      public SignalPush.Builder setRoomId(Long roomId) {
         this.roomId = roomId;
         return this;
      }

      public SignalPush.Builder setSessionId(String sessionId) {
         this.sessionId = sessionId;
         return this;
      }

      public SignalPush.Builder setSignalAcc(String signalAcc) {
         this.signalAcc = signalAcc;
         return this;
      }

      public SignalPush.Builder setSignalSeq(String signalSeq) {
         this.signalSeq = signalSeq;
         return this;
      }

      public SignalPush.Builder setSingleRoomId(Long singleRoomId) {
         this.singleRoomId = singleRoomId;
         return this;
      }

      public SignalPush.Builder setSwitchCallWay(Integer switchCallWay) {
         this.switchCallWay = switchCallWay;
         return this;
      }

      public SignalPush.Builder setSwitchFromId(Long switchFromId) {
         this.switchFromId = switchFromId;
         return this;
      }

      public SignalPush.Builder setTimestamp(Long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public SignalPush.Builder setToAccountType(AccountType toAccountType) {
         this.toAccountType = toAccountType;
         return this;
      }

      public SignalPush.Builder setToId(String toId) {
         this.toId = toId;
         return this;
      }

      public SignalPush.Builder setVersion(Integer version) {
         this.version = version;
         return this;
      }
   }

   /**
    * LENGTH_DELIMITED tells Wire to write this message as a length-prefixed block when it is
    * nested inside another message or repeated.
    */
   private static final class SignalPushAdapter extends ProtoAdapter {
      public SignalPushAdapter() {
         super(FieldEncoding.LENGTH_DELIMITED, SignalPush.class);
      }

      @Override
      public void encode(ProtoWriter writer, Object value) throws IOException {
         // Delegates to writeFields, which serialises every field of the cast message.
         this.writeFields(writer, (SignalPush)value);
      }

      @Override
      public int encodedSize(Object value) {
         // The result must equal the byte count writeFields produces, because an enclosing message
         // writes this number as the length prefix before the bytes.
         return this.sizeOf((SignalPush)value);
      }

      @Override
      public SignalPush decode(ProtoReader reader) throws IOException {
         // Fields are accepted in whatever order they arrive. Scalar setters overwrite earlier
         // values, so a repeated scalar tag keeps its last occurrence.
         SignalPush.Builder builder = new SignalPush.Builder();
         // The token from beginMessage must be handed back to endMessage, which closes this
         // message's scope in the reader.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            switch(tag) {
            // nextTag returns -1 once the message's bytes are used up, and only then is the
            // Builder turned into a message.
            case -1:
               reader.endMessage(token);
               return builder.build();
            case 1:
               try {
                  // An enum number the local SignalAction does not define is kept as an unknown
                  // varint field under tag 1 instead of failing. writeFields later emits it again,
                  // so the value survives a decode and re-encode.
                  builder.setAction(SignalAction.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 2:
               builder.setSignalSeq(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               // UINT64 arrives as a Java Long, so unsigned values above Long.MAX_VALUE appear
               // negative here.
               builder.setRoomId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 4:
               try {
                  // An unrecognised account-type number is preserved as an unknown varint field in
                  // the same way as an unknown action.
                  builder.setFromAccountType((AccountType)AccountType.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 5:
               builder.setFromId(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               try {
                  builder.setToAccountType((AccountType)AccountType.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 7:
               builder.setToId(ProtoAdapter.STRING.decode(reader));
               break;
            case 8:
               builder.setFromVuid(ProtoAdapter.UINT64.decode(reader));
               break;
            case 9:
               builder.setNeedAck(ProtoAdapter.BOOL.decode(reader));
               break;
            case 10:
               // Each occurrence of tag 10 adds one User rather than replacing the list.
               builder.members.add(User.ADAPTER.decode(reader));
               break;
            case 11:
               builder.setTimestamp(ProtoAdapter.UINT64.decode(reader));
               break;
            case 12:
               builder.setGroupId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 13:
               builder.setSingleRoomId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 14:
               builder.setGroupInviteType(ProtoAdapter.UINT32.decode(reader));
               break;
            case 15:
               builder.setMode(ProtoAdapter.UINT32.decode(reader));
               break;
            case 16:
               builder.setEngine(ProtoAdapter.STRING.decode(reader));
               break;
            case 17:
               builder.setMediaAcc(ProtoAdapter.STRING.decode(reader));
               break;
            case 18:
               builder.setSignalAcc(ProtoAdapter.STRING.decode(reader));
               break;
            case 19:
               builder.setSessionId(ProtoAdapter.STRING.decode(reader));
               break;
            case 20:
               builder.setClientPassThrough(ProtoAdapter.STRING.decode(reader));
               break;
            case 21:
               builder.setGslbInfo(ProtoAdapter.BYTES.decode(reader));
               break;
            // Tags 22 to 24 have no case, so any such field falls through to the default branch
            // and is kept as an unknown field.
            case 25:
               builder.setSwitchFromId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 26:
               try {
                  // An event-notify number outside the local enum is kept as an unknown varint
                  // under tag 26.
                  builder.setEventNotifyType((EventNotifyType)EventNotifyType.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 27:
               builder.setSwitchCallWay(ProtoAdapter.UINT32.decode(reader));
               break;
            case 28:
               builder.setIsCustomMode(ProtoAdapter.BOOL.decode(reader));
               break;
            case 29:
               builder.setCustom((ExtCustom)ExtCustom.ADAPTER.decode(reader));
               break;
            case 30:
               builder.setVersion(ProtoAdapter.UINT32.decode(reader));
               break;
            default:
               // Any other tag is read with the raw adapter for its wire encoding and stored as an
               // unknown field, so re-encoding writes it back out.
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
         }
      }

      /**
       * Writes the declared fields in tag order, 1 to 21 and then 25 to 30. encodeWithTag skips
       * null values, so absent fields add no bytes. The preserved unknown fields follow last.
       */
      public void writeFields(ProtoWriter writer, SignalPush push) throws IOException {
         SignalAction.ADAPTER.encodeWithTag(writer, 1, push.action);
         ProtoAdapter stringAdapter = ProtoAdapter.STRING;
         stringAdapter.encodeWithTag(writer, 2, push.signalSeq);
         ProtoAdapter longAdapter = ProtoAdapter.UINT64;
         longAdapter.encodeWithTag(writer, 3, push.roomId);
         ProtoAdapter adapter = AccountType.ADAPTER;
         adapter.encodeWithTag(writer, 4, push.fromAccountType);
         stringAdapter.encodeWithTag(writer, 5, push.fromId);
         adapter.encodeWithTag(writer, 6, push.toAccountType);
         stringAdapter.encodeWithTag(writer, 7, push.toId);
         longAdapter.encodeWithTag(writer, 8, push.fromVuid);
         ProtoAdapter boolAdapter = ProtoAdapter.BOOL;
         boolAdapter.encodeWithTag(writer, 9, push.needAck);
         // The repeated adapter writes one tagged entry per User, in list order, matching how
         // decode appends them.
         User.ADAPTER.asRepeated().encodeWithTag(writer, 10, push.members);
         longAdapter.encodeWithTag(writer, 11, push.timestamp);
         longAdapter.encodeWithTag(writer, 12, push.groupId);
         longAdapter.encodeWithTag(writer, 13, push.singleRoomId);
         // From here on, adapter is reassigned from AccountType.ADAPTER to ProtoAdapter.UINT32. It
         // serves tags 14, 15, 27 and 30, matching the adapter that decode uses for those tags.
         adapter = ProtoAdapter.UINT32;
         adapter.encodeWithTag(writer, 14, push.groupInviteType);
         adapter.encodeWithTag(writer, 15, push.mode);
         stringAdapter.encodeWithTag(writer, 16, push.engine);
         stringAdapter.encodeWithTag(writer, 17, push.mediaAcc);
         stringAdapter.encodeWithTag(writer, 18, push.signalAcc);
         stringAdapter.encodeWithTag(writer, 19, push.sessionId);
         stringAdapter.encodeWithTag(writer, 20, push.clientPassThrough);
         ProtoAdapter.BYTES.encodeWithTag(writer, 21, push.gslbInfo);
         longAdapter.encodeWithTag(writer, 25, push.switch_from_Id);
         EventNotifyType.ADAPTER.encodeWithTag(writer, 26, push.eventNotifyType);
         adapter.encodeWithTag(writer, 27, push.switch_callWay);
         boolAdapter.encodeWithTag(writer, 28, push.isCustomMode);
         ExtCustom.ADAPTER.encodeWithTag(writer, 29, push.custom);
         adapter.encodeWithTag(writer, 30, push.version);
         // Unknown fields, including enum numbers decode could not map, are copied out unchanged
         // after the declared fields.
         writer.writeBytes(push.unknownFields());
      }

      /**
       * Mirrors writeFields field for field, with the same tags and adapters. Changing a tag or an
       * adapter in one method but not the other makes the length prefix disagree with the bytes
       * actually written.
       */
      public int sizeOf(SignalPush push) {
         int actionSize = SignalAction.ADAPTER.encodedSizeWithTag(1, push.action);
         ProtoAdapter stringAdapter = ProtoAdapter.STRING;
         int signalSeqSize = stringAdapter.encodedSizeWithTag(2, push.signalSeq);
         ProtoAdapter longAdapter = ProtoAdapter.UINT64;
         int roomIdSize = longAdapter.encodedSizeWithTag(3, push.roomId);
         ProtoAdapter accountTypeAdapter = AccountType.ADAPTER;
         // Unknown fields add their raw byte count, because writeFields writes them unchanged.
         return actionSize + signalSeqSize + roomIdSize + accountTypeAdapter.encodedSizeWithTag(4, push.fromAccountType) + stringAdapter.encodedSizeWithTag(5, push.fromId) + accountTypeAdapter.encodedSizeWithTag(6, push.toAccountType) + stringAdapter.encodedSizeWithTag(7, push.toId) + longAdapter.encodedSizeWithTag(8, push.fromVuid) + ProtoAdapter.BOOL.encodedSizeWithTag(9, push.needAck) + User.ADAPTER.asRepeated().encodedSizeWithTag(10, push.members) + longAdapter.encodedSizeWithTag(11, push.timestamp) + longAdapter.encodedSizeWithTag(12, push.groupId) + longAdapter.encodedSizeWithTag(13, push.singleRoomId) + ProtoAdapter.UINT32.encodedSizeWithTag(14, push.groupInviteType) + ProtoAdapter.UINT32.encodedSizeWithTag(15, push.mode) + stringAdapter.encodedSizeWithTag(16, push.engine) + stringAdapter.encodedSizeWithTag(17, push.mediaAcc) + stringAdapter.encodedSizeWithTag(18, push.signalAcc) + stringAdapter.encodedSizeWithTag(19, push.sessionId) + stringAdapter.encodedSizeWithTag(20, push.clientPassThrough) + ProtoAdapter.BYTES.encodedSizeWithTag(21, push.gslbInfo) + longAdapter.encodedSizeWithTag(25, push.switch_from_Id) + EventNotifyType.ADAPTER.encodedSizeWithTag(26, push.eventNotifyType) + ProtoAdapter.UINT32.encodedSizeWithTag(27, push.switch_callWay) + ProtoAdapter.BOOL.encodedSizeWithTag(28, push.isCustomMode) + ExtCustom.ADAPTER.encodedSizeWithTag(29, push.custom) + ProtoAdapter.UINT32.encodedSizeWithTag(30, push.version) + push.unknownFields().size();
      }
      @Override
      public Object redact(Object value) {
        return ((SignalPush) value).newBuilder().clearUnknownFields().build();
      }
   }
}

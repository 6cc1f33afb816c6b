/*
 * Holds one signalling response as an immutable Wire protocol-buffer message and converts it to
 * and from bytes. Values come in either through the Builder, whose public fields or chained
 * setters are filled before build() hands them to the constructor, or through
 * ProtoAdapter_SignalResponse.decode, which reads tagged fields into a Builder in the same way.
 * The shared ADAPTER serves encodedSize, encode and decode, so all three must agree on each
 * field's tag and wire type. Unrecognised tags and unmappable enum numbers are kept as unknown
 * fields, so re-encoding writes them back. Getters fill in defaults for unset fields, and equals
 * and hashCode also cover the unknown fields.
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

public final class SignalResponse extends Message<SignalResponse, SignalResponse.Builder> {
   /**
    * Shared by every instance: the constructor passes it to Message, and the static decode(byte[])
    * delegates to it.
    */
   public static final ProtoAdapter<SignalResponse> ADAPTER = new ProtoAdapter_SignalResponse();
   /**
    * Fallback values for unset fields, assigned in the static block below. The numeric ones are
    * all zero, and several hold the same boxed object because each is assigned from another.
    */
   public static final EventNotifyType DEFAULT_EVENTNOTIFYTYPE;
   public static final Boolean DEFAULT_ISCUSTOMMODE;
   public static final SignalAction DEFAULT_ACTION;
   public static final Long DEFAULT_ROOMID;
   public static final Integer DEFAULT_ERRORCODE;
   public static final Long DEFAULT_TOVUID;
   public static final Long DEFAULT_TIMESTAMP;
   public static final Long DEFAULT_GROUPID;
   public static final Long DEFAULT_SINGLEROOMID;
   public static final Integer DEFAULT_GROUPINVITETYPE;
   public static final ByteString DEFAULT_GSLBINFO;
   private static final long serialVersionUID = 0L;
   /**
    * Scalar and message fields stay null when absent. The three lists go through
    * Internal.immutableCopyOf in the constructor, and equals, hashCode and toString then call
    * methods on them with no null check.
    */
   public final SignalAction action;
   public final String signalSeq;
   public final Long roomId;
   public final Integer errorCode;
   public final String errorMsg;
   public final Long toVuid;
   public final String engine;
   public final List<User> members;
   public final Long timestamp;
   public final Long groupId;
   public final Long singleRoomId;
   public final Integer groupInviteType;
   public final String mediaAcc;
   public final String signalAcc;
   public final List<RoomStatus> roomStatuses;
   public final List<Long> blackVuid;
   public final String sessionId;
   public final String engineSS;
   public final ByteString gslbInfo;
   public final EventNotifyType eventNotifyType;
   public final Boolean isCustomMode;
   public final ExtCustom custom;

   public SignalResponse(SignalAction action, String signalSeq, Long roomId, Integer errorCode, String errorMsg, Long toVuid, String engine, List<User> members, Long timestamp, Long groupId, Long singleRoomId, Integer groupInviteType, String mediaAcc, String signalAcc, List<RoomStatus> roomStatuses, List<Long> blackVuid, String sessionId, String engineSS, ByteString gslbInfo, EventNotifyType eventNotifyType, Boolean isCustomMode, ExtCustom custom, ByteString unknownFields) {
      // Passing ADAPTER to Message ties the inherited encoding methods to the field layout defined
      // in ProtoAdapter_SignalResponse.
      super(ADAPTER, unknownFields);
      this.action = action;
      this.signalSeq = signalSeq;
      this.roomId = roomId;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
      this.toVuid = toVuid;
      this.engine = engine;
      this.members = Internal.immutableCopyOf("members", members);
      this.timestamp = timestamp;
      this.groupId = groupId;
      this.singleRoomId = singleRoomId;
      this.groupInviteType = groupInviteType;
      this.mediaAcc = mediaAcc;
      this.signalAcc = signalAcc;
      this.roomStatuses = Internal.immutableCopyOf("roomStatuses", roomStatuses);
      this.blackVuid = Internal.immutableCopyOf("blackVuid", blackVuid);
      this.sessionId = sessionId;
      this.engineSS = engineSS;
      this.gslbInfo = gslbInfo;
      this.eventNotifyType = eventNotifyType;
      this.isCustomMode = isCustomMode;
      this.custom = custom;
   }

   /**
    * Parses a complete serialized SignalResponse; malformed input surfaces as an IOException from
    * the adapter.
    */
   public static final SignalResponse decode(byte[] data) throws IOException {
      return ADAPTER.decode(data);
   }

   /**
    * When action is absent, the fallback comes from a new SignalAction.DefaultProvider rather than
    * from DEFAULT_ACTION.
    */
   public SignalAction getAction() {
      SignalAction tmp = this.action;
      if (tmp == null) {
         tmp = (new SignalAction.DefaultProvider()).getDefault();
      }

      return tmp;
   }

   /**
    * Returns a raw List; in the null branch the caller gets a fresh ArrayList, so edits to it are
    * not stored in this message.
    */
   public List getBlackVuid() {
      List tmp = this.blackVuid;
      if (tmp == null) {
         tmp = new ArrayList();
      }

      return tmp;
   }

   /**
    * Absent and an explicit 0 both read as 0 here, so code that must tell them apart has to test
    * the errorCode field itself.
    */
   public Integer getErrorCode() {
      Integer tmp = this.errorCode;
      if (tmp == null) {
         tmp = DEFAULT_ERRORCODE;
      }

      return tmp;
   }

   /**
    * Two responses are equal only when every field and the retained unknown bytes match, so a
    * decoded message that carried an extra tag differs from one built without it.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof SignalResponse)) {
         return false;
      } else {
         SignalResponse o = (SignalResponse)other;
         // Scalar fields go through Internal.equals, which tolerates nulls, while the list fields
         // call equals directly.
         return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.action, o.action) && Internal.equals(this.signalSeq, o.signalSeq) && Internal.equals(this.roomId, o.roomId) && Internal.equals(this.errorCode, o.errorCode) && Internal.equals(this.errorMsg, o.errorMsg) && Internal.equals(this.toVuid, o.toVuid) && Internal.equals(this.engine, o.engine) && this.members.equals(o.members) && Internal.equals(this.timestamp, o.timestamp) && Internal.equals(this.groupId, o.groupId) && Internal.equals(this.singleRoomId, o.singleRoomId) && Internal.equals(this.groupInviteType, o.groupInviteType) && Internal.equals(this.mediaAcc, o.mediaAcc) && Internal.equals(this.signalAcc, o.signalAcc) && this.roomStatuses.equals(o.roomStatuses) && this.blackVuid.equals(o.blackVuid) && Internal.equals(this.sessionId, o.sessionId) && Internal.equals(this.engineSS, o.engineSS) && Internal.equals(this.gslbInfo, o.gslbInfo) && Internal.equals(this.eventNotifyType, o.eventNotifyType) && Internal.equals(this.isCustomMode, o.isCustomMode) && Internal.equals(this.custom, o.custom);
      }
   }

   /**
    * The fallback comes from a new EventNotifyType.Defaults rather than from
    * DEFAULT_EVENTNOTIFYTYPE.
    */
   public EventNotifyType getEventNotifyType() {
      EventNotifyType tmp = this.eventNotifyType;
      if (tmp == null) {
         tmp = (new EventNotifyType.Defaults()).defaultType();
      }

      return tmp;
   }

   /**
    * Returns 0 when unset, the same boxed value as DEFAULT_ERRORCODE.
    */
   public Integer getGroupInviteType() {
      Integer tmp = this.groupInviteType;
      if (tmp == null) {
         tmp = DEFAULT_GROUPINVITETYPE;
      }

      return tmp;
   }

   /**
    * Builds the hash as a running sum: start from the unknown fields' hash, then for each field in
    * declaration order multiply by 37 and add that field's hash, with 0 for null. A message whose
    * computed hash is exactly 0 recomputes it on each call and gets the same result.
    */
   public int hashCode() {
      // cached hash; 0 means not yet computed
      int result = this.hashCode;
      if (result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
         result = result * 37 + (this.signalSeq != null ? this.signalSeq.hashCode() : 0);
         result = result * 37 + (this.roomId != null ? this.roomId.hashCode() : 0);
         result = result * 37 + (this.errorCode != null ? this.errorCode.hashCode() : 0);
         result = result * 37 + (this.errorMsg != null ? this.errorMsg.hashCode() : 0);
         result = result * 37 + (this.toVuid != null ? this.toVuid.hashCode() : 0);
         result = result * 37 + (this.engine != null ? this.engine.hashCode() : 0);
         // List fields are hashed with no null guard, matching the direct list comparison in
         // equals.
         result = result * 37 + this.members.hashCode();
         result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
         result = result * 37 + (this.groupId != null ? this.groupId.hashCode() : 0);
         result = result * 37 + (this.singleRoomId != null ? this.singleRoomId.hashCode() : 0);
         result = result * 37 + (this.groupInviteType != null ? this.groupInviteType.hashCode() : 0);
         result = result * 37 + (this.mediaAcc != null ? this.mediaAcc.hashCode() : 0);
         result = result * 37 + (this.signalAcc != null ? this.signalAcc.hashCode() : 0);
         result = result * 37 + this.roomStatuses.hashCode();
         result = result * 37 + this.blackVuid.hashCode();
         result = result * 37 + (this.sessionId != null ? this.sessionId.hashCode() : 0);
         result = result * 37 + (this.engineSS != null ? this.engineSS.hashCode() : 0);
         result = result * 37 + (this.gslbInfo != null ? this.gslbInfo.hashCode() : 0);
         result = result * 37 + (this.eventNotifyType != null ? this.eventNotifyType.hashCode() : 0);
         result = result * 37 + (this.isCustomMode != null ? this.isCustomMode.hashCode() : 0);
         result = result * 37 + (this.custom != null ? this.custom.hashCode() : 0);
         // Every field is final, so the stored value stays valid for the life of the object.
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Null yields a new empty ArrayList that is not stored in this message.
    */
   public List getMembers() {
      List tmp = this.members;
      if (tmp == null) {
         tmp = new ArrayList();
      }

      return tmp;
   }

   /**
    * Returns 0L when unset, the same Long object shared by the other zero-valued Long defaults.
    */
   public Long getRoomId() {
      Long tmp = this.roomId;
      if (tmp == null) {
         tmp = DEFAULT_ROOMID;
      }

      return tmp;
   }

   /**
    * An absent sessionId reads as the empty string.
    */
   public String getSessionId() {
      String tmp = this.sessionId;
      if (tmp == null) {
         tmp = "";
      }

      return tmp;
   }

   /**
    * An absent signalSeq reads as the empty string, the same as one sent empty.
    */
   public String getSignalSeq() {
      String tmp = this.signalSeq;
      if (tmp == null) {
         tmp = "";
      }

      return tmp;
   }

   /**
    * Lists only appear when they are non-empty, and other fields only when they are non-null. Each
    * piece starts with ", " so that the final step can swap the first two characters for the
    * class-name prefix.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if (this.action != null) {
         builder.append(", action=").append(this.action);
      }

      if (this.signalSeq != null) {
         builder.append(", signalSeq=").append(this.signalSeq);
      }

      if (this.roomId != null) {
         builder.append(", roomId=").append(this.roomId);
      }

      if (this.errorCode != null) {
         builder.append(", errorCode=").append(this.errorCode);
      }

      if (this.errorMsg != null) {
         builder.append(", errorMsg=").append(this.errorMsg);
      }

      if (this.toVuid != null) {
         builder.append(", toVuid=").append(this.toVuid);
      }

      if (this.engine != null) {
         builder.append(", engine=").append(this.engine);
      }

      if (!this.members.isEmpty()) {
         builder.append(", members=").append(this.members);
      }

      if (this.timestamp != null) {
         builder.append(", timestamp=").append(this.timestamp);
      }

      if (this.groupId != null) {
         builder.append(", groupId=").append(this.groupId);
      }

      if (this.singleRoomId != null) {
         builder.append(", singleRoomId=").append(this.singleRoomId);
      }

      if (this.groupInviteType != null) {
         builder.append(", groupInviteType=").append(this.groupInviteType);
      }

      if (this.mediaAcc != null) {
         builder.append(", mediaAcc=").append(this.mediaAcc);
      }

      if (this.signalAcc != null) {
         builder.append(", signalAcc=").append(this.signalAcc);
      }

      if (!this.roomStatuses.isEmpty()) {
         builder.append(", roomStatuses=").append(this.roomStatuses);
      }

      if (!this.blackVuid.isEmpty()) {
         builder.append(", blackVuid=").append(this.blackVuid);
      }

      if (this.sessionId != null) {
         builder.append(", sessionId=").append(this.sessionId);
      }

      if (this.engineSS != null) {
         builder.append(", engineSS=").append(this.engineSS);
      }

      if (this.gslbInfo != null) {
         builder.append(", gslbInfo=").append(this.gslbInfo);
      }

      if (this.eventNotifyType != null) {
         builder.append(", eventNotifyType=").append(this.eventNotifyType);
      }

      if (this.isCustomMode != null) {
         builder.append(", isCustomMode=").append(this.isCustomMode);
      }

      if (this.custom != null) {
         builder.append(", custom=").append(this.custom);
      }

      // For example, with only roomId=5 set the builder holds ", roomId=5", and the result is
      // "SignalResponse{roomId=5}". With nothing set the buffer is empty, and
      // StringBuilder.replace caps the end index at the length, giving "SignalResponse{}".
      return builder.replace(0, 2, "SignalResponse{").append('}').toString();
   }

   static {
      // Runs after ADAPTER is built; the adapter constructor reads none of these values.
      DEFAULT_EVENTNOTIFYTYPE = EventNotifyType.NONE;
      DEFAULT_ISCUSTOMMODE = false;
      DEFAULT_ACTION = SignalAction.UNKNOWN;
      DEFAULT_ROOMID = 0L;
      DEFAULT_ERRORCODE = 0;
      // Each Long default is assigned from the previous one, so DEFAULT_TOVUID, DEFAULT_TIMESTAMP,
      // DEFAULT_GROUPID and DEFAULT_SINGLEROOMID all equal 0L. DEFAULT_GROUPINVITETYPE equals 0 by
      // the same pattern.
      DEFAULT_TOVUID = DEFAULT_ROOMID;
      DEFAULT_TIMESTAMP = DEFAULT_TOVUID;
      DEFAULT_GROUPID = DEFAULT_TIMESTAMP;
      DEFAULT_SINGLEROOMID = DEFAULT_GROUPID;
      DEFAULT_GROUPINVITETYPE = DEFAULT_ERRORCODE;
      DEFAULT_GSLBINFO = ByteString.EMPTY;
   }

   /**
    * Carries every field and the unknown fields into a new Builder. redact below depends on this
    * before it drops the unknown fields.
    */
   @Override
   public SignalResponse.Builder newBuilder() {
     SignalResponse.Builder builder = new SignalResponse.Builder();
     builder.action = action;
     builder.signalSeq = signalSeq;
     builder.roomId = roomId;
     builder.errorCode = errorCode;
     builder.errorMsg = errorMsg;
     builder.toVuid = toVuid;
     builder.engine = engine;
     // The lists go through Internal.copyOf, so the builder has lists it can add to.
     builder.members = Internal.copyOf("members", members);
     builder.timestamp = timestamp;
     builder.groupId = groupId;
     builder.singleRoomId = singleRoomId;
     builder.groupInviteType = groupInviteType;
     builder.mediaAcc = mediaAcc;
     builder.signalAcc = signalAcc;
     builder.roomStatuses = Internal.copyOf("roomStatuses", roomStatuses);
     builder.blackVuid = Internal.copyOf("blackVuid", blackVuid);
     builder.sessionId = sessionId;
     builder.engineSS = engineSS;
     builder.gslbInfo = gslbInfo;
     builder.eventNotifyType = eventNotifyType;
     builder.isCustomMode = isCustomMode;
     builder.custom = custom;
     // Without this step, a message rebuilt from its own builder would lose the tags it did not
     // recognise on decode.
     builder.addUnknownFields(unknownFields());
     return builder;
   }

   /**
    * Mutable staging area for a SignalResponse. Fields can be assigned directly or through the
    * setters, and build() may be called more than once.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<SignalResponse, SignalResponse.Builder> {
      public SignalAction action;
      public String signalSeq;
      public Long roomId;
      public Integer errorCode;
      public String errorMsg;
      public Long toVuid;
      public String engine;
      /**
       * Created as mutable empty lists so that decode can call add on them without first checking
       * for null.
       */
      public List<User> members = Internal.newMutableList();
      public Long timestamp;
      public Long groupId;
      public Long singleRoomId;
      public Integer groupInviteType;
      public String mediaAcc;
      public String signalAcc;
      public List<RoomStatus> roomStatuses = Internal.newMutableList();
      public List<Long> blackVuid = Internal.newMutableList();
      public String sessionId;
      public String engineSS;
      public ByteString gslbInfo;
      public EventNotifyType eventNotifyType;
      public Boolean isCustomMode;
      public ExtCustom custom;

      /**
       * buildUnknownFields gathers everything recorded through addUnknownField, such as the
       * unmapped enum values from decode.
       */
      public SignalResponse build() {
         return (new SignalResponse(this.action, this.signalSeq, this.roomId, this.errorCode, this.errorMsg, this.toVuid, this.engine, this.members, this.timestamp, this.groupId, this.singleRoomId, this.groupInviteType, this.mediaAcc, this.signalAcc, this.roomStatuses, this.blackVuid, this.sessionId, this.engineSS, this.gslbInfo, this.eventNotifyType, this.isCustomMode, this.custom, super.buildUnknownFields()));
      }

      /**
       * Like the other setters, this accepts null to mark the field unset and returns this so
       * calls can be chained.
       */
      public SignalResponse.Builder setAction(SignalAction action) {
         this.action = action;
         return this;
      }

      public SignalResponse.Builder setCustom(ExtCustom custom) {
         this.custom = custom;
         return this;
      }

      public SignalResponse.Builder setEngine(String engine) {
         this.engine = engine;
         return this;
      }

      public SignalResponse.Builder setEngineSS(String engineSS) {
         this.engineSS = engineSS;
         return this;
      }

      public SignalResponse.Builder setErrorCode(Integer errorCode) {
         this.errorCode = errorCode;
         return this;
      }

      public SignalResponse.Builder setErrorMsg(String errorMsg) {
         this.errorMsg = errorMsg;
         return this;
      }

      public SignalResponse.Builder setEventNotifyType(EventNotifyType eventNotifyType) {
         this.eventNotifyType = eventNotifyType;
         return this;
      }

      public SignalResponse.Builder setGroupId(Long groupId) {
         this.groupId = groupId;
         return this;
      }

      public SignalResponse.Builder setGroupInviteType(Integer groupInviteType) {
         this.groupInviteType = groupInviteType;
         return this;
      }

      public SignalResponse.Builder setGslbInfo(ByteString gslbInfo) {
         this.gslbInfo = gslbInfo;
         return this;
      }

      public SignalResponse.Builder setIsCustomMode(Boolean isCustomMode) {
         this.isCustomMode = isCustomMode;
         return this;
      }

      public SignalResponse.Builder setMediaAcc(String mediaAcc) {
         this.mediaAcc = mediaAcc;
         return this;
      }

      public SignalResponse.Builder setRoomId(Long roomId) {
         this.roomId = roomId;
         return this;
      }

      public SignalResponse.Builder setSessionId(String sessionId) {
         this.sessionId = sessionId;
         return this;
      }

      public SignalResponse.Builder setSignalAcc(String signalAcc) {
         this.signalAcc = signalAcc;
         return this;
      }

      public SignalResponse.Builder setSignalSeq(String signalSeq) {
         this.signalSeq = signalSeq;
         return this;
      }

      public SignalResponse.Builder setSingleRoomId(Long singleRoomId) {
         this.singleRoomId = singleRoomId;
         return this;
      }

      public SignalResponse.Builder setTimestamp(Long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public SignalResponse.Builder setToVuid(Long toVuid) {
         this.toVuid = toVuid;
         return this;
      }
   }

   /**
    * Wire codec for SignalResponse, holding the tag-to-field mapping that encodedSize, encode and
    * decode share.
    */
   private static final class ProtoAdapter_SignalResponse extends ProtoAdapter<SignalResponse> {
      public ProtoAdapter_SignalResponse() {
         // LENGTH_DELIMITED means that when this message is nested inside another, it is written
         // with a length prefix.
         super(FieldEncoding.LENGTH_DELIMITED, SignalResponse.class);
      }

      /**
       * Must count exactly the fields that encode writes, or the length prefixes written for
       * nested copies would be wrong. Each term adds the key and value bytes. For example,
       * roomId=5 under tag 3 costs 2 bytes: one key byte, since 3<<3 is 24, and one varint byte
       * for 5. Tags 24 to 26 need 2-byte keys, because 24<<3 is 192, which exceeds 127.
       */
      public int encodedSize(SignalResponse value) {
         return SignalAction.ADAPTER.encodedSizeWithTag(1, value.action) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.signalSeq) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.roomId) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.errorCode) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.errorMsg) + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.toVuid) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.engine) + User.ADAPTER.asRepeated().encodedSizeWithTag(8, value.members) + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.timestamp) + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.groupId) + ProtoAdapter.UINT64.encodedSizeWithTag(11, value.singleRoomId) + ProtoAdapter.UINT32.encodedSizeWithTag(12, value.groupInviteType) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.mediaAcc) + ProtoAdapter.STRING.encodedSizeWithTag(14, value.signalAcc) + RoomStatus.ADAPTER.asRepeated().encodedSizeWithTag(15, value.roomStatuses) + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(16, value.blackVuid) + ProtoAdapter.STRING.encodedSizeWithTag(17, value.sessionId) + ProtoAdapter.STRING.encodedSizeWithTag(18, value.engineSS) + ProtoAdapter.BYTES.encodedSizeWithTag(19, value.gslbInfo) + EventNotifyType.ADAPTER.encodedSizeWithTag(24, value.eventNotifyType) + ProtoAdapter.BOOL.encodedSizeWithTag(25, value.isCustomMode) + ExtCustom.ADAPTER.encodedSizeWithTag(26, value.custom) + value.unknownFields().size();
      }

      /**
       * Writes the known fields in ascending tag order, then the unknown bytes. A re-encoded
       * decoded message therefore places any retained fields after all the known ones.
       */
      public void encode(ProtoWriter writer, SignalResponse value) throws IOException {
         SignalAction.ADAPTER.encodeWithTag(writer, 1, value.action);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.signalSeq);
         ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.roomId);
         ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.errorCode);
         ProtoAdapter.STRING.encodeWithTag(writer, 5, value.errorMsg);
         ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.toVuid);
         ProtoAdapter.STRING.encodeWithTag(writer, 7, value.engine);
         User.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.members);
         ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.timestamp);
         ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.groupId);
         ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.singleRoomId);
         ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.groupInviteType);
         ProtoAdapter.STRING.encodeWithTag(writer, 13, value.mediaAcc);
         ProtoAdapter.STRING.encodeWithTag(writer, 14, value.signalAcc);
         RoomStatus.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.roomStatuses);
         ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 16, value.blackVuid);
         ProtoAdapter.STRING.encodeWithTag(writer, 17, value.sessionId);
         ProtoAdapter.STRING.encodeWithTag(writer, 18, value.engineSS);
         ProtoAdapter.BYTES.encodeWithTag(writer, 19, value.gslbInfo);
         // Tags jump from 19 to 24. Incoming fields numbered 20 to 23 are read by the default
         // branch in decode and retained as unknown.
         EventNotifyType.ADAPTER.encodeWithTag(writer, 24, value.eventNotifyType);
         ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.isCustomMode);
         ExtCustom.ADAPTER.encodeWithTag(writer, 26, value.custom);
         // Values that were only counted in encodedSize through unknownFields().size() are written
         // here verbatim.
         writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads tag/value pairs until the reader reports the end, filling a fresh Builder. A scalar
       * tag that appears more than once keeps its last value, because each setter overwrites the
       * previous one.
       */
      public SignalResponse decode(ProtoReader reader) throws IOException {
         SignalResponse.Builder builder = new SignalResponse.Builder();

         // The token returned by beginMessage must be handed back to endMessage, which closes this
         // message's bounds within the reader.
         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            // -1 marks the end of this message's bytes, so the accumulated builder is finished and
            // returned.
            if (tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               try {
                  builder.setAction(SignalAction.ADAPTER.decode(reader));
                  break;
               } catch (EnumConstantNotFoundException e) {
                  // unrecognised enum value is kept as an unknown field
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  break;
               }
            case 2:
               builder.setSignalSeq(ProtoAdapter.STRING.decode(reader));
               break;
            case 3:
               builder.setRoomId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 4:
               builder.setErrorCode(ProtoAdapter.UINT32.decode(reader));
               break;
            case 5:
               builder.setErrorMsg(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.setToVuid(ProtoAdapter.UINT64.decode(reader));
               break;
            case 7:
               builder.setEngine(ProtoAdapter.STRING.decode(reader));
               break;
            case 8:
               // A repeated field gets one element per occurrence of tag 8, appended in wire
               // order.
               builder.members.add(User.ADAPTER.decode(reader));
               break;
            case 9:
               builder.setTimestamp(ProtoAdapter.UINT64.decode(reader));
               break;
            case 10:
               builder.setGroupId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 11:
               builder.setSingleRoomId(ProtoAdapter.UINT64.decode(reader));
               break;
            case 12:
               builder.setGroupInviteType(ProtoAdapter.UINT32.decode(reader));
               break;
            case 13:
               builder.setMediaAcc(ProtoAdapter.STRING.decode(reader));
               break;
            case 14:
               builder.setSignalAcc(ProtoAdapter.STRING.decode(reader));
               break;
            case 15:
               // Room statuses, like members, accumulate in the order they appear on the wire.
               builder.roomStatuses.add(RoomStatus.ADAPTER.decode(reader));
               break;
            case 16:
               // Each tag-16 value is decoded as an unsigned 64-bit varint and appended, so
               // duplicate IDs are kept.
               builder.blackVuid.add((ProtoAdapter.UINT64.decode(reader)));
               break;
            case 17:
               builder.setSessionId(ProtoAdapter.STRING.decode(reader));
               break;
            case 18:
               builder.setEngineSS(ProtoAdapter.STRING.decode(reader));
               break;
            case 19:
               builder.setGslbInfo(ProtoAdapter.BYTES.decode(reader));
               break;
            case 24:
               try {
                  builder.setEventNotifyType((EventNotifyType)EventNotifyType.ADAPTER.decode(reader));
                  break;
               } catch (EnumConstantNotFoundException e) {
                  // An unmapped number for tag 24 is handled the same way as for tag 1: it is
                  // stored as a VARINT unknown field so its value survives re-encoding.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  break;
               }
            case 25:
               builder.setIsCustomMode(ProtoAdapter.BOOL.decode(reader));
               break;
            case 26:
               // The nested message is decoded by its own adapter; a second tag 26 replaces the
               // first rather than merging with it.
               builder.setCustom((ExtCustom)ExtCustom.ADAPTER.decode(reader));
               break;
            // Covers every tag not listed above, including 20 to 23 and anything above 26.
            default:
               // fields with unknown tags are preserved as raw values
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               // peekFieldEncoding reads the wire type so the matching raw adapter consumes
               // exactly that field's bytes before the next tag is read.
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
               break;
            }
         }
      }
      /**
       * Drops only the top-level unknown fields; every declared field, nested messages included,
       * is carried over unchanged by newBuilder.
       */
      @Override
      public SignalResponse redact(SignalResponse value) {
        return value.newBuilder().clearUnknownFields().build();
      }
   }
}

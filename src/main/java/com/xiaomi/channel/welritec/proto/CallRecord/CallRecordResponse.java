/*
 * Holds one call-record response as an immutable Wire protobuf message carrying an action, an app
 * id, a vuid, a numeric code, a list of CallRecord entries and a timestamp, and converts it to and
 * from bytes through the static ADAPTER. The Builder gathers values and build() passes them to the
 * constructor, which freezes the record list, while newBuilder() copies a message back into an
 * editable Builder. Adapter.decode fills a Builder from the reader until the message ends, and
 * encode and encodedSize walk six tags in the same order. Its tags differ from the request's: here
 * code takes tag 4, records tag 5 and timestamp tag 6.
 */
package com.xiaomi.channel.welritec.proto.CallRecord;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class CallRecordResponse extends Message<CallRecordResponse, CallRecordResponse.Builder> {
   public static final ProtoAdapter<CallRecordResponse> ADAPTER = new CallRecordResponse.Adapter();
   /**
    * The defaults are not assigned to the fields, which stay null when absent; only getCode falls
    * back to one of them.
    */
   public static final CallRecordAction DEFAULT_ACTION;
   public static final Integer DEFAULT_APPID;
   public static final Long DEFAULT_VUID;
   public static final Integer DEFAULT_CODE;
   public static final Long DEFAULT_TIMESTAMP;
   private static final long serialVersionUID = 0L;
   public final CallRecordAction action;
   public final Integer appid;
   public final Long vuid;
   public final Integer code;
   public final List<CallRecord> records;
   public final Long timestamp;

   public CallRecordResponse(CallRecordAction action, Integer appid, Long vuid, Integer code, List<CallRecord> records, Long timestamp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.action = action;
      this.appid = appid;
      this.vuid = vuid;
      this.code = code;
      // Stored as an unmodifiable copy, so later edits to the Builder's list cannot reach this
      // message.
      this.records = Internal.immutableCopyOf("records", records);
      this.timestamp = timestamp;
   }

   public Integer getCode() {
      // Gives 0 (DEFAULT_CODE) when no code was set or decoded, so callers get a value instead of
      // null; the code field itself stays null.
      return this.code == null?DEFAULT_CODE:this.code;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof CallRecordResponse)) {
         return false;
      } else {
         CallRecordResponse o = (CallRecordResponse)other;
         // Unknown fields count toward equality, so two responses with the same known fields but
         // different unrecognised bytes differ.
         return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.action, o.action) && Internal.equals(this.appid, o.appid) && Internal.equals(this.vuid, o.vuid) && Internal.equals(this.code, o.code) && this.records.equals(o.records) && Internal.equals(this.timestamp, o.timestamp);
      }
   }

   public int hashCode() {
      // The hash is cached in the inherited field, and 0 marks "not computed yet", so a message
      // whose true hash is 0 is recomputed each time.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Fields fold in as result * 37 + fieldHash with 0 for null; for example a running value
         // r with a null action becomes 37r.
         result = result * 37 + (this.action != null?this.action.hashCode():0);
         result = result * 37 + (this.appid != null?this.appid.hashCode():0);
         result = result * 37 + (this.vuid != null?this.vuid.hashCode():0);
         result = result * 37 + (this.code != null?this.code.hashCode():0);
         result = result * 37 + this.records.hashCode();
         result = result * 37 + (this.timestamp != null?this.timestamp.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.action != null) {
         builder.append(", action=").append(this.action);
      }

      if(this.appid != null) {
         builder.append(", appid=").append(this.appid);
      }

      if(this.vuid != null) {
         builder.append(", vuid=").append(this.vuid);
      }

      if(this.code != null) {
         builder.append(", code=").append(this.code);
      }

      // The list is checked for emptiness, not null, since the constructor never leaves it null.
      if(!this.records.isEmpty()) {
         builder.append(", records=").append(this.records);
      }

      if(this.timestamp != null) {
         builder.append(", timestamp=").append(this.timestamp);
      }

      // Each part begins with ", ", and replacing the first two characters puts the class name in
      // place of that prefix; with nothing set the builder is empty, and the output is
      // "CallRecordResponse{}".
      return builder.replace(0, 2, "CallRecordResponse{").append('}').toString();
   }

   static {
      DEFAULT_ACTION = CallRecordAction.ADD;
      DEFAULT_APPID = Integer.valueOf(0);
      DEFAULT_VUID = Long.valueOf(0L);
      // DEFAULT_CODE shares the boxed Integer 0 of DEFAULT_APPID, and DEFAULT_TIMESTAMP shares the
      // Long 0 of DEFAULT_VUID.
      DEFAULT_CODE = DEFAULT_APPID;
      DEFAULT_TIMESTAMP = DEFAULT_VUID;
   }

   @Override
   public CallRecordResponse.Builder newBuilder() {
     CallRecordResponse.Builder builder = new CallRecordResponse.Builder();
     builder.action = action;
     builder.appid = appid;
     builder.vuid = vuid;
     builder.code = code;
     // The builder gets its own mutable copy, so adding records there does not alter this message.
     builder.records = Internal.copyOf("records", records);
     builder.timestamp = timestamp;
     builder.addUnknownFields(unknownFields());
     return builder;
   }

   public static final class Builder extends Message.Builder<CallRecordResponse, CallRecordResponse.Builder> {
      public CallRecordAction action;
      public Integer appid;
      public Long vuid;
      public Integer code;
      /**
       * This Builder has no records setter, so callers and decode both add to this list directly.
       */
      public List<CallRecord> records = Internal.newMutableList();
      public Long timestamp;

      public Builder() {
      }

      public CallRecordResponse.Builder action(CallRecordAction action) {
         this.action = action;
         return this;
      }

      public CallRecordResponse.Builder appid(Integer appid) {
         this.appid = appid;
         return this;
      }

      public CallRecordResponse.Builder vuid(Long vuid) {
         this.vuid = vuid;
         return this;
      }

      public CallRecordResponse.Builder code(Integer code) {
         this.code = code;
         return this;
      }

      public CallRecordResponse.Builder timestamp(Long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public CallRecordResponse build() {
         // Attaches any unknown fields gathered during decoding or copied by newBuilder.
         return new CallRecordResponse(this.action, this.appid, this.vuid, this.code, this.records, this.timestamp, super.buildUnknownFields());
      }
   }

   private static final class Adapter extends ProtoAdapter<CallRecordResponse> {
      public Adapter() {
         // LENGTH_DELIMITED is the wire type used when this response is nested in another message.
         super(FieldEncoding.LENGTH_DELIMITED, CallRecordResponse.class);
      }

      public int encodedSize(CallRecordResponse value) {
         // Has to mirror encode tag for tag, or a length prefix written for a nested copy will not
         // match the bytes that follow; null fields contribute 0.
         return CallRecordAction.ADAPTER.encodedSizeWithTag(1, value.action) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.appid) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.vuid) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.code) + CallRecord.ADAPTER.asRepeated().encodedSizeWithTag(5, value.records) + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.timestamp) + value.unknownFields().size();
      }

      public void encode(ProtoWriter writer, CallRecordResponse value) throws IOException {
         // Fields are written in tag order 1 to 6, and a null field is skipped.
         CallRecordAction.ADAPTER.encodeWithTag(writer, 1, value.action);
         ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.appid);
         ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.vuid);
         ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.code);
         CallRecord.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.records);
         ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.timestamp);
         // Unknown fields are written back after the known ones so that bytes this code does not
         // understand survive a round trip.
         writer.writeBytes(value.unknownFields());
      }

      public CallRecordResponse decode(ProtoReader reader) throws IOException {
         CallRecordResponse.Builder builder = new CallRecordResponse.Builder();
         // The token from beginMessage has to be passed to endMessage to close this message's
         // range in the reader.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // A tag of -1 means the message is exhausted, and only then is the builder turned into
            // a response.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               try {
                  builder.action((CallRecordAction)CallRecordAction.ADAPTER.decode(reader));
               } catch (EnumConstantNotFoundException e) {
                  // Unrecognized enum values are kept as unknown fields.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 2:
               builder.appid(ProtoAdapter.UINT32.decode(reader));
               break;
            case 3:
               builder.vuid(ProtoAdapter.UINT64.decode(reader));
               break;
            case 4:
               builder.code(ProtoAdapter.UINT32.decode(reader));
               break;
            case 5:
               // Each occurrence of tag 5 appends one record, so a list split across the stream is
               // rebuilt in arrival order.
               builder.records.add((CallRecord)CallRecord.ADAPTER.decode(reader));
               break;
            case 6:
               builder.timestamp(ProtoAdapter.UINT64.decode(reader));
               break;
            default:
               // Unrecognised tags are read with their own wire type and stored as unknown fields
               // for encode to write back.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }
      @Override
      public CallRecordResponse redact(CallRecordResponse value) {
        // Redaction keeps all known fields and drops only the unknown-field bytes.
        return value.newBuilder().clearUnknownFields().build();
      }
   }
}

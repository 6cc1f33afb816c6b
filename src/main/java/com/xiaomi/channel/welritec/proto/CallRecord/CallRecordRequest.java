/*
 * Holds one call-record request as an immutable Wire protobuf message with an action, an app id, a
 * vuid, a list of CallRecord entries and a timestamp, and turns it into bytes and back through the
 * static ADAPTER. The nested Builder collects field values, and build() passes them to the
 * constructor, which freezes the record list; newBuilder() goes the other way by copying a message
 * back into a fresh Builder. Adapter.decode fills a Builder tag by tag and builds it when the
 * reader reports the end of the message, while encode and encodedSize walk the same five tags in
 * the same order.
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

public final class CallRecordRequest extends Message<CallRecordRequest, CallRecordRequest.Builder> {
   public static final ProtoAdapter<CallRecordRequest> ADAPTER = new CallRecordRequest.Adapter();
   /**
    * These defaults are never written into the fields: an absent field stays null, and the
    * constants only carry the proto default values (ADD, 0, 0, 0).
    */
   public static final CallRecordAction DEFAULT_ACTION;
   public static final Integer DEFAULT_APPID;
   public static final Long DEFAULT_VUID;
   public static final Long DEFAULT_TIMESTAMP;
   private static final long serialVersionUID = 0L;
   public final CallRecordAction action;
   public final Integer appid;
   public final Long vuid;
   public final List<CallRecord> records;
   public final Long timestamp;

   public CallRecordRequest(CallRecordAction action, Integer appid, Long vuid, List<CallRecord> records, Long timestamp, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.action = action;
      this.appid = appid;
      this.vuid = vuid;
      // The list is stored as an unmodifiable copy, so later edits to the Builder's list cannot
      // change this message.
      this.records = Internal.immutableCopyOf("records", records);
      this.timestamp = timestamp;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof CallRecordRequest)) {
         return false;
      } else {
         CallRecordRequest o = (CallRecordRequest)other;
         // Unknown fields take part in equality, so two requests with the same known fields but
         // different unrecognised bytes are not equal.
         return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.action, o.action) && Internal.equals(this.appid, o.appid) && Internal.equals(this.vuid, o.vuid) && this.records.equals(o.records) && Internal.equals(this.timestamp, o.timestamp);
      }
   }

   public int hashCode() {
      // The hash is cached in the inherited field, with 0 meaning "not yet computed"; a message
      // whose real hash is 0 is recomputed on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each field folds in as result * 37 + fieldHash, with 0 for a null field, so a null
         // action turns a running value r into 37r.
         result = result * 37 + (this.action != null?this.action.hashCode():0);
         result = result * 37 + (this.appid != null?this.appid.hashCode():0);
         result = result * 37 + (this.vuid != null?this.vuid.hashCode():0);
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

      // Records are tested for emptiness rather than null because the constructor never leaves the
      // list null.
      if(!this.records.isEmpty()) {
         builder.append(", records=").append(this.records);
      }

      if(this.timestamp != null) {
         builder.append(", timestamp=").append(this.timestamp);
      }

      // Every part starts with ", ", and replacing the first two characters swaps that prefix for
      // the class name; with no fields set the builder is empty, and the result is just
      // "CallRecordRequest{}".
      return builder.replace(0, 2, "CallRecordRequest{").append('}').toString();
   }

   static {
      DEFAULT_ACTION = CallRecordAction.ADD;
      DEFAULT_APPID = Integer.valueOf(0);
      DEFAULT_VUID = Long.valueOf(0L);
      // DEFAULT_TIMESTAMP reuses the same boxed 0L as DEFAULT_VUID.
      DEFAULT_TIMESTAMP = DEFAULT_VUID;
   }

   @Override
   public CallRecordRequest.Builder newBuilder() {
     CallRecordRequest.Builder builder = new CallRecordRequest.Builder();
     builder.action = action;
     builder.appid = appid;
     builder.vuid = vuid;
     // A mutable copy is handed to the builder so that adding records there leaves this immutable
     // message untouched.
     builder.records = Internal.copyOf("records", records);
     builder.timestamp = timestamp;
     builder.addUnknownFields(unknownFields());
     return builder;
   }

   public static final class Builder extends Message.Builder<CallRecordRequest, CallRecordRequest.Builder> {
      public CallRecordAction action;
      public Integer appid;
      public Long vuid;
      /**
       * Starts as an empty mutable list so decode can append records directly without a setter.
       */
      public List<CallRecord> records = Internal.newMutableList();
      public Long timestamp;

      public Builder() {
      }

      public CallRecordRequest.Builder action(CallRecordAction action) {
         this.action = action;
         return this;
      }

      public CallRecordRequest.Builder appid(Integer appid) {
         this.appid = appid;
         return this;
      }

      public CallRecordRequest.Builder vuid(Long vuid) {
         this.vuid = vuid;
         return this;
      }

      public CallRecordRequest.Builder records(List<CallRecord> records) {
         // Null elements are rejected here, but the caller's list itself is kept by reference
         // until build() copies it.
         Internal.checkElementsNotNull(records);
         this.records = records;
         return this;
      }

      public CallRecordRequest.Builder timestamp(Long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public CallRecordRequest build() {
         // Unknown fields collected by decode or by addUnknownFields are attached to the new
         // message.
         return new CallRecordRequest(this.action, this.appid, this.vuid, this.records, this.timestamp, super.buildUnknownFields());
      }
   }

   private static final class Adapter extends ProtoAdapter<CallRecordRequest> {
      public Adapter() {
         // LENGTH_DELIMITED is the wire type used when this message is nested inside another one.
         super(FieldEncoding.LENGTH_DELIMITED, CallRecordRequest.class);
      }

      public int encodedSize(CallRecordRequest value) {
         // Must stay in step with encode, with the same tags and adapters, or the length prefix
         // written for a nested message will not match its bytes; null fields add 0 here.
         return CallRecordAction.ADAPTER.encodedSizeWithTag(1, value.action) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.appid) + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.vuid) + CallRecord.ADAPTER.asRepeated().encodedSizeWithTag(4, value.records) + ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timestamp) + value.unknownFields().size();
      }

      public void encode(ProtoWriter writer, CallRecordRequest value) throws IOException {
         // Known fields go out in tag order 1 to 5, and a null field writes nothing.
         CallRecordAction.ADAPTER.encodeWithTag(writer, 1, value.action);
         ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.appid);
         ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.vuid);
         CallRecord.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.records);
         ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timestamp);
         // Unknown fields kept from decoding are written back after the known ones, so they pass
         // through unchanged.
         writer.writeBytes(value.unknownFields());
      }

      public CallRecordRequest decode(ProtoReader reader) throws IOException {
         CallRecordRequest.Builder builder = new CallRecordRequest.Builder();
         // The token from beginMessage must be handed to endMessage to close this message's bounds
         // in the reader.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message is used up, and only then is the builder turned
            // into a message.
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
               // Records is a repeated field: each occurrence of tag 4 appends one record, so
               // entries spread across the stream are collected in arrival order.
               builder.records.add((CallRecord)CallRecord.ADAPTER.decode(reader));
               break;
            case 5:
               builder.timestamp(ProtoAdapter.UINT64.decode(reader));
               break;
            default:
               // Unrecognised tags are read with their own wire type and kept as unknown fields,
               // so encode can write them back later.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
         }
      }
      @Override
      public CallRecordRequest redact(CallRecordRequest value) {
        // Redaction keeps every known field and only drops the unknown-field bytes.
        return value.newBuilder().clearUnknownFields().build();
      }
   }
}

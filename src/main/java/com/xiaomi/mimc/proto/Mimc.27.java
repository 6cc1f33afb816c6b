package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {

  public interface QueryAppinfoRequestOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 app_id = 1;</code>
     */
    boolean hasAppId();
    /**
     * <code>uint64 app_id = 1;</code>
     */
    long getAppId();

    /**
     * <code>optional string context = 2;</code>
     */
    boolean hasContext();
    /**
     * <code>optional string context = 2;</code>
     */
    String getContext();
    /**
     * <code>optional string context = 2;</code>
     */
    com.xiaomi.mimc.protobuf.ByteString
        getContextBytes();
  }

  public static final class QueryAppinfoRequest extends
      com.xiaomi.mimc.protobuf.GeneratedMessageLite<
          QueryAppinfoRequest, QueryAppinfoRequest.Builder> implements
      QueryAppinfoRequestOrBuilder {
    private QueryAppinfoRequest() {
      context_ = "";
    }
    /**
     * Bit 0x1 marks app_id as set and 0x2 marks context; writeTo and getSerializedSize go by these
     * bits, not by the values.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int APPID_FIELD_NUMBER = 1;
    private long appId_;
    /**
     * <code>uint64 app_id = 1;</code>
     */
    @Override
    public boolean hasAppId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>uint64 app_id = 1;</code>
     */
    @Override
    public long getAppId() {
      return appId_;
    }
    private void setAppId(long value) {
      // Setting app_id to 0 still marks it present, so an explicit zero is serialized.
      bitField0_ |= 0x00000001;
      appId_ = value;
    }
    private void clearAppId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      appId_ = 0L;
    }

    public static final int CONTEXT_FIELD_NUMBER = 2;
    private String context_;
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public boolean hasContext() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public String getContext() {
      return context_;
    }
    /**
     * <code>optional string context = 2;</code>
     */
    @Override
    public com.xiaomi.mimc.protobuf.ByteString
        getContextBytes() {
      // Each call encodes the string again, so it returns a new ByteString every time.
      return com.xiaomi.mimc.protobuf.ByteString.copyFromUtf8(context_);
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void setContext(
        String value) {
      // The null check comes before the presence bit is set, so a null argument leaves the message
      // unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      context_ = value;
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void clearContext() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // This resets to the default instance's value, which the constructor sets to "".
      context_ = getDefaultInstance().getContext();
    }
    /**
     * <code>optional string context = 2;</code>
     */
    private void setContextBytes(
        com.xiaomi.mimc.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      // The bytes are decoded as UTF-8 and stored as a String; getContextBytes encodes them back.
      context_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, with unknown fields last.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt64(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getContext());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means the size has not been computed; once stored, later calls return it without
      // recounting.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Example: app_id 300 takes 1 tag byte plus 2 varint bytes, adding 3.
        size += CodedOutputStream
          .computeUInt64Size(1, appId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getContext());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static QueryAppinfoRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QueryAppinfoRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static QueryAppinfoRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryAppinfoRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first, then only that many bytes as the message.
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryAppinfoRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static QueryAppinfoRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QueryAppinfoRequest prototype) {
      // Starts from the default instance and merges the prototype's set fields into it.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          QueryAppinfoRequest, Builder> implements
        QueryAppinfoRequestOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.QueryAppinfoRequest.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint64 app_id = 1;</code>
       */
      @Override
      public boolean hasAppId() {
        return instance.hasAppId();
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      @Override
      public long getAppId() {
        return instance.getAppId();
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      public Builder setAppId(long value) {
        // copyOnWrite runs before every change so that messages already built from this builder
        // stay unchanged.
        copyOnWrite();
        instance.setAppId(value);
        return this;
      }
      /**
       * <code>uint64 app_id = 1;</code>
       */
      public Builder clearAppId() {
        copyOnWrite();
        instance.clearAppId();
        return this;
      }

      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public boolean hasContext() {
        return instance.hasContext();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public String getContext() {
        return instance.getContext();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      @Override
      public com.xiaomi.mimc.protobuf.ByteString
          getContextBytes() {
        return instance.getContextBytes();
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder setContext(
          String value) {
        copyOnWrite();
        instance.setContext(value);
        return this;
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder clearContext() {  copyOnWrite();
        instance.clearContext();
        return this;
      }
      /**
       * <code>optional string context = 2;</code>
       */
      public Builder setContextBytes(
          com.xiaomi.mimc.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContextBytes(value);
        return this;
      }
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0,
        Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QueryAppinfoRequest();
        }
        case IS_INITIALIZED: {
          // The byte is -1 for not yet checked, 0 for missing required fields and 1 for complete;
          // a non-null return means initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // app_id is the only field this check requires; context may be absent.
          if (!hasAppId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) memoizedIsInitialized = 1;
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          QueryAppinfoRequest other = (QueryAppinfoRequest) arg1;
          appId_= visitor.visitLong(
              hasAppId(), appId_,
              other.hasAppId(), other.appId_);
          context_ = visitor.visitString(
              hasContext(), context_,
              other.hasContext(), other.context_);
          // Presence bits are combined only for a merge; other visitors must not change which
          // fields count as set.
          if (visitor == com.xiaomi.mimc.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.xiaomi.mimc.protobuf.CodedInputStream input =
              (com.xiaomi.mimc.protobuf.CodedInputStream) arg0;
          com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.xiaomi.mimc.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // A zero tag means the input has ended, so the loop stops without error.
                case 0:
                  done = true;
                  break;
                default: {
                  // Any other tag is kept in unknownFields so writeTo can emit it again; a false
                  // return stops the loop early.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (field 1 << 3) | wire type 0 (varint), so it carries app_id; tag 18
                // below is (2 << 3) | 2 (length-delimited) for context.
                case 8: {
                  bitField0_ |= 0x00000001;
                  appId_ = input.readUInt64();
                  break;
                }
                case 18: {
                  String s = input.readString();
                  // The presence bit is set only after readString succeeds, so a failed read
                  // leaves context unmarked.
                  bitField0_ |= 0x00000002;
                  context_ = s;
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // Errors are wrapped in RuntimeException and carry this partly filled message for the
            // caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
          // Falls through: a merge returns the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.xiaomi.mimc.protobuf.Parser<QueryAppinfoRequest> parser = PARSER;
          // Double-checked locking on the volatile PARSER creates one parser even when threads
          // race.
          if (parser == null) {
            synchronized (QueryAppinfoRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<QueryAppinfoRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
    }
      throw new UnsupportedOperationException();
    }


    private static final QueryAppinfoRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryAppinfoRequest();
      // The default instance is made immutable once at class load; builders and parsers start from
      // it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueryAppinfoRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.xiaomi.mimc.protobuf.Parser<QueryAppinfoRequest> PARSER;

    public static com.xiaomi.mimc.protobuf.Parser<QueryAppinfoRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}

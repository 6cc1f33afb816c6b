package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {
  /**
   * Read access shared by FilterRequest and its Builder. Both fields are required for the message
   * to count as initialized.
   */
  public interface FilterRequestOrBuilder extends MessageLiteOrBuilder{

    /** <code>required string id = 1;</code> */
    boolean hasId();
    /** <code>required string id = 1;</code> */
    String getId();
    /** <code>required string id = 1;</code> */
    ByteString getIdBytes();

    /** <code>required MIMCPacket packet = 2;</code> */
    boolean hasPacket();
    /** <code>required MIMCPacket packet = 2;</code> */
    MIMCPacket getPacket();
  }
  /**
   * Each constant's number is its value on the wire. The *_VALUE constants must stay equal to the
   * numbers in the constructors so the two can be used in place of each other.
   */
  public enum UC_MSG_TYPE
      implements com.xiaomi.mimc.protobuf.Internal.EnumLite {
    PING(1),
    PONG(2),
    JOIN(3),
    JOIN_RESP(4),
    QUIT(5),
    QUIT_RESP(6),
    SEQ_ACK(7),
    MESSAGE(8),
    MESSAGE_LIST(9),
    DISMISS(10),
    QUERY_ONLINE_USERS(11),
    QUERY_ONLINE_USERS_RESP(12),
    ;

    public static final int PING_VALUE = 1;
    public static final int PONG_VALUE = 2;
    public static final int JOIN_VALUE = 3;
    public static final int JOIN_RESP_VALUE = 4;
    public static final int QUIT_VALUE = 5;
    public static final int QUIT_RESP_VALUE = 6;
    public static final int SEQ_ACK_VALUE = 7;
    public static final int MESSAGE_VALUE = 8;
    public static final int MESSAGE_LIST_VALUE = 9;
    public static final int DISMISS_VALUE = 10;
    public static final int QUERY_ONLINE_USERS_VALUE = 11;
    public static final int QUERY_ONLINE_USERS_RESP_VALUE = 12;


    public final int getNumber() {
      return value;
    }

    /**
     * Kept for callers that still use the int overload. It gives the same result as forNumber.
     */
    @Deprecated
    public static UC_MSG_TYPE valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers with no constant, including 0, return null rather than throwing. Callers must check
     * for null.
     */
    public static UC_MSG_TYPE forNumber(int value) {
      switch (value) {
        case 1: return PING;
        case 2: return PONG;
        case 3: return JOIN;
        case 4: return JOIN_RESP;
        case 5: return QUIT;
        case 6: return QUIT_RESP;
        case 7: return SEQ_ACK;
        case 8: return MESSAGE;
        case 9: return MESSAGE_LIST;
        case 10: return DISMISS;
        case 11: return QUERY_ONLINE_USERS;
        case 12: return QUERY_ONLINE_USERS_RESP;
        default: return null;
      }
    }

    public static com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<UC_MSG_TYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * The protobuf-lite runtime uses this map to turn a wire number into a constant. It gives the
     * same null for unknown numbers as forNumber.
     */
    private static final com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<
        UC_MSG_TYPE> internalValueMap =
          new com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<UC_MSG_TYPE>() {
            public UC_MSG_TYPE findValueByNumber(int number) {
              return UC_MSG_TYPE.forNumber(number);
            }
          };

    private final int value;

    private UC_MSG_TYPE(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code MIMC_PUSH_STATUS}
   */
  public enum MIMC_PUSH_STATUS
      implements com.xiaomi.mimc.protobuf.Internal.EnumLite {
    /**
     * <code>STATUS_NORMAL = 1;</code>
     */
    STATUS_NORMAL(1),
    /**
     * <code>STATUS_EXCEED_COUNT_LIMIT = 2;</code>
     */
    STATUS_EXCEED_COUNT_LIMIT(2),
    ;

    /**
     * <code>STATUS_NORMAL = 1;</code>
     */
    public static final int STATUS_NORMAL_VALUE = 1;
    /**
     * <code>STATUS_EXCEED_COUNT_LIMIT = 2;</code>
     */
    public static final int STATUS_EXCEED_COUNT_LIMIT_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MIMC_PUSH_STATUS valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Only 1 and 2 are defined. Any other number, including 0, gives null.
     */
    public static MIMC_PUSH_STATUS forNumber(int value) {
      switch (value) {
        case 1: return STATUS_NORMAL;
        case 2: return STATUS_EXCEED_COUNT_LIMIT;
        default: return null;
      }
    }

    public static com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<MIMC_PUSH_STATUS>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<
        MIMC_PUSH_STATUS> internalValueMap =
          new com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<MIMC_PUSH_STATUS>() {
            public MIMC_PUSH_STATUS findValueByNumber(int number) {
              return MIMC_PUSH_STATUS.forNumber(number);
            }
          };

    private final int value;

    private MIMC_PUSH_STATUS(int value) {
      this.value = value;
    }
  }

  public enum MIMC_MSG_TYPE
      implements com.xiaomi.mimc.protobuf.Internal.EnumLite {
    P2P_MESSAGE(1),
    P2T_MESSAGE(2),
    SEQUENCE_ACK(3),
    PACKET_ACK(4),
    PULL(5),
    COMPOUND(6),
    RTS_SIGNAL(7),
    UC_PACKET(8),
    P2P_PUSH_MESSAGE(9),
    P2T_PUSH_MESSAGE(10),
    ONLINE_MESSAGE(11),
    ONLINE_MESSAGE_ACK(12),
    ;

    public static final int P2P_MESSAGE_VALUE = 1;
    public static final int P2T_MESSAGE_VALUE = 2;
    public static final int SEQUENCE_ACK_VALUE = 3;
    public static final int PACKET_ACK_VALUE = 4;
    public static final int PULL_VALUE = 5;
    public static final int COMPOUND_VALUE = 6;
    public static final int RTS_SIGNAL_VALUE = 7;
    public static final int UC_PACKET_VALUE = 8;
    public static final int P2P_PUSH_MESSAGE_VALUE = 9;
    public static final int P2T_PUSH_MESSAGE_VALUE = 10;
    public static final int ONLINE_MESSAGE_VALUE = 11;
    public static final int ONLINE_MESSAGE_ACK_VALUE = 12;


    public final int getNumber() {
      return value;
    }

    @Deprecated
    public static MIMC_MSG_TYPE valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Numbers outside 1 to 12 give null.
     */
    public static MIMC_MSG_TYPE forNumber(int value) {
      switch (value) {
        case 1: return P2P_MESSAGE;
        case 2: return P2T_MESSAGE;
        case 3: return SEQUENCE_ACK;
        case 4: return PACKET_ACK;
        case 5: return PULL;
        case 6: return COMPOUND;
        case 7: return RTS_SIGNAL;
        case 8: return UC_PACKET;
        case 9: return P2P_PUSH_MESSAGE;
        case 10: return P2T_PUSH_MESSAGE;
        case 11: return ONLINE_MESSAGE;
        case 12: return ONLINE_MESSAGE_ACK;
        default: return null;
      }
    }

    public static com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<MIMC_MSG_TYPE>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<
        MIMC_MSG_TYPE> internalValueMap =
          new com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<MIMC_MSG_TYPE>() {
            public MIMC_MSG_TYPE findValueByNumber(int number) {
              return MIMC_MSG_TYPE.forNumber(number);
            }
          };

    private final int value;

    private MIMC_MSG_TYPE(int value) {
      this.value = value;
    }

  }

  /**
   * Unlike the other enums here, numbering starts at 0. OK is 0, so forNumber(0) returns OK rather
   * than null.
   */
  public enum ErrorCode
      implements com.xiaomi.mimc.protobuf.Internal.EnumLite {
    OK(0),
    INTERNAL_ERROR(1),
    ;

    public static final int OK_VALUE = 0;
    public static final int INTERNAL_ERROR_VALUE = 1;


    public final int getNumber() {
      return value;
    }

    @Deprecated
    public static ErrorCode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Values other than 0 and 1 give null.
     */
    public static ErrorCode forNumber(int value) {
      switch (value) {
        case 0: return OK;
        case 1: return INTERNAL_ERROR;
        default: return null;
      }
    }

    public static com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<ErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<
        ErrorCode> internalValueMap =
          new com.xiaomi.mimc.protobuf.Internal.EnumLiteMap<ErrorCode>() {
            public ErrorCode findValueByNumber(int number) {
              return ErrorCode.forNumber(number);
            }
          };

    private final int value;

    private ErrorCode(int value) {
      this.value = value;
    }
  }

  /**
   * A request that pairs a string id with one MIMCPacket. Instances are immutable once built, and
   * all changes go through Builder.
   */
  public static final class FilterRequest extends
      GeneratedMessageLite<
          FilterRequest, FilterRequest.Builder> implements
      FilterRequestOrBuilder {
    /**
     * Starting id_ from a non-null value means getId never returns null, even when id was never
     * set.
     */
    private FilterRequest() {
      id_ = "";
    }
    /**
     * Bit 0 (0x1) records that id was set and bit 1 (0x2) records that packet was set. Presence is
     * tracked here, not by comparing values.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>required string id = 1;</code>
     */
    @Override
    public ByteString
        getIdBytes() {
      // The string is encoded again on every call. Each call returns a new ByteString.
      return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void setId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The has-bit is cleared and the value goes back to the default instance's value, so hasId
      // and getId agree.
      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>required string id = 1;</code>
     */
    private void setIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // The stored form is always a String. Bytes are decoded as UTF-8 when set and encoded again
      // when read.
      id_ = value.toStringUtf8();
    }

    public static final int PACKET_FIELD_NUMBER = 2;
    private MIMCPacket packet_;
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    @Override
    public boolean hasPacket() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    @Override
    public MIMCPacket getPacket() {
      // getPacket never returns null. An unset packet reads as the immutable default MIMCPacket.
      return packet_ == null ? MIMCPacket.getDefaultInstance() : packet_;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void setPacket(MIMCPacket value) {
      if (value == null) {
        throw new NullPointerException();
      }
      packet_ = value;

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void setPacket(
        MIMCPacket.Builder builderForValue) {
      // build() throws if the nested builder is missing required fields. The has-bit is only set
      // after that call succeeds.
      packet_ = builderForValue.build();

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void mergePacket(MIMCPacket value) {
      // An existing non-default packet is merged field by field with the new value. Otherwise the
      // new value is taken as it is.
      if (packet_ != null &&
          packet_ != MIMCPacket.getDefaultInstance()) {
        packet_ =
          MIMCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }

      bitField0_ |= 0x00000002;
    }
    /**
     * <code>required MIMCPacket packet = 2;</code>
     */
    private void clearPacket() {  packet_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, then unknown fields. getSerializedSize must
      // count the same fields under the same has-bit checks, or the length prefixes will not
      // match.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getPacket());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed. The cached size is only valid if the message does not change
      // after the first call, which holds for built instances.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getPacket());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static FilterRequest parseFrom(
        ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilterRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterRequest parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FilterRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FilterRequest parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FilterRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FilterRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Every builder starts as a copy of the immutable default instance. newBuilder(prototype)
      // then merges the given message on top.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(FilterRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FilterRequest}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FilterRequest, Builder> implements
        FilterRequestOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.FilterRequest.newBuilder()
      private Builder() {
        // The builder wraps DEFAULT_INSTANCE until the first write. Reads before that return
        // default values.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public boolean hasId() {
        return instance.hasId();
      }
      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>required string id = 1;</code>
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder setId(
          String value) {
        // copyOnWrite runs before every change, so messages already returned by build() are not
        // changed by later setter calls.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>required string id = 1;</code>
       */
      public Builder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      @Override
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      @Override
      public MIMCPacket getPacket() {
        return instance.getPacket();
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(MIMCPacket value) {
        copyOnWrite();
        instance.setPacket(value);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder setPacket(
          MIMCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder mergePacket(MIMCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      /**
       * <code>required MIMCPacket packet = 2;</code>
       */
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
        return this;
      }
    }


    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FilterRequest();
        }
        // The result means yes or no: DEFAULT_INSTANCE for yes and null for no. The memo byte is
        // -1 when unknown, 0 when missing a required field, and 1 when complete. It is only stored
        // when arg0 says to memoize.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Both required fields must have their has-bits set. Only presence is checked here, not
          // the contents of packet.
          if (!hasId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPacket()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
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
          FilterRequest other = (FilterRequest) arg1;
          id_ = visitor.visitString(hasId(), id_, other.hasId(), other.id_);
          packet_ = visitor.visitMessage(packet_, other.packet_);
          // Has-bits are OR-ed only when merging, so a field set on either side counts as set
          // afterwards.
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag packs the field number and wire type as (field << 3) | type. Tag 10 is field
              // 1 with type 2 (length-delimited) and tag 18 is field 2 with type 2. A tag of 0
              // means the input has ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Fields this message does not know are kept in unknownFields, so writeTo sends
                  // them back out. A false result ends the loop, which is how an end-group tag
                  // stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  id_ = s;
                  break;
                }
                case 18: {
                  MIMCPacket.Builder subBuilder = null;
                  // If packet shows up more than once in the stream, the later copy is merged into
                  // the earlier one instead of replacing it. This is protobuf's rule for repeated
                  // singular message fields.
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = packet_.toBuilder();
                  }
                  packet_ = input.readMessage(MIMCPacket.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(packet_);
                    packet_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException because dynamicMethod cannot throw
            // checked exceptions. The partly filled message travels with the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Falls through to return the default instance.
        }
        // MERGE_FROM_STREAM falls into this case after a normal parse. Its return value is not the
        // parsed data, because parsing fills this instance in place.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser.
          if (PARSER == null) {    synchronized (FilterRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<FilterRequest>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final FilterRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new FilterRequest();
      // The shared default instance is frozen once here. It is what getPacket-style fallbacks and
      // every newBuilder start from.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static FilterRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FilterRequest> PARSER;

    public static Parser<FilterRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}

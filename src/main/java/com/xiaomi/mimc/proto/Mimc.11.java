package com.xiaomi.mimc.proto;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class Mimc {
  public interface UCExchangeOrBuilder extends
      com.xiaomi.mimc.protobuf.MessageLiteOrBuilder {

    boolean hasFeInfo();
    FeInfo getFeInfo();

    boolean hasPacket();
    UCPacket getPacket();

    boolean hasPackage();
    String getPackage();
    ByteString
        getPackageBytes();
  }
  /**
   * Message with an optional FeInfo (field 1), a UCPacket (field 2) and a package string (field
   * 3). IS_INITIALIZED treats the last two as required.
   */
  public  static final class UCExchange extends
      GeneratedMessageLite<UCExchange, UCExchange.Builder> implements
      UCExchangeOrBuilder {
    private UCExchange() {
      package_ = "";
    }
    /**
     * Presence bits: 0x1 feInfo_, 0x2 packet_, 0x4 package_. A bit can be clear while the field
     * still holds a value, as package_ does after the constructor.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    public static final int FEINFO_FIELD_NUMBER = 1;
    private FeInfo feInfo_;
    @Override
    public boolean hasFeInfo() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    @Override
    public FeInfo getFeInfo() {
      // An unset field reads as the default FeInfo, never null; use hasFeInfo to tell an unset
      // field from a default one.
      return feInfo_ == null ? FeInfo.getDefaultInstance() : feInfo_;
    }
    private void setFeInfo(FeInfo value) {
      // getClass() throws NullPointerException for null before any state changes, so the presence
      // bit is never set for a null value.
      value.getClass();
    feInfo_ = value;
      bitField0_ |= 0x00000001;
    }
    private void setFeInfo(
        FeInfo.Builder builderForValue) {
      // This overload calls build() on the nested builder, while the merge paths use
      // buildPartial().
      feInfo_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeFeInfo(FeInfo value) {
      // The reference comparison is deliberate: an unset or default feInfo_ is replaced outright.
      // Only an existing value is merged field by field, and buildPartial skips the required-field
      // check.
      if (feInfo_ != null &&
          feInfo_ != FeInfo.getDefaultInstance()) {
        feInfo_ =
          FeInfo.newBuilder(feInfo_).mergeFrom(value).buildPartial();
      } else {
        feInfo_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    private void clearFeInfo() {  feInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int PACKET_FIELD_NUMBER = 2;
    private UCPacket packet_;
    @Override
    public boolean hasPacket() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    @Override
    public UCPacket getPacket() {
      return packet_ == null ? UCPacket.getDefaultInstance() : packet_;
    }
    private void setPacket(UCPacket value) {
      value.getClass();
    packet_ = value;
      bitField0_ |= 0x00000002;
    }
    private void setPacket(
        UCPacket.Builder builderForValue) {
      packet_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergePacket(UCPacket value) {
      // Same rule as mergeFeInfo: an unset or default packet_ is replaced, and only an existing
      // value is merged.
      if (packet_ != null &&
          packet_ != UCPacket.getDefaultInstance()) {
        packet_ =
          UCPacket.newBuilder(packet_).mergeFrom(value).buildPartial();
      } else {
        packet_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    private void clearPacket() {  packet_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int PACKAGE_FIELD_NUMBER = 3;
    private String package_;
    @Override
    public boolean hasPackage() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    @Override
    public String getPackage() {
      return package_;
    }
    @Override
    public ByteString
        getPackageBytes() {
      // A new ByteString is encoded from package_ on every call. package_ is never null: the
      // constructor sets it, and the setters reject null.
      return ByteString.copyFromUtf8(package_);
    }
    private void setPackage(
        String value) {
      value.getClass();
    bitField0_ |= 0x00000004;
      package_ = value;
    }
    private void clearPackage() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Restores the default instance's value, which comes from the constructor.
      package_ = getDefaultInstance().getPackage();
    }
    private void setPackageBytes(
        ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      package_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields are written in field-number order, each only when its presence bit is set, and
      // unknown fields are appended last.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeMessage(1, getFeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeMessage(2, getPacket());
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeString(3, getPackage());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cache is never cleared, so it relies on a
      // built message not changing; the Builder calls copyOnWrite before every change.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeMessageSize(1, getFeInfo());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeMessageSize(2, getPacket());
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeStringSize(3, getPackage());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCExchange parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCExchange parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCExchange parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCExchange parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCExchange parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCExchange parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCExchange parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCExchange parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCExchange prototype) {
      // Starts from a copy of the default instance and merges prototype into it, so prototype
      // itself is not changed.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UCExchange, Builder> implements
        UCExchangeOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasFeInfo() {
        return instance.hasFeInfo();
      }
      @Override
      public FeInfo getFeInfo() {
        return instance.getFeInfo();
      }
      public Builder setFeInfo(FeInfo value) {
        // copyOnWrite runs before every mutation, so messages already built from this builder keep
        // their values.
        copyOnWrite();
        instance.setFeInfo(value);
        return this;
        }
      public Builder setFeInfo(
          FeInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setFeInfo(builderForValue);
        return this;
      }
      public Builder mergeFeInfo(FeInfo value) {
        copyOnWrite();
        instance.mergeFeInfo(value);
        return this;
      }
      public Builder clearFeInfo() {  copyOnWrite();
        instance.clearFeInfo();
        return this;
      }

      @Override
      public boolean hasPacket() {
        return instance.hasPacket();
      }
      @Override
      public UCPacket getPacket() {
        return instance.getPacket();
      }
      public Builder setPacket(UCPacket value) {
        copyOnWrite();
        instance.setPacket(value);
        return this;
        }
      public Builder setPacket(
          UCPacket.Builder builderForValue) {
        copyOnWrite();
        instance.setPacket(builderForValue);
        return this;
      }
      public Builder mergePacket(UCPacket value) {
        copyOnWrite();
        instance.mergePacket(value);
        return this;
      }
      public Builder clearPacket() {  copyOnWrite();
        instance.clearPacket();
        return this;
      }

      @Override
      public boolean hasPackage() {
        return instance.hasPackage();
      }
      @Override
      public String getPackage() {
        return instance.getPackage();
      }
      @Override
      public ByteString
          getPackageBytes() {
        return instance.getPackageBytes();
      }
      public Builder setPackage(
          String value) {
        copyOnWrite();
        instance.setPackage(value);
        return this;
      }
      public Builder clearPackage() {
        copyOnWrite();
        instance.clearPackage();
        return this;
      }
      public Builder setPackageBytes(
          ByteString value) {
        copyOnWrite();
        instance.setPackageBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCExchange();
        }
        case IS_INITIALIZED: {
          // memoizedIsInitialized has three states: -1 not yet checked, 0 known to lack something
          // required, 1 known complete. A non-null return (DEFAULT_INSTANCE) means initialized and
          // null means not. A result is cached only when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // packet and package are required, and the packet must itself be initialized
          boolean shouldMemoize = ((Boolean) arg0);
          if (!hasPacket()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasPackage()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!getPacket().isInitialized()) {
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
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          UCExchange other = (UCExchange) arg1;
          feInfo_ = visitor.visitMessage(feInfo_, other.feInfo_);
          packet_ = visitor.visitMessage(packet_, other.packet_);
          package_ = visitor.visitString(
              hasPackage(), package_,
              other.hasPackage(), other.package_);
          // Presence bits are combined only for a merge; any other visitor leaves this instance's
          // bits as they are.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Each tag is the field number shifted left by three, ORed with wire type 2
              // (length-delimited): field 1 gives 1<<3|2 = 10, field 2 gives 18, field 3 gives 26.
              // A tag of 0 means the input is exhausted.
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 10) {
                FeInfo.Builder subBuilder = null;
                // A message field that appears a second time on the wire is merged into the value
                // already read, not swapped for it, so the earlier value is kept in a builder
                // before the new one is read.
                if (((bitField0_ & 0x00000001) != 0)) {
                  subBuilder = feInfo_.toBuilder();
                }
                feInfo_ = input.readMessage(FeInfo.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(feInfo_);
                  feInfo_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000001;
              } else if (tag == 18) {
                UCPacket.Builder subBuilder = null;
                if (((bitField0_ & 0x00000002) != 0)) {
                  subBuilder = packet_.toBuilder();
                }
                packet_ = input.readMessage(UCPacket.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(packet_);
                  packet_ = subBuilder.buildPartial();
                }
                bitField0_ |= 0x00000002;
              } else if (tag == 26) {
                String s = input.readString();
                bitField0_ |= 0x00000004;
                package_ = s;
              } else if (!parseUnknownField(tag, input)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // A finished stream merge falls through to here as well, so it returns the default
          // instance rather than this.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<UCExchange> parser = PARSER;
          // Double-checked lazy creation. PARSER is volatile, so a thread that skips the lock
          // still sees a fully built parser.
          if (parser == null) {
            synchronized (UCExchange.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<UCExchange>(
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


    private static final UCExchange DEFAULT_INSTANCE;
    static {
      UCExchange defaultInstance = new UCExchange();
      DEFAULT_INSTANCE = defaultInstance;
      // The shared default instance is frozen once, at class load; every builder starts from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCExchange getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCExchange> PARSER;

    public static Parser<UCExchange> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}

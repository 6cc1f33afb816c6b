package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

public final class Mimc {
  /**
   * Read access shared by UCQueryOnlineUsersResp and its Builder.
   */
  public interface UCQueryOnlineUsersRespOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasGroup();
    UCGroup getGroup();

    boolean hasUserCount();
    long getUserCount();
  }
  /**
   * Response to an online-user query: the group and its number of online users.
   * Both fields must be set for the message to be initialized.
   */
  public  static final class UCQueryOnlineUsersResp extends
      GeneratedMessageLite<
          UCQueryOnlineUsersResp, UCQueryOnlineUsersResp.Builder> implements
      UCQueryOnlineUsersRespOrBuilder {
    private UCQueryOnlineUsersResp() {
    }
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    private byte memoizedIsInitialized = -1;

    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public UCGroup getGroup() {
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    private void setGroup(UCGroup value) {
      // getClass() makes a null value throw NullPointerException before any state changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setGroup(
        UCGroup.Builder builderForValue) {
      // build() rather than buildPartial(), so a group the builder cannot complete is rejected
      // here.
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeGroup(UCGroup value) {
      // An unset or default group is replaced outright; otherwise value's set fields are merged
      // over the current ones, with no check for completeness.
      if (group_ != null &&
          group_ != UCGroup.getDefaultInstance()) {
        group_ =
          UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
      } else {
        group_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * With group_ null, getGroup returns UCGroup's default instance, so use hasGroup to tell unset
     * from empty.
     */
    private void clearGroup() {  group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int USERCOUNT_FIELD_NUMBER = 2;
    private long userCount_;
    public boolean hasUserCount() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Returns 0 when unset; use hasUserCount to tell unset from a real count of 0.
     */
    public long getUserCount() {
      return userCount_;
    }
    private void setUserCount(long value) {
      bitField0_ |= 0x00000002;
      userCount_ = value;
      }
    private void clearUserCount() {
      // The value is reset as well as the bit, so a later get returns 0 rather than a stale count.
      bitField0_ = (bitField0_ & ~0x00000002);
      userCount_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in field-number order, and only when their presence bit is set, so an
      // unset field adds no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, userCount_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The size is cached, with -1 meaning not yet computed. The cache holds only while the
      // message is unchanged, and Builder setters copy before changing anything.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // This adds the tag byte, the length varint and the group's own serialized size.
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // For example, a userCount of 5 takes 2 bytes (tag plus one varint byte), while any
        // negative count takes 11, because int64 writes negatives as 10-byte varints.
        size += CodedOutputStream
          .computeInt64Size(2, userCount_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCQueryOnlineUsersResp parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * the same stream.
     */
    public static UCQueryOnlineUsersResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsersResp parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default instance and merges prototype, so only the fields set in prototype
     * are copied.
     */
    public static Builder newBuilder(UCQueryOnlineUsersResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          UCQueryOnlineUsersResp, Builder> implements
        UCQueryOnlineUsersRespOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQueryOnlineUsersResp.newBuilder()
      private Builder() {
        // The builder starts on the immutable default instance; copyOnWrite gives it its own copy
        // before the first change.
        super(DEFAULT_INSTANCE);
      }


      public boolean hasGroup() {
        return instance.hasGroup();
      }
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      public Builder setGroup(UCGroup value) {
        // Every mutator copies first, so a message already returned by build() is never changed by
        // later edits to this builder.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
        return this;
      }

      public boolean hasUserCount() {
        return instance.hasUserCount();
      }
      public long getUserCount() {
        return instance.getUserCount();
      }
      public Builder setUserCount(long value) {
        copyOnWrite();
        instance.setUserCount(value);
        return this;
      }
      public Builder clearUserCount() {
        copyOnWrite();
        instance.clearUserCount();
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
          return new UCQueryOnlineUsersResp();
        }
        case IS_INITIALIZED: {
          // Memo states are -1 for not yet checked, 1 for initialized and 0 for missing a field. A
          // non-null return means initialized and null means not.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = (Boolean) arg0;
          // Only presence is checked here: both group and userCount must be set, and a userCount
          // of 0 still counts once it has been set.
          if (!hasGroup()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasUserCount()) {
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
        // There are no repeated or map fields, so nothing extra needs freezing.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCQueryOnlineUsersResp other = (UCQueryOnlineUsersResp) arg1;
          // Message fields go through visitMessage, so a merge combines two groups instead of
          // overwriting one with the other.
          group_ = visitor.visitMessage(group_, other.group_);
          userCount_ = visitor.visitLong(hasUserCount(), userCount_,
              other.hasUserCount(), other.userCount_);
          // Presence bits are combined only when merging; other visitors leave this message's bits
          // unchanged.
          if (visitor == MergeFromVisitor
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
                // Tag 0 means the input is exhausted.
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps unrecognised fields in unknownFields so writeTo emits
                  // them again; it returns false on an end-group tag, which also ends this
                  // message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2): a length-delimited group
                // message.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  // If a group was already read, the repeated occurrence is merged into it field
                  // by field instead of replacing it.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint; if it repeats, the
                // last value read wins.
                case 16: {
                  bitField0_ |= 0x00000002;
                  userCount_ = input.readInt64();
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
            // RuntimeException with the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException so callers see one
            // exception type, also carrying the partial message.
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls through to here, so a completed
        // parse returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The parser is created lazily with double-checked locking; PARSER is volatile so a
          // thread that skips the lock still sees a fully built parser.
          if (PARSER == null) {    synchronized (UCQueryOnlineUsersResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UCQueryOnlineUsersResp>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final UCQueryOnlineUsersResp DEFAULT_INSTANCE;

    static {
      // The default instance is frozen before it is published, because every builder and parser
      // starts from it.
      DEFAULT_INSTANCE = new UCQueryOnlineUsersResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCQueryOnlineUsersResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCQueryOnlineUsersResp> PARSER;

    public static Parser<UCQueryOnlineUsersResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read access shared by UCQueryOnlineUsers and its Builder.
   */
  public interface UCQueryOnlineUsersOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasGroup();
    UCGroup getGroup();
  }
  /**
   * Request for the number of online users in a group.
   * The group must be set for the message to be initialized.
   */
  public  static final class UCQueryOnlineUsers extends
      GeneratedMessageLite<
          UCQueryOnlineUsers, UCQueryOnlineUsers.Builder> implements
      UCQueryOnlineUsersOrBuilder {
    private UCQueryOnlineUsers() {
    }
    private int bitField0_;
    public static final int GROUP_FIELD_NUMBER = 1;
    private UCGroup group_;
    private byte memoizedIsInitialized = -1;

    public boolean hasGroup() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public UCGroup getGroup() {
      return group_ == null ? UCGroup.getDefaultInstance() : group_;
    }
    private void setGroup(UCGroup value) {
      // A null value throws NullPointerException before group_ or the presence bit changes.
      value.getClass();
    group_ = value;
      bitField0_ |= 0x00000001;
      }
    private void setGroup(
        UCGroup.Builder builderForValue) {
      group_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    private void mergeGroup(UCGroup value) {
      // Merges into an existing non-default group; otherwise value is taken as is.
      if (group_ != null &&
          group_ != UCGroup.getDefaultInstance()) {
        group_ =
          UCGroup.newBuilder(group_).mergeFrom(value).buildPartial();
      } else {
        group_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * Afterwards getGroup returns UCGroup's default instance and hasGroup returns false.
     */
    private void clearGroup() {  group_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getGroup());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The cached size assumes the message is not changed afterwards; -1 marks it as not yet
      // computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getGroup());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCQueryOnlineUsers parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.xiaomi.mimc.protobuf.ByteString data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(byte[] data)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UCQueryOnlineUsers parseFrom(
        byte[] data,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.xiaomi.mimc.protobuf.InvalidProtocolBufferException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseDelimitedFrom(
        java.io.InputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UCQueryOnlineUsers parseFrom(
        com.xiaomi.mimc.protobuf.CodedInputStream input,
        com.xiaomi.mimc.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.xiaomi.mimc.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCQueryOnlineUsers prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.xiaomi.mimc.protobuf.GeneratedMessageLite.Builder<
          UCQueryOnlineUsers, Builder> implements
        UCQueryOnlineUsersOrBuilder {
      // Construct using com.xiaomi.mimc.proto.Mimc.UCQueryOnlineUsers.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasGroup() {
        return instance.hasGroup();
      }
      public UCGroup getGroup() {
        return instance.getGroup();
      }
      public Builder setGroup(UCGroup value) {
        // Copy first so earlier built messages stay unchanged.
        copyOnWrite();
        instance.setGroup(value);
        return this;
        }
      public Builder setGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(builderForValue);
        return this;
      }
      public Builder mergeGroup(UCGroup value) {
        copyOnWrite();
        instance.mergeGroup(value);
        return this;
      }
      public Builder clearGroup() {  copyOnWrite();
        instance.clearGroup();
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
          return new UCQueryOnlineUsers();
        }
        case IS_INITIALIZED: {
          // Memo states: -1 not yet checked, 1 initialized, 0 not. A non-null return means
          // initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = (Boolean) arg0;
          // The group is the only field that must be present.
          if (!hasGroup()) {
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
        // No repeated or map fields to freeze.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCQueryOnlineUsers other = (UCQueryOnlineUsers) arg1;
          group_ = visitor.visitMessage(group_, other.group_);
          // Presence bits are OR-ed only for a merge.
          if (visitor == MergeFromVisitor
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
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised fields are kept so they survive re-serialisation; an end-group
                  // tag stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1, length-delimited. A repeated group is merged into the one
                // already read.
                case 10: {
                  UCGroup.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = group_.toBuilder();
                  }
                  group_ = input.readMessage(UCGroup.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(group_);
                    group_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
              }
            }
          } catch (com.xiaomi.mimc.protobuf.InvalidProtocolBufferException e) {
            // Errors are wrapped with the partial message attached, as dynamicMethod cannot throw
            // checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.xiaomi.mimc.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM falls through to here, so a finished parse returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation under double-checked locking on the volatile PARSER.
          if (PARSER == null) {    synchronized (UCQueryOnlineUsers.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<UCQueryOnlineUsers>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final UCQueryOnlineUsers DEFAULT_INSTANCE;

    static {
      // Frozen before use, since builders and parsers all start from it.
      DEFAULT_INSTANCE = new UCQueryOnlineUsers();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UCQueryOnlineUsers getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UCQueryOnlineUsers> PARSER;

    public static Parser<UCQueryOnlineUsers> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}

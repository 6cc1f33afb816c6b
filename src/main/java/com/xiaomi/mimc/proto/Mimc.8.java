package com.xiaomi.mimc.proto;

import com.xiaomi.mimc.protobuf.AbstractMessageLite;
import com.xiaomi.mimc.protobuf.ByteString;
import com.xiaomi.mimc.protobuf.CodedInputStream;
import com.xiaomi.mimc.protobuf.CodedOutputStream;
import com.xiaomi.mimc.protobuf.ExtensionRegistryLite;
import com.xiaomi.mimc.protobuf.GeneratedMessageLite;
import com.xiaomi.mimc.protobuf.Internal;
import com.xiaomi.mimc.protobuf.InvalidProtocolBufferException;
import com.xiaomi.mimc.protobuf.MessageLiteOrBuilder;
import com.xiaomi.mimc.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class Mimc {

  public interface UCGroupOrBuilder extends MessageLiteOrBuilder {
    long getAppId();

    long getTopicId();

    boolean hasAppId();

    boolean hasTopicId();
  }
  public interface UCMessageOrBuilder extends MessageLiteOrBuilder {
    String getBizType();

    ByteString getBizTypeBytes();

    UCGroup getGroup();

    boolean getIsStore();

    String getPacketId();

    ByteString getPacketIdBytes();

    ByteString getPayload();

    long getSequence();

    long getTimestamp();

    MIMCUser getUser();

    boolean hasBizType();

    boolean hasGroup();

    boolean hasIsStore();

    boolean hasPacketId();

    boolean hasPayload();

    boolean hasSequence();

    boolean hasTimestamp();

    boolean hasUser();
  }

  public interface UCPingOrBuilder extends MessageLiteOrBuilder {

    UCGroup getGroup(int index);

    int getGroupCount();

    List<UCGroup> getGroupList();
  }

  public static final class UCPing extends
      GeneratedMessageLite<UCPing, UCPing.Builder> implements
      UCPingOrBuilder {
    public static final int GROUP_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UCGroup> group_;

    private UCPing() {
      group_ = emptyProtobufList();
    }

    @Override
    public List<UCGroup> getGroupList() {
      return group_;
    }
    public List<? extends UCGroupOrBuilder>
    getGroupOrBuilderList() {
      return group_;
    }
    @Override
    public int getGroupCount() {
      return group_.size();
    }
    @Override
    public UCGroup getGroup(int index) {
      return group_.get(index);
    }
    public UCGroupOrBuilder getGroupOrBuilder(
        int index) {
      return group_.get(index);
    }
    /**
     * The list may be the shared empty list or one made immutable, so it is copied before the
     * first change. Later changes then reuse the copy.
     */
    private void ensureGroupIsMutable() {
      if (!group_.isModifiable()) {
        group_ =
            GeneratedMessageLite.mutableCopy(group_);
      }
     }
    private void setGroup(
        int index, UCGroup value) {
      // This throws NullPointerException for a null value before the list is touched, so a failed
      // call leaves the list unchanged.
      value.getClass();
      ensureGroupIsMutable();
      group_.set(index, value);
    }
    private void setGroup(
        int index, UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      // The builder is built here, so later edits to builderForValue do not reach this list.
      group_.set(index, builderForValue.build());
    }
    private void addGroup(UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.add(value);
    }
    private void addGroup(
        int index, UCGroup value) {
      value.getClass();
      ensureGroupIsMutable();
      group_.add(index, value);
    }
    private void addGroup(
        UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(builderForValue.build());
    }
    private void addGroup(
        int index, UCGroup.Builder builderForValue) {
      ensureGroupIsMutable();
      group_.add(index, builderForValue.build());
    }
    private void addAllGroup(
        Iterable<? extends UCGroup> values) {
      ensureGroupIsMutable();
      AbstractMessageLite.addAll(
          values, group_);
    }
    private void clearGroup() {
      // The shared empty list is assigned instead of clearing the old one, which may be immutable
      // or shared.
      group_ = emptyProtobufList();
    }
    private void removeGroup(int index) {
      ensureGroupIsMutable();
      group_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Each group is written as field 1 in list order, and unknown fields from parsing follow so
      // they are preserved.
      for (int i = 0; i < group_.size(); i++) {
        output.writeMessage(1, group_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // The cache holds -1 until the first computation. This is sound only because a built message
      // does not change afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < group_.size(); i++) {
        // The size of each element includes its tag and length prefix, not just the UCGroup body.
        size += CodedOutputStream
          .computeMessageSize(1, group_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static UCPing parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UCPing parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPing parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UCPing parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UCPing parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPing parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UCPing parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UCPing parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UCPing prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static UCPing getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<UCPing> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UCPing();
        }
        // A non-null result reports the message as initialized. UCPing has no required fields, so
        // this check never fails.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing the list makes any later change go through ensureGroupIsMutable, which copies
          // it first.
          group_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          UCPing other = (UCPing) arg1;
          // visitList combines this list with the other message's list according to the visitor,
          // such as appending for a merge.
          group_= visitor.visitList(group_, other.group_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. Each
                // occurrence appends one UCGroup, so repeated entries accumulate rather than
                // replace.
                case 10: {
                  if (!group_.isModifiable()) {
                    group_ =
                        GeneratedMessageLite.mutableCopy(group_);
                  }
                  group_.add(
                      input.readMessage(UCGroup.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // A false result means an end-group tag was read, which ends this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly filled message is attached to the exception, so callers can see what
              // was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are rewrapped the same way, so every parse failure leaves here as
              // a RuntimeException around an InvalidProtocolBufferException.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so after its loop ends control falls into
        // this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // This is double-checked locking. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser.
          if (PARSER == null) {
            synchronized (UCPing.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<UCPing>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<UCPing, Builder> implements
        UCPingOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      @Override
      public List<UCGroup> getGroupList() {
        // The list is wrapped as unmodifiable so callers cannot edit the builder's instance
        // without going through copyOnWrite.
        return Collections.unmodifiableList(
            instance.getGroupList());
      }
      @Override
      public int getGroupCount() {
        return instance.getGroupCount();
      }
      @Override
      public UCGroup getGroup(int index) {
        return instance.getGroup(index);
      }
      public Builder setGroup(
          int index, UCGroup value) {
        // copyOnWrite runs before every change so that messages already returned by build() are
        // not changed.
        copyOnWrite();
        instance.setGroup(index, value);
        return this;
      }
      public Builder setGroup(
          int index, UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.setGroup(index, builderForValue);
        return this;
      }
      public Builder addGroup(UCGroup value) {
        copyOnWrite();
        instance.addGroup(value);
        return this;
      }
      public Builder addGroup(
          int index, UCGroup value) {
        copyOnWrite();
        instance.addGroup(index, value);
        return this;
      }
      public Builder addGroup(
          UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(builderForValue);
        return this;
      }
      public Builder addGroup(
          int index, UCGroup.Builder builderForValue) {
        copyOnWrite();
        instance.addGroup(index, builderForValue);
        return this;
      }
      public Builder addAllGroup(
          Iterable<? extends UCGroup> values) {
        copyOnWrite();
        instance.addAllGroup(values);
        return this;
      }
      public Builder clearGroup() {
        copyOnWrite();
        instance.clearGroup();
        return this;
      }
      public Builder removeGroup(int index) {
        copyOnWrite();
        instance.removeGroup(index);
        return this;
      }

    }

    /**
     * This is the single frozen prototype. newBuilder, parser() and every parseFrom start from it.
     */
    private static final UCPing DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UCPing();
      // It is frozen at class load, so a shared instance never has a modifiable list.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<UCPing> PARSER;
  }


}

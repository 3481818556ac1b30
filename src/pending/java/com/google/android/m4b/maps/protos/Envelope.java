/*
 * Defines a protocol-buffer lite message, Body, that holds at most one nested ValueProtos.Value as
 * field 1. A static block builds an immutable default instance, and both BodyBuilder and the
 * lazily created parser are built from it. dynamicMethod dispatches on the operation's ordinal to
 * check initialization, merge through a visitor, parse from a CodedInputStream, or create
 * instances. writeTo and getSerializedSize encode the same single field, so they must stay in
 * step. Bit 1 of bitField0_ records whether value_ is present.
 */
package com.google.android.m4b.maps.protos;

import com.google.android.m4b.maps.values.ValueProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Envelope {
  public static final class Body extends GeneratedMessageLite<Body, Body.BodyBuilder>
      implements MessageLiteOrBuilder {
    /**
     * Shared prototype returned by getDefaultInstance and by several dynamicMethod operations; it
     * is made immutable before anything else can reach it.
     */
    private static final Body DEFAULT_INSTANCE;
    private int bitField0_;
    private ValueProtos.Value value_;
    private static volatile Parser<Body> PARSER;
    /**
     * Cached result of the initialization check: -1 means not yet computed, 0 means not
     * initialized, 1 means initialized.
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Body() {
    }

    static {
      DEFAULT_INSTANCE = new Body();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      boolean shouldMergeUnknownFields;
      // Each ordinal selects one operation: 0 checks initialization, 1 visits or merges, 2 parses,
      // 3 returns null, 4 and 5 create a message or a builder, 6 returns the default instance, 7
      // returns the parser.
      switch (methodToInvoke.ordinal()) {
        case 0:
          // A non-null return (the default instance) means initialized and null means not, so a
          // cached 1 or 0 settles the answer at once.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          // The Boolean argument decides whether the answer is written to memoizedIsInitialized;
          // the variable is reused later as the parse loop's stop flag.
          shouldMergeUnknownFields = ((Boolean) arg0).booleanValue();
          if ((bitField0_ & 1) == 1) {
            ValueProtos.Value value = value_;
            if (value == null) {
              value = ValueProtos.Value.getDefaultInstance();
            }
            if (!value.isInitialized()) {
              if (shouldMergeUnknownFields) {
                memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if (shouldMergeUnknownFields) {
            memoizedIsInitialized = (byte) 1;
          }
          return DEFAULT_INSTANCE;
        case 1:
          // visitMessage combines this value_ with the other message's; only a merge also ORs in
          // the other's presence bit, so a field set there becomes present here.
          value_ = (ValueProtos.Value) ((Visitor) arg0).visitMessage(value_, ((Body) arg1).value_);
          if (arg0 == MergeFromVisitor.INSTANCE) {
            bitField0_ |= ((Body) arg1).bitField0_;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          shouldMergeUnknownFields = false;
          // Reads tags until tag 0 marks the end of input, or until parseUnknownField returns
          // false.
          while (!shouldMergeUnknownFields) {
            try {
              int tag = input.readTag();
              ValueProtos.Value.ValueBuilder valueBuilder;
              switch (tag) {
                case 0:
                  shouldMergeUnknownFields = true;
                  break;
                // Tag 10 is field 1 with wire type 2, because (1 << 3) | 2 = 10.
                case 10:
                  // If field 1 was already read, the old value is copied into a builder so that a
                  // repeated occurrence is merged into it instead of replacing it.
                  if ((bitField0_ & 1) == 1) {
                    valueBuilder = (ValueProtos.Value.ValueBuilder) value_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    valueBuilder.mergeFrom(value_);
                  } else {
                    valueBuilder = null;
                  }
                  value_ = (ValueProtos.Value) input.a(ValueProtos.Value.getDefaultInstance(), extensionRegistry);
                  if (valueBuilder != null) {
                    valueBuilder.mergeFrom(value_);
                    value_ = (ValueProtos.Value) valueBuilder.buildPartial();
                  }
                  bitField0_ |= 1;
                  break;
                default:
                  if (!parseUnknownField(tag, input)) {
                    shouldMergeUnknownFields = true;
                    break;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures leave this partly filled message attached to the exception, which
              // is then wrapped in a RuntimeException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              // A plain IOException is first turned into an InvalidProtocolBufferException so that
              // it carries the unfinished message as well.
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // after parsing, falls through and returns the default instance
        case 6:
          return DEFAULT_INSTANCE;
        case 3:
          return null;
        case 4:
          return new Body();
        case 5:
          return new BodyBuilder();
        case 7:
          // Double-checked locking on the volatile field means the parser is created at most once,
          // even when several threads ask at the same time.
          if (PARSER == null) {
            synchronized (Body.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Body getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // A present but null value_ is written as the default Value instance, so the encoded field
      // still appears.
      if ((bitField0_ & 1) == 1) {
        ValueProtos.Value value = value_;
        if (value == null) {
          value = ValueProtos.Value.getDefaultInstance();
        }
        output.writeMessage(1, value);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means the size has not been computed yet; after the first call the cached size is
      // returned without recomputing it.
      int i = memoizedSerializedSize;
      if (i != -1) {
        return i;
      }
      int size;
      if ((bitField0_ & 1) == 1) {
        ValueProtos.Value value = value_;
        if (value == null) {
          value = ValueProtos.Value.getDefaultInstance();
        }
        size = CodedOutputStream.computeMessageSize(1, value) + 0;
      } else {
        size = 0;
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class BodyBuilder extends GeneratedMessageLite.Builder<Body, BodyBuilder>
        implements MessageLiteOrBuilder {
      private BodyBuilder() {
        super(Body.DEFAULT_INSTANCE);
      }
    }
  }
}

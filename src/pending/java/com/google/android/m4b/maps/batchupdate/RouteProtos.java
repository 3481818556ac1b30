/*
 * Defines a protobuf-lite request message with an optional Occasion origin (field 1), an optional
 * RouteLeg.RouteLeg1 destination (field 2) and an optional Envelope options field (field 500).
 * Each field has a presence bit in presenceBits_ that controls whether it is written, sized and
 * checked. dynamicMethod dispatches on an enum ordinal to check initialization, visit another
 * message, parse a coded stream, or create instances, builders and the lazily built shared parser.
 * An immutable default instance created in the static block serves as the builder prototype, the
 * parser seed and the fallback for null fields.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.OuterMessage.Envelope;
import com.google.android.m4b.maps.proto2.Schedules.Occasion;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RouteProtos {
  public static final class Request2
      extends GeneratedMessageLite<Request2, Request2.RequestBuilder> implements MessageLiteOrBuilder {
    /**
     * Volatile so the double-checked locking in ordinal 7 publishes the parser safely.
     */
    private static volatile Parser<Request2> PARSER;
    private static final Request2 DEFAULT_INSTANCE;
    // Bit 1: origin_, bit 2: destination_, bit 4: options_.
    private int presenceBits_;
    private Occasion origin_;
    private RouteLeg.RouteLeg1 destination_;
    private Envelope options_;
    // -1: not yet checked, 0: not initialized, 1: initialized.
    private byte memoizedIsInitialized = (byte) -1;

    /**
     * The builder always starts from the immutable default instance.
     */
    public static final class RequestBuilder
        extends GeneratedMessageLite.Builder<Request2, RequestBuilder>
        implements MessageLiteOrBuilder {
      private RequestBuilder() {
        super(Request2.DEFAULT_INSTANCE);
      }

      /**
       * The byte argument is ignored. Ordinal 5 calls this constructor.
       */
      RequestBuilder(byte b) {
        this();
      }
    }

    /**
     * Private, so instances come only from the static block and ordinal 4.
     */
    private Request2() {}

    @Override
    public final void writeTo(CodedOutputStream codedOutput) {
      // Fields are written in order 1, 2, 500, followed by unknown fields. A field whose bit is
      // set but whose value is null is written as its empty default instance.
      if ((this.presenceBits_ & 1) == 1) {
        codedOutput.writeMessage(1, this.origin_ == null ? Occasion.getDefaultInstance() : this.origin_);
      }
      if ((this.presenceBits_ & 2) == 2) {
        codedOutput.writeMessage(2, this.destination_ == null ? RouteLeg.RouteLeg1.getDefaultInstance() : this.destination_);
      }
      if ((this.presenceBits_ & 4) == 4) {
        // The field-500 tag is (500 << 3) | 2 = 4002, which needs two varint bytes, while the tags
        // for fields 1 and 2 need one byte each.
        codedOutput.writeMessage(500, this.options_ == null ? Envelope.getDefaultInstance() : this.options_);
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means not computed. Once stored, the total is returned directly.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.presenceBits_ & 1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.origin_ == null ? Occasion.getDefaultInstance() : this.origin_);
      }
      if ((this.presenceBits_ & 2) == 2) {
        size += CodedOutputStream.computeMessageSize(2, this.destination_ == null ? RouteLeg.RouteLeg1.getDefaultInstance() : this.destination_);
      }
      if ((this.presenceBits_ & 4) == 4) {
        size += CodedOutputStream.computeMessageSize(500, this.options_ == null ? Envelope.getDefaultInstance() : this.options_);
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static Request2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          // Initialization check, memoized when arg0 is true.
          byte isInitialized = this.memoizedIsInitialized;
          // A non-null DEFAULT_INSTANCE means initialized and null means not initialized. Either
          // cached value skips the check.
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only destination_ is checked, and only when its bit is set. origin_ and options_ never
          // affect the result.
          if ((this.presenceBits_ & 2) == 2) {
            if (!(this.destination_ == null
                ? RouteLeg.RouteLeg1.getDefaultInstance()
                : this.destination_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = (byte) 1;
          }
          return DEFAULT_INSTANCE;
        }
        case 1: {
          // Visit the fields of this and another message.
          Request2 request = (Request2) arg1;
          // The visitor combines each field with the other request's value, and its return value
          // replaces the field.
          this.origin_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.origin_, request.origin_);
          this.destination_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.destination_, request.destination_);
          this.options_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.options_, request.options_);
          // Bits are ORed only for the merge visitor, so a field set in either request stays
          // marked as present.
          if (arg0 == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            this.presenceBits_ |= request.presenceBits_;
          }
          return this;
        }
        case 2: {
          // Merge from a coded stream, then fall through to return the default instance.
          CodedInputStream codedInput = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // 10 and 18 are fields 1 and 2 with wire type 2, and 0 marks the end of input.
              int tag = codedInput.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  Occasion.OccasionBuilder subBuilder = null;
                  // When origin_ is already present, the old value goes into a builder and the new
                  // record is merged on top. Repeated records therefore accumulate instead of
                  // overwriting. buildPartial keeps the result even if it is not fully
                  // initialized.
                  if ((this.presenceBits_ & 1) == 1) {
                    subBuilder = (Occasion.OccasionBuilder) this.origin_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.origin_);
                  }
                  this.origin_ = codedInput.a(Occasion.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.origin_);
                    this.origin_ = (Occasion) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 1;
                  break;
                }
                case 18: {
                  RouteLeg.RouteLeg1.RouteLegBuilder subBuilder = null;
                  // destination_ follows the same merge-on-repeat pattern using RouteLeg1's
                  // builder.
                  if ((this.presenceBits_ & 2) == 2) {
                    subBuilder = (RouteLeg.RouteLeg1.RouteLegBuilder) this.destination_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.destination_);
                  }
                  this.destination_ = codedInput.a(RouteLeg.RouteLeg1.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.destination_);
                    this.destination_ = (RouteLeg.RouteLeg1) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 2;
                  break;
                }
                case 4002: {
                  Envelope.Builder subBuilder = null;
                  // options_ follows the same merge-on-repeat pattern using Envelope's builder.
                  if ((this.presenceBits_ & 4) == 4) {
                    subBuilder = (Envelope.Builder) this.options_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.options_);
                  }
                  this.options_ = codedInput.a(Envelope.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.options_);
                    this.options_ = (Envelope) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 4;
                  break;
                }
                default:
                  // Unrecognized tags are handed to parseUnknownField, and a false result stops
                  // the loop.
                  if (!parseUnknownField(tag, codedInput)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // The partially parsed request travels with the exception so a caller can inspect
              // what was read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              // I/O errors are recast as InvalidProtocolBufferException with the same message
              // text, so callers see a single failure type.
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // falls through
        case 6:
          // Parsing falls through to here. The parsed data stays in this instance.
          return DEFAULT_INSTANCE;
        case 3:
          // This message has no list field, so there is nothing to act on here, unlike RouteList's
          // handling of timeRanges_.
          return null;
        case 4:
          // A fresh mutable empty request, separate from the immutable default.
          return new Request2();
        case 5:
          return new RequestBuilder((byte) 0);
        case 7: {
          // Parser, created lazily.
          Parser<Request2> tmp = PARSER;
          if (tmp == null) {
            synchronized (Request2.class) {
              tmp = PARSER;
              // Re-checked under the lock so that only one parser is ever stored.
              if (tmp == null) {
                com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Request2> tmp2 = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                tmp = tmp2;
                PARSER = tmp2;
              }
            }
          }
          return tmp;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    static {
      // The instance is assigned before being made immutable, and that shared object is what
      // getDefaultInstance returns.
      Request2 defaultInstance = new Request2();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }
  }
}

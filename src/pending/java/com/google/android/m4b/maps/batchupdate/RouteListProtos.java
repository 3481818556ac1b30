/*
 * Defines a protobuf-lite message with three optional TimeRange fields (field numbers 1 to 3), an
 * optional TimeRangeList (field 4) and a repeated TimeRange list (field 5), along with its own
 * serialization, size calculation and parsing. Each optional field has a bit in presenceBits_, and
 * writeTo, getSerializedSize and the initialization check read that bit before touching the field.
 * dynamicMethod picks an operation by enum ordinal. Those operations are the initialization check,
 * visiting another message, reading from a coded stream, and creating instances, builders or the
 * shared parser. One immutable default instance, built in the static block, backs the builder, the
 * parser and every read of a null field.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.TimeRangeListProto.TimeRangeList;
import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.am;

import java.io.IOException;

/**
 * Holds no state of its own and only encloses the message type.
 */
public final class RouteListProtos {
  public static final class RouteList
      extends GeneratedMessageLite<RouteList, RouteList.RouteListBuilder> implements MessageLiteOrBuilder {
    /**
     * Volatile so that the double-checked locking in ordinal 7 publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<RouteList> PARSER;
    /**
     * Assigned once in the static block and never replaced.
     */
    private static final RouteList DEFAULT_INSTANCE;
    // Bits 1, 2, 4: timeRange1_..timeRange3_, bit 8: nestedTimeRanges_.
    private int presenceBits_;
    private TimeRange timeRange1_;
    private TimeRange timeRange2_;
    private TimeRange timeRange3_;
    private TimeRangeList nestedTimeRanges_;
    /**
     * Starts as the shared empty list, and ordinal 2 swaps it out before its first add when a()
     * reports false.
     */
    private am<TimeRange> timeRanges_ = emptyProtobufList();
    // -1: not yet checked, 0: not initialized, 1: initialized.
    private byte memoizedIsInitialized = (byte) -1;

    public static final class RouteListBuilder
        extends GeneratedMessageLite.Builder<RouteList, RouteListBuilder>
        implements MessageLiteOrBuilder {
      /**
       * Every builder starts from the immutable default instance.
       */
      private RouteListBuilder() {
        super(RouteList.DEFAULT_INSTANCE);
      }

      /**
       * The byte argument is ignored. This package-visible constructor exists so that ordinal 5
       * can create a builder.
       */
      RouteListBuilder(byte b) {
        this();
      }
    }

    /**
     * Private, so new instances come only from the static block and from ordinal 4.
     */
    private RouteList() {}

    @Override
    public final void writeTo(CodedOutputStream codedOutput) {
      // Fields go out in ascending field-number order, then the unknown fields. A field whose bit
      // is set but whose value is null is written as an empty default instance.
      if ((this.presenceBits_ & 1) == 1) {
        codedOutput.writeMessage(1, this.timeRange1_ == null ? TimeRange.getDefaultInstance() : this.timeRange1_);
      }
      if ((this.presenceBits_ & 2) == 2) {
        codedOutput.writeMessage(2, this.timeRange2_ == null ? TimeRange.getDefaultInstance() : this.timeRange2_);
      }
      if ((this.presenceBits_ & 4) == 4) {
        codedOutput.writeMessage(3, this.timeRange3_ == null ? TimeRange.getDefaultInstance() : this.timeRange3_);
      }
      if ((this.presenceBits_ & 8) == 8) {
        codedOutput.writeMessage(4, this.nestedTimeRanges_ == null ? TimeRangeList.getDefaultInstance() : this.nestedTimeRanges_);
      }
      // Each element becomes its own field-5 record, and an empty list writes nothing.
      for (int i = 0; i < this.timeRanges_.size(); i++) {
        codedOutput.writeMessage(5, this.timeRanges_.get(i));
      }
      this.unknownFields.writeTo(codedOutput);
    }

    @Override
    public final int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. After the first call the cached
      // total is returned without walking the fields again.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.presenceBits_ & 1) == 1) {
        size = 0 + CodedOutputStream.computeMessageSize(1, this.timeRange1_ == null ? TimeRange.getDefaultInstance() : this.timeRange1_);
      }
      if ((this.presenceBits_ & 2) == 2) {
        size += CodedOutputStream.computeMessageSize(2, this.timeRange2_ == null ? TimeRange.getDefaultInstance() : this.timeRange2_);
      }
      if ((this.presenceBits_ & 4) == 4) {
        size += CodedOutputStream.computeMessageSize(3, this.timeRange3_ == null ? TimeRange.getDefaultInstance() : this.timeRange3_);
      }
      if ((this.presenceBits_ & 8) == 8) {
        size += CodedOutputStream.computeMessageSize(4, this.nestedTimeRanges_ == null ? TimeRangeList.getDefaultInstance() : this.nestedTimeRanges_);
      }
      for (int i = 0; i < this.timeRanges_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(5, this.timeRanges_.get(i));
      }
      // Unknown fields kept from parsing add their bytes, so a parse-then-write round trip keeps
      // them.
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static RouteList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          // Initialization check, memoized when arg0 is true.
          byte isInitialized = this.memoizedIsInitialized;
          // A non-null DEFAULT_INSTANCE signals initialized and null signals not initialized.
          // Either cached answer skips the field walk.
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Only fields whose presence bit is set are checked, so an absent field never fails the
          // check.
          if ((this.presenceBits_ & 1) == 1) {
            if (!(this.timeRange1_ == null ? TimeRange.getDefaultInstance() : this.timeRange1_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if ((this.presenceBits_ & 2) == 2) {
            if (!(this.timeRange2_ == null ? TimeRange.getDefaultInstance() : this.timeRange2_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if ((this.presenceBits_ & 4) == 4) {
            if (!(this.timeRange3_ == null ? TimeRange.getDefaultInstance() : this.timeRange3_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if ((this.presenceBits_ & 8) == 8) {
            if (!(this.nestedTimeRanges_ == null ? TimeRangeList.getDefaultInstance() : this.nestedTimeRanges_).isInitialized()) {
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          // Every repeated element must also pass, and the first failing element ends the check.
          for (int i = 0; i < this.timeRanges_.size(); i++) {
            if (!this.timeRanges_.get(i).isInitialized()) {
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
          RouteList routeList = (RouteList) arg1;
          // The visitor receives each field's current value together with the other message's
          // value, and its return value replaces the field.
          this.timeRange1_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.timeRange1_, routeList.timeRange1_);
          this.timeRange2_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.timeRange2_, routeList.timeRange2_);
          this.timeRange3_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.timeRange3_, routeList.timeRange3_);
          this.nestedTimeRanges_ = ((GeneratedMessageLite.Visitor) arg0).visitMessage(this.nestedTimeRanges_, routeList.nestedTimeRanges_);
          this.timeRanges_ = ((GeneratedMessageLite.Visitor) arg0).visitList(this.timeRanges_, routeList.timeRanges_);
          // Presence bits are ORed only for the merge visitor, so after a merge a field counts as
          // set if either message had it. Other visitors leave the bits unchanged.
          if (arg0 == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            this.presenceBits_ |= routeList.presenceBits_;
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
              // Each tag is (field number << 3) | 2, the length-delimited wire type. For example,
              // field 1 gives 8 | 2 = 10 and field 5 gives 40 | 2 = 42. Tag 0 ends the loop.
              int tag = codedInput.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  TimeRange.Builder subBuilder = null;
                  // If field 1 is already present from an earlier record, the old value is copied
                  // into a builder and the newly read value is merged on top. Repeated records
                  // therefore combine instead of replacing each other. buildPartial keeps the
                  // result even when it is not fully initialized.
                  if ((this.presenceBits_ & 1) == 1) {
                    subBuilder = (TimeRange.Builder) this.timeRange1_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.timeRange1_);
                  }
                  this.timeRange1_ = codedInput.a(TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.timeRange1_);
                    this.timeRange1_ = (TimeRange) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 1;
                  break;
                }
                case 18: {
                  TimeRange.Builder subBuilder = null;
                  // Field 2 follows the same merge-on-repeat pattern as field 1.
                  if ((this.presenceBits_ & 2) == 2) {
                    subBuilder = (TimeRange.Builder) this.timeRange2_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.timeRange2_);
                  }
                  this.timeRange2_ = codedInput.a(TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.timeRange2_);
                    this.timeRange2_ = (TimeRange) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 2;
                  break;
                }
                case 26: {
                  TimeRange.Builder subBuilder = null;
                  // Field 3 follows the same merge-on-repeat pattern.
                  if ((this.presenceBits_ & 4) == 4) {
                    subBuilder = (TimeRange.Builder) this.timeRange3_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.timeRange3_);
                  }
                  this.timeRange3_ = codedInput.a(TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.timeRange3_);
                    this.timeRange3_ = (TimeRange) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 4;
                  break;
                }
                case 34: {
                  TimeRangeList.TimeRangeListBuilder subBuilder = null;
                  // Field 4 uses TimeRangeList's own builder type but the same merge-on-repeat
                  // pattern.
                  if ((this.presenceBits_ & 8) == 8) {
                    subBuilder = (TimeRangeList.TimeRangeListBuilder) this.nestedTimeRanges_.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(this.nestedTimeRanges_);
                  }
                  this.nestedTimeRanges_ = codedInput.a(TimeRangeList.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.nestedTimeRanges_);
                    this.nestedTimeRanges_ = (TimeRangeList) subBuilder.buildPartial();
                  }
                  this.presenceBits_ |= 8;
                  break;
                }
                case 42: {
                  // The argument passed is 10 for an empty list and twice the current size
                  // otherwise, so 4 elements give 8.
                  if (!this.timeRanges_.a()) {
                    int size = this.timeRanges_.size();
                    this.timeRanges_ = this.timeRanges_.c(size == 0 ? 10 : size * 2);
                  }
                  // Each tag-42 record appends one new element. Elements are never merged with
                  // earlier ones.
                  this.timeRanges_.add(codedInput.a(TimeRange.getDefaultInstance(), extensionRegistry));
                  break;
                }
                default:
                  // A false result from parseUnknownField ends the loop just as tag 0 does.
                  if (!parseUnknownField(tag, codedInput)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // The partially parsed message is attached before wrapping, so a caller that unwraps
              // the cause can still reach it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              // A plain I/O error is first converted to InvalidProtocolBufferException, keeping
              // its message text, so both failures reach the caller in the same shape.
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // falls through
        case 6:
          // After parsing, control falls through to here. The parsed data lives in this instance,
          // not in the returned default.
          return DEFAULT_INSTANCE;
        case 3:
          this.timeRanges_.b();
          return null;
        case 4:
          // The new instance is mutable, unlike the default instance.
          return new RouteList();
        case 5:
          return new RouteListBuilder((byte) 0);
        case 7: {
          // Parser, created lazily.
          Parser<RouteList> tmp = PARSER;
          // The field is read again inside the lock, so two racing threads cannot each install a
          // different parser.
          if (tmp == null) {
            synchronized (RouteList.class) {
              tmp = PARSER;
              if (tmp == null) {
                com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<RouteList> tmp2 = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
      // The instance is assigned first and then made immutable, and that single object is shared
      // by every user of DEFAULT_INSTANCE.
      RouteList defaultInstance = new RouteList();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }
  }
}

/*
 * Defines a protocol-buffer message, Notice, which holds a repeated list of Span messages stored
 * as group field 1 and an optional int32 priority in field 4; each Span carries int32 values in
 * fields 2 and 3. Both classes write themselves through writeTo and getSerializedSize. Every other
 * operation goes through the method a, which switches on the requested kind: initialization check,
 * freezing, new instance or builder, field-wise visit, stream parse, default instance and parser.
 * Each message keeps presence bits plus cached size and initialization results, and each class
 * shares one static frozen default instance and a lazily built parser.
 */
package com.google.android.m4b.maps.copyrightdata;

import com.google.protobuf.ab;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class CopyrightData {
  public static final class Notice extends ab<
      Notice, Notice.NoticeBuilder> implements MessageLiteOrBuilder {
    private Notice() {
    }
    /**
     * Presence bits: 0x1 marks priority as set, so an unset priority is neither written nor
     * counted and fails the initialization check.
     */
    private int bitField0_;
    /**
     * Parsing may swap this for a new, larger list object before adding, so a reference to the old
     * list kept elsewhere stops seeing new spans.
     */
    private am<Notice.Span> spans_ = D();

    private int priority_;

    /**
     * Initialization cache: -1 not yet checked, 0 known false, 1 known true; it is written only
     * when the caller asks for memoizing.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      for (int i = 0; i < spans_.size(); i++) {
        // Each span is framed as group field 1: a start tag of 11, the span's own fields, then an
        // end tag of 12, with no length prefix.
        output.writeGroup(1, spans_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(4, priority_);
      }
      // Fields that were parsed but are not known to this class are written after field 4, so they
      // survive a parse and rewrite.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      // -1 marks the size as not yet computed; after the first call the cached total is returned
      // without walking the spans again.
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < spans_.size(); i++) {
        // For a span with start 3 and end 7, each int32 takes one tag byte and one value byte, and
        // the two group tags add one each, giving 6 bytes.
        size += CodedOutputStream.computeGroupSize(1, spans_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Priority 5 costs 2 bytes; a negative priority costs 11, since negative int32 values are
        // written as 10-byte varints after the tag byte.
        size += CodedOutputStream.computeInt32Size(4, priority_);
      }
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    @Override protected java.lang.Object a(
        ab.g method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // A non-null default instance stands for true and null for false; a cached answer is
          // returned before arg0 is even read.
          if (isInitialized == 1) return Notice.getDefaultInstance();
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
          // Priority is required: if its bit is clear, the message fails however valid its spans
          // are.
          if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // Every span must pass its own check, so one span missing start or end fails the whole
          // notice; an empty span list passes.
          for (int i = 0; i < spans_.size(); i++) {
            if (!spans_.get(i).isInitialized()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }

          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return Notice.getDefaultInstance();
        }
        case MAKE_IMMUTABLE: {
          // Only the span list needs freezing; priority is a plain int.
          spans_.b();
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new Notice();
        }
        case NEW_BUILDER: {
          return new Notice.NoticeBuilder();
        }
        case VISIT: {
          ab.h visitor = (ab.h) arg0;
          Notice other = (Notice) arg1;
          // The priority step passes both messages' presence bits, so the visitor can tell an
          // unset priority from one set to 0.
          spans_ = visitor.a(spans_, other.spans_);
          priority_ = visitor.a(
              ((bitField0_ & 0x00000001) == 0x00000001), priority_,
              ((other.bitField0_ & 0x00000001) == 0x00000001), other.priority_);
          // Only for the visitor ab.f.a are the other message's presence bits OR'ed in; any other
          // visitor leaves bitField0_ as it was.
          if (visitor == ab.f.a) {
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
              @SuppressWarnings("unused") int tag = input.readTag();
              // default sits before the numbered cases, but Java matches by value, so tags 11 and
              // 32 still reach their own branches.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Other tags are kept as unknown fields; a false return ends the loop just as
                  // tag 0 does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Field 1 is stored as a group.
                case 11: {
                  // Tag 11 is field 1 shifted left three bits with wire type 3, a group start.
                  if (!spans_.a()) {
                    // Replace the immutable list with a larger mutable copy.
                    int size = spans_.size();
                    // The copy grows to 10 slots from empty and otherwise to twice the count, so 4
                    // spans give room for 8.
                    spans_ =
                        spans_.c(size == 0 ? 10 : size * 2);
                  }
                  // Span's parser reads the group's fields and stops at the matching end tag 12,
                  // after which this loop resumes.
                  spans_.add(input.readGroup(1, Notice.Span.getDefaultInstance().getParserForType(), extensionRegistry));
                  break;
                }
                // Tag 32 is field 4 with wire type 0, a varint; if field 4 appears more than once,
                // the last value wins.
                case 32: {
                  bitField0_ |= 0x00000001;
                  priority_ = input.readInt32();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The message parsed so far is attached to the exception, which leaves a as an
              // unchecked RuntimeException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return defaultInstance;
        }
        case GET_PARSER: {
          // Double-checked lock on the volatile parser field: the inner check stops two threads
          // that both saw null from each building a parser.
          if (parser == null) {
            synchronized (Notice.class) {
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Notice>(
                    defaultInstance);
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final Notice defaultInstance;

    static {
      defaultInstance = new Notice();
      // Frozen once when the class loads; getDefaultInstance, the parser and each new
      // NoticeBuilder all start from this one shared object.
      defaultInstance.makeImmutable();
    }

    public static Notice getDefaultInstance() {
      return defaultInstance;
    }

    public static final class NoticeBuilder extends
        ab.a<
          Notice, NoticeBuilder> implements
        MessageLiteOrBuilder {
      private NoticeBuilder() {
        super(defaultInstance);
      }
    }

    public static final class Span extends ab<
        Notice.Span, Notice.Span.SpanBuilder> implements MessageLiteOrBuilder {
      private Span() {
      }
      /**
       * Bit 0x1 marks start_ as set and 0x2 marks end_; both must be set for the span to pass its
       * check.
       */
      private int bitField0_;
      private int start_;

      private int end_;

      private byte memoizedIsInitialized = -1;
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeInt32(2, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeInt32(3, end_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream.computeInt32Size(2, start_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream.computeInt32Size(3, end_);
        }
        size += unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
      }

      @Override protected java.lang.Object a(
          ab.g method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return Notice.Span.getDefaultInstance();
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((java.lang.Boolean) arg0).booleanValue();
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }

            if (shouldMemoize) {
              memoizedIsInitialized = 1;
            }
            return Notice.Span.getDefaultInstance();
          }
          case MAKE_IMMUTABLE: {
            // A span has no list fields, so there is nothing to freeze.
            return null;
          }
          case NEW_MUTABLE_INSTANCE: {
            return new Notice.Span();
          }
          case NEW_BUILDER: {
            return new Notice.Span.SpanBuilder();
          }
          case VISIT: {
            ab.h visitor = (ab.h) arg0;
            Notice.Span other = (Notice.Span) arg1;
            start_ = visitor.a(
                ((bitField0_ & 0x00000001) == 0x00000001), start_,
                ((other.bitField0_ & 0x00000001) == 0x00000001), other.start_);
            end_ = visitor.a(
                ((bitField0_ & 0x00000002) == 0x00000002), end_,
                ((other.bitField0_ & 0x00000002) == 0x00000002), other.end_);
            // As in Notice, presence bits are merged only for ab.f.a.
            if (visitor == ab.f.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            boolean done = false;
            while (!done) {
              try {
                @SuppressWarnings("unused") int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  default: {
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 16 is field 2 and tag 24 is field 3, both wire type 0, so start and end
                  // are read as varints.
                  case 16: {
                    bitField0_ |= 0x00000001;
                    start_ = input.readInt32();
                    break;
                  }
                  case 24: {
                    bitField0_ |= 0x00000002;
                    end_ = input.readInt32();
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
            // Falls through to return the default instance.
          }
          case GET_DEFAULT_INSTANCE: {
            return defaultInstance;
          }
          case GET_PARSER: {
            if (parser == null) {
              synchronized (Notice.Span.class) {
                if (parser == null) {
                  parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Notice.Span>(
                      defaultInstance);
                }
              }
            }
            return parser;
          }
        }
        throw new UnsupportedOperationException();
      }

      private static final Notice.Span defaultInstance;

      static {
        defaultInstance = new Notice.Span();
        defaultInstance.makeImmutable();
      }

      public static Notice.Span getDefaultInstance() {
        return defaultInstance;
      }

      public static final class SpanBuilder extends
          ab.a<
            Notice.Span, SpanBuilder> implements
          MessageLiteOrBuilder {
        private SpanBuilder() {
          super(defaultInstance);
        }
      }

      private static volatile Parser<Notice.Span> parser;
    }

    private static volatile Parser<Notice> parser;
  }
}

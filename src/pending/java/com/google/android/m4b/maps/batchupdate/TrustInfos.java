/*
 * Parses, serializes and merges a protobuf lite message that holds at most one TimeRange, tracking
 * its presence with bit 0x1 of bitField rather than with a null check. Serialization and size
 * computation both key on that bit and both substitute the TimeRange default instance when info is
 * null, so the bytes written match the size reported; the size is cached in
 * memoizedSerializedSize. All other lifecycle work runs through the single dispatch method, which
 * creates instances and builders, merges through a visitor, parses from a CodedInputStream and
 * caches its initialization result in memoizedIsInitialized. The shared default instance is the
 * base for builders and the parser, and it is what parsing returns.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TrustInfos {
  /**
   * Wraps one optional TimeRange as field 1.
   */
  public static final class TrustInfoWrapper
      extends GeneratedMessageLite<TrustInfoWrapper, TrustInfoWrapper.TrustInfoWrapperBuilder>
      implements MessageLiteOrBuilder {
    private static final TrustInfoWrapper DEFAULT_INSTANCE = new TrustInfoWrapper();

    /**
     * Only bit 0x1 is used; parsing and visitor merges set it, and it decides whether info is
     * written, sized and checked.
     */
    private int bitField;

    private TimeRange info;

    /**
     * The constructor sets this to -1 (not yet checked); IS_INITIALIZED stores 1 or 0 here only
     * when its caller asks for caching.
     */
    private byte memoizedIsInitialized;

    private TrustInfoWrapper() {
      memoizedIsInitialized = -1;
    }

    @Override
    public final void a(CodedOutputStream output) {
      if ((bitField & 0x1) == 0x1) {
        output.a(1, info == null ? TimeRange.getDefaultInstance() : info);
      }
      unknownFields.a(output);
    }

    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      // The first call sums and stores the size, and later calls return the stored value without
      // reading info or bitField again.
      if (size == -1) {
        size = 0;
        if ((bitField & 0x1) == 0x1) {
          size += CodedOutputStream.c(1, info == null ? TimeRange.getDefaultInstance() : info);
        }
        size += unknownFields.f();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static TrustInfoWrapper getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TrustInfoWrapperBuilder
        extends GeneratedMessageLite.Builder<TrustInfoWrapper, TrustInfoWrapperBuilder>
        implements MessageLiteOrBuilder {
      private TrustInfoWrapperBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected final Object a(MethodToInvoke method, Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TrustInfoWrapper();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          boolean shouldMemoize = ((Boolean) arg1).booleanValue();
          // An absent info is never checked, so only a present but incomplete TimeRange makes this
          // message uninitialized.
          if (((bitField & 0x1) == 0x1)
              && !(info == null ? TimeRange.getDefaultInstance() : info)
                  .isInitialized()) {
            // The negative result is cached only when the caller asked for caching.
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
          return new TrustInfoWrapperBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg1;
          TrustInfoWrapper other = (TrustInfoWrapper) arg2;
          // The visitor gets both TimeRange references, either of which may be null, and returns
          // the one to keep; no presence bits are passed for this field.
          info = (TimeRange) visitor.a(info, other.info);
          // After a merge, info counts as present if either side had it, e.g. 0x0 | 0x1 gives 0x1.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg1;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;
          boolean done = false;
          while (!done) {

            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 10 is (1 << 3) | 2, meaning field 1, length-delimited.
                case 10: {
                  com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder subBuilder = null;
                  // A second occurrence of field 1 is merged into the TimeRange already read, not
                  // replacing it.
                  if (((bitField & 0x1) == 0x1)) {
                    subBuilder = (com.google.android.m4b.maps.proto2.TimeRangeProto.TimeRange.Builder) info
                        .a(MethodToInvoke.NEW_BUILDER, null, null);
                    subBuilder.mergeFrom(info);
                  }
                  // Parsed as a fresh message from the TimeRange default instance; at this point
                  // any earlier value is held only in subBuilder.
                  info = (TimeRange) input.a(TimeRange.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(info);
                    // buildPartial skips the required-field check, so an incomplete TimeRange can
                    // be stored here; only IS_INITIALIZED catches it later.
                    info = (TimeRange) subBuilder.buildPartial();
                  }
                  // Set after parsing, so a parse failure leaves the presence bit unchanged.
                  bitField |= 0x1;
                  break;
                }
                default: {
                  // Any other tag goes to the base class, and the loop ends when that call returns
                  // false.
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).a(this));
            }
          }
          // falls through to return the default instance
        }
        // Parsing also falls through to here when it finishes; the parsed data lives in this
        // instance, not in the returned value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Built once, lazily, under the class lock; the second null check stops two threads that
          // both saw null from each creating a parser.
          if (PARSER == null) {    synchronized (TrustInfoWrapper.class) {      if (PARSER == null) {        PARSER = new DefaultInstanceBasedParser<TrustInfoWrapper>(DEFAULT_INSTANCE);      }    }  }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
    private static volatile Parser<TrustInfoWrapper> PARSER;

    static {
      DEFAULT_INSTANCE.x();
    }
  }
}

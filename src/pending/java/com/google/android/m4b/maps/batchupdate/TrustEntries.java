/*
 * Defines TrustEntryList, a lite protobuf message with three optional scalars at fields 1 to 3, a
 * repeated list of MapsProto.TrustEntry at field 4, and one more optional int at field 5. Scalar
 * presence is kept in bitField bits 0x1, 0x2, 0x4 and 0x8, while the list has no bit and is
 * written entry by entry. Parsing, merging, freezing and the initialization check all run through
 * the a(MethodToInvoke, Object, Object) switch. The initialization result can be cached in
 * memoizedIsInitialized.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.proto.MapsProto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.am;

import java.io.IOException;

public final class TrustEntries {
  public static final class TrustEntryList
      extends GeneratedMessageLite<TrustEntryList, TrustEntryList.TrustEntryListBuilder>
      implements MessageLiteOrBuilder {
    private static final TrustEntryList DEFAULT_INSTANCE = new TrustEntryList();

    /**
     * Bit 0x8 belongs to count at field 5, not to entries, so after field 3 the bit order no
     * longer follows the field numbers.
     */
    private int bitField;

    private int firstValue;

    private int secondValue;

    private boolean enabled;

    private am<MapsProto.TrustEntry> entries;

    private int count;

    /**
     * -1 means not yet checked, 0 means known not initialized, and 1 means known initialized;
     * IS_INITIALIZED sets it only when asked to cache.
     */
    private byte memoizedIsInitialized;

    private TrustEntryList() {
      entries = D();
      // Starting at -1 makes the first IS_INITIALIZED call run the full entry check.
      memoizedIsInitialized = -1;
    }

    @Override
    public final void a(CodedOutputStream output) {
      if ((bitField & 0x1) == 0x1) {
        output.b(1, firstValue);
      }
      if ((bitField & 0x2) == 0x2) {
        output.b(2, secondValue);
      }
      if ((bitField & 0x4) == 0x4) {
        output.a(3, enabled);
      }
      // Writes one field-4 record per entry, in list order, and nothing for an empty list; fields
      // go out in order 1 to 5, and b() mirrors that order.
      for (int i = 0; i < entries.size(); i++) {
        output.a(4, entries.get(i));
      }
      if ((bitField & 0x8) == 0x8) {
        output.b(5, count);
      }
      unknownFields.a(output);
    }

    @Override
    public final int b() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        size = 0;
        if ((bitField & 0x1) == 0x1) {
          size += CodedOutputStream.f(1, firstValue);
        }
        if ((bitField & 0x2) == 0x2) {
          size += CodedOutputStream.f(2, secondValue);
        }
        if ((bitField & 0x4) == 0x4) {
          size += CodedOutputStream.b(3, enabled);
        }
        for (int i = 0; i < entries.size(); i++) {
          // Each entry is counted with its own tag, so the size grows with entries.size().
          size += CodedOutputStream.c(4, entries.get(i));
        }
        if ((bitField & 0x8) == 0x8) {
          size += CodedOutputStream.f(5, count);
        }
        size += unknownFields.f();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static TrustEntryList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class TrustEntryListBuilder
        extends GeneratedMessageLite.Builder<TrustEntryList, TrustEntryListBuilder>
        implements MessageLiteOrBuilder {
      private TrustEntryListBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    @Override
    @SuppressWarnings("fallthrough")
    protected final Object a(MethodToInvoke method, Object arg1, Object arg2) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TrustEntryList();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == 0) {
            return null;
          }
          // arg1 is a Boolean that says whether to cache the outcome; without caching, the loop
          // runs again on every call.
          boolean shouldMemoize = ((Boolean) arg1).booleanValue();
          // Returns null at the first entry whose y() is false: if entries 0 and 1 pass and entry
          // 2 fails, the result is null after three checks.
          for (int i = 0; i < entries.size(); i++) {
            if (!entries.get(i).y()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing, because the other fields are primitives.
          entries.b();
          return null;
        }
        case NEW_BUILDER: {
          return new TrustEntryListBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg1;
          TrustEntryList other = (TrustEntryList) arg2;
          firstValue = visitor.a(
            ((bitField & 0x1) == 0x1),
             firstValue,
            ((other.bitField & 0x1) == 0x1),
             other.firstValue);
          secondValue = visitor.a(
            ((bitField & 0x2) == 0x2),
             secondValue,
            ((other.bitField & 0x2) == 0x2),
             other.secondValue);
          enabled = visitor.a(
            ((bitField & 0x4) == 0x4),
             enabled,
            ((other.bitField & 0x4) == 0x4),
             other.enabled);
          // The list goes to the visitor whole, with no presence flag.
          entries = (am<MapsProto.TrustEntry>) visitor.a(entries, other.entries);
          count = visitor.a(
            ((bitField & 0x8) == 0x8),
             count,
            ((other.bitField & 0x8) == 0x8),
             other.count);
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
                // Tags 8, 16, 24 and 40 are fields 1, 2, 3 and 5 with varint wire type; each case
                // sets its presence bit and then stores the value read.
                case 8: {
                  bitField |= 0x1;
                  firstValue = input.f();
                  break;
                }
                case 16: {
                  bitField |= 0x2;
                  secondValue = input.f();
                  break;
                }
                case 24: {
                  bitField |= 0x4;
                  enabled = input.i();
                  break;
                }
                case 34: {
                  // When a() is false, the list is replaced by entries.c(newCapacity) before
                  // adding, with capacity going 0 to 10, 10 to 20, then 20 to 40.
                  if (!entries.a()) {
                    int currentCapacity = entries.size();
                    int newCapacity = currentCapacity == 0 ? 10 : currentCapacity * 2;
                    entries = entries.c(newCapacity);
                  }
                  // Each field-4 record appends one parsed entry, so repeated records build up in
                  // the order they arrive.
                  entries.add((MapsProto.TrustEntry) input.a(MapsProto.TrustEntry.getDefaultInstance(), extensionRegistry));
                  break;
                }
                case 40: {
                  bitField |= 0x8;
                  count = input.f();
                  break;
                }
                default: {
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
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (TrustEntryList.class) {      if (PARSER == null) {        PARSER = new DefaultInstanceBasedParser<TrustEntryList>(DEFAULT_INSTANCE);      }    }  }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
    private static volatile Parser<TrustEntryList> PARSER;

    static {
      DEFAULT_INSTANCE.x();
    }
  }
}

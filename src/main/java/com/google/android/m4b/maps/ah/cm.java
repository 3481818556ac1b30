/*
 * Holds one optional int32 field, number 1, in f_3, with bit 1 of e recording whether it was set.
 * The dispatcher a(method, ...) answers the protobuf runtime by operation ordinal: initialization
 * queries, visitor merges, stream parsing, new instances and builders, and a lazily built parser.
 * writeTo and getSerializedSize emit field 1 only when its bit is set, then any unknown fields
 * kept from parsing. The static block makes the default instance g immutable before any code can
 * obtain it.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class cm {
  public static final class a extends com.google.protobuf.ab<cm.a, cm.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Shared default instance; a(), initialization queries and the end of parsing return it, and
     * builders and the parser are built from it.
     */
    private static final cm.a g;
    static {
      g = new cm.a();
      g.makeImmutable();
    }

    /**
     * Presence bits: value 1 means f_3 was assigned, so a field explicitly set to 0 differs from
     * an unset one.
     */
    private int e;
    private int f_3;

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 1) == 1) {
        output.writeInt32(1, f_3);
      }
      // Unknown fields are written last, so tags kept during parsing are sent back out.
      unknownFields.writeTo(output);
    }

    /**
     * The serialized size is cached in memoizedSerializedSize and computed on first use.
     */
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means the size has not been computed yet; any other value is the cached result.
      if (size != -1) {
        return size;
      } 

      size = 0;
      if ((e & 1) == 1) {
        // This must stay the same field number and encoding that a(output) writes, since the
        // result is cached in memoizedSerializedSize.
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, f_3);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg1, Object arg2) {
      // Dispatches on the ab.g operation's ordinal; unlisted ordinals raise
      // UnsupportedOperationException.
      switch (method.ordinal()) {
        case 0: {
          // No required fields, so always initialized.
          return g;
        }
        case 1: {
          // Merge with another message through the visitor.
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg1;
          cm.a other = (cm.a) arg2;
          // The visitor receives each side's presence flag and value and returns the value to
          // keep.
          f_3 = visitor.a((e & 1) == 1, f_3,
              (other.e & 1) == 1, other.f_3);
          // Only the visitor ab.f.a also ORs other's presence bits into e; with any other visitor,
          // e is left unchanged.
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }

          return this;
        }
        case 2: {
          // Parse from a stream.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;

          boolean done = false;
          try {
            while (!done) {
              // A tag is (field << 3) | wire type, so 8 is field 1 as a varint; 0 means the input
              // has ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  e |= 1;
                  f_3 = input.readInt32();
                  break;
                default: {
                  // parseUnknownField stores unrecognized tags in unknownFields; a false result
                  // ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked and carry this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // After parsing, falls through and returns the default instance.
        case 6: {
          return g;
        }
        case 3: {
          return null;
        }
        case 4: {
          // New mutable instance with no presence bits set.
          return new cm.a();
        }
        case 5: {
          return new a_2((byte) 0);
        }
        case 7: {
           // Double-checked locking creates one shared parser; h is volatile, so a thread that
           // reads it as non-null sees a fully built parser.
           com.google.protobuf.Parser<cm.a> parser = h;
           if (parser == null) {
            synchronized (cm.a.class) {
              parser = h;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(g);
                h = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    private volatile static com.google.protobuf.Parser<cm.a> h;

    public static cm.a a() {
      return g;
    }

    public static final class a_2 extends com.google.protobuf.ab.a<cm.a, a_2> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(cm.a.g);
      }

      /**
       * Constructor used by operation 5; the byte argument is ignored.
       */
      a_2(byte marker) {
        this();
      }
    }
  }
}

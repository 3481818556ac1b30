/*
 * Holds one optional enum field, number 1, stored as its wire number in f_3, with bit 1 of e as
 * its presence flag. Parsing reads the varint and keeps it in f_3 only when the nested enum b
 * recognizes it. Any other number is kept in the unknown fields, so it still round-trips through
 * writeTo. The dispatcher a(method, ...) also handles merges, new instances and builders, and a
 * lazily built parser, while co maps wire numbers back to b constants.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class cn_2 {
  public static final class a extends com.google.protobuf.ab<cn_2.a, cn_2.a.a_2> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private static final cn_2.a g;
    static {
      g = new cn_2.a();
      g.makeImmutable();
    }

    /**
     * Presence bits: value 1 means f_3 was assigned.
     */
    private int e;
    private int f_3;

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 1) == 1) {
        output.writeInt32(1, f_3);
      }
      unknownFields.writeTo(output);
    }

    /**
     * The serialized size is cached in memoizedSerializedSize and computed on first use.
     */
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      } 

      size = 0;
      if ((e & 1) == 1) {
        // computeEnumSize gives the same varint size that writeInt32 emits in writeTo, so the
        // cached size matches the bytes written.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(1, f_3);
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
          cn_2.a other = (cn_2.a) arg2;
          // The visitor receives each side's presence flag and value and returns the value to
          // keep.
          f_3 = visitor.a((e & 1) == 1, f_3,
              (other.e & 1) == 1, other.f_3);
          // Only the visitor ab.f.a ORs other's presence bits into e.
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
              // Tag 8 is field 1 as a varint, since tags are (field << 3) | wire type; 0 marks end
              // of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                    int value = input.readEnum();
                    // Numbers outside 0..2 bypass f_3. For example, 5 is stored as an unknown
                    // varint for field 1, leaving f_3 and bit 1 of e unchanged, and unknownFields
                    // writes it back later.
                    if (cn_2.a.b.a(value) == null) {
                      super.mergeVarintField(1, value);
                    } else {
                      e |= 1;
                      f_3 = value;
                    }
                  }
                  break;
                default: {
                  // Other tags go to unknownFields; a false result stops parsing.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures are rethrown unchecked and carry the partly filled message.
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
          return new cn_2.a();
        }
        case 5: {
          return new a_2((byte) 0);
        }
        case 7: {
           // Double-checked locking on the volatile h builds the parser once and shares it.
           com.google.protobuf.Parser<cn_2.a> parser = h;
           if (parser == null) {
            synchronized (cn_2.a.class) {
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

    private volatile static com.google.protobuf.Parser<cn_2.a> h;

    /**
     * Constants for field 1; each stores its wire number in e, which getNumber returns.
     */
    public enum b implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>TYPE_UNIFIED = 0;</code>
       */
      TYPE_UNIFIED(0),
      /**
       * <code>TYPE_ELEMENTARY = 1;</code>
       */
      TYPE_ELEMENTARY(1),
      /**
       * <code>TYPE_SECONDARY = 2;</code>
       */
      TYPE_SECONDARY(2);

      private final int e;
      /**
       * Shared number-to-constant map, implemented by co.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<cn_2.a.b> d = new co();
      @Override
      public final int getNumber() {
        return e;
      }

      /**
       * Wire numbers 0, 1 and 2 map to the three constants; every other int, negatives included,
       * yields null.
       */
      public static cn_2.a.b a(int value) {
        switch (value) {
          case 0: return TYPE_UNIFIED;
          case 1: return TYPE_ELEMENTARY;
          case 2: return TYPE_SECONDARY;
          default: return null;
        }
      }
      b(int value) {
        this.e = value;
      }
    }
    public static cn_2.a a() {
      return g;
    }

    public static final class a_2 extends com.google.protobuf.ab.a<cn_2.a, a_2> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(cn_2.a.g);
      }

      a_2(byte marker) {
        this();
      }
    }
  }
}

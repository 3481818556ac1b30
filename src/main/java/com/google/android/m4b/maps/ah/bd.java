/*
 * Holds a message with a string field 1 and four scalar fields: floats 2, 4 and 5 and a boolean 3,
 * each with its own presence bit in e. The message counts as initialized only when field 1 is
 * present, and that answer can be cached in k. writeTo and getSerializedSize cover the set fields
 * in field-number order. The dispatch method a merges, parses tag by tag and hands out the frozen
 * shared instance l, builders and a lazily built parser.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class bd {

  public static final class a extends
      com.google.protobuf.ab<bd.a, bd.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<bd.a> m;
    private static final bd.a l = new bd.a();
    /**
     * Bit layout: 0x01 f_3 (field 1), 0x02 g (field 2), 0x04 h (field 3), 0x08 i (field 4), 0x10 j
     * (field 5).
     */
    private int e;
    private float g;
    private boolean h;
    private float i;
    private float j;
    /**
     * -1 not yet checked, 0 field 1 missing, 1 field 1 present.
     */
    private byte k = -1;
    /**
     * Declared last but is field 1; the field number comes from the bit and tag used for it, not
     * from declaration order.
     */
    private String f_3 = "";

    static {
      // Follows l's declaration so the instance exists when it is frozen.
      l.makeImmutable();
    }

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 0x00000001) == 0x00000001) {
        output.writeString(1, f_3);
      }
      if ((e & 0x00000002) == 0x00000002) {
        // Floats use the fixed 32-bit wire type, so each costs 5 bytes with its tag whatever the
        // value.
        output.writeFloat(2, g);
      }
      if ((e & 0x00000004) == 0x00000004) {
        // A boolean costs 2 bytes: one tag byte and one varint byte.
        output.writeBool(3, h);
      }
      if ((e & 0x00000008) == 0x00000008) {
        output.writeFloat(4, i);
      }
      if ((e & 0x00000010) == 0x00000010) {
        output.writeFloat(5, j);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((e & 0x00000001) == 0x00000001) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, f_3);
      }
      if ((e & 0x00000002) == 0x00000002) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(2, g);
      }
      if ((e & 0x00000004) == 0x00000004) {
        size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, h);
      }
      if ((e & 0x00000008) == 0x00000008) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(4, i);
      }
      if ((e & 0x00000010) == 0x00000010) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(5, j);
      }
      // With every field set and f_3 = "ab", the known fields sum to 4 + 5 + 2 + 5 + 5 = 21 bytes
      // before the unknown ones are added.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    protected final Object a(
        com.google.protobuf.ab.g method,
        Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          byte isInitialized = k;
          if (isInitialized == 1) return l;
          if (isInitialized == 0) return null;

          // With false the result is not stored and k stays -1. Only the bit is tested, so an
          // empty string counts as present once set, as happens after parsing a zero-length field
          // 1.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // field 1 is required
          if ((e & 0x00000001) != 0x00000001) {
            if (shouldMemoize) {
              k = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            k = 1;
          }
          return l;
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          bd.a other = (bd.a) arg1;
          // All five fields go to the visitor with both presence flags, in field-number order.
          f_3 = visitor.a((e & 0x00000001) == 0x00000001, f_3,
              (other.e & 0x00000001) == 0x00000001, other.f_3);
          g = visitor.a((e & 0x00000002) == 0x00000002, g,
              (other.e & 0x00000002) == 0x00000002, other.g);
          h = visitor.a((e & 0x00000004) == 0x00000004, h,
              (other.e & 0x00000004) == 0x00000004, other.h);
          i = visitor.a((e & 0x00000008) == 0x00000008, i,
              (other.e & 0x00000008) == 0x00000008, other.i);
          j = visitor.a((e & 0x00000010) == 0x00000010, j,
              (other.e & 0x00000010) == 0x00000010, other.j);
          // Only for this shared visitor instance are the other message's bits ORed into e.
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }
          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          // No extension registry is read, since none of these fields are nested messages.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.readString();
                  e |= 0x00000001;
                  f_3 = s;
                  break;
                }
                // Tag 21 is field 2 with the 32-bit wire type (2*8+5); 24 is field 3 as a varint
                // (3*8+0); 37 and 45 are fields 4 and 5, again 32-bit.
                case 21: {
                  // The bit is set before the read here, unlike for field 1, so if readFloat
                  // throws, the message passed with the exception already has bit 0x02 set.
                  e |= 0x00000002;
                  g = input.readFloat();
                  break;
                }
                case 24: {
                  e |= 0x00000004;
                  h = input.readBool();
                  break;
                }
                case 37: {
                  e |= 0x00000008;
                  i = input.readFloat();
                  break;
                }
                case 45: {
                  e |= 0x00000010;
                  j = input.readFloat();
                  break;
                }
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // parsing falls through to return the default instance
        case 6:
          return l;
        case 3:
          return null;
        case 4:
          return new bd.a();
        case 5:
          return new a_2((byte) 0);
        case 7:
          // Double-checked: the unlocked read avoids the lock once the parser exists, and the
          // inner check keeps racing threads to one parser.
          if (m == null) {
            synchronized (bd.a.class) {
              if (m == null) {
                m = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(l);
              }
            }
          }
          return m;
        default:
          throw new UnsupportedOperationException();
      }
    }

    /**
     * Returns the shared frozen instance l rather than a new object.
     */
    public static bd.a a() {
      return l;
    }

    public static final class a_2 extends
        com.google.protobuf.ab.a<bd.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(bd.a.l);
      }

      /**
       * The byte argument is ignored; the call forwards to the private constructor, which starts
       * the builder from l.
       */
      a_2(byte b) {
        this();
      }
    }
  }
}

/*
 * Holds a message with two optional string fields, numbered 1 and 2, whose presence is tracked in
 * the bit mask e. writeTo and getSerializedSize visit the same set fields in field-number order.
 * The dispatch method a supplies the rest of the message lifecycle: visitor merge, parsing from a
 * CodedInputStream, new instances and builders, and a lazily built parser. One frozen shared
 * instance h is the default, and it also seeds the builder a_2 and the parser.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class ba {
  public static final class a extends com.google.protobuf.ab<ba.a, ba.a.a_2>
      implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Built at most once, on the first parser request; volatile so that the double-checked lock in
     * case 7 publishes it fully.
     */
    private static volatile com.google.protobuf.Parser<ba.a> i;
    private static final ba.a h = new ba.a();
    /**
     * Bit 1 marks f_3 as set and bit 2 marks g; a field whose bit is clear is skipped on write and
     * in the size sum, whatever text it holds.
     */
    private int e;
    private String f_3 = "";
    private String g = "";

    static {
      // Must come after h's declaration: static initialisers run in text order, so h already
      // exists when it is frozen here.
      h.makeImmutable();
    }

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 1) == 1) {
        output.writeString(1, f_3);
      }
      if ((e & 2) == 2) {
        output.writeString(2, g);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed; any other value is the cached total and is returned as is.
      if (size != -1) return size;

      size = 0;
      if ((e & 1) == 1) {
        // For f_3 = "ab" this adds 4: one tag byte, one length byte and two data bytes.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, f_3);
      }
      if ((e & 2) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeStringSize(2, g);
      }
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
        case 0:
          // no required fields, always initialized
          return h;
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          ba.a other = (ba.a) arg1;
          // Each field is handed to the visitor together with both presence flags, and the
          // visitor's return replaces the field.
          f_3 = visitor.a((e & 1) == 1, f_3,
              (other.e & 1) == 1, other.f_3);
          g = visitor.a((e & 2) == 2, g,
              (other.e & 2) == 2, other.g);
          // Only for that one shared visitor instance are the other message's presence bits ORed
          // in; with any other visitor e stays unchanged.
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }
          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // A tag packs field number and wire type as number*8+type: 10 is field 1 and 18 is
              // field 2, both length-delimited, and 0 means the input has ended.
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
                case 18: {
                  String s = input.readString();
                  e |= 0x00000002;
                  g = s;
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField; a false return ends the loop the same
                  // way tag 0 does.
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
          return h;
        case 3:
          return null;
        case 4:
          return new ba.a();
        case 5:
          return new a_2((byte) 0);
        case 7:
          // The unlocked read skips the lock once the parser exists, and the second check inside
          // stops two racing threads from each creating one.
          if (i == null) {
            synchronized (ba.a.class) {
              if (i == null) {
                i = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
              }
            }
          }
          return i;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static ba.a a() {
      return h;
    }

    public static final class a_2 extends
        com.google.protobuf.ab.a<ba.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(ba.a.h);
      }

      /**
       * The byte argument is ignored; it only forwards to the private constructor, so builders
       * always start from h.
       */
      a_2(byte b) {
        this();
      }
    }
  }
}

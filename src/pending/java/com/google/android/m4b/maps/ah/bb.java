/*
 * Holds a message with an optional float field 1, tracked by bit 1 of e, and a repeated field 2 of
 * ak.a messages kept in list g. writeTo and getSerializedSize emit the float before the list
 * elements. The dispatch method a covers the initialization check over the list, visitor merge,
 * stream parsing, freezing and the lazily built parser. Its layout mirrors bc with the roles
 * swapped: here the repeated field is number 2 and takes the extension registry while parsing.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class bb {
  public static final class a extends
      com.google.protobuf.ab<bb.a, bb.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<bb.a> j;
    private static final bb.a i = new bb.a();
    /**
     * Only bit 1 is used, for f_3; g needs no bit because an empty list writes nothing.
     */
    private int e;
    private float f_3;
    /**
     * Cached initialization result: -1 unknown, 0 failed, 1 passed.
     */
    private byte h = -1;
    private com.google.protobuf.am<ak.a> g = D();

    static {
      // After i's declaration, so the shared instance exists before it is frozen.
      i.makeImmutable();
    }

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 1) == 1) {
        // The fixed 32-bit wire type costs 5 bytes with its tag for any value, 0 included, once
        // the bit is set.
        output.writeFloat(1, f_3);
      }
      for (int index = 0; index < g.size(); index++) {
        output.writeMessage(2, g.get(index));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if ((e & 1) == 1) {
        size += com.google.protobuf.CodedOutputStream.computeFloatSize(1, f_3);
      }
      for (int index = 0; index < g.size(); index++) {
        // An element of size 3 adds 1 tag byte, 1 length byte and its 3 bytes, so 5.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, g.get(index));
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
        case 0: {
          byte isInitialized = h;
          if (isInitialized == 1) return i;
          if (isInitialized == 0) return null;

          // With false the answer is recomputed on every call and h stays -1.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          for (int index = 0; index < g.size(); index++) {
            // Returns null at the first element whose y() gives false, leaving later elements
            // unchecked; an empty list passes.
            if (!g.get(index).y()) {
              if (shouldMemoize) {
                h = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            h = 1;
          }
          return i;
        }
        case 1: {
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg0;
          bb.a other = (bb.a) arg1;
          f_3 = visitor.a((e & 1) == 1, f_3,
              (other.e & 1) == 1, other.f_3);
          // The list uses the visitor's two-argument form, without presence flags.
          g = visitor.a(g, other.g);
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }
          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 13 is field 1 with the 32-bit wire type (1*8+5); tag 18 below is field 2,
                // length-delimited (2*8+2).
                case 13: {
                  e |= 0x00000001;
                  f_3 = input.readFloat();
                  break;
                }
                case 18: {
                  // grow the list when it is still the shared immutable one
                  if (!g.a()) {
                    // The argument is 10 for an empty list and otherwise twice the size, so 10
                    // elements give 20.
                    int size = g.size();
                    g =
                        g.c(size == 0 ? 10 : size * 2);
                  }
                  // Each field 2 record adds one element, parsed by the parser of the instance
                  // returned by ak.a.a(), with the same extension registry passed on; repeated
                  // records stay separate.
                  g.add(input.readMessage(ak.a.a().getParserForType(), extensionRegistry));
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
              // Inside the catch blocks e is the exception; the partly parsed message travels with
              // it.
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
          return i;
        case 3:
          g.b();
          return null;
        case 4:
          return new bb.a();
        case 5:
          return new a_2((byte) 0);
        case 7:
          // Double-checked: the unlocked read skips the lock once the parser is built, and the
          // inner check keeps racing threads to one instance.
          if (j == null) {
            synchronized (bb.a.class) {
              if (j == null) {
                j = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(i);
              }
            }
          }
          return j;
        default:
          throw new UnsupportedOperationException();
      }
    }

    /**
     * Returns the frozen shared instance i, never a new object.
     */
    public static bb.a a() {
      return i;
    }

    public static final class a_2 extends
        com.google.protobuf.ab.a<bb.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(bb.a.i);
      }

      /**
       * The byte argument is ignored; the call forwards to the private constructor, so every
       * builder starts from i.
       */
      a_2(byte b) {
        this();
      }
    }
  }
}

/*
 * Holds a message with a repeated field 1 of bd.a messages, kept in list f_3, and an optional
 * string field 2 tracked by bit 1 of e. Serialization writes every list element in order before
 * the string. The dispatch method a handles the initialization check, visitor merge, stream
 * parsing, freezing and the lazily built parser. The initialization check asks every element in
 * turn, so this message's validity depends on each bd.a it holds.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class bc {
  public static final class a extends
      com.google.protobuf.ab<bc.a, bc.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
    private static volatile com.google.protobuf.Parser<bc.a> j;
    private static final bc.a i = new bc.a();
    /**
     * Only bit 1 is used, for g; the list needs no presence bit because an empty list simply
     * writes nothing.
     */
    private int e;
    /**
     * Cached result of the initialization check: -1 not yet known, 0 failed, 1 passed.
     */
    private byte h = -1;
    private com.google.protobuf.am<bd.a> f_3 = D();
    private String g = "";

    static {
      // Placed after i's declaration so the shared instance exists before it is frozen.
      i.makeImmutable();
    }

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Each element becomes its own length-delimited field 1 record, so a list of three writes
      // three tagged records.
      for (int index = 0; index < f_3.size(); index++) {
        output.writeMessage(1, f_3.get(index));
      }
      if ((e & 1) == 1) {
        output.writeString(2, g);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int index = 0; index < f_3.size(); index++) {
        // Each element adds one tag byte, a length varint and its own size; an element of 5 bytes
        // adds 7.
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, f_3.get(index));
      }
      if ((e & 1) == 1) {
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
        case 0: {
          byte isInitialized = h;
          if (isInitialized == 1) return i;
          if (isInitialized == 0) return null;

          // When the caller passes false the answer is recomputed on every call and h stays at -1.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // One element failing its own isInitialized makes the whole message fail; an empty list
          // passes.
          for (int index = 0; index < f_3.size(); index++) {
            if (!f_3.get(index).isInitialized()) {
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
          bc.a other = (bc.a) arg1;
          // The list goes to the visitor's two-argument form with no presence flags, since lists
          // carry none.
          f_3 = visitor.a(f_3, other.f_3);
          g = visitor.a((e & 1) == 1, g,
              (other.e & 1) == 1, other.g);
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }
          return this;
        }
        case 2: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          // Needed here because field 1 records are nested messages read with readMessage.
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // grow the list when it is still the shared immutable one
                  if (!f_3.a()) {
                    // The argument is 10 for an empty list and otherwise twice the current size,
                    // so 10 elements give 20 and 20 give 40.
                    int size = f_3.size();
                    f_3 =
                        f_3.c(size == 0 ? 10 : size * 2);
                  }
                  // Each field 1 record adds one element, parsed with the parser of bd.a's shared
                  // default instance; repeated records are kept as separate entries.
                  f_3.add(input.readMessage(bd.a.a().getParserForType(), extensionRegistry));
                  break;
                }
                case 18: {
                  String s = input.readString();
                  // Tag 18 is field 2, length-delimited (2*8+2); if it occurs more than once, the
                  // last value read wins.
                  e |= 0x00000001;
                  g = s;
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
              // Here e names the caught exception; the partly parsed message goes with it in the
              // unchecked rethrow.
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
          f_3.b();
          return null;
        case 4:
          return new bc.a();
        case 5:
          return new a_2((byte) 0);
        case 7:
          // Double-checked: the unlocked read avoids the lock after the first build, and the inner
          // check keeps racing threads to one parser.
          if (j == null) {
            synchronized (bc.a.class) {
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
    public static bc.a a() {
      return i;
    }

    public static final class a_2 extends
        com.google.protobuf.ab.a<bc.a, a_2> implements com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(bc.a.i);
      }

      a_2(byte b) {
        this();
      }
    }
  }
}

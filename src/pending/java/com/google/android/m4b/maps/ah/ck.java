/*
 * Holds seven optional fields, numbers 1, 2, 3, 4, 6, 7 and 8, each with its own presence bit in
 * e: 1, 2, 4, 8, 16, 32 and 64, in that order. Fields 1, 2 and 7 are int32. Fields 3 and 8 are
 * enum numbers, checked on parse against ck.a.b and af.ae. Fields 4 and 6 are nested be.a and ak.a
 * messages. writeTo and getSerializedSize visit the set fields in field-number order, substituting
 * the nested type's default instance when a set nested field is null. Initialization depends only
 * on the nested messages and is cached in m.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

public final class ck {
  public static final class a extends com.google.protobuf.ab<ck.a, ck.a.a_2> implements
      com.google.protobuf.MessageLiteOrBuilder {
    private static final ck.a n;
    /**
     * Cached initialization result: -1 unchecked, 0 not initialized, 1 initialized.
     */
    private byte m = -1;
    static {
      n = new ck.a();
      n.makeImmutable();
    }

    /**
     * Presence bits in field-number order. For example, e == 9 (8 | 1) means only fields 1 and 4
     * are set.
     */
    private int e;
    private int f_3;
    private int g_3;
    private int h;
    private be.a i;
    private ak.a j;
    private int k;
    private int l;

    private a() {
      // Field 3 starts at 1, the number of TYPE_TEXT, so an unset field 3 still reads as a valid b
      // number; its presence bit stays clear.
      h = 1;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      if ((e & 1) == 1) {
        output.writeInt32(1, f_3);
      }
      if ((e & 2) == 2) {
        output.writeInt32(2, g_3);
      }
      if ((e & 4) == 4) {
        output.writeInt32(3, h);
      }
      if ((e & 8) == 8) {
        // A set but null i is written as be.a's default instance, so field 4 still appears on the
        // wire; field 6 is handled the same way.
        output.writeMessage(4, i == null ? be.a.a() : i);
      }
      if ((e & 16) == 16) {
        output.writeMessage(6, j == null ? ak.a.a() : j);
      }
      if ((e & 32) == 32) {
        output.writeInt32(7, k);
      }
      if ((e & 64) == 64) {
        output.writeInt32(8, l);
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
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, f_3);
      }
      if ((e & 2) == 2) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, g_3);
      }
      if ((e & 4) == 4) {
        // computeEnumSize gives the same varint size that writeInt32 emits, keeping the cached
        // size equal to the bytes writeTo produces.
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, h);
      }
      if ((e & 8) == 8) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, i == null ? be.a.a() : i);
      }
      if ((e & 16) == 16) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, j == null ? ak.a.a() : j);
      }
      if ((e & 32) == 32) {
        size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, k);
      }
      if ((e & 64) == 64) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(8, l);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(com.google.protobuf.ab.g method, Object arg1, Object arg2) {
      switch (method.ordinal()) {
        case 0: {
          // Initialization check; arg1 tells whether to memoize the result.
          byte isInitialized = m;
          if (isInitialized == 1) {
            return n;
          }
          if (isInitialized == 0) {
            return null;
          }

          // arg1 decides whether the answer is stored in m.
          boolean shouldMemoize = (Boolean) arg1;
          // Scalars cannot fail this check. A set nested message whose y() returns false makes the
          // whole message uninitialized, and in that case the later nested field is not examined.
          if ((e & 8) == 8 && !(i == null ? be.a.a() : i).y()) {
            if (shouldMemoize) {
              m = 0;
            }
            return null;
          }
          if ((e & 16) == 16 && !(j == null ? ak.a.a() : j).y()) {
            if (shouldMemoize) {
              m = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            m = 1;
          }

          return n;
        }
        case 1: {
          // Merge with another message through the visitor.
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg1;
          ck.a other = (ck.a) arg2;
          // For scalars, the visitor receives each side's presence flag and value and returns the
          // value to keep.
          f_3 = visitor.a((e & 1) == 1, f_3,
              (other.e & 1) == 1, other.f_3);
          g_3 = visitor.a((e & 2) == 2, g_3,
              (other.e & 2) == 2, other.g_3);
          h = visitor.a((e & 4) == 4, h,
              (other.e & 4) == 4, other.h);
          // Nested messages are passed without presence flags; the visitor returns the message to
          // keep.
          i = visitor.a(i, other.i);
          j = visitor.a(j, other.j);
          k = visitor.a((e & 32) == 32, k,
              (other.e & 32) == 32, other.k);
          l = visitor.a((e & 64) == 64, l,
              (other.e & 64) == 64, other.l);
          // Only the visitor ab.f.a ORs other's presence bits into e.
          if (visitor == com.google.protobuf.ab.f.a) {
            e |= other.e;
          }

          return this;
        }
        case 2: {
          // Parse from a stream.
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
          com.google.protobuf.ExtensionRegistryLite extensions = (com.google.protobuf.ExtensionRegistryLite) arg2;

          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              // Tags are (field << 3) | wire type: 8, 16, 24, 56 and 64 are varint fields 1, 2, 3,
              // 7 and 8, while 34 and 50 are length-delimited fields 4 and 6.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  e |= 1;
                  f_3 = input.readInt32();
                  break;
                case 16:
                  e |= 2;
                  g_3 = input.readInt32();
                  break;
                case 24: {
                    int value = input.readEnum();
                    // Only 1 is a known b number. For example, value 2 goes into the unknown
                    // fields for field 3, and h keeps its previous value, 1 by default.
                    if (ck.a.b.a(value) == null) {
                      super.mergeVarintField(3, value);
                    } else {
                      e |= 4;
                      h = value;
                    }
                  }
                  break;
                case 34: {
                    be.a.a_2 subBuilder = null;
                    // A repeated field 4 merges into the earlier one: a builder copied from the
                    // current i takes in the newly read message, and its built result replaces i.
                    if ((e & 8) == 8) {
                      com.google.protobuf.ab current = this.i;
                      com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                          null, null);
                      builder.mergeFrom(current);
                      subBuilder = (be.a.a_2) builder;
                    }
                    this.i = input.readMessage(be.a.a().getParserForType(), extensions);
                    if (subBuilder != null) {
                      subBuilder.a(this.i);
                      this.i = (be.a) subBuilder.e();
                    }
                    e |= 8;
                  }
                  break;
                case 50: {
                    ak.a.a_2 subBuilder = null;
                    // The same merge-on-repeat rule applies to field 6 and j.
                    if ((e & 16) == 16) {
                      com.google.protobuf.ab current = this.j;
                      com.google.protobuf.ab.a builder = (com.google.protobuf.ab.a) current.a(com.google.protobuf.ab.g.NEW_BUILDER,
                          null, null);
                      builder.mergeFrom(current);
                      subBuilder = (ak.a.a_2) builder;
                    }
                    this.j = input.readMessage(ak.a.a().getParserForType(), extensions);
                    if (subBuilder != null) {
                      subBuilder.a(this.j);
                      this.j = (ak.a) subBuilder.e();
                    }
                    e |= 16;
                  }
                  break;
                case 56:
                  e |= 32;
                  k = input.readInt32();
                  break;
                case 64:
                  {
                    int value = input.readEnum();
                    // Field 8 numbers are checked with af.ae.a rather than b; unrecognized ones
                    // are kept as unknown field 8 with bit 64 left clear.
                    if (com.google.android.m4b.maps.af.ae.a(value) == null) {
                      super.mergeVarintField(8, value);
                    } else {
                      e |= 64;
                      l = value;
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
          return n;
        }
        case 3: {
          return null;
        }
        case 4: {
          return new ck.a();
        }
        case 5: {
          return new a_2((byte) 0);
        }
        case 7: {
          // Double-checked locking on the volatile o builds the parser once and shares it.
          com.google.protobuf.Parser<ck.a> parser = o;
          if (parser == null) {
            synchronized (ck.a.class) {
              parser = o;
              if (parser == null) {
                parser = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    n);
                o = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
    }

    private volatile static com.google.protobuf.Parser<ck.a> o;

    public enum b implements com.google.protobuf.Internal.EnumLite {
      /**
       * <code>TYPE_TEXT = 1;</code>
       */
      TYPE_TEXT(0, 1);

      private final int c;
      /**
       * Shared number-to-constant map, implemented by cl.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<ck.a.b> b = new cl();
      @Override
      public final int getNumber() {
        return c;
      }

      /**
       * Only wire number 1 resolves; every other number, 0 included, yields null.
       */
      public static ck.a.b a(int value) {
        switch (value) {
          case 1: return TYPE_TEXT;
          default: return null;
        }
      }
      /**
       * The index argument is not stored; only the wire number is kept in c.
       */
      b(int index, int value) {
        this.c = value;
      }
    }
    /**
     * Shared immutable default: all presence bits clear, h is 1, other scalars are 0 and the
     * nested messages are null.
     */
    public static ck.a a() {
      return n;
    }

    public static final class a_2 extends com.google.protobuf.ab.a<ck.a, a_2> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(ck.a.n);
      }

      a_2(byte marker) {
        this();
      }
    }
  }
}

/*
 * Serialization walks the list e in order and writes each element as its own length-delimited
 * field 1 entry, so element order survives a round trip. Unlike the single-field messages, it
 * caches an initialization result in f. That result holds only when every element reports
 * isInitialized. The dispatcher a(method, ...) parses by appending elements, merges lists through
 * the visitor, calls e.b() on operation 3 and lazily builds a parser from the default instance g.
 */
package com.google.android.m4b.maps.ah;

import java.io.IOException;

/**
 * Message holding a repeated list of {@link ck.a} messages in field 1.
 */
public final class cj {
  public static final class a extends com.google.protobuf.ab<cj.a, cj.a.a_2> implements com.google.protobuf.MessageLiteOrBuilder {
    private static final cj.a g;
    /**
     * Cached initialization result: -1 unchecked, 0 not initialized, 1 initialized.
     */
    private byte f = -1;
    static {
      g = new cj.a();
      g.makeImmutable();
    }

    /**
     * Starts as the list from D(); during parsing, if e.a() is false, the list is replaced before
     * the next append.
     */
    private com.google.protobuf.am<ck.a> e = D();

    private a() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // One field 1 entry per element in list order; an empty list writes only the unknown fields.
      for (int i = 0; i < e.size(); i++) {
        output.writeMessage(1, e.get(i));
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
      for (int i = 0; i < e.size(); i++) {
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, e.get(i));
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
          byte isInitialized = f;
          // A stored answer is reused without looking at the elements again.
          if (isInitialized == 1) {
            return g;
          }
          if (isInitialized == 0) {
            return null;
          }

          // arg1 decides whether the answer is stored in f; without memoizing, every call walks
          // the list again.
          boolean shouldMemoize = (Boolean) arg1;
          for (int i = 0; i < e.size(); i++) {
            // The first uninitialized element decides the result. For example, with three elements
            // where index 1 fails, the loop returns null at index 1.
            if (!e.get(i).isInitialized()) {
              if (shouldMemoize) {
                f = 0;
              }
              return null;
            }
          }
          if (shouldMemoize) {
            f = 1;
          }

          return g;
        }
        case 1: {
          // Merge with another message through the visitor.
          com.google.protobuf.ab.h visitor = (com.google.protobuf.ab.h) arg1;
          cj.a other = (cj.a) arg2;
          // The visitor combines both lists and returns the list to keep.
          e = visitor.a(e, other.e);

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
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (length-delimited), which is one ck.a
                // element.
                case 10:
                  // When e.a() is false, e becomes e.c(n) with n = 10 for an empty list, otherwise
                  // twice its size. For example, 3 elements give n = 6.
                  if (!e.a()) {
                    int size = e.size();
                    e = e.c(size == 0 ? 10 : size * 2);
                  }
                  // Each element is read with ck.a's parser and the same extension registry and
                  // appended, so repeated tags build the list in stream order.
                  e.add(input.readMessage(ck.a.a().getParserForType(), extensions));
                  break;
                default: {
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
          // Make immutable.
          e.b();
          return null;
        }
        case 4: {
          return new cj.a();
        }
        case 5: {
          return new a_2((byte) 0);
        }
        case 7: {
           // Double-checked locking on the volatile h builds the parser once and shares it.
           com.google.protobuf.Parser<cj.a> parser = h;
           if (parser == null) {
            synchronized (cj.a.class) {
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

    private volatile static com.google.protobuf.Parser<cj.a> h;

    public static cj.a a() {
      return g;
    }

    public static final class a_2 extends
        com.google.protobuf.ab.a<cj.a, a_2> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private a_2() {
        super(cj.a.g);
      }

      a_2(byte marker) {
        this();
      }
    }
  }
}

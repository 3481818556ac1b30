/*
 * Defines AttachmentList, a protobuf-lite message holding one repeated field, number 1, of
 * Attachment messages. writeTo and getSerializedSize walk items_ by index, and the size is cached
 * in memoizedSerializedSize, where -1 means not yet computed. dynamicMethod serves the base class:
 * it creates instances and builders, combines two lists through a Visitor, parses a stream by
 * appending each field-1 element, and hands out a lazily built shared parser. The static
 * DEFAULT_INSTANCE is set up once on class load and is the starting point of both the builder and
 * the parser.
 */
package com.google.android.m4b.maps.attachment;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AttachmentListProtos {

  public static final class AttachmentList extends
      GeneratedMessageLite<AttachmentList, AttachmentList.AttachmentListBuilder>
      implements MessageLiteOrBuilder {
    private AttachmentList() {
    }

    /**
     * Element order is the wire order: parsing appends at the end and writeTo emits by index.
     */
    private Internal.ProtobufList<AttachmentProtos.Attachment> items_ = D();

    @Override
    public final void writeTo(CodedOutputStream output)
                        {
      // Each element is passed with field number 1, so an empty list writes nothing but
      // unknownFields.
      for (int i = 0; i < items_.size(); i++) {
        output.a(1, items_.get(i));
      }
      unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      // A cached value is returned without recomputing, so the list must not change after the
      // first call or the size goes stale.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < items_.size(); i++) {
        size += CodedOutputStream
          .c(1, items_.get(i));
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AttachmentList();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          items_.b();
          return null;
        }
        case NEW_BUILDER: {
          return new AttachmentList.AttachmentListBuilder();
        }
        case VISIT: {
          // Combines this list with other's through the visitor and keeps whatever list the
          // visitor returns.
          Visitor visitor = (Visitor) arg0;
          AttachmentList other = (AttachmentList) arg1;
          items_= visitor.a(
              items_, other.items_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // Tag 0 ends the input; tag 10 is field 1 with the length-delimited wire type (1 <<
              // 3 | 2), the encoding of an embedded Attachment.
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // Replace an immutable list by a mutable copy with room to grow
                  if (!items_.a()) {
                    int size = items_.size();
                    // Example: an empty list gets capacity 10 and a list of 6 gets 12, so a run of
                    // adds grows the list by doubling.
                    items_ = items_.c(size == 0 ? 10 : size * 2);
                  }
                  items_.add(
                      input.a(AttachmentProtos.Attachment.getDefaultInstance(), extensionRegistry));
                  break;
                }
                default: {
                  // Any other tag is handed to a(tag, input), and a false result stops the loop.
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              // An IOException is rewrapped as InvalidProtocolBufferException, so callers always
              // find that one type inside the RuntimeException.
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).a(this));
            } finally {
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls through to here once the loop ends,
        // so a parse call returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: PARSER is volatile, so at most one parser is created and the
          // unsynchronized read sees it fully built.
          if (PARSER == null) {
            synchronized (AttachmentList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser
                    (DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    
    /**
     * A builder always starts from DEFAULT_INSTANCE; the private constructor is reached through
     * NEW_BUILDER.
     */
    public static final class AttachmentListBuilder extends
        GeneratedMessageLite.Builder<
          AttachmentList, AttachmentListBuilder>
        implements MessageLiteOrBuilder {
      private AttachmentListBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    private static volatile Parser<AttachmentList> PARSER;

    private static final AttachmentList DEFAULT_INSTANCE;
    static {
      // The shared instance is created and x() is called on it once, at class load, before any
      // builder or parser can use it.
      DEFAULT_INSTANCE = new AttachmentList();
      DEFAULT_INSTANCE.x();
    }

    public static AttachmentList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }
}

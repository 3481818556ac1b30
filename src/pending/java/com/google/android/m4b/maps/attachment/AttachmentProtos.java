/*
 * Defines Attachment, a protobuf-lite message with five optional fields: an embedded
 * Extension.ExtensionBuilder (1), an enum-checked int kind (2), a string label (3) and two
 * booleans (4 and 5). Presence of each field is one bit in bitField, and writeTo,
 * getSerializedSize and the visitor merge all consult those bits, so a field counts only while its
 * bit is set. Parsing in dynamicMethod sets a bit as each field is read, merges a repeated field 1
 * into the earlier message and checks kind against Providers.ProviderSet.ProviderId. The size is
 * cached in memoizedSerializedSize and the parser is built lazily from DEFAULT_INSTANCE.
 */
package com.google.android.m4b.maps.attachment;

import com.google.android.m4b.maps.extension.Extension;
import com.google.android.m4b.maps.proto2.Providers;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AttachmentProtos {

  public static final class Attachment extends
      GeneratedMessageLite<Attachment, Attachment.AttachmentBuilder>
      implements MessageLiteOrBuilder {
    private Attachment() {
      // label_ starts as an empty string rather than null, so it holds a usable value even while
      // bit 0x4 is clear.
      label_ = "";
    }

    /**
     * Presence bits: 0x1 ref_, 0x2 kind_, 0x4 label_, 0x8 visible_, 0x10 hidden_; a clear bit
     * means the field is absent whatever its Java value.
     */
    private int bitField;

    /**
     * Null until field 1 is read; writeTo and getSerializedSize substitute the default instance
     * when it is null.
     */
    private Extension.ExtensionBuilder ref_;
    /**
     * Holds a raw number that passed the ProviderId check during parsing.
     */
    private int kind_;
    private String label_;
    private boolean visible_;
    private boolean hidden_;

    @Override
    public final void writeTo(CodedOutputStream output)
                        {
      // Example: bitField 0x06 writes only kind_ (field 2) and label_ (field 3); fields with a
      // clear bit are skipped entirely.
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.a(1, ref_ == null ? Extension.ExtensionBuilder.getDefaultInstance() : ref_);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.b(2, kind_);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.a(3, label_);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        output.a(4, visible_);
      }
      if (((bitField & 0x00000010) == 0x00000010)) {
        output.a(5, hidden_);
      }
      unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Mirrors writeTo field by field; both must test the same bits, or the cached size disagrees
      // with the bytes written.
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .c(1, ref_ == null ? Extension.ExtensionBuilder.getDefaultInstance() : ref_);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .k(2, kind_);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
            .b(3, label_);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .b(4, visible_);
      }
      if (((bitField & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .b(5, hidden_);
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
          return new Attachment();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Attachment.AttachmentBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Attachment other = (Attachment) arg1;
          // ref_ is combined without consulting bit 0x1, unlike the fields below, which pass both
          // presence bits to the visitor.
          ref_ = visitor.a(
              ref_, other.ref_);
          kind_ = visitor.a(
              ((bitField & 0x00000002) == 0x00000002), kind_,
              ((other.bitField & 0x00000002) == 0x00000002), other.kind_);
          label_ = visitor.a(
              ((bitField & 0x00000004) == 0x00000004), label_,
              ((other.bitField & 0x00000004) == 0x00000004), other.label_);
          visible_ = visitor.a(
              ((bitField & 0x00000008) == 0x00000008), visible_,
              ((other.bitField & 0x00000008) == 0x00000008), other.visible_);
          hidden_ = visitor.a(
              ((bitField & 0x00000010) == 0x00000010), hidden_,
              ((other.bitField & 0x00000010) == 0x00000010), other.hidden_);
          // Only for MergeFromVisitor.a are other's presence bits OR-ed in, so a field set in
          // either message stays marked present.
          if (visitor == MergeFromVisitor.a) {
            this.bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by 3 plus the wire type: 10 is field 1
              // length-delimited, 16 field 2 varint, 26 field 3 length-delimited, 32 and 40 fields
              // 4 and 5 varint.
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  // An already present message is merged with the newly read one
                  Extension.ExtensionBuilder.Builder subBuilder = null;
                  if (((bitField & 0x00000001) == 0x00000001)) {
                    subBuilder = ref_.toBuilder();
                  }
                  ref_ = (Extension.ExtensionBuilder) input.a(
                      Extension.ExtensionBuilder.getDefaultInstance(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(ref_);
                    ref_ = subBuilder.e();
                  }
                  // The bit is set after the merge, so a third occurrence of field 1 again finds
                  // it set and merges into the combined value.
                  this.bitField |= 0x00000001;
                  break;
                }
                case 16: {
                  int rawValue = input.n();
                  // A number ProviderId does not know goes to super.a under field 2 and leaves
                  // kind_ and its bit untouched, so an earlier valid kind survives a later unknown
                  // one.
                  if (Providers.ProviderSet.ProviderId.forNumber(rawValue)
                      == null) {
                    super.a(2, rawValue);
                  } else {
                    this.bitField |= 0x00000002;
                    kind_ = rawValue;
                  }
                  break;
                }
                case 26: {
                  // Strings and booleans simply overwrite, so the last occurrence of a field in
                  // the stream wins.
                  String s = input.j();
                  this.bitField |= 0x00000004;
                  label_ = s;
                  break;
                }
                case 32: {
                  this.bitField |= 0x00000008;
                  visible_ = input.i();
                  break;
                }
                case 40: {
                  this.bitField |= 0x00000010;
                  hidden_ = input.i();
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
              // An IOException is rewrapped as InvalidProtocolBufferException before being thrown
              // inside a RuntimeException.
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).a(this));
            } finally {
            }
          }
        }
        // Reached by fall-through from MERGE_FROM_STREAM once its loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates the parser at most once.
          if (PARSER == null) {
            synchronized (Attachment.class) {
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
     * A builder always starts from DEFAULT_INSTANCE and is created only through NEW_BUILDER.
     */
    public static final class AttachmentBuilder extends
        GeneratedMessageLite.Builder<
          Attachment, AttachmentBuilder>
        implements MessageLiteOrBuilder {
      private AttachmentBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    private static volatile Parser<Attachment> PARSER;

    private static final Attachment DEFAULT_INSTANCE;
    static {
      // Built once at class load, with every presence bit clear, and shared by builders, the
      // parser and getDefaultInstance.
      DEFAULT_INSTANCE = new Attachment();
      DEFAULT_INSTANCE.x();
    }

    public static Attachment getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }
}

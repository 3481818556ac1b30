/*
 * Defines a lite protobuf message with a single optional string, field 1, whose presence is
 * tracked in bit 0x1 of bitField0_. writeTo and getSerializedSize emit and count the string only
 * when that bit is set. dynamicMethod handles creation, merging and stream parsing for the
 * runtime. With no required or message fields, the initialization check always succeeds and
 * freezing has nothing to lock.
 */
package com.google.android.m4b.maps.proto2;

public final class LabelProto {

  public static final class Label extends
      com.google.protobuf.GeneratedMessageLite<Label, Label.Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Created lazily with double-checked locking in GET_PARSER; volatile lets the unlocked read
     * see a finished parser.
     */
    private static volatile com.google.protobuf.Parser<Label> PARSER;

    private int bitField0_;
    /**
     * Starts empty with bit 0x1 clear; presence is judged by the bit, not by the string's content.
     */
    private String name_ = "";

    private Label() {}

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, name_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Memoized with -1 meaning not computed; the size counts the same field under the same bit
      // test as writeTo.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, name_);
      }
      size += unknownFields.f();
      memoizedSerializedSize = size;
      return size;
    }

    public static Label getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Label();
        }
        case IS_INITIALIZED: {
          // With no nested messages or required fields the check always passes, so no memo field
          // is kept.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No repeated fields to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Label other = (Label) arg1;
          // The visitor gets both presence flags to choose which string survives; on a merge the
          // bits are then OR-ed.
          name_ = visitor.visitString(
              ((bitField0_ & 0x00000001) == 0x00000001), name_,
              ((other.bitField0_ & 0x00000001) == 0x00000001), other.name_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              // Tag 10 is field 1 with wire type 2 (length-delimited); 0 ends the input, and other
              // tags are kept as unknown fields.
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  String s = input.j();
                  // Any value read marks the field present, whatever its content.
                  bitField0_ |= 0x00000001;
                  name_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse failures carry the partly built message; other IOExceptions become
            // InvalidProtocolBufferException, and both leave wrapped in RuntimeException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // falls through: parsing returns the default instance
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (Label.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Label>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Label DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Label();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<Label, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
  }
}

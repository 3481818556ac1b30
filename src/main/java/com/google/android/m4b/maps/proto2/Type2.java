/*
 * Defines a protobuf-lite message with one optional TypeKind enum in field 1, tracked by bit 0x01
 * of presenceBits. writeTo and getSerializedSize emit the field only when that bit is set, and the
 * stream parser sets the bit only for numbers that TypeKind recognizes. dynamicMethod is the entry
 * point the protobuf runtime calls to create instances and builders, merge, parse and fetch the
 * shared parser.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Type2 {
  public static final class TypeData extends GeneratedMessageLite<TypeData, TypeData.Builder> implements MessageLiteOrBuilder {
    private static final TypeData DEFAULT_INSTANCE;
    private static volatile Parser<TypeData> PARSER;
    /**
     * Holds a TypeKind wire number; it starts at 0 (TYPE_ANY) but is not written unless bit 0x01
     * is set.
     */
    private int type_;
    private int presenceBits;

    private TypeData() {
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((presenceBits & 0x01) == 0x01) {
        output.writeInt32(1, type_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Returns the cached size after the first call. Example: type_ 3 costs one tag byte plus one
      // varint byte, 2 bytes before unknown fields.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((presenceBits & 0x01) == 0x01) {
        size += CodedOutputStream.computeEnumSize(1, type_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TypeData();
        }
        case IS_INITIALIZED: {
          // No field is required, so the check always succeeds and nothing is memoized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          TypeData other = (TypeData) arg1;
          // With the merge visitor, other's type_ replaces this one only when other has bit 0x01
          // set.
          type_ = visitor.visitInt(((presenceBits & 0x01) == 0x01), type_,
              ((other.presenceBits & 0x01) == 0x01), other.type_);
          // Bits are combined only for the merge visitor.
          if (visitor == MergeFromVisitor.INSTANCE) {
            presenceBits |= other.presenceBits;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input, which ends the loop; any unhandled tag goes to
              // parseUnknownField.
              int tag = input.readTag();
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
                // Tag 8 is field 1 as a varint: (1 << 3) | 0. Example: a raw 7 has no TypeKind, so
                // type_ and bit 0x01 stay unchanged while the number survives in the unknown
                // fields.
                case 8: {
                  int rawValue = input.readEnum();
                  TypeKind value = TypeKind.forNumber(rawValue);
                  if (value == null) {
                    // Unrecognized enum values are kept as unknown varint fields.
                    super.mergeVarintField(1, rawValue);
                  } else {
                    presenceBits |= 0x01;
                    type_ = rawValue;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors leave as unchecked exceptions that carry the partly parsed message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // After parsing, falls through to return the default instance.
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER, so only one parser is created and every
          // thread sees it fully built.
          if (PARSER == null) {
            synchronized (TypeData.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<TypeData>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Wire numbers 0 to 4; 0 is a real constant, TYPE_ANY.
     */
    public enum TypeKind implements Internal.EnumLite {
      TYPE_ANY(0),
      TYPE_USER_DEFINED_LABEL(1),
      TYPE_POINT_ANNOTATION(2),
      TYPE_LINE_ANNOTATION(3),
      TYPE_AREA_ANNOTATION(4),
      ;

      private final int value;

      private TypeKind(int value) {
        this.value = value;
      }

      /**
       * Returns null for any number outside 0 to 4, which is what makes the parser divert that
       * value to the unknown fields.
       */
      public static TypeKind forNumber(int value) {
        switch (value) {
          case 0: return TYPE_ANY;
          case 1: return TYPE_USER_DEFINED_LABEL;
          case 2: return TYPE_POINT_ANNOTATION;
          case 3: return TYPE_LINE_ANNOTATION;
          case 4: return TYPE_AREA_ANNOTATION;
          default: return null;
        }
      }

      @Override
      public final int getNumber() { return value; }

      private static final Internal.EnumLiteMap<TypeKind> internalValueMap =
          new TypeKindMap();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          TypeData, Builder> implements MessageLiteOrBuilder {
      /**
       * Reachable only through the NEW_BUILDER case; each builder starts from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }

    public static TypeData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    static {
      // Created once at class initialization with type_ 0 and no presence bits, then frozen.
      DEFAULT_INSTANCE = new TypeData();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
}

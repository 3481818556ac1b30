/*
 * Defines Attribute2, a protobuf-lite message with an optional enum field type_ (field 1, checked
 * against FeatureField) and a one-of group holding at most one of a string (2), a long (3) or
 * another string (4). The group shares the single Object slot subfield, and subfieldCase records
 * which field number it holds, so writeTo, getSerializedSize, merging and parsing all branch on
 * that number. The nested SubfieldCase enum maps those numbers to names for the merge switch. The
 * serialized size is cached, and the parser is built lazily from DEFAULT_INSTANCE.
 */
package com.google.android.m4b.maps.attribute;

import com.google.android.m4b.maps.feature.FeatureField;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class AttributeProtos {

  public static final class Attribute2 extends
      GeneratedMessageLite<Attribute2, Attribute2.AttributeBuilder>
      implements MessageLiteOrBuilder {
    private Attribute2() {
    }

    /**
     * Only bit 0x1 is used, marking type_ present; the one-of tracks its own presence through
     * subfieldCase.
     */
    private int bitField;

    private int type_;
    // Field number of the subfield currently held in subfield, 0 when none is set
    private int subfieldCase = 0;
    /**
     * Holds a String when subfieldCase is 2 or 4 and a boxed long when it is 3; the casts in
     * writeTo and getSerializedSize rely on this pairing.
     */
    private Object subfield;
    public enum SubfieldCase
        implements Internal.EnumLite {
      ATTRIBUTE_ID(2),
      ATTACHMENT_TYPE_ID(3),
      KG_PROPERTY_ID(4),
      SUBFIELD_NOT_SET(0);
      private final int number;
      private SubfieldCase(int value) {
        this.number = value;
      }
      
      /**
       * Returns null for any number other than 0, 2, 3 and 4; the shown code only ever stores
       * those four in subfieldCase.
       */
      public static SubfieldCase forNumber(int value) {
        switch (value) {
          case 2: return ATTRIBUTE_ID;
          case 3: return ATTACHMENT_TYPE_ID;
          case 4: return KG_PROPERTY_ID;
          case 0: return SUBFIELD_NOT_SET;
          default: return null;
        }
      }
      @Override
      public final int getNumber() {
        return this.number;
      }
    };

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Example: type_ set and subfieldCase 3 writes field 1 and then field 3; both string
      // branches are skipped.
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.b(1, type_);
      }
      if (subfieldCase == 2) {
        output.a(2, 
            (String) ((subfieldCase == 2) ? subfield : "")); 
      }
      if (subfieldCase == 3) {
        // Unboxes the stored Long; this branch runs only when subfieldCase is 3.
        output.a(3, (long) subfield);
      }
      if (subfieldCase == 4) {
        output.a(4, 
            (String) ((subfieldCase == 4) ? subfield : "")); 
      }
      unknownFields.a(output);
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means no size has been computed yet; a cached value is returned as is.
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .k(1, type_);
      }
      if (subfieldCase == 2) {
        size += CodedOutputStream
            .b(2, 
                (String) ((subfieldCase == 2) ? subfield : ""));
      }
      if (subfieldCase == 3) {
        size += CodedOutputStream
          .d(3, (long) subfield);
      }
      if (subfieldCase == 4) {
        size += CodedOutputStream
            .b(4, 
                (String) ((subfieldCase == 4) ? subfield : ""));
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
          return new Attribute2();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Attribute2.AttributeBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Attribute2 other = (Attribute2) arg1;
          type_ = visitor.a(
              ((bitField & 0x00000001) == 0x00000001), type_,
              ((other.bitField & 0x00000001) == 0x00000001), other.type_);
          // Dispatches on other's case: for a set case the visitor receives whether this already
          // holds the same field plus both values, and its result becomes subfield.
          switch (SubfieldCase.forNumber(other.subfieldCase)) {
            case ATTRIBUTE_ID: {
              subfield = visitor.d(
                  subfieldCase == 2, subfield, other.subfield);
              break;
            }
            case ATTACHMENT_TYPE_ID: {
              subfield = visitor.c(
                  subfieldCase == 3, subfield, other.subfield);
              break;
            }
            case KG_PROPERTY_ID: {
              subfield = visitor.d(
                  subfieldCase == 4, subfield, other.subfield);
              break;
            }
            // When other has no subfield, the visitor is only told whether this one has one, and
            // subfield is left as it was.
            case SUBFIELD_NOT_SET: {
              visitor
                  .a(subfieldCase != 0);
              break;
            }
          }
          if (visitor == MergeFromVisitor.a) {
            // Merging from an empty other keeps this case; otherwise other's case replaces it,
            // matching the value just stored above.
            if (other.subfieldCase != 0) {
              this.subfieldCase = other.subfieldCase;
            }
            this.bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.a();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  // Tag 8 is field 1 as a varint (1 << 3 | 0).
                  int rawValue = input.n();
                  // Unrecognized enum values are kept as unknown fields
                  if (FeatureField.forNumber(rawValue)
                      == null) {
                    super.a(1, rawValue);
                  } else {
                    this.bitField |= 0x00000001;
                    type_ = rawValue;
                  }
                  break;
                }
                case 18: {
                  String s = input.j();
                  // Each one-of tag overwrites both case and value, so with tags 18 then 34 in the
                  // stream, subfieldCase ends as 4 holding the field-4 string.
                  subfieldCase = 2;
                  subfield = s;
                  break;
                }
                case 24: {
                  subfieldCase = 3;
                  // Stored boxed in the Object slot; writeTo later unboxes it with a long cast.
                  subfield = input.d();
                  break;
                }
                case 34: {
                  String s = input.j();
                  subfieldCase = 4;
                  subfield = s;
                  break;
                }
                default: {
                  // Any other tag goes to a(tag, input), and a false result ends the loop.
                  if (!a(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.a(this));
            } catch (IOException e) {
              // An IOException is rewrapped as InvalidProtocolBufferException, so one exception
              // type ends up inside the RuntimeException.
              throw new RuntimeException(new InvalidProtocolBufferException(
                  e.getMessage()).a(this));
            } finally {
            }
          }
        }
        // Reached by fall-through from MERGE_FROM_STREAM after its loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates the parser at most once.
          if (PARSER == null) {
            synchronized (Attribute2.class) {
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
    public static final class AttributeBuilder extends
        GeneratedMessageLite.Builder<
          Attribute2, AttributeBuilder>
        implements MessageLiteOrBuilder {
      private AttributeBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }


    private static volatile Parser<Attribute2> PARSER;

    private static final Attribute2 DEFAULT_INSTANCE;
    static {
      // Built once at class load with subfieldCase 0 and type_ absent, then shared by builders and
      // the parser.
      DEFAULT_INSTANCE = new Attribute2();
      DEFAULT_INSTANCE.x();
    }

    public static Attribute2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }
}

/*
 * Defines ConflationPair, a protocol buffer message holding two RouteStep submessages, first and
 * second, each with a presence bit in bitField0. Serialization and sizing emit only present steps
 * and fall back to RouteStep.getDefaultInstance() when a present field is null. The dispatch
 * method a, keyed on ab.g ordinals, handles instance and builder creation, the initialization
 * check, visitor-driven merging, parsing from a CodedInputStream and lazy parser creation. The
 * check passes only when both steps are present and each returns true from y().
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.RouteSteps.RouteStep;
import com.google.protobuf.ab;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;

public final class Conflations {

  public static final class ConflationPair extends ab<ConflationPair, ConflationPair.ConflationPairBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<ConflationPair> PARSER;
    private static final ConflationPair DEFAULT_INSTANCE;
    /**
     * Bit 1 marks first_ as present and bit 2 marks second_; a value of 3 means both are present.
     */
    private int bitField0;
    /**
     * Stays null until a step is parsed or merged in; each reader below substitutes
     * RouteStep.getDefaultInstance() for null.
     */
    private RouteStep first_;
    private RouteStep second_;
    /**
     * Cached initialization outcome: -1 unknown, 1 passed, 0 failed.
     */
    private byte memoizedIsInitialized = (byte) -1;

    static {
      // makeImmutable is called on the default before it is handed to builders and the parser.
      ConflationPair defaultInstance = new ConflationPair();
      DEFAULT_INSTANCE = defaultInstance;
      defaultInstance.makeImmutable();
    }

    private ConflationPair() {
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
      // Each present step is written as a length-delimited submessage under its field number, 1 or
      // 2.
      if ((this.bitField0 & 1) == 1) {
        RouteStep routeStep = this.first_;
        if (routeStep == null) {
          routeStep = RouteStep.getDefaultInstance();
        }
        output.writeMessage(1, routeStep);
      }
      if ((this.bitField0 & 2) == 2) {
        RouteStep routeStep = this.second_;
        if (routeStep == null) {
          routeStep = RouteStep.getDefaultInstance();
        }
        output.writeMessage(2, routeStep);
      }
      this.unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Any cached value other than -1 is returned at once.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((this.bitField0 & 1) == 1) {
        RouteStep routeStep = this.first_;
        if (routeStep == null) {
          routeStep = RouteStep.getDefaultInstance();
        }
        size = 0 + com.google.protobuf.CodedOutputStream.computeMessageSize(1, routeStep);
      }
      if ((this.bitField0 & 2) == 2) {
        RouteStep routeStep = this.second_;
        if (routeStep == null) {
          routeStep = RouteStep.getDefaultInstance();
        }
        size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, routeStep);
      }
      // Unknown fields are included, and the total is cached once in memoizedSerializedSize.
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    @Override
    protected final Object a(ab.g method, Object arg0, Object arg1) {
      // flag starts false. Case 0 uses it for the presence of first_, and case 2, which is reached
      // directly, reuses it as the loop's done marker.
      boolean flag = false;
      // cases are the ordinals of ab.g
      switch (method.ordinal()) {
        case 4:
          return new ConflationPair();
        case 5:
          return new ConflationPairBuilder();
        case 0:
          byte isInitialized = this.memoizedIsInitialized;
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          // The tests run in order: bit 1, bit 2, then y() on first and on second, with a null
          // step replaced by the default instance. The first failure records 0 when memoizing and
          // returns null.
          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if ((this.bitField0 & 1) == 1) {
            flag = true;
          }
          if (flag) {
            if ((this.bitField0 & 2) == 2) {
              RouteStep firstStep;
              if (this.first_ == null) {
                firstStep = RouteStep.getDefaultInstance();
              } else {
                firstStep = this.first_;
              }
              if (firstStep.y()) {
                RouteStep secondStep;
                if (this.second_ == null) {
                  secondStep = RouteStep.getDefaultInstance();
                } else {
                  secondStep = this.second_;
                }
                if (secondStep.y()) {
                  if (shouldMemoize) {
                    this.memoizedIsInitialized = (byte) 1;
                  }
                  return DEFAULT_INSTANCE;
                }
                if (shouldMemoize) {
                  this.memoizedIsInitialized = (byte) 0;
                }
                return null;
              }
              if (shouldMemoize) {
                this.memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
            if (shouldMemoize) {
              this.memoizedIsInitialized = (byte) 0;
            }
            return null;
          }
          if (shouldMemoize) {
            this.memoizedIsInitialized = (byte) 0;
          }
          return null;
        case 3:
          return null;
        case 1:
          ab.h visitor = (ab.h) arg0;
          ConflationPair other = (ConflationPair) arg1;
          // Unlike the strings in ConflationOptions, the steps go to the two-argument visitor.a
          // without presence flags.
          this.first_ = visitor.a(this.first_, other.first_);
          this.second_ = visitor.a(this.second_, other.second_);
          // Presence bits from other are merged in only for the visitor ab.f.a.
          if (visitor == ab.f.a) {
            this.bitField0 |= other.bitField0;
          }
          return this;
        case 2:
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          while (!flag) {
            try {
              // Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number times
              // 8 plus 2); tag 0 ends the input.
              int tag = input.readTag();
              RouteStep.Builder subBuilder;
              switch (tag) {
                case 0:
                  flag = true;
                  break;
                case 10:
                  subBuilder = null;
                  // When first_ is already present, a builder obtained from it through a with
                  // NEW_BUILDER is given the old step and then the newly read one. Its e() result
                  // replaces first_, so a second tag 10 stores the builder's result rather than
                  // the raw message just read.
                  if ((this.bitField0 & 1) == 1) {
                    subBuilder = (RouteStep.Builder) this.first_.a(ab.g.NEW_BUILDER, null, null);
                    subBuilder.a(this.first_);
                  }
                  // The nested step is read with RouteStep's own parser and the same extension
                  // registry.
                  this.first_ = input.readMessage(RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(this.first_);
                    this.first_ = (RouteStep) subBuilder.e();
                  }
                  this.bitField0 |= 1;
                  break;
                case 18:
                  subBuilder = null;
                  // second_ is handled under tag 18 the same way first_ is under tag 10.
                  if ((this.bitField0 & 2) == 2) {
                    subBuilder = (RouteStep.Builder) this.second_.a(ab.g.NEW_BUILDER, null, null);
                    subBuilder.a(this.second_);
                  }
                  this.second_ = input.readMessage(RouteStep.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.a(this.second_);
                    this.second_ = (RouteStep) subBuilder.e();
                  }
                  this.bitField0 |= 2;
                  break;
                default:
                  if (!parseUnknownField(tag, input)) {
                    flag = true;
                    break;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Failures are rethrown unchecked with this partly parsed pair attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
          // a finished merge falls through to return the default instance
        case 6:
          return DEFAULT_INSTANCE;
        case 7:
          // The parser is built once under the class lock; later calls find the volatile field
          // already set.
          if (PARSER == null) {
            synchronized (ConflationPair.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }
      throw new UnsupportedOperationException();
    }

    public static ConflationPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final class ConflationPairBuilder extends ab.a<ConflationPair, ConflationPairBuilder> implements MessageLiteOrBuilder {
      /**
       * The byte parameter is unused and only leads to the private constructor.
       */
      ConflationPairBuilder(byte b) {
        this();
      }

      private ConflationPairBuilder() {
        // Builders pass the shared default instance to their superclass constructor.
        super(ConflationPair.DEFAULT_INSTANCE);
      }
    }
  }
}

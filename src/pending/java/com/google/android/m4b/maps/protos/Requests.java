/*
 * Defines two protocol-buffer lite messages. Request2 holds up to five optional nested messages,
 * with field numbers 2, 4, 10, 11 and 12. Option holds a single optional boolean in field 1. Each
 * class keeps an immutable default instance, a lazily created parser and a builder, and each
 * routes its generic operations through dynamicMethod by ordinal. Within each class, writeTo and
 * getSerializedSize cover the same fields in the same order, and presence bits in bitField0_
 * decide which fields are encoded.
 */
package com.google.android.m4b.maps.protos;

import com.google.android.m4b.maps.batchupdate.StyleConfig;
import com.google.android.m4b.maps.batchupdate.TrustConfig;
import com.google.android.m4b.maps.copyright.Copyright;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Requests {
  public static final class Request2 extends GeneratedMessageLite<Request2, Request2.Request2Builder>
      implements MessageLiteOrBuilder {
    private static final Request2 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 marks origin_, 2 destination_, 4 start_, 8 end_ and 16 style_.
     */
    private int bitField0_;
    private Copyright end_;
    private Option origin_;
    private TrustConfig.TrustSettings destination_;
    private Copyright start_;
    private StyleConfig.Style style_;
    private static volatile Parser<Request2> PARSER;
    /**
     * Cached initialization result: -1 means unknown, 0 means not initialized, 1 means
     * initialized.
     */
    private byte memoizedIsInitialized = (byte) -1;

    private Request2() {
    }

    static {
      DEFAULT_INSTANCE = new Request2();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      boolean shouldMergeUnknownFields;
      switch (methodToInvoke.ordinal()) {
        // Only start_ and end_ are checked for initialization; the other three nested fields never
        // make this check fail.
        case 0:
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == (byte) 1) {
            return DEFAULT_INSTANCE;
          }
          if (isInitialized == (byte) 0) {
            return null;
          }
          // When the Boolean argument is true, the outcome is cached in memoizedIsInitialized; the
          // variable is reused later as the parse loop's stop flag.
          shouldMergeUnknownFields = ((Boolean) arg0).booleanValue();
          if ((bitField0_ & 4) == 4) {
            Copyright copyright = start_;
            if (copyright == null) {
              copyright = Copyright.getDefaultInstance();
            }
            if (!copyright.isInitialized()) {
              if (shouldMergeUnknownFields) {
                memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if ((bitField0_ & 8) == 8) {
            Copyright copyright = end_;
            if (copyright == null) {
              copyright = Copyright.getDefaultInstance();
            }
            if (!copyright.isInitialized()) {
              if (shouldMergeUnknownFields) {
                memoizedIsInitialized = (byte) 0;
              }
              return null;
            }
          }
          if (shouldMergeUnknownFields) {
            memoizedIsInitialized = (byte) 1;
          }
          return DEFAULT_INSTANCE;
        case 1:
          // The visitor combines each nested field with the matching field of the other message;
          // only a merge ORs in the other message's presence bits.
          Visitor visitor = (Visitor) arg0;
          Request2 request2 = (Request2) arg1;
          origin_ = (Option) visitor.visitMessage(origin_, request2.origin_);
          destination_ = (TrustConfig.TrustSettings) visitor.visitMessage(destination_, request2.destination_);
          start_ = (Copyright) visitor.visitMessage(start_, request2.start_);
          end_ = (Copyright) visitor.visitMessage(end_, request2.end_);
          style_ = (StyleConfig.Style) visitor.visitMessage(style_, request2.style_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= request2.bitField0_;
          }
          return this;
        case 2:
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          shouldMergeUnknownFields = false;
          // The loop runs until tag 0 marks the end of input, or until parseUnknownField returns
          // false.
          while (!shouldMergeUnknownFields) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  shouldMergeUnknownFields = true;
                  break;
                // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18.
                case 18:
                  Option.OptionBuilder optionBuilder;
                  // If origin_ is already present, its contents go into a builder first, so a
                  // second occurrence on the wire merges with the first.
                  if ((bitField0_ & 1) == 1) {
                    optionBuilder = (Option.OptionBuilder) origin_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    optionBuilder.mergeFrom(origin_);
                  } else {
                    optionBuilder = null;
                  }
                  origin_ = (Option) input.a(Option.getDefaultInstance(), extensionRegistry);
                  if (optionBuilder != null) {
                    optionBuilder.mergeFrom(origin_);
                    origin_ = (Option) optionBuilder.buildPartial();
                  }
                  bitField0_ |= 1;
                  break;
                // Tag 34 is field 4 with wire type 2: (4 << 3) | 2 = 34.
                case 34:
                  TrustConfig.TrustSettings.TrustSettingsBuilder settingsBuilder;
                  if ((bitField0_ & 2) == 2) {
                    settingsBuilder = (TrustConfig.TrustSettings.TrustSettingsBuilder) destination_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    settingsBuilder.mergeFrom(destination_);
                  } else {
                    settingsBuilder = null;
                  }
                  destination_ = (TrustConfig.TrustSettings) input.a(TrustConfig.TrustSettings.getDefaultInstance(), extensionRegistry);
                  if (settingsBuilder != null) {
                    settingsBuilder.mergeFrom(destination_);
                    destination_ = (TrustConfig.TrustSettings) settingsBuilder.buildPartial();
                  }
                  bitField0_ |= 2;
                  break;
                // Tag 82 is field 10 with wire type 2: (10 << 3) | 2 = 82.
                case 82:
                  Copyright.VertexBuilder vertexBuilder;
                  if ((bitField0_ & 4) == 4) {
                    vertexBuilder = (Copyright.VertexBuilder) start_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    vertexBuilder.mergeFrom(start_);
                  } else {
                    vertexBuilder = null;
                  }
                  start_ = (Copyright) input.a(Copyright.getDefaultInstance(), extensionRegistry);
                  if (vertexBuilder != null) {
                    vertexBuilder.mergeFrom(start_);
                    start_ = (Copyright) vertexBuilder.buildMessage();
                  }
                  bitField0_ |= 4;
                  break;
                // Tag 90 is field 11 with wire type 2: (11 << 3) | 2 = 90. This case reuses the
                // vertexBuilder variable declared under case 82, so it must be reset to null here.
                case 90:
                  vertexBuilder = null;
                  if ((bitField0_ & 8) == 8) {
                    vertexBuilder = (Copyright.VertexBuilder) end_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    vertexBuilder.mergeFrom(end_);
                  }
                  end_ = (Copyright) input.a(Copyright.getDefaultInstance(), extensionRegistry);
                  if (vertexBuilder != null) {
                    vertexBuilder.mergeFrom(end_);
                    end_ = (Copyright) vertexBuilder.buildMessage();
                  }
                  bitField0_ |= 8;
                  break;
                // Tag 98 is field 12 with wire type 2: (12 << 3) | 2 = 98.
                case 98:
                  StyleConfig.Style.StyleBuilder styleBuilder;
                  if ((bitField0_ & 16) == 16) {
                    styleBuilder = (StyleConfig.Style.StyleBuilder) style_.dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
                    styleBuilder.mergeFrom(style_);
                  } else {
                    styleBuilder = null;
                  }
                  style_ = (StyleConfig.Style) input.a(StyleConfig.Style.getDefaultInstance(), extensionRegistry);
                  if (styleBuilder != null) {
                    styleBuilder.mergeFrom(style_);
                    style_ = (StyleConfig.Style) styleBuilder.buildPartial();
                  }
                  bitField0_ |= 16;
                  break;
                default:
                  // Unrecognized tags go to parseUnknownField; a false return stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    shouldMergeUnknownFields = true;
                    break;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Errors are rethrown unchecked, with this partly parsed message attached as the
              // unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // after parsing, falls through and returns the default instance
        case 6:
          return DEFAULT_INSTANCE;
        case 3:
          return null;
        case 4:
          return new Request2();
        case 5:
          return new Request2Builder();
        case 7:
          // The volatile field and the second null check inside the lock make sure only one parser
          // is ever stored.
          if (PARSER == null) {
            synchronized (Request2.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
    }

    public static Request2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in ascending field-number order (2, 4, 10, 11, 12). Each one is guarded
      // by its presence bit, and a null field falls back to its type's default instance.
      if ((bitField0_ & 1) == 1) {
        Option option = origin_;
        if (option == null) {
          option = Option.getDefaultInstance();
        }
        output.writeMessage(2, option);
      }
      if ((bitField0_ & 2) == 2) {
        TrustConfig.TrustSettings trustSettings = destination_;
        if (trustSettings == null) {
          trustSettings = TrustConfig.TrustSettings.getDefaultInstance();
        }
        output.writeMessage(4, trustSettings);
      }
      if ((bitField0_ & 4) == 4) {
        Copyright copyright = start_;
        if (copyright == null) {
          copyright = Copyright.getDefaultInstance();
        }
        output.writeMessage(10, copyright);
      }
      if ((bitField0_ & 8) == 8) {
        Copyright copyright2 = end_;
        if (copyright2 == null) {
          copyright2 = Copyright.getDefaultInstance();
        }
        output.writeMessage(11, copyright2);
      }
      if ((bitField0_ & 16) == 16) {
        StyleConfig.Style style = style_;
        if (style == null) {
          style = StyleConfig.Style.getDefaultInstance();
        }
        output.writeMessage(12, style);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // Returns the cached size when it is not -1; otherwise the size is computed once and stored.
      int i = memoizedSerializedSize;
      if (i != -1) {
        return i;
      }
      int size;
      i = 0;
      // Each present field adds its tag, length and body size. For example, with only origin_
      // present, size is computeMessageSize(2, origin) plus the unknown-field bytes.
      if ((bitField0_ & 1) == 1) {
        Option option = origin_;
        if (option == null) {
          option = Option.getDefaultInstance();
        }
        size = i + CodedOutputStream.computeMessageSize(2, option);
      } else {
        size = 0;
      }
      if ((bitField0_ & 2) == 2) {
        TrustConfig.TrustSettings trustSettings = destination_;
        if (trustSettings == null) {
          trustSettings = TrustConfig.TrustSettings.getDefaultInstance();
        }
        size += CodedOutputStream.computeMessageSize(4, trustSettings);
      }
      if ((bitField0_ & 4) == 4) {
        Copyright copyright = start_;
        if (copyright == null) {
          copyright = Copyright.getDefaultInstance();
        }
        size += CodedOutputStream.computeMessageSize(10, copyright);
      }
      if ((bitField0_ & 8) == 8) {
        Copyright copyright2 = end_;
        if (copyright2 == null) {
          copyright2 = Copyright.getDefaultInstance();
        }
        size += CodedOutputStream.computeMessageSize(11, copyright2);
      }
      if ((bitField0_ & 16) == 16) {
        StyleConfig.Style style = style_;
        if (style == null) {
          style = StyleConfig.Style.getDefaultInstance();
        }
        size += CodedOutputStream.computeMessageSize(12, style);
      }
      size = unknownFields.getSerializedSize() + size;
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class Request2Builder extends GeneratedMessageLite.Builder<Request2, Request2Builder>
        implements MessageLiteOrBuilder {
      private Request2Builder() {
        super(Request2.DEFAULT_INSTANCE);
      }
    }
  }

  /**
   * Message with one optional boolean, enabled_, as field 1; bit 1 of bitField0_ records whether
   * it is present.
   */
  public static final class Option extends GeneratedMessageLite<Option, Option.OptionBuilder>
      implements MessageLiteOrBuilder {
    private static final Option DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean enabled_;
    private static volatile Parser<Option> PARSER;

    private Option() {
    }

    static {
      DEFAULT_INSTANCE = new Option();
      DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      boolean otherHasEnabled = false;
      boolean hasEnabled;
      CodedInputStream input;
      boolean done;
      int tag;
      switch (methodToInvoke.ordinal()) {
        // Option has no nested messages to check, so it always reports itself as initialized.
        case 0:
          return DEFAULT_INSTANCE;
        case 1:
          Visitor visitor = (Visitor) arg0;
          Option option = (Option) arg1;
          // visitBoolean receives the presence and value from both messages, so a merge can tell
          // an unset field from one explicitly set to false.
          hasEnabled = (bitField0_ & 1) == 1;
          boolean enabled = enabled_;
          if ((option.bitField0_ & 1) == 1) {
            otherHasEnabled = true;
          }
          enabled_ = visitor.visitBoolean(hasEnabled, enabled, otherHasEnabled, option.enabled_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= option.bitField0_;
          }
          return this;
        case 2:
          input = (CodedInputStream) arg0;
          done = false;
          while (!done) {
            try {
              tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 with varint wire type 0: (1 << 3) | 0 = 8.
                case 8:
                  bitField0_ |= 1;
                  enabled_ = input.readBool();
                  break;
                default:
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                    break;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e2) {
              throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
            }
          }
          // after parsing, falls through and returns the default instance
        case 6:
          return DEFAULT_INSTANCE;
        // This ordinal leaves the switch through break and reaches the final return null.
        case 3:
          break;
        case 4:
          return new Option();
        case 5:
          return new OptionBuilder();
        case 7:
          if (PARSER == null) {
            synchronized (Option.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        default:
          throw new UnsupportedOperationException();
      }
      return null;
    }

    public static Option getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if ((bitField0_ & 1) == 1) {
        // Written only when present, so an enabled_ of false that was never set is left out of the
        // output.
        output.writeBool(1, enabled_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      int i = memoizedSerializedSize;
      if (i != -1) {
        return i;
      }
      // With enabled_ present and no unknown fields, the size is 2: one tag byte plus one byte for
      // the boolean.
      int size = ((bitField0_ & 1) == 1 ? CodedOutputStream.computeBoolSize(1, enabled_) + 0 : 0) + unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static final class OptionBuilder extends GeneratedMessageLite.Builder<Option, OptionBuilder>
        implements MessageLiteOrBuilder {
      private OptionBuilder() {
        super(Option.DEFAULT_INSTANCE);
      }
    }
  }
}

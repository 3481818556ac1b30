/*
 * Encodes and decodes, in protobuf wire format, a list of Layer entries, each holding an optional
 * int order and an optional SourceInfo.Source message. writeTo and getSerializedSize must agree on
 * field numbers and presence rules, since the size is computed apart from the bytes. Merging,
 * parsing, creating instances and builders, and parser lookup all go through the method a,
 * switched on the ordinal of an ab.g value. Each class keeps one immutable DEFAULT_INSTANCE and a
 * lazily created shared PARSER, and its builder starts from that default instance.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.ab;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Layer information
 */
public final class LayerList extends ab<LayerList, LayerList.LayerListBuilder> implements MessageLiteOrBuilder {
  private LayerList() {
    this.layers_ = D();
  }

  public static final class Layer extends
      ab<Layer, Layer.LayerBuilder> implements MessageLiteOrBuilder {
    private Layer() {}

    /**
     * Presence bits: 0x1 means order_ was set and 0x2 means source_ was set; writeTo and
     * getSerializedSize emit only fields whose bit is on.
     */
    private int bitField;
    private int order_;
    private SourceInfo.Source source_;

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, order_);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        // A null source_ whose bit is set is written as the Source default instance, and
        // getSerializedSize makes the same substitution, so the counted size matches the bytes
        // written.
        output.writeMessage(2, source_ == null ? SourceInfo.Source.getDefaultInstance() : source_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 marks a size not yet computed; the first call stores the sum in memoizedSerializedSize
      // and later calls return it without walking the fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeInt32Size(1, order_);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeMessageSize(2, source_ == null ? SourceInfo.Source.getDefaultInstance() : source_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Layer getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    // Generic message operations, selected by the ordinal of the requested operation.
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object a(
        ab.g method, Object arg0, Object arg1) {
      switch (method.ordinal()) {
        case 0: {
          return DEFAULT_INSTANCE;
        }
        case 1: {
          ab.h visitor = (ab.h) arg0;
          Layer other = (Layer) arg1;
          // order_ goes through the visitor together with both messages' presence flags, so the
          // visitor can tell a set value from a default one.
          order_ = visitor.a((bitField & 0x00000001) == 0x00000001, order_,
              (other.bitField & 0x00000001) == 0x00000001, other.order_);
          source_ = visitor.a(source_, other.source_);
          // Presence bits are OR-ed in only for the visitor ab.f.a; with any other visitor the
          // values still pass through the visitor but this message keeps its own bits.
          if (visitor == ab.f.a) {
            bitField |= other.bitField;
          }
          return this;
        }
        case 2: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
              // varint, 18 is field 2 length-delimited (2<<3|2), and 0 means the input ended.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8:
                  bitField |= 0x00000001;
                  order_ = input.readInt32();
                  break;
                case 18: {
                  SourceInfo.Source.SourceBuilder subBuilder;
                  // A sub-builder is made from the old source_ only when bit 0x2 shows a Source
                  // was read earlier; on the first occurrence the parsed message is just stored.
                  if ((bitField & 0x00000002) == 0x00000002) {
                    subBuilder = source_.z();
                  } else {
                    subBuilder = null;
                  }
                  source_ = input.readMessage(SourceInfo.Source.getDefaultInstance().getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                    // merge the new value into the previously set one
                    subBuilder.a(source_);
                    source_ = (SourceInfo.Source) subBuilder.e();
                  }
                  // The bit is set after the message is read, so a read that throws leaves source_
                  // marked unset.
                  bitField |= 0x00000002;
                  break;
                }
                default:
                  // Any other tag goes to parseUnknownField, and a false return ends the loop just
                  // as tag 0 does.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse failures leave as RuntimeException with this partly filled message attached
              // through setUnfinishedMessage; a plain IOException is first turned into an
              // InvalidProtocolBufferException with the same message text.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // after parsing, falls through to return the default instance
        }
        case 6: {
          return DEFAULT_INSTANCE;
        }
        // Layer has no list field, so unlike LayerList and MapOptions, which call b() on their
        // lists here, this case only returns null.
        case 3: {
          return null;
        }
        case 4: {
          return new Layer();
        }
        case 5: {
          return new LayerBuilder();
        }
        case 7: {
          Parser<Layer> parser = PARSER;
          // Double-checked lazy creation: the volatile PARSER lets the unlocked read see a fully
          // built parser, and the second read under the class lock stops two threads from each
          // installing one.
          if (parser == null) {
            synchronized (Layer.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Layer>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }

    private static final Layer DEFAULT_INSTANCE;
    static {
      // Built once at class load and made immutable; cases 0 and 6 return it, the parser is built
      // on it and every builder starts from it.
      DEFAULT_INSTANCE = new Layer();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<Layer> PARSER;


    public static final class LayerBuilder extends
        ab.a<
            Layer, LayerBuilder> implements MessageLiteOrBuilder {
      /**
       * Builders can be created only through case 5 of a, and each starts from DEFAULT_INSTANCE.
       */
      private LayerBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

  private am<Layer> layers_;

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Each layer is written as its own field 1 entry in list order; an empty list writes nothing
    // but the unknown fields.
    for (int i = 0; i < layers_.size(); i++) {
      output.writeMessage(1, layers_.get((int) i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    // Uses the same -1 marker as Layer: only the first call walks the list, and later calls return
    // the stored total.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < layers_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(1, layers_.get((int) i));
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static LayerList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Generic message operations, selected by the ordinal of the requested operation.
  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object a(
      ab.g method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 1: {
        ab.h visitor = (ab.h) arg0;
        LayerList other = (LayerList) arg1;
        // A repeated field has no presence bit, so the two whole lists go to the visitor and no
        // bits are combined.
        layers_ = visitor.a(layers_, other.layers_);
        return this;
      }
      case 2: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // If layers_.a() is false, the list is swapped for list.c(n) before adding, with n
                // = 10 for an empty list and twice the size otherwise, e.g. 4 entries give 8.
                if (!layers_.a()) {
                  am<Layer> list = layers_;
                  int size = list.size();
                  layers_ = list.c(size == 0 ? 10 : size * 2);
                }
                // Each tag 10 (field 1, length-delimited) appends one Layer, so repeated entries
                // keep their input order.
                layers_.add(input.readMessage(Layer.getDefaultInstance().getParserForType(), extensionRegistry));
                break;
              }
              default:
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // after parsing, falls through to return the default instance
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // Unlike Layer, this class calls b() on its list here before returning null.
        layers_.b();
        return null;
      }
      case 4: {
        return new LayerList();
      }
      case 5: {
        return new LayerListBuilder();
      }
      case 7: {
        // Same double-checked lazy creation as in Layer, under the LayerList class lock.
        Parser<LayerList> parser = PARSER;
        if (parser == null) {
          synchronized (LayerList.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<LayerList>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final LayerList DEFAULT_INSTANCE;
  static {
    // Shared default returned by cases 0 and 6, and the starting point for the parser and for
    // LayerListBuilder.
    DEFAULT_INSTANCE = new LayerList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile Parser<LayerList> PARSER;


    public static final class LayerListBuilder extends
        ab.a<
            LayerList, LayerList.LayerListBuilder> implements MessageLiteOrBuilder {
      private LayerListBuilder() {
        super(DEFAULT_INSTANCE);
      }

    }
  }

package com.google.android.m4b.maps.geometry;

import com.google.protobuf.ab;
import com.google.protobuf.Internal;
import com.google.protobuf.aj;
import com.google.protobuf.am;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Generated-style protobuf message classes. A wire tag is the field number shifted left by 3, OR'd
 * with the wire type. For example, 18 = 2<<3|2 is a length-delimited field 2, and 139 = 17<<3|3
 * opens group 17.
 */
public final class StreetViewProto {

    /**
     * Top-level message. Bits of bitField0 mark presence: 1 id, 2 photoData, 4 imageData, 8 faces,
     * 0x10 imageTile, 0x20 secondaryImageTile, 0x40 legacyId, 0x80 flag.
     */
    public static final class PanoramaData extends ab<PanoramaData, PanoramaData.Builder> implements MessageLiteOrBuilder {
        /**
         * Published through double-checked locking in the parser case; volatile makes that
         * publication visible to other threads.
         */
        private static volatile Parser<PanoramaData> PARSER;
        /**
         * Built once at class load and frozen by the static block below. The dispatcher returns it
         * for a passed is-initialized check, at the end of a parse and for case 6, and the parser
         * and every new Builder are built around it. It must be declared before the static block,
         * because static initializers run top to bottom and the block would otherwise see null.
         */
        private static final PanoramaData DEFAULT_INSTANCE = new PanoramaData();
        /**
         * Only ever gains bits, through |= while parsing or in the merge branch of the dispatcher.
         * Nothing in this class clears a bit, so once a field is present it stays present for this
         * instance, even if another merge brings an unset value for it.
         */
        private int bitField0;
        /**
         * Each submessage reference stays null until its field is parsed or merged in. writeTo,
         * getSerializedSize and the is-initialized check test the presence bit first and only then
         * put the default instance in place of null, so a null reference with a clear bit is the
         * ordinary unset state and never reaches the stream.
         */
        private PhotoData photoData;
        private ImageData imageData;
        private Faces faces;
        private ImageTile imageTile;
        private SecondaryImageTile secondaryImageTile;
        /**
         * False until field 34 is read. Because false is also a real value, hasFlag() is the only
         * way to tell an explicit false from an absent field, and only an explicit value with bit
         * 0x80 set is written back.
         */
        private boolean flag;
        /**
         * Cache for the is-initialized check: -1 not yet computed, 0 known incomplete, 1 known
         * complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Field 2. The empty-string initializer is what getId() returns when the field never
         * arrived, so a caller that must tell an empty id from a missing one has to check hasId()
         * as well.
         */
        private String id = "";
        /**
         * Field 33, held apart from id. Like id it starts empty and is written only when bit 0x40
         * is set, so an instance that never read field 33 never emits it, even though the getter
         * returns a string.
         */
        private String legacyId = "";

        static {
            // Runs once on the shared default instance before any parse or builder can use it as a
            // prototype.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so new instances come only from the static default and from the dispatcher's
         * new-instance branch, which parsing and builders go through. Every instance built here
         * starts with an empty mask.
         */
        private PanoramaData() {}

        /**
         * Tests one mask bit. For example, with bitField0 = 0b101 (id and imageData read), hasId()
         * and hasImageData() return true and hasPhotoData() returns false.
         */
        public final boolean hasId() {
            return (bitField0 & 1) == 1;
        }

        /**
         * Returns the stored string directly. It is never null, because the field starts as the
         * empty string and parsing only assigns what readString returned.
         */
        public final String getId() {
            return id;
        }

        /**
         * Bit 2 is set by the field-3 parse branch only after the message has been read and, for a
         * repeated occurrence, merged with the earlier one.
         */
        public final boolean hasPhotoData() {
            return (bitField0 & 2) == 2;
        }

        public final PhotoData getPhotoData() {
            // Never returns null: an absent submessage reads as the shared default instance, so
            // check hasPhotoData() to tell unset from empty.
            return photoData == null ? PhotoData.getDefaultInstance() : photoData;
        }

        /**
         * Bit 4 belongs to imageData, yet its field, 27, is written after faces (field 17, bit 8).
         * Bit order and wire order are unrelated in this message, so neither can be inferred from
         * the other.
         */
        public final boolean hasImageData() {
            return (bitField0 & 4) == 4;
        }

        /**
         * For null, returns the shared ImageData default, whose data is the empty byte string.
         * Only hasImageData() tells that apart from a parsed group 27 that happened to carry no
         * bytes.
         */
        public final ImageData getImageData() {
            return imageData == null ? ImageData.getDefaultInstance() : imageData;
        }

        /**
         * Faces is field 17 on the wire and bit 8 in the mask.
         */
        public final boolean hasFaces() {
            return (bitField0 & 8) == 8;
        }

        /**
         * An unset faces reads as the Faces default: no face entries, and width, height and
         * rotation all 0.
         */
        public final Faces getFaces() {
            return faces == null ? Faces.getDefaultInstance() : faces;
        }

        /**
         * 0x10 and 16 are the same number, so mixing hex and decimal in the test changes nothing.
         */
        public final boolean hasImageTile() {
            return (bitField0 & 0x10) == 16;
        }

        /**
         * The default ImageTile returned for null has x and y at 0 and empty data. None of its
         * bits are set, so it would fail its own is-initialized check if asked.
         */
        public final ImageTile getImageTile() {
            return imageTile == null ? ImageTile.getDefaultInstance() : imageTile;
        }

        /**
         * Bit 0x20 guards field 68, the highest field number in this message, which is why it is
         * the last field written before unknown fields.
         */
        public final boolean hasSecondaryImageTile() {
            return (bitField0 & 0x20) == 32;
        }

        /**
         * Same fallback as getImageTile(), but with the SecondaryImageTile default, a separate
         * type of the same shape with different field numbers.
         */
        public final SecondaryImageTile getSecondaryImageTile() {
            return secondaryImageTile == null ? SecondaryImageTile.getDefaultInstance() : secondaryImageTile;
        }

        /**
         * Despite the deprecation marker, field 33 is still parsed, merged and written like the id
         * string.
         */
        @Deprecated
        public final boolean hasLegacyId() {
            return (bitField0 & 0x40) == 64;
        }

        /**
         * Returns the empty string when field 33 never arrived; check hasLegacyId() to tell.
         */
        @Deprecated
        public final String getLegacyId() {
            return legacyId;
        }

        /**
         * Bit 0x80, the highest bit used in this message.
         */
        public final boolean hasFlag() {
            return (bitField0 & 0x80) == 128;
        }

        /**
         * Returns false both for an explicit false and for an absent field; hasFlag() separates
         * the two.
         */
        public final boolean getFlag() {
            return flag;
        }

        /**
         * Fields come out in ascending field number: 2, 3, 17, 27, 33, 34, 35, 68. That is why the
         * bit tests are not in bit order (bit 8 for field 17 comes before bit 4 for field 27). Any
         * change here must be mirrored in getSerializedSize, which sums the same fields.
         */
        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Worked example: id = "pano" costs one tag byte (18), one length byte (4) and four
            // UTF-8 bytes, six in total.
            if ((bitField0 & 1) == 1) {
                output.writeString(2, id);
            }
            // A PhotoData body of 200 bytes costs one tag byte (26), two length-prefix bytes (200
            // needs two varint bytes) and the body itself, 203 in total.
            if ((bitField0 & 2) == 2) {
                // Field 3 is written as a length-delimited message. Fields 17, 27, 35 and 68 go
                // through e(...), and their parse tags end in 3, so they are groups. Mixing the
                // two forms up would break the wire format.
                output.writeMessage(3, photoData == null ? PhotoData.getDefaultInstance() : photoData);
            }
            // A group has no length prefix. The body sits between start tag 139 and end tag 140
            // (17<<3|4), and each tag takes two bytes because both are 128 or more.
            if ((bitField0 & 8) == 8) {
                output.writeGroup(17, faces == null ? Faces.getDefaultInstance() : faces);
            }
            // Field 27 wraps ImageData between start tag 219 and end tag 220.
            if ((bitField0 & 4) == 4) {
                output.writeGroup(27, imageData == null ? ImageData.getDefaultInstance() : imageData);
            }
            // Tag 266 needs two bytes, so a legacy id of three ASCII characters costs 2 + 1 + 3 =
            // 6 bytes.
            if ((bitField0 & 0x40) == 64) {
                output.writeString(33, legacyId);
            }
            // A present flag always costs three bytes: two for tag 272 and one for the value 0 or
            // 1.
            if ((bitField0 & 0x80) == 128) {
                output.writeBool(34, flag);
            }
            // ImageTile body between start tag 283 and end tag 284 (35<<3|4).
            if ((bitField0 & 0x10) == 16) {
                output.writeGroup(35, imageTile == null ? ImageTile.getDefaultInstance() : imageTile);
            }
            // Group 68 uses start tag 547 and end tag 548. Both are still two-byte varints, since
            // two bytes hold anything below 16384.
            if ((bitField0 & 0x20) == 32) {
                output.writeGroup(68, secondaryImageTile == null ? SecondaryImageTile.getDefaultInstance() : secondaryImageTile);
            }
            // Unknown fields kept from parsing are written back last, so round-tripping preserves
            // them.
            unknownFields.writeTo(output);
        }

        /**
         * Worked example: with only id = "pano" and flag = true set and no unknown fields, the
         * result is 6 + 3 = 9, the same count writeTo produces for those two fields.
         */
        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize caches the serialized size; -1 means not computed yet. The cache is filled on
            // first call and never cleared here, so it assumes the message no longer changes once
            // sized.
            int size = this.memoizedSerializedSize;
            // A message whose real size is 0 caches 0, not -1, so even an empty message is
            // measured only once.
            if (size == -1) {
                size = 0;
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, not
                // Java chars. "aé" therefore counts three payload bytes, because é takes two bytes
                // in UTF-8.
                if ((bitField0 & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(2, id);
                }
                if ((bitField0 & 2) == 2) {
                    // Each branch must mirror the matching write in a(output): same field number
                    // and same message-versus-group form. Otherwise the computed size will not
                    // match the bytes written.
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, photoData == null ? PhotoData.getDefaultInstance() : photoData);
                }
                // computeGroupSize adds both group tags. For field 17 that is 2 + 2 bytes plus the
                // Faces body, with no length prefix.
                if ((bitField0 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(17, faces == null ? Faces.getDefaultInstance() : faces);
                }
                // Group 27: four tag bytes (219 and 220) plus the ImageData body.
                if ((bitField0 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(27, imageData == null ? ImageData.getDefaultInstance() : imageData);
                }
                // Field 33 string. Tag 266 counts as two bytes, then the length prefix and the
                // UTF-8 bytes.
                if ((bitField0 & 0x40) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(33, legacyId);
                }
                // Always 3 when present: two tag bytes and one value byte, whatever the flag's
                // value.
                if ((bitField0 & 0x80) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(34, flag);
                }
                // Group 35: four tag bytes (283 and 284) plus the ImageTile body.
                if ((bitField0 & 0x10) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(35, imageTile == null ? ImageTile.getDefaultInstance() : imageTile);
                }
                // Group 68: four tag bytes (547 and 548) plus the SecondaryImageTile body. Each
                // nested message's size comes from its own getSerializedSize, which caches in
                // turn.
                if ((bitField0 & 0x20) == 32) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(68, secondaryImageTile == null ? SecondaryImageTile.getDefaultInstance() : secondaryImageTile);
                }
                // Unknown fields count toward the size exactly as they are written.
                size += unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            // Returns the cached or freshly summed total. Either way it must equal the bytes
            // writeTo emits for the same field set.
            return size;
        }

        // Dispatch by operation ordinal: 0 is-initialized, 1 visit, 2 merge from stream,
        // 3 make immutable, 4 new instance, 5 new builder, 6 default instance, 7 parser.
        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            // Each branch handles one operation ordinal. Case 2 has no return of its own and runs
            // into case 6 once its loop ends; apart from that, the order of the case labels in the
            // text makes no difference.
            switch (method.ordinal()) {
                // The answer is an object, not a Boolean: DEFAULT_INSTANCE for complete and null
                // for incomplete.
                case 0: {
                    // A cached answer skips re-walking nested messages on repeated checks.
                    byte isInitialized = memoizedIsInitialized;
                    // A cached success returns at once, without looking at any child again.
                    if (isInitialized == 1) {
                        // Any non-null return means "initialized"; null means a required part is
                        // missing.
                        return DEFAULT_INSTANCE;
                    }
                    // A cached failure is just as final for this instance; only a new instance
                    // runs the walk again.
                    if (isInitialized == 0) {
                        return null;
                    }
                    // arg0 says whether this answer may be cached; callers that pass false get a
                    // fresh check that leaves the cache untouched.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Only present submessages are checked; an absent photoData does not make this
                    // message incomplete.
                    if ((bitField0 & 2) == 2 && !(photoData == null ? PhotoData.getDefaultInstance() : photoData).isInitialized()) {
                        // Failure is cached only when the caller allows it; null is returned
                        // either way.
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // imageData is incomplete when its field 28 never arrived, so a group 27 with
                    // nothing inside fails the whole PanoramaData here.
                    if ((bitField0 & 4) == 4 && !(imageData == null ? ImageData.getDefaultInstance() : imageData).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Faces fails when its width, height or rotation is missing, or when any face
                    // lacks left, top or data.
                    if ((bitField0 & 8) == 8 && !(faces == null ? Faces.getDefaultInstance() : faces).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Both tile types need x, y and data, so a tile group carrying only x and y
                    // fails here.
                    if ((bitField0 & 0x10) == 16 && !(imageTile == null ? ImageTile.getDefaultInstance() : imageTile).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // The last child checked. Getting past it means every present child passed,
                    // and absent children were never examined.
                    if ((bitField0 & 0x20) == 32 && !(secondaryImageTile == null ? SecondaryImageTile.getDefaultInstance() : secondaryImageTile).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Only a full pass records 1. With shouldMemoize false the answer is returned
                    // but the cache stays at -1.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // arg0 is the visitor and arg1 the other PanoramaData. The cast throws
                // ClassCastException for any other message type, so this branch only combines two
                // messages of the same class.
                case 1: {
                    // The visitor type comes from the base class; this code only passes it fields
                    // and assigns back what it returns.
                    ab.h visitor = (ab.h) arg0;
                    PanoramaData other = (PanoramaData) arg1;
                    // The visitor receives both presence flags so it can decide whether other's
                    // value replaces this one.
                    id = visitor.a((bitField0 & 1) == 1, id, (other.bitField0 & 1) == 1, other.id);
                    // Submessages go to the visitor as bare references, possibly null and without
                    // presence bits, and whatever comes back replaces the field.
                    photoData = visitor.a(photoData, other.photoData);
                    // imageData, faces and both tiles follow the same two-argument form as
                    // photoData.
                    imageData = visitor.a(imageData, other.imageData);
                    faces = visitor.a(faces, other.faces);
                    imageTile = visitor.a(imageTile, other.imageTile);
                    secondaryImageTile = visitor.a(secondaryImageTile, other.secondaryImageTile);
                    // legacyId and flag take the same four arguments as id: this message's
                    // presence, this value, the other's presence and the other's value.
                    legacyId = visitor.a((bitField0 & 0x40) == 64, legacyId, (other.bitField0 & 0x40) == 64, other.legacyId);
                    flag = visitor.a((bitField0 & 0x80) == 128, flag, (other.bitField0 & 0x80) == 128, other.flag);
                    // Presence bits are OR'd only for the merge visitor; with any other visitor
                    // the bits stay as they were.
                    if (visitor == ab.f.a) {
                        bitField0 |= other.bitField0;
                    }
                    // Returns this, so the merge changes the receiver in place and creates no new
                    // object.
                    return this;
                }
                // Reads tags until the stream ends or the unknown-field handler rejects one. arg0
                // is the input and arg1 the extension registry, which is passed on to every nested
                // readMessage and readGroup so submessages parse with the same registry.
                case 2: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // Set only by tag 0 or by a tag the unknown-field handler rejects; every other
                    // branch loops back for the next tag.
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag of 0 means end of input. The default branch handles every
                            // other unmatched tag.
                            int tag = input.readTag();
                            // Only exact tag values match, so each case fixes both the field
                            // number and the wire type.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 18 = 2<<3|2, the id string. readString runs before the bit is
                                // set, so if it throws, both the bit and the old value are left as
                                // they were.
                                case 18: {
                                    String value = input.readString();
                                    bitField0 |= 1;
                                    id = value;
                                    break;
                                }
                                // 26 = 3<<3|2, photoData as a length-delimited message.
                                case 26: {
                                    PhotoData.Builder subBuilder;
                                    // When field 3 was already read, the new occurrence is merged
                                    // into the existing value rather than replacing it, as
                                    // protobuf requires for repeated singular message fields.
                                    if ((bitField0 & 2) == 2) {
                                        // The earlier value has to be captured here, before the
                                        // read below overwrites photoData; otherwise the first
                                        // occurrence would be lost rather than merged.
                                        subBuilder = photoData.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // readMessage reads the length prefix and then parses exactly
                                    // that many bytes with PhotoData's parser.
                                    photoData = input.readMessage(PhotoData.getDefaultInstance().getParserForType(), registry);
                                    // buildPartial is used rather than a checked build, so an
                                    // incomplete combination is kept and judged later by the
                                    // is-initialized check. Example: if the first field-3
                                    // occurrence carried viewInfo and the second only limits, the
                                    // result holds both.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(photoData);
                                        photoData = (PhotoData) subBuilder.buildPartial();
                                    }
                                    // The bit is set last, once photoData holds the final value.
                                    bitField0 |= 2;
                                    break;
                                }
                                // 139 = 17<<3|3, the start-group tag for field 17; the group read
                                // is told field 17 so it can find the matching end tag.
                                case 139: {
                                    // Same capture, read and merge sequence as field 3, but for a
                                    // group.
                                    Faces.Builder subBuilder;
                                    if ((bitField0 & 8) == 8) {
                                        subBuilder = faces.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // readGroup reads until end tag 140 (17<<3|4). It is given
                                    // field 17 so it can check that the end tag it meets belongs
                                    // to this group.
                                    faces = input.readGroup(17, Faces.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(faces);
                                        faces = (Faces) subBuilder.buildPartial();
                                    }
                                    // Bit 8 for faces, although the next branch, for field 27,
                                    // uses bit 4.
                                    bitField0 |= 8;
                                    break;
                                }
                                // 219 = 27<<3|3, start of group 27.
                                case 219: {
                                    // Group 27, ImageData, merged with any earlier occurrence in
                                    // the same way.
                                    ImageData.Builder subBuilder;
                                    if ((bitField0 & 4) == 4) {
                                        subBuilder = imageData.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Stops at end tag 220.
                                    imageData = input.readGroup(27, ImageData.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(imageData);
                                        imageData = (ImageData) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 4;
                                    break;
                                }
                                // 266 = 33<<3|2, length-delimited string field 33.
                                case 266: {
                                    // Same order as id: read first, then set bit 0x40 and store,
                                    // so a failed read changes nothing.
                                    String value = input.readString();
                                    bitField0 |= 0x40;
                                    legacyId = value;
                                    break;
                                }
                                // 272 = 34<<3|0, varint bool field 34.
                                case 272:
                                    // Unlike the string branches, this sets the bit before
                                    // reading. If readBool throws, the partial message attached to
                                    // the exception reports hasFlag() true with flag still false.
                                    bitField0 |= 0x80;
                                    flag = input.readBool();
                                    break;
                                // 283 = 35<<3|3, start of group 35.
                                case 283: {
                                    // Group 35, ImageTile; an earlier occurrence is merged in.
                                    ImageTile.Builder subBuilder;
                                    if ((bitField0 & 0x10) == 16) {
                                        subBuilder = imageTile.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Stops at end tag 284.
                                    imageTile = input.readGroup(35, ImageTile.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(imageTile);
                                        imageTile = (ImageTile) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x10;
                                    break;
                                }
                                // 547 = 68<<3|3, start of group 68.
                                case 547: {
                                    // Group 68, SecondaryImageTile, whose start tag is 547.
                                    SecondaryImageTile.Builder subBuilder;
                                    if ((bitField0 & 0x20) == 32) {
                                        subBuilder = secondaryImageTile.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Stops at end tag 548.
                                    secondaryImageTile = input.readGroup(68, SecondaryImageTile.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(secondaryImageTile);
                                        secondaryImageTile = (SecondaryImageTile) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x20;
                                    break;
                                }
                                // Any other tag ends up here: a field number not listed, or a
                                // listed number with an unexpected wire type, such as 25 = 3<<3|1.
                                default:
                                    // The unknown-field handler returns false on a tag that ends
                                    // this message, such as an end-group tag, which stops the
                                    // loop.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse failures are rethrown unchecked, with this partly filled
                            // message attached to the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // An IOException that is not a parse error is rebuilt as
                            // InvalidProtocolBufferException, keeping only its message text, and
                            // then wrapped the same way. Callers therefore see one exception shape
                            // for both kinds of failure.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // After parsing, falls through to return the default instance.
                case 6:
                    // Reached by case 6 directly and by case 2 once its loop ends.
                    return DEFAULT_INSTANCE;
                // No repeated fields here, so making the message immutable has nothing to freeze.
                case 3:
                    // There are no list fields, so there is nothing to freeze and null is
                    // returned.
                    return null;
                case 4:
                    // A new message with an empty mask and every field at its initializer.
                    return new PanoramaData();
                case 5:
                    // The byte argument selects the package-visible constructor; its value is
                    // never used.
                    return new PanoramaData.Builder((byte) 0);
                case 7:
                    // Double-checked locking: the unsynchronized read is fast once set, and the
                    // locked re-check stops two threads from each creating a parser.
                    if (PARSER == null) {
                        synchronized (PanoramaData.class) {
                            if (PARSER == null) {
                                // The parser is built around DEFAULT_INSTANCE and reused for every
                                // later request.
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any ordinal above 7 is rejected.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Returns the same parser object on every call once it exists.
         */
        public static Parser<PanoramaData> parser() {
            // GET_PARSER reaches the case 7 branch of the dispatcher above.
            return (Parser) DEFAULT_INSTANCE.a(ab.g.GET_PARSER, null, null);
        }

        /**
         * Has no setters of its own; every new builder starts from DEFAULT_INSTANCE.
         */
        public static final class Builder extends ab.a<PanoramaData, PanoramaData.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                // Passes the frozen default to the base builder as its starting message.
                super(PanoramaData.DEFAULT_INSTANCE);
            }

            /**
             * The byte parameter only gives the dispatcher a non-private constructor to call; the
             * value is ignored.
             */
            Builder(byte unused) {
                // Delegates to the private constructor.
                this();
            }
        }

        /**
         * Tile with x, y and data bytes under fields 69, 70 and 71. All three are required by the
         * is-initialized check.
         */
        public static final class SecondaryImageTile extends ab<SecondaryImageTile, SecondaryImageTile.Builder> implements MessageLiteOrBuilder {
            /**
             * Created on first request by case 7 and reused after that.
             */
            private static volatile Parser<SecondaryImageTile> PARSER;
            /**
             * Its mask is empty, so this default fails its own is-initialized check; it only
             * stands in for an unset tile.
             */
            private static final SecondaryImageTile DEFAULT_INSTANCE = new SecondaryImageTile();
            /**
             * 1 x, 2 y, 4 data. All three must be set for the is-initialized check to pass.
             */
            private int bitField0;
            /**
             * x and y have no has-methods, so a 0 that was set and a 0 that never arrived look the
             * same through the getters. Only writeTo, getSerializedSize and the is-initialized
             * check see the bits.
             */
            private int x;
            private int y;
            /**
             * Three-state cache: -1 not computed, 0 known incomplete, 1 known complete.
             */
            private byte memoizedIsInitialized = -1;
            /**
             * Unset bytes read as the library's shared empty value, not null.
             */
            private com.google.protobuf.ByteString data = com.google.protobuf.ByteString.EMPTY;

            static {
                // Freezes the default before any parse or builder can reach it.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Private, so instances come from the dispatcher or the static default.
             */
            private SecondaryImageTile() {}

            public final int getX() {
                return x;
            }

            public final int getY() {
                return y;
            }

            /**
             * Never null: it starts as the empty byte string and parsing assigns only readBytes
             * results.
             */
            public final com.google.protobuf.ByteString getData() {
                return data;
            }

            /**
             * Fields 69, 70 and 71 in that order, then unknown fields. Worked example: x = 3, y =
             * 4 and 10 data bytes give 3 + 3 + (2 + 1 + 10) = 19 bytes, since every tag here takes
             * two bytes.
             */
            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Written as varints under fields 69 and 70, matching parse tags 552 = 69<<3|0
                    // and 560 = 70<<3|0.
                    output.writeInt32(69, x);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(70, y);
                }
                if ((bitField0 & 4) == 4) {
                    // Bytes are length-prefixed under tag 570 = 71<<3|2.
                    output.writeBytes(71, data);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                // Same -1 "not computed" sentinel as the other messages.
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        // A negative x costs 10 value bytes plus 2 tag bytes, because int32 values
                        // are sign-extended to 64 bits on the wire.
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(69, x);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(70, y);
                    }
                    if ((bitField0 & 4) == 4) {
                        // Counts the tag, the length prefix and the raw byte count.
                        size += com.google.protobuf.CodedOutputStream.computeBytesSize(71, data);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                // The tile has no submessages, so the parse branch never reads the registry
                // argument.
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // arg0 must be a non-null Boolean here, since unboxing null would throw.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Required-field check: a missing x, y or data makes the message
                        // incomplete, and a parent holding it fails too.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 4) != 4) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        // Reached only with all three bits set.
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Each scalar goes to the visitor with both presence flags, and the result is
                    // assigned back.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        SecondaryImageTile other = (SecondaryImageTile) arg1;
                        x = visitor.a((bitField0 & 1) == 1, x, (other.bitField0 & 1) == 1, other.x);
                        y = visitor.a((bitField0 & 2) == 2, y, (other.bitField0 & 2) == 2, other.y);
                        // data uses the same four-argument form as x and y.
                        data = visitor.a((bitField0 & 4) == 4, data, (other.bitField0 & 4) == 4, other.data);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // arg1, the extension registry, is never read, because nothing in this message
                    // parses a nested message.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 552 = 69<<3|0, varint x.
                                    case 552:
                                        bitField0 |= 1;
                                        x = input.readInt32();
                                        break;
                                    // 560 = 70<<3|0, varint y.
                                    case 560:
                                        bitField0 |= 2;
                                        y = input.readInt32();
                                        break;
                                    // 570 = 71<<3|2, length-delimited bytes.
                                    case 570:
                                        bitField0 |= 4;
                                        data = input.readBytes();
                                        break;
                                    // Unlisted tags, including field 69 sent with a non-varint
                                    // wire type, go to the unknown-field handler.
                                    default:
                                        if (!parseUnknownField(tag, input)) {
                                            done = true;
                                        }
                                        break;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // Failures are rethrown unchecked with this partial tile attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }
                    // Where a finished parse falls through to.
                    case 6:
                        return DEFAULT_INSTANCE;
                    // Nothing to freeze: no list fields.
                    case 3:
                        return null;
                    case 4:
                        // A new tile with an empty mask, which fails the required-field check
                        // until x, y and data are read.
                        return new SecondaryImageTile();
                    case 5:
                        return new SecondaryImageTile.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (SecondaryImageTile.class) {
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

            /**
             * Returned by PanoramaData.getSecondaryImageTile() when field 68 is unset.
             */
            public static SecondaryImageTile getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * No setters; instances come from parsing.
             */
            public static final class Builder extends ab.a<SecondaryImageTile, SecondaryImageTile.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(SecondaryImageTile.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Same shape as SecondaryImageTile, under fields 36, 37 and 38; x, y and data are all
         * required.
         */
        public static final class ImageTile extends ab<ImageTile, ImageTile.Builder> implements MessageLiteOrBuilder {
            /**
             * Created lazily by case 7.
             */
            private static volatile Parser<ImageTile> PARSER;
            /**
             * Empty mask, so it fails its own required-field check.
             */
            private static final ImageTile DEFAULT_INSTANCE = new ImageTile();
            /**
             * 1 x (field 36), 2 y (37), 4 data (38).
             */
            private int bitField0;
            /**
             * 0 until field 36 is read.
             */
            private int x;
            private int y;
            private byte memoizedIsInitialized = -1;
            /**
             * Empty until field 38 arrives.
             */
            private com.google.protobuf.ByteString data = com.google.protobuf.ByteString.EMPTY;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ImageTile() {}

            public final int getX() {
                return x;
            }

            public final int getY() {
                return y;
            }

            public final com.google.protobuf.ByteString getData() {
                return data;
            }

            /**
             * Worked example: x = -1 alone costs 2 tag bytes (288) plus 10 value bytes, 12 in
             * total.
             */
            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    output.writeInt32(36, x);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(37, y);
                }
                if ((bitField0 & 4) == 4) {
                    // Length-prefixed under tag 306.
                    output.writeBytes(38, data);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                // Computed once and cached, like every message here.
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(36, x);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(37, y);
                    }
                    if ((bitField0 & 4) == 4) {
                        // For 300 data bytes: 2 tag bytes, 2 length bytes (300 needs two varint
                        // bytes) and 300 payload bytes, 304 in total.
                        size += com.google.protobuf.CodedOutputStream.computeBytesSize(38, data);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                // Same branch layout as SecondaryImageTile; only the field numbers differ.
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean, which must not be null once the cache is empty.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Checks run x, y, then data. The first missing one decides, and later
                        // bits are not looked at.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 4) != 4) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Merge through the visitor, with both presence flags for each field.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ImageTile other = (ImageTile) arg1;
                        x = visitor.a((bitField0 & 1) == 1, x, (other.bitField0 & 1) == 1, other.x);
                        y = visitor.a((bitField0 & 2) == 2, y, (other.bitField0 & 2) == 2, other.y);
                        data = visitor.a((bitField0 & 4) == 4, data, (other.bitField0 & 4) == 4, other.data);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // Parse loop; no nested messages, so the registry is not used.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 288 = 36<<3|0, 296 = 37<<3|0 and 306 = 38<<3|2.
                                    case 288:
                                        bitField0 |= 1;
                                        x = input.readInt32();
                                        break;
                                    // 296 = 37<<3|0.
                                    case 296:
                                        bitField0 |= 2;
                                        y = input.readInt32();
                                        break;
                                    // 306 = 38<<3|2.
                                    case 306:
                                        bitField0 |= 4;
                                        data = input.readBytes();
                                        break;
                                    // Unlisted tags are handed to the unknown-field handler.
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        // An empty tile, incomplete until all three fields arrive.
                        return new ImageTile();
                    case 5:
                        return new ImageTile.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ImageTile.class) {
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

            /**
             * Returned by PanoramaData.getImageTile() when field 35 is unset.
             */
            public static ImageTile getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ImageTile, ImageTile.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ImageTile.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Image size, rotation and a repeated list of Face groups, under fields 19 to 22. Width,
         * height and rotation are required, and every listed face must itself be complete.
         */
        public static final class Faces extends ab<Faces, Faces.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Faces> PARSER;
            /**
             * Default with no faces and an empty mask, so it fails the required-field check.
             */
            private static final Faces DEFAULT_INSTANCE = new Faces();
            /**
             * 1 imageWidth (19), 2 imageHeight (20), 4 rotation (21). The face list has no bit; an
             * empty list simply writes nothing.
             */
            private int bitField0;
            private int imageWidth;
            private int imageHeight;
            /**
             * Plain int from field 21. No range is enforced, so any int32 is accepted.
             */
            private int rotation;
            private byte memoizedIsInitialized = -1;
            /**
             * Starts as the library's shared empty list; parsing swaps in a mutable copy before
             * the first add.
             */
            private am<Faces.Face> faces = D();

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Faces() {}

            public final int getImageWidth() {
                return imageWidth;
            }

            public final int getImageHeight() {
                return imageHeight;
            }

            public final int getRotation() {
                return rotation;
            }

            /**
             * 0 when no group 22 arrived.
             */
            public final int getFaceCount() {
                return faces.size();
            }

            public final Faces.Face getFace(int index) {
                // Throws if index is outside 0 to getFaceCount()-1.
                return faces.get(index);
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                // Worked example: a width of 640 costs 2 tag bytes (152) and 2 value bytes (640
                // needs two varint bytes), 4 in total.
                if ((bitField0 & 1) == 1) {
                    output.writeInt32(19, imageWidth);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(20, imageHeight);
                }
                if ((bitField0 & 4) == 4) {
                    output.writeInt32(21, rotation);
                }
                // Each face is written as its own group 22, in list order.
                for (int i = 0; i < faces.size(); i++) {
                    // Each entry is wrapped in start tag 179 and end tag 180; there is no length
                    // prefix.
                    output.writeGroup(22, faces.get(i));
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(19, imageWidth);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(20, imageHeight);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(21, rotation);
                    }
                    // Each face adds four tag bytes (179 and 180) plus its own body size.
                    for (int i = 0; i < faces.size(); i++) {
                        size += com.google.protobuf.CodedOutputStream.computeGroupSize(22, faces.get(i));
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null once no answer is cached.
                        boolean shouldMemoize = (Boolean) arg0;
                        // The required scalars come first: width, height, then rotation.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 4) != 4) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        // One incomplete face fails the whole message.
                        for (int i = 0; i < faces.size(); i++) {
                            // A face is complete when its left, top and data are set; its cubeFace
                            // is optional.
                            if (!faces.get(i).isInitialized()) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Scalars merge with presence flags, and the list merges as a whole.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        Faces other = (Faces) arg1;
                        imageWidth = visitor.a((bitField0 & 1) == 1, imageWidth, (other.bitField0 & 1) == 1, other.imageWidth);
                        imageHeight = visitor.a((bitField0 & 2) == 2, imageHeight, (other.bitField0 & 2) == 2, other.imageHeight);
                        rotation = visitor.a((bitField0 & 4) == 4, rotation, (other.bitField0 & 4) == 4, other.rotation);
                        // For repeated fields the visitor combines the two lists, so no presence
                        // bit is involved.
                        faces = visitor.a(faces, other.faces);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // arg1 is the extension registry, used for every nested face group.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 152 = 19<<3|0, 160 = 20<<3|0 and 168 = 21<<3|0.
                                    case 152:
                                        bitField0 |= 1;
                                        imageWidth = input.readInt32();
                                        break;
                                    case 160:
                                        bitField0 |= 2;
                                        imageHeight = input.readInt32();
                                        break;
                                    case 168:
                                        bitField0 |= 4;
                                        rotation = input.readInt32();
                                        break;
                                    // 179 = 22<<3|3, start of group 22; every occurrence adds one
                                    // face.
                                    case 179: {
                                        // A list that is not mutable, such as the shared empty
                                        // one, is replaced by a growable copy. Capacity starts at
                                        // 10 when empty, otherwise doubles: 10 becomes 20.
                                        if (!faces.a()) {
                                            am<Faces.Face> current = faces;
                                            int count = current.size();
                                            faces = current.c(count == 0 ? 10 : count * 2);
                                        }
                                        // Each group is read in full and appended even if
                                        // incomplete; only the is-initialized check rejects
                                        // missing required fields. The list keeps the order of the
                                        // wire.
                                        faces.add(input.readGroup(22, Faces.Face.getDefaultInstance().getParserForType(), registry));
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Freezes the face list so the finished message cannot be changed through
                        // it.
                        faces.b();
                        return null;
                    case 4:
                        // Starts with the shared empty list and an empty mask.
                        return new Faces();
                    case 5:
                        return new Faces.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Faces.class) {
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

            /**
             * Returned by PanoramaData.getFaces() when field 17 is unset.
             */
            public static Faces getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * No setters; faces are added only by parsing.
             */
            public static final class Builder extends ab.a<Faces, Faces.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Faces.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }

            /**
             * One face entry: left and top (23, 24), data bytes (25) and cubeFace (26). Left, top
             * and data are required; cubeFace is optional.
             */
            public static final class Face extends ab<Face, Face.Builder> implements MessageLiteOrBuilder {
                private static volatile Parser<Face> PARSER;
                /**
                 * Default with left and top at 0, empty data and cubeFace 1.
                 */
                private static final Face DEFAULT_INSTANCE = new Face();
                /**
                 * 1 left (23), 2 top (24), 4 cubeFace (26), 8 data (25). Data's bit is higher than
                 * cubeFace's even though its field number is lower.
                 */
                private int bitField0;
                /**
                 * Plain int32; no range is checked.
                 */
                private int left;
                private int top;
                private byte memoizedIsInitialized = -1;
                /**
                 * Defaults to 1, which forNumber maps to FRONT, so an unset face reads as FRONT.
                 */
                private int cubeFace = 1;
                /**
                 * Empty until field 25 arrives.
                 */
                private com.google.protobuf.ByteString data = com.google.protobuf.ByteString.EMPTY;

                static {
                    DEFAULT_INSTANCE.makeImmutable();
                }

                private Face() {}

                public final int getLeft() {
                    return left;
                }

                public final int getTop() {
                    return top;
                }

                /**
                 * True only when a known CubeFace number was read; an unknown number leaves it
                 * false.
                 */
                public final boolean hasCubeFace() {
                    return (bitField0 & 4) == 4;
                }

                public final CubeFace getCubeFace() {
                    // Unknown numbers cannot be stored here, since parsing diverts them, but the
                    // FRONT fallback also covers the initial value.
                    CubeFace result = CubeFace.forNumber(cubeFace);
                    return result == null ? CubeFace.FRONT : result;
                }

                /**
                 * Never null; empty until field 25 arrives.
                 */
                public final com.google.protobuf.ByteString getData() {
                    return data;
                }

                @Override
                public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                    // Tag 184 takes two bytes, so a left of 100 costs 3 bytes.
                    if ((bitField0 & 1) == 1) {
                        output.writeInt32(23, left);
                    }
                    if ((bitField0 & 2) == 2) {
                        output.writeInt32(24, top);
                    }
                    // Bit 8 (data, field 25) is written before bit 4 (cubeFace, field 26) to keep
                    // ascending field order.
                    if ((bitField0 & 8) == 8) {
                        output.writeBytes(25, data);
                    }
                    if ((bitField0 & 4) == 4) {
                        // Writes the stored wire number, which parsing accepts only for 1 to 6.
                        output.writeInt32(26, cubeFace);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public final int getSerializedSize() {
                    int size = this.memoizedSerializedSize;
                    if (size == -1) {
                        size = 0;
                        if ((bitField0 & 1) == 1) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(23, left);
                        }
                        if ((bitField0 & 2) == 2) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(24, top);
                        }
                        if ((bitField0 & 8) == 8) {
                            // Tag 202, the length prefix, then the bytes.
                            size += com.google.protobuf.CodedOutputStream.computeBytesSize(25, data);
                        }
                        if ((bitField0 & 4) == 4) {
                            // Enum values are sized as int32 varints, so a negative number would
                            // take 10 bytes.
                            size += com.google.protobuf.CodedOutputStream.computeEnumSize(26, cubeFace);
                        }
                        size += unknownFields.getSerializedSize();
                        this.memoizedSerializedSize = size;
                    }
                    return size;
                }

                @Override
                protected final Object a(ab.g method, Object arg0, Object arg1) {
                    switch (method.ordinal()) {
                        case 0: {
                            byte isInitialized = memoizedIsInitialized;
                            if (isInitialized == 1) {
                                return DEFAULT_INSTANCE;
                            }
                            if (isInitialized == 0) {
                                return null;
                            }
                            // Unboxed Boolean; must be non-null.
                            boolean shouldMemoize = (Boolean) arg0;
                            // left, top, then data; the first missing one decides.
                            if ((bitField0 & 1) != 1) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            if ((bitField0 & 2) != 2) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            // Bit 8 is data; cubeFace (bit 4) is not checked because it is
                            // optional.
                            if ((bitField0 & 8) != 8) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            if (shouldMemoize) {
                                memoizedIsInitialized = 1;
                            }
                            return DEFAULT_INSTANCE;
                        }
                        // Merge with presence flags. cubeFace goes through as its raw number, not
                        // as the enum.
                        case 1: {
                            ab.h visitor = (ab.h) arg0;
                            Face other = (Face) arg1;
                            left = visitor.a((bitField0 & 1) == 1, left, (other.bitField0 & 1) == 1, other.left);
                            top = visitor.a((bitField0 & 2) == 2, top, (other.bitField0 & 2) == 2, other.top);
                            cubeFace = visitor.a((bitField0 & 4) == 4, cubeFace, (other.bitField0 & 4) == 4, other.cubeFace);
                            data = visitor.a((bitField0 & 8) == 8, data, (other.bitField0 & 8) == 8, other.data);
                            if (visitor == ab.f.a) {
                                bitField0 |= other.bitField0;
                            }
                            return this;
                        }
                        // No nested messages, so the extension registry argument is not read.
                        case 2: {
                            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = true;
                                            break;
                                        // 184 = 23<<3|0, 192 = 24<<3|0 and 202 = 25<<3|2.
                                        case 184:
                                            bitField0 |= 1;
                                            left = input.readInt32();
                                            break;
                                        case 192:
                                            bitField0 |= 2;
                                            top = input.readInt32();
                                            break;
                                        case 202:
                                            bitField0 |= 8;
                                            data = input.readBytes();
                                            break;
                                        // 208 = 26<<3|0. A number with no CubeFace constant is
                                        // kept as an unknown varint under field 26, and the
                                        // presence bit stays clear, so hasCubeFace() is false and
                                        // the getter returns FRONT.
                                        case 208: {
                                            // Worked example: 3 gives BACK and is stored with bit
                                            // 4 set. 7 has no constant, so it lands in unknown
                                            // fields and cubeFace keeps its previous value.
                                            int rawValue = input.readEnum();
                                            if (CubeFace.forNumber(rawValue) == null) {
                                                super.mergeVarintField(26, rawValue);
                                                break;
                                            }
                                            bitField0 |= 4;
                                            cubeFace = rawValue;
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
                        }
                        case 6:
                            return DEFAULT_INSTANCE;
                        case 3:
                            return null;
                        case 4:
                            // A new face; cubeFace starts at 1.
                            return new Face();
                        case 5:
                            return new Face.Builder((byte) 0);
                        case 7:
                            if (PARSER == null) {
                                synchronized (Face.class) {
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

                /**
                 * Shared default for Face, also the parser source that Faces passes to readGroup.
                 */
                public static Face getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static final class Builder extends ab.a<Face, Face.Builder> implements MessageLiteOrBuilder {
                    private Builder() {
                        super(Face.DEFAULT_INSTANCE);
                    }

                    Builder(byte unused) {
                        this();
                    }
                }
            }
        }

        /**
         * Holds one bytes field, 28, which is required.
         */
        public static final class ImageData extends ab<ImageData, ImageData.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<ImageData> PARSER;
            /**
             * Empty data and an empty mask, so it fails its own required check.
             */
            private static final ImageData DEFAULT_INSTANCE = new ImageData();
            /**
             * Only bit 1 is used: data, field 28.
             */
            private int bitField0;
            private byte memoizedIsInitialized = -1;
            /**
             * Empty until field 28 arrives.
             */
            private com.google.protobuf.ByteString data = com.google.protobuf.ByteString.EMPTY;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ImageData() {}

            /**
             * The empty byte string when unset. PanoramaData.hasImageData() tells whether the
             * group was present at all.
             */
            public final com.google.protobuf.ByteString getData() {
                return data;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                // Worked example: 100 data bytes cost 2 tag bytes (226), 1 length byte and 100
                // payload bytes, 103 in total; 200 bytes need a second length byte, giving 204.
                if ((bitField0 & 1) == 1) {
                    output.writeBytes(28, data);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeBytesSize(28, data);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Field 28 is the only requirement.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Merge with presence flags for the one field.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ImageData other = (ImageData) arg1;
                        data = visitor.a((bitField0 & 1) == 1, data, (other.bitField0 & 1) == 1, other.data);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // Single-field parse; every other tag goes to unknown fields.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 226 = 28<<3|2.
                                    case 226:
                                        bitField0 |= 1;
                                        data = input.readBytes();
                                        break;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        // New, empty and incomplete.
                        return new ImageData();
                    case 5:
                        return new ImageData.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ImageData.class) {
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

            /**
             * Returned by PanoramaData.getImageData() when field 27 is unset.
             */
            public static ImageData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ImageData, ImageData.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ImageData.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Wire numbers start at 1, so 0 has no constant and forNumber(0) returns null.
         */
        public enum CubeFace implements Internal.EnumLite {
            /**
             * Numbers 1 to 6; forNumber maps exactly these.
             */
            FRONT(1),
            LEFT(2),
            BACK(3),
            RIGHT(4),
            UP(5),
            DOWN(6);

            private static final Internal.EnumLiteMap<CubeFace> internalValueMap = new CubeFaceMap();
            /**
             * The wire number, not the ordinal: FRONT has ordinal 0 but number 1.
             */
            private final int value;

            /**
             * Returns the wire number, which is what Face stores instead of the enum.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Returns null for any number without a constant; callers use that to route the value
             * to unknown fields.
             */
            public static CubeFace forNumber(int number) {
                CubeFace result;
                switch (number) {
                    case 1:
                        result = FRONT;
                        break;
                    case 2:
                        result = LEFT;
                        break;
                    case 3:
                        result = BACK;
                        break;
                    case 4:
                        result = RIGHT;
                        break;
                    case 5:
                        result = UP;
                        break;
                    case 6:
                        result = DOWN;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            /**
             * Stores the wire number given for each constant.
             */
            CubeFace(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Metadata message with a mix of required-in-children and optional fields. Presence bits: 1
     * name, 2 position, 4 rotation, 8 pitch, 0x10 flags, 0x20 reserved, 0x40 viewPose, 0x80
     * thumbnailSize, 0x100 deprecatedFlag, 0x200 flagTwo, 0x400 flagThree, 0x800 sequence.
     */
    public static final class PhotoMetadata extends ab<PhotoMetadata, PhotoMetadata.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<PhotoMetadata> PARSER;
        /**
         * Turns a stored int back into a ProjectionKind when the repeated field is read.
         */
        private static final Internal.ListAdapter.Converter<Integer, PhotoMetadata.ProjectionKind> projectionKindConverter = new ProjectionKindConverter();
        /**
         * Frozen default that newBuilder() starts from.
         */
        private static final PhotoMetadata DEFAULT_INSTANCE = new PhotoMetadata();
        private int bitField0;
        /**
         * Field 2, a length-delimited message; null until set or parsed.
         */
        private GeometryProto.Point2 position;
        /**
         * Field 63, the highest field number here, so it is written last.
         */
        private int rotation;
        /**
         * Field 17 group; null until set.
         */
        private PhotoMetadata.Flags flags;
        /**
         * Field 61 group, which declares no fields of its own.
         */
        private PhotoMetadata.Reserved reserved;
        /**
         * Field 33 group.
         */
        private PhotoMetadata.ViewPose viewPose;
        /**
         * Field 53 group.
         */
        private PhotoMetadata.ThumbnailSize thumbnailSize;
        /**
         * Field 49; false until read.
         */
        private boolean deprecatedFlag;
        private boolean flagTwo;
        private boolean flagThree;
        /**
         * Field 58; 0 until read.
         */
        private int sequence;
        private byte memoizedIsInitialized = -1;
        /**
         * Field 1; empty until set.
         */
        private String name = "";
        /**
         * Unset pitch reads as -1, not 0.
         */
        private int pitch = -1;
        /**
         * Repeated enum values are stored as raw ints in the library's int list; it starts as the
         * shared empty list.
         */
        private aj projectionKinds = A();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private PhotoMetadata() {}

        public final boolean hasName() {
            return (bitField0 & 1) == 1;
        }

        public final String getName() {
            return name;
        }

        private final void setName(String name) {
            // Null is rejected up front, before any presence bit changes.
            if (name == null) {
                throw new NullPointerException();
            }
            // The null check has already passed, so the bit is never set for a rejected value.
            bitField0 |= 1;
            this.name = name;
        }

        public final boolean hasPosition() {
            return (bitField0 & 2) == 2;
        }

        public final GeometryProto.Point2 getPosition() {
            return position == null ? GeometryProto.Point2.getDefaultInstance() : position;
        }

        /**
         * Reached through Builder.setPosition. Null is rejected, so the presence bit is never set
         * alongside a null reference.
         */
        private final void setPosition(GeometryProto.Point2 position) {
            if (position == null) {
                throw new NullPointerException();
            }
            this.position = position;
            bitField0 |= 2;
        }

        public final boolean hasRotation() {
            return (bitField0 & 4) == 4;
        }

        public final int getRotation() {
            return rotation;
        }

        /**
         * No validation: any int is kept. A negative rotation costs 12 bytes on the wire, 2 for
         * the tag and 10 for the value.
         */
        private final void setRotation(int value) {
            bitField0 |= 4;
            rotation = value;
        }

        /**
         * Deprecated, but still parsed and written under field 52.
         */
        @Deprecated
        public final boolean hasPitch() {
            return (bitField0 & 8) == 8;
        }

        /**
         * Returns -1 while unset, not 0.
         */
        @Deprecated
        public final int getPitch() {
            return pitch;
        }

        /**
         * Bit 0x10 guards field 17.
         */
        public final boolean hasFlags() {
            return (bitField0 & 0x10) == 16;
        }

        public final PhotoMetadata.Flags getFlags() {
            return flags == null ? PhotoMetadata.Flags.getDefaultInstance() : flags;
        }

        /**
         * Reached through Builder.setFlags; null is rejected before the field or the bit changes.
         */
        private final void setFlags(PhotoMetadata.Flags flags) {
            if (flags == null) {
                throw new NullPointerException();
            }
            this.flags = flags;
            bitField0 |= 0x10;
        }

        public final boolean hasReserved() {
            return (bitField0 & 0x20) == 32;
        }

        /**
         * No setter in this class; only parsing or merging fills it.
         */
        public final PhotoMetadata.Reserved getReserved() {
            return reserved == null ? PhotoMetadata.Reserved.getDefaultInstance() : reserved;
        }

        public final boolean hasViewPose() {
            return (bitField0 & 0x40) == 64;
        }

        public final PhotoMetadata.ViewPose getViewPose() {
            return viewPose == null ? PhotoMetadata.ViewPose.getDefaultInstance() : viewPose;
        }

        /**
         * Sets viewPose and bit 0x40 together without checking completeness, so an incomplete
         * ViewPose is stored here and caught later by the is-initialized check.
         */
        private final void setViewPose(PhotoMetadata.ViewPose value) {
            if (value == null) {
                throw new NullPointerException();
            }
            viewPose = value;
            bitField0 |= 0x40;
        }

        public final boolean hasThumbnailSize() {
            return (bitField0 & 0x80) == 128;
        }

        public final PhotoMetadata.ThumbnailSize getThumbnailSize() {
            return thumbnailSize == null ? PhotoMetadata.ThumbnailSize.getDefaultInstance() : thumbnailSize;
        }

        /**
         * Deprecated, but still handled under field 49.
         */
        @Deprecated
        public final boolean hasDeprecatedFlag() {
            return (bitField0 & 0x100) == 256;
        }

        @Deprecated
        public final boolean getDeprecatedFlag() {
            return deprecatedFlag;
        }

        /**
         * Field 50.
         */
        public final boolean hasFlagTwo() {
            return (bitField0 & 0x200) == 512;
        }

        public final boolean getFlagTwo() {
            return flagTwo;
        }

        /**
         * Field 51.
         */
        public final boolean hasFlagThree() {
            return (bitField0 & 0x400) == 1024;
        }

        public final boolean getFlagThree() {
            return flagThree;
        }

        /**
         * Sets bit 0x400 and the value; an explicit false still counts as present.
         */
        private final void setFlagThree(boolean value) {
            bitField0 |= 0x400;
            flagThree = value;
        }

        public final boolean hasSequence() {
            return (bitField0 & 0x800) == 2048;
        }

        public final int getSequence() {
            return sequence;
        }

        /**
         * No range check; the value is stored as given.
         */
        private final void setSequence(int value) {
            bitField0 |= 0x800;
            sequence = value;
        }

        /**
         * Counts known kinds only, since unknown numbers went to unknown fields during parsing.
         */
        public final int getProjectionKindsCount() {
            return projectionKinds.size();
        }

        public final PhotoMetadata.ProjectionKind getProjectionKinds(int index) {
            // Throws if index is outside 0 to getProjectionKindsCount()-1.
            return projectionKindConverter.convert(projectionKinds.b(index));
        }

        /**
         * Reached through Builder.addProjectionKinds.
         */
        private final void addProjectionKinds(PhotoMetadata.ProjectionKind value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Copy-on-grow as in the parser: 0 becomes 10, otherwise capacity doubles.
            if (!projectionKinds.a()) {
                aj current = projectionKinds;
                int count = current.size();
                projectionKinds = current.a(count == 0 ? 10 : count * 2);
            }
            // Stores the enum's wire number, not its ordinal.
            projectionKinds.d(value.getNumber());
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Field 1 has a one-byte tag (10): the name "ab" costs 1 + 1 + 2 = 4 bytes.
            if ((bitField0 & 1) == 1) {
                output.writeString(1, name);
            }
            if ((bitField0 & 2) == 2) {
                // Length-delimited message under tag 18.
                output.writeMessage(2, position == null ? GeometryProto.Point2.getDefaultInstance() : position);
            }
            // Fields 17, 33, 53 and 61 are groups, written with e(...); field 2 is a plain
            // message. Order follows field number, which is why rotation (bit 4, field 63) is
            // written last.
            if ((bitField0 & 0x10) == 16) {
                output.writeGroup(17, flags == null ? PhotoMetadata.Flags.getDefaultInstance() : flags);
            }
            if ((bitField0 & 0x40) == 64) {
                output.writeGroup(33, viewPose == null ? PhotoMetadata.ViewPose.getDefaultInstance() : viewPose);
            }
            // Each of the three bool fields costs 3 bytes, because tags 392, 400 and 408 take two
            // bytes each.
            if ((bitField0 & 0x100) == 256) {
                output.writeBool(49, deprecatedFlag);
            }
            if ((bitField0 & 0x200) == 512) {
                output.writeBool(50, flagTwo);
            }
            if ((bitField0 & 0x400) == 1024) {
                output.writeBool(51, flagThree);
            }
            if ((bitField0 & 8) == 8) {
                // Written only when bit 8 is set, so the -1 initializer alone never reaches the
                // wire. A parsed -1 is written back as 2 tag bytes plus 10 value bytes.
                output.writeInt32(52, pitch);
            }
            if ((bitField0 & 0x80) == 128) {
                output.writeGroup(53, thumbnailSize == null ? PhotoMetadata.ThumbnailSize.getDefaultInstance() : thumbnailSize);
            }
            if ((bitField0 & 0x800) == 2048) {
                // Tag 464, two bytes.
                output.writeInt32(58, sequence);
            }
            // Written unpacked, one tag per value, even though parsing also accepts the packed
            // form.
            for (int i = 0; i < projectionKinds.size(); i++) {
                // One tag 472 plus one value for each stored kind.
                output.writeInt32(59, projectionKinds.b(i));
            }
            if ((bitField0 & 0x20) == 32) {
                // Group 61: start tag 491, end tag 492.
                output.writeGroup(61, reserved == null ? PhotoMetadata.Reserved.getDefaultInstance() : reserved);
            }
            if ((bitField0 & 4) == 4) {
                // Tag 504, two bytes; the last field before unknown fields.
                output.writeInt32(63, rotation);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((bitField0 & 1) == 1) {
                    size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name);
                }
                if ((bitField0 & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, position == null ? GeometryProto.Point2.getDefaultInstance() : position);
                }
                if ((bitField0 & 0x10) == 16) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(17, flags == null ? PhotoMetadata.Flags.getDefaultInstance() : flags);
                }
                if ((bitField0 & 0x40) == 64) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(33, viewPose == null ? PhotoMetadata.ViewPose.getDefaultInstance() : viewPose);
                }
                if ((bitField0 & 0x100) == 256) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(49, deprecatedFlag);
                }
                if ((bitField0 & 0x200) == 512) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(50, flagTwo);
                }
                if ((bitField0 & 0x400) == 1024) {
                    size += com.google.protobuf.CodedOutputStream.computeBoolSize(51, flagThree);
                }
                if ((bitField0 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeInt32Size(52, pitch);
                }
                if ((bitField0 & 0x80) == 128) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(53, thumbnailSize == null ? PhotoMetadata.ThumbnailSize.getDefaultInstance() : thumbnailSize);
                }
                if ((bitField0 & 0x800) == 2048) {
                    size += com.google.protobuf.CodedOutputStream.computeInt32Size(58, sequence);
                }
                // Only the values are summed here; their tags are added on the next line. The
                // field-59 varint tag is 472 = 59<<3|0, which is 128 or more and so takes two
                // varint bytes.
                int dataSize = 0;
                // Worked example: the kinds [3, 4, 3] give dataSize 3 and add 3*2 + 3 = 9 bytes,
                // matching writeTo's three pairs of a two-byte tag and a one-byte value.
                for (int i = 0; i < projectionKinds.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(projectionKinds.b(i));
                }
                // Each repeated field-59 entry carries a two-byte tag.
                size = projectionKinds.size() * 2 + (size + dataSize);
                if ((bitField0 & 0x20) == 32) {
                    // Group 61 size, with both tags included.
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(61, reserved == null ? PhotoMetadata.Reserved.getDefaultInstance() : reserved);
                }
                if ((bitField0 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeInt32Size(63, rotation);
                }
                size += unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Starts a builder from the frozen default; its setters call copyOnWrite() before changing
         * anything.
         */
        public static PhotoMetadata.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // Unboxed Boolean; must be non-null.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Only present children are checked. flags and reserved are not checked at
                    // all, since neither type has required fields.
                    if ((bitField0 & 2) == 2 && !(position == null ? GeometryProto.Point2.getDefaultInstance() : position).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // viewPose fails if pose, yaw or roll is unset or if any orientation lacks x
                    // or y.
                    if ((bitField0 & 0x40) == 64 && !(viewPose == null ? PhotoMetadata.ViewPose.getDefaultInstance() : viewPose).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // thumbnailSize fails without width and height.
                    if ((bitField0 & 0x80) == 128 && !(thumbnailSize == null ? PhotoMetadata.ThumbnailSize.getDefaultInstance() : thumbnailSize).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // All present children passed.
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Merge: scalars with presence flags; submessages and the kind list as bare
                // values.
                case 1: {
                    ab.h visitor = (ab.h) arg0;
                    PhotoMetadata other = (PhotoMetadata) arg1;
                    name = visitor.a((bitField0 & 1) == 1, name, (other.bitField0 & 1) == 1, other.name);
                    position = visitor.a(position, other.position);
                    rotation = visitor.a((bitField0 & 4) == 4, rotation, (other.bitField0 & 4) == 4, other.rotation);
                    pitch = visitor.a((bitField0 & 8) == 8, pitch, (other.bitField0 & 8) == 8, other.pitch);
                    flags = visitor.a(flags, other.flags);
                    reserved = visitor.a(reserved, other.reserved);
                    viewPose = visitor.a(viewPose, other.viewPose);
                    thumbnailSize = visitor.a(thumbnailSize, other.thumbnailSize);
                    deprecatedFlag = visitor.a((bitField0 & 0x100) == 256, deprecatedFlag, (other.bitField0 & 0x100) == 256, other.deprecatedFlag);
                    flagTwo = visitor.a((bitField0 & 0x200) == 512, flagTwo, (other.bitField0 & 0x200) == 512, other.flagTwo);
                    flagThree = visitor.a((bitField0 & 0x400) == 1024, flagThree, (other.bitField0 & 0x400) == 1024, other.flagThree);
                    sequence = visitor.a((bitField0 & 0x800) == 2048, sequence, (other.bitField0 & 0x800) == 2048, other.sequence);
                    // The int list merges as a whole.
                    projectionKinds = visitor.a(projectionKinds, other.projectionKinds);
                    if (visitor == ab.f.a) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Parse loop; arg1 is the registry passed to nested reads.
                case 2: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 = 1<<3|2 string name; 18 = 2<<3|2 message position.
                                case 10: {
                                    // Read before setting bit 1, so a failed read changes nothing.
                                    String value = input.readString();
                                    bitField0 |= 1;
                                    name = value;
                                    break;
                                }
                                case 18: {
                                    GeometryProto.Point2.Builder subBuilder;
                                    // Captures the earlier position so a repeated field 2 is
                                    // merged, not replaced.
                                    if ((bitField0 & 2) == 2) {
                                        subBuilder = position.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    position = input.readMessage(GeometryProto.Point2.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(position);
                                        position = (GeometryProto.Point2) subBuilder.buildPartial();
                                    }
                                    // Bit set after position holds the final value.
                                    bitField0 |= 2;
                                    break;
                                }
                                // 139 = 17<<3|3 group flags; 267 = 33<<3|3 group viewPose.
                                case 139: {
                                    PhotoMetadata.Flags.Builder subBuilder;
                                    if ((bitField0 & 0x10) == 16) {
                                        subBuilder = flags.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 140.
                                    flags = input.readGroup(17, PhotoMetadata.Flags.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(flags);
                                        flags = (PhotoMetadata.Flags) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x10;
                                    break;
                                }
                                case 267: {
                                    PhotoMetadata.ViewPose.Builder subBuilder;
                                    if ((bitField0 & 0x40) == 64) {
                                        subBuilder = viewPose.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 268.
                                    viewPose = input.readGroup(33, PhotoMetadata.ViewPose.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(viewPose);
                                        viewPose = (PhotoMetadata.ViewPose) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x40;
                                    break;
                                }
                                // 392, 400 and 408 are fields 49 to 51 as varint bools; 416 =
                                // 52<<3|0 is pitch.
                                case 392:
                                    // 392 = 49<<3|0: deprecatedFlag, with the bit set before the
                                    // read.
                                    bitField0 |= 0x100;
                                    deprecatedFlag = input.readBool();
                                    break;
                                case 400:
                                    bitField0 |= 0x200;
                                    flagTwo = input.readBool();
                                    break;
                                case 408:
                                    bitField0 |= 0x400;
                                    flagThree = input.readBool();
                                    break;
                                case 416:
                                    // The value read replaces the -1 initializer.
                                    bitField0 |= 8;
                                    pitch = input.readInt32();
                                    break;
                                // 427 = 53<<3|3, group thumbnailSize.
                                case 427: {
                                    PhotoMetadata.ThumbnailSize.Builder subBuilder;
                                    if ((bitField0 & 0x80) == 128) {
                                        subBuilder = thumbnailSize.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 428.
                                    thumbnailSize = input.readGroup(53, PhotoMetadata.ThumbnailSize.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(thumbnailSize);
                                        thumbnailSize = (PhotoMetadata.ThumbnailSize) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x80;
                                    break;
                                }
                                // 464 = 58<<3|0, sequence.
                                case 464:
                                    // Bit set before reading, as in every scalar branch here.
                                    bitField0 |= 0x800;
                                    sequence = input.readInt32();
                                    break;
                                // 472 = 59<<3|0: a single unpacked enum value. The list is made
                                // mutable before reading, even if the value then turns out to be
                                // unknown.
                                case 472: {
                                    if (!projectionKinds.a()) {
                                        aj current = projectionKinds;
                                        int count = current.size();
                                        projectionKinds = current.a(count == 0 ? 10 : count * 2);
                                    }
                                    // readEnum returns the raw int, which is checked below before
                                    // it is stored.
                                    int rawValue = input.readEnum();
                                    // Numbers with no ProjectionKind constant go to unknown fields
                                    // under 59 and are left out of the list, so
                                    // getProjectionKindsCount() counts known kinds only.
                                    if (PhotoMetadata.ProjectionKind.forNumber(rawValue) == null) {
                                        super.mergeVarintField(59, rawValue);
                                        break;
                                    }
                                    // A known number, appended in wire order.
                                    projectionKinds.d(rawValue);
                                    break;
                                }
                                // 474 = 59<<3|2: the packed form, one length prefix followed by
                                // many varints.
                                case 474: {
                                    if (!projectionKinds.a()) {
                                        aj current = projectionKinds;
                                        int count = current.size();
                                        projectionKinds = current.a(count == 0 ? 10 : count * 2);
                                    }
                                    // Packed encoding: read enum values until the pushed limit is reached.
                                    int oldLimit = input.pushLimit(input.readRawVarint32());
                                    // Loops until the pushed limit is used up. Worked example: a
                                    // payload of length 2 holding 3 and 9 appends 3 and sends 9 to
                                    // unknown fields.
                                    while (input.getBytesUntilLimit() > 0) {
                                        int rawValue = input.readEnum();
                                        if (PhotoMetadata.ProjectionKind.forNumber(rawValue) == null) {
                                            super.mergeVarintField(59, rawValue);
                                            // An unknown value is skipped, but the loop goes on
                                            // with the next one.
                                            continue;
                                        }
                                        projectionKinds.d(rawValue);
                                    }
                                    // The outer limit must be restored, or the rest of the message
                                    // would be cut off at the end of this packed run.
                                    input.popLimit(oldLimit);
                                    break;
                                }
                                // 491 = 61<<3|3, group reserved; 504 = 63<<3|0, rotation.
                                case 491: {
                                    PhotoMetadata.Reserved.Builder subBuilder;
                                    if ((bitField0 & 0x20) == 32) {
                                        subBuilder = reserved.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 492.
                                    reserved = input.readGroup(61, PhotoMetadata.Reserved.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(reserved);
                                        reserved = (PhotoMetadata.Reserved) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x20;
                                    break;
                                }
                                case 504:
                                    // 504 = 63<<3|0, rotation.
                                    bitField0 |= 4;
                                    rotation = input.readInt32();
                                    break;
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
                }
                case 6:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Freezes the projection-kind list once the message is built.
                    projectionKinds.b();
                    return null;
                case 4:
                    // A new message with pitch -1 and the shared empty kind list.
                    return new PhotoMetadata();
                case 5:
                    // The byte argument only selects the package-visible constructor.
                    return new PhotoMetadata.Builder((byte) 0);
                case 7:
                    if (PARSER == null) {
                        synchronized (PhotoMetadata.class) {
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

        /**
         * Each setter calls d() before changing a_5, then forwards to the message's private
         * setter, so the null checks and presence bits live in one place.
         */
        public static final class Builder extends ab.a<PhotoMetadata, PhotoMetadata.Builder> implements MessageLiteOrBuilder {
            /**
             * Starts from the frozen default.
             */
            private Builder() {
                super(PhotoMetadata.DEFAULT_INSTANCE);
            }

            /**
             * If value is null, the message's own setter throws after copyOnWrite() has run, and
             * no field or bit is changed.
             */
            public final PhotoMetadata.Builder setName(String value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setName(value);
                return this;
            }

            /**
             * Rejects null the same way as setName.
             */
            public final PhotoMetadata.Builder setPosition(GeometryProto.Point2 value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setPosition(value);
                return this;
            }

            /**
             * Any int is accepted.
             */
            public final PhotoMetadata.Builder setRotation(int value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setRotation(value);
                return this;
            }

            public final boolean hasFlags() {
                // Reads through to the message being built, without calling d() first.
                return ((PhotoMetadata) a_5).hasFlags();
            }

            /**
             * Rejects null through the message setter.
             */
            public final PhotoMetadata.Builder setFlags(PhotoMetadata.Flags value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setFlags(value);
                return this;
            }

            /**
             * Stores the value as given; completeness is judged by the message's is-initialized
             * check, not here.
             */
            public final PhotoMetadata.Builder setViewPose(PhotoMetadata.ViewPose value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setViewPose(value);
                return this;
            }

            /**
             * Sets bit 0x400 even when the value is false.
             */
            public final PhotoMetadata.Builder setFlagThree(boolean value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setFlagThree(value);
                return this;
            }

            /**
             * Any int is accepted and marked present.
             */
            public final PhotoMetadata.Builder setSequence(int value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).setSequence(value);
                return this;
            }

            /**
             * Rejects null, then appends the enum's wire number.
             */
            public final PhotoMetadata.Builder addProjectionKinds(PhotoMetadata.ProjectionKind value) {
                copyOnWrite();
                ((PhotoMetadata) a_5).addProjectionKinds(value);
                return this;
            }

            Builder(byte unused) {
                this();
            }
        }

        /**
         * Width (54) and height (55) are required; thumbnailType (62) is optional and reads as
         * DEFAULT_THUMBNAIL when unset or unknown.
         */
        public static final class ThumbnailSize extends ab<ThumbnailSize, ThumbnailSize.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<ThumbnailSize> PARSER;
            /**
             * Default with width and height unset, so it fails its own required check.
             */
            private static final ThumbnailSize DEFAULT_INSTANCE = new ThumbnailSize();
            /**
             * 1 width (54), 2 height (55), 4 thumbnailType (62).
             */
            private int bitField0;
            private int width;
            private int height;
            /**
             * 0 until a known type number arrives; 0 maps to DEFAULT_THUMBNAIL.
             */
            private int thumbnailType;
            private byte memoizedIsInitialized = -1;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ThumbnailSize() {}

            /**
             * No has-method; returns 0 whether unset or set to 0.
             */
            public final int getWidth() {
                return width;
            }

            public final int getHeight() {
                return height;
            }

            /**
             * False when an unknown number was read, since that number went to unknown fields.
             */
            public final boolean hasThumbnailType() {
                return (bitField0 & 4) == 4;
            }

            public final ThumbnailSize.ThumbnailType getThumbnailType() {
                ThumbnailSize.ThumbnailType result = ThumbnailSize.ThumbnailType.forNumber(thumbnailType);
                return result == null ? ThumbnailSize.ThumbnailType.DEFAULT_THUMBNAIL : result;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Tag 432: a width of 1920 costs 2 + 2 = 4 bytes.
                    output.writeInt32(54, width);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(55, height);
                }
                if ((bitField0 & 4) == 4) {
                    // Tag 496; writes the raw stored int.
                    output.writeInt32(62, thumbnailType);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(54, width);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(55, height);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeEnumSize(62, thumbnailType);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Only width and height are required; thumbnailType is not checked.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Merge with presence flags.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ThumbnailSize other = (ThumbnailSize) arg1;
                        width = visitor.a((bitField0 & 1) == 1, width, (other.bitField0 & 1) == 1, other.width);
                        height = visitor.a((bitField0 & 2) == 2, height, (other.bitField0 & 2) == 2, other.height);
                        thumbnailType = visitor.a((bitField0 & 4) == 4, thumbnailType, (other.bitField0 & 4) == 4, other.thumbnailType);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 432 = 54<<3|0, 440 = 55<<3|0 and 496 = 62<<3|0.
                                    case 432:
                                        bitField0 |= 1;
                                        width = input.readInt32();
                                        break;
                                    case 440:
                                        bitField0 |= 2;
                                        height = input.readInt32();
                                        break;
                                    case 496: {
                                        // Worked example: 2 gives HQ_THUMBNAIL_REPROJECTED and is
                                        // stored with bit 4 set; 5 has no constant and goes to
                                        // unknown fields.
                                        int rawValue = input.readEnum();
                                        // An unknown type number is kept under field 62 in unknown
                                        // fields, and bit 4 stays clear.
                                        if (ThumbnailSize.ThumbnailType.forNumber(rawValue) == null) {
                                            super.mergeVarintField(62, rawValue);
                                            break;
                                        }
                                        bitField0 |= 4;
                                        thumbnailType = rawValue;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        // A new size message with an empty mask.
                        return new ThumbnailSize();
                    case 5:
                        return new ThumbnailSize.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ThumbnailSize.class) {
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

            /**
             * Returned by PhotoMetadata.getThumbnailSize() when field 53 is unset.
             */
            public static ThumbnailSize getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ThumbnailSize, ThumbnailSize.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ThumbnailSize.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }

            /**
             * 0 is a valid constant here, so an unset int field maps to DEFAULT_THUMBNAIL even
             * without the fallback.
             */
            public enum ThumbnailType implements Internal.EnumLite {
                /**
                 * Numbers 0 to 2.
                 */
                DEFAULT_THUMBNAIL(0),
                HQ_THUMBNAIL(1),
                HQ_THUMBNAIL_REPROJECTED(2);

                private static final Internal.EnumLiteMap<ThumbnailType> internalValueMap = new ThumbnailTypeMap();
                private final int value;

                @Override
                public final int getNumber() {
                    return value;
                }

                /**
                 * Maps exactly 0, 1 and 2; anything else gives null.
                 */
                public static ThumbnailType forNumber(int number) {
                    ThumbnailType result;
                    switch (number) {
                        case 0:
                            result = DEFAULT_THUMBNAIL;
                            break;
                        case 1:
                            result = HQ_THUMBNAIL;
                            break;
                        case 2:
                            result = HQ_THUMBNAIL_REPROJECTED;
                            break;
                        default:
                            result = null;
                            break;
                    }
                    return result;
                }

                ThumbnailType(int value) {
                    this.value = value;
                }
            }
        }

        /**
         * Pose (34, message), yaw (35), roll (36) and repeated Orientation groups (37). Pose, yaw
         * and roll are required, and every orientation must be complete.
         */
        public static final class ViewPose extends ab<ViewPose, ViewPose.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<ViewPose> PARSER;
            /**
             * Default with an empty mask and no orientations, so it fails its own required check.
             */
            private static final ViewPose DEFAULT_INSTANCE = new ViewPose();
            /**
             * 1 pose (34), 2 yaw (35), 4 roll (36). Orientations have no bit.
             */
            private int bitField0;
            /**
             * Null until set or parsed; getPose() puts the Pose default in its place.
             */
            private PoseProto.Pose pose;
            private int yaw;
            private int roll;
            private byte memoizedIsInitialized = -1;
            /**
             * Starts as the shared empty list.
             */
            private am<ViewPose.Orientation> orientations = D();

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ViewPose() {}

            /**
             * No has-method; the Pose default comes back when unset.
             */
            public final PoseProto.Pose getPose() {
                return pose == null ? PoseProto.Pose.getDefaultInstance() : pose;
            }

            /**
             * Reached through the builder; null is rejected before the bit is set.
             */
            private final void setPose(PoseProto.Pose pose) {
                if (pose == null) {
                    throw new NullPointerException();
                }
                this.pose = pose;
                bitField0 |= 1;
            }

            public final int getYaw() {
                return yaw;
            }

            /**
             * Any int is accepted.
             */
            private final void setYaw(int yaw) {
                bitField0 |= 2;
                this.yaw = yaw;
            }

            public final int getRoll() {
                return roll;
            }

            private final void setRoll(int value) {
                bitField0 |= 4;
                roll = value;
            }

            /**
             * 0 when no orientation was parsed or added.
             */
            public final int getOrientationsCount() {
                return orientations.size();
            }

            /**
             * Throws for an index outside 0 to getOrientationsCount()-1.
             */
            public final ViewPose.Orientation getOrientations(int index) {
                return orientations.get(index);
            }

            /**
             * Rejects null, then grows the list copy-on-write before adding.
             */
            private final void addOrientations(ViewPose.Orientation value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same copy-on-grow rule as the parser: 3 existing entries give room for 6.
                if (!orientations.a()) {
                    am<ViewPose.Orientation> current = orientations;
                    int count = current.size();
                    orientations = current.c(count == 0 ? 10 : count * 2);
                }
                orientations.add(value);
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Length-delimited message under tag 274.
                    output.writeMessage(34, pose == null ? PoseProto.Pose.getDefaultInstance() : pose);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(35, yaw);
                }
                if ((bitField0 & 4) == 4) {
                    output.writeInt32(36, roll);
                }
                for (int i = 0; i < orientations.size(); i++) {
                    // Each orientation sits between start tag 299 and end tag 300.
                    output.writeGroup(37, orientations.get(i));
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        // Tag, length prefix and Pose size.
                        size += com.google.protobuf.CodedOutputStream.computeMessageSize(34, pose == null ? PoseProto.Pose.getDefaultInstance() : pose);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(35, yaw);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(36, roll);
                    }
                    for (int i = 0; i < orientations.size(); i++) {
                        // Four tag bytes per orientation plus its body.
                        size += com.google.protobuf.CodedOutputStream.computeGroupSize(37, orientations.get(i));
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            /**
             * Builder copied from the frozen default.
             */
            public static ViewPose.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Presence bits alone decide here. A present pose is not checked for its
                        // own required fields.
                        if ((bitField0 & 1) != 1) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 2) != 2) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 4) != 4) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        // Every orientation must have x and y.
                        for (int i = 0; i < orientations.size(); i++) {
                            if (!orientations.get(i).isInitialized()) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ViewPose other = (ViewPose) arg1;
                        // The pose merges as a bare reference, without presence flags.
                        pose = visitor.a(pose, other.pose);
                        yaw = visitor.a((bitField0 & 2) == 2, yaw, (other.bitField0 & 2) == 2, other.yaw);
                        roll = visitor.a((bitField0 & 4) == 4, roll, (other.bitField0 & 4) == 4, other.roll);
                        // The orientation list merges as a whole.
                        orientations = visitor.a(orientations, other.orientations);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // arg1 is the registry passed to the pose and orientation reads.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 274 = 34<<3|2, message pose, merged into any earlier
                                    // occurrence. 280 and 288 are varints yaw and roll.
                                    case 274: {
                                        PoseProto.Pose.Builder subBuilder;
                                        if ((bitField0 & 1) == 1) {
                                            subBuilder = pose.z();
                                        } else {
                                            subBuilder = null;
                                        }
                                        // Reads a length-prefixed Pose.
                                        pose = input.readMessage(PoseProto.Pose.getDefaultInstance().getParserForType(), registry);
                                        if (subBuilder != null) {
                                            subBuilder.a(pose);
                                            pose = (PoseProto.Pose) subBuilder.e();
                                        }
                                        // Bit set once pose holds the final value.
                                        bitField0 |= 1;
                                        break;
                                    }
                                    case 280:
                                        // 280 = 35<<3|0, yaw.
                                        bitField0 |= 2;
                                        yaw = input.readInt32();
                                        break;
                                    case 288:
                                        // 288 = 36<<3|0, roll.
                                        bitField0 |= 4;
                                        roll = input.readInt32();
                                        break;
                                    // 299 = 37<<3|3, one Orientation group per occurrence.
                                    case 299: {
                                        if (!orientations.a()) {
                                            am<ViewPose.Orientation> current = orientations;
                                            int count = current.size();
                                            orientations = current.c(count == 0 ? 10 : count * 2);
                                        }
                                        // Appends each orientation group in wire order, complete
                                        // or not.
                                        orientations.add(input.readGroup(37, ViewPose.Orientation.getDefaultInstance().getParserForType(), registry));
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Freezes the orientation list once the message is built.
                        orientations.b();
                        return null;
                    case 4:
                        // A new view pose with an empty mask and the shared empty list.
                        return new ViewPose();
                    case 5:
                        return new ViewPose.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ViewPose.class) {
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

            /**
             * Returned by PhotoMetadata.getViewPose() when field 33 is unset.
             */
            public static ViewPose getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ViewPose, ViewPose.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ViewPose.DEFAULT_INSTANCE);
                }

                /**
                 * Null is rejected by the message setter after copyOnWrite() has run.
                 */
                public final ViewPose.Builder setPose(PoseProto.Pose value) {
                    copyOnWrite();
                    ((ViewPose) a_5).setPose(value);
                    return this;
                }

                /**
                 * Sets yaw and bit 2.
                 */
                public final ViewPose.Builder setYaw(int value) {
                    copyOnWrite();
                    ((ViewPose) a_5).setYaw(value);
                    return this;
                }

                /**
                 * Sets roll and bit 4.
                 */
                public final ViewPose.Builder setRoll(int value) {
                    copyOnWrite();
                    ((ViewPose) a_5).setRoll(value);
                    return this;
                }

                /**
                 * Rejects null, then appends.
                 */
                public final ViewPose.Builder addOrientations(ViewPose.Orientation value) {
                    copyOnWrite();
                    ((ViewPose) a_5).addOrientations(value);
                    return this;
                }

                Builder(byte unused) {
                    this();
                }
            }

            /**
             * Cube-face coordinate: x (39) and y (40) are required, and the face (60) defaults to
             * 1, which maps to FRONT.
             */
            public static final class Orientation extends ab<Orientation, Orientation.Builder> implements MessageLiteOrBuilder {
                private static volatile Parser<Orientation> PARSER;
                /**
                 * Default with x and y unset, so it fails its own required check.
                 */
                private static final Orientation DEFAULT_INSTANCE = new Orientation();
                /**
                 * 1 x (39), 2 y (40), 4 cubeFace (60).
                 */
                private int bitField0;
                private int x;
                private int y;
                private byte memoizedIsInitialized = -1;
                /**
                 * 1, FRONT's number, returned through the getter until a known value is set.
                 */
                private int cubeFace = 1;

                static {
                    DEFAULT_INSTANCE.makeImmutable();
                }

                private Orientation() {}

                public final int getX() {
                    return x;
                }

                /**
                 * Bit first, then value; any int is accepted.
                 */
                private final void setX(int x) {
                    bitField0 |= 1;
                    this.x = x;
                }

                public final int getY() {
                    return y;
                }

                /**
                 * Same pattern as setX, for bit 2.
                 */
                private final void setY(int y) {
                    bitField0 |= 2;
                    this.y = y;
                }

                /**
                 * False until a known face number is set or parsed.
                 */
                public final boolean hasCubeFace() {
                    return (bitField0 & 4) == 4;
                }

                /**
                 * Falls back to FRONT only when the stored number has no constant.
                 */
                public final PhotoMetadata.CubeFaceType getCubeFace() {
                    PhotoMetadata.CubeFaceType result = PhotoMetadata.CubeFaceType.forNumber(cubeFace);
                    return result == null ? PhotoMetadata.CubeFaceType.FRONT : result;
                }

                private final void setCubeFace(PhotoMetadata.CubeFaceType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0 |= 4;
                    // Stores the wire number so that serialization writes it unchanged.
                    cubeFace = value.getNumber();
                }

                @Override
                public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                    if ((bitField0 & 1) == 1) {
                        // Tag 312, two bytes.
                        output.writeInt32(39, x);
                    }
                    if ((bitField0 & 2) == 2) {
                        output.writeInt32(40, y);
                    }
                    if ((bitField0 & 4) == 4) {
                        // Tag 480; writes the stored int.
                        output.writeInt32(60, cubeFace);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public final int getSerializedSize() {
                    int size = this.memoizedSerializedSize;
                    if (size == -1) {
                        size = 0;
                        if ((bitField0 & 1) == 1) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(39, x);
                        }
                        if ((bitField0 & 2) == 2) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(40, y);
                        }
                        if ((bitField0 & 4) == 4) {
                            // Enum size counts the two-byte tag and the varint value.
                            size += com.google.protobuf.CodedOutputStream.computeEnumSize(60, cubeFace);
                        }
                        size += unknownFields.getSerializedSize();
                        this.memoizedSerializedSize = size;
                    }
                    return size;
                }

                /**
                 * Builder copied from the frozen default.
                 */
                public static Orientation.Builder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                @Override
                protected final Object a(ab.g method, Object arg0, Object arg1) {
                    switch (method.ordinal()) {
                        case 0: {
                            byte isInitialized = memoizedIsInitialized;
                            if (isInitialized == 1) {
                                return DEFAULT_INSTANCE;
                            }
                            if (isInitialized == 0) {
                                return null;
                            }
                            // Unboxed Boolean; must be non-null.
                            boolean shouldMemoize = (Boolean) arg0;
                            // Only x and y are required; cubeFace is optional.
                            if ((bitField0 & 1) != 1) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            if ((bitField0 & 2) != 2) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            if (shouldMemoize) {
                                memoizedIsInitialized = 1;
                            }
                            return DEFAULT_INSTANCE;
                        }
                        case 1: {
                            ab.h visitor = (ab.h) arg0;
                            Orientation other = (Orientation) arg1;
                            // Merge with presence flags for all three fields.
                            x = visitor.a((bitField0 & 1) == 1, x, (other.bitField0 & 1) == 1, other.x);
                            y = visitor.a((bitField0 & 2) == 2, y, (other.bitField0 & 2) == 2, other.y);
                            cubeFace = visitor.a((bitField0 & 4) == 4, cubeFace, (other.bitField0 & 4) == 4, other.cubeFace);
                            if (visitor == ab.f.a) {
                                bitField0 |= other.bitField0;
                            }
                            return this;
                        }
                        case 2: {
                            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = true;
                                            break;
                                        // 312 = 39<<3|0, 320 = 40<<3|0 and 480 = 60<<3|0.
                                        case 312:
                                            bitField0 |= 1;
                                            x = input.readInt32();
                                            break;
                                        case 320:
                                            bitField0 |= 2;
                                            y = input.readInt32();
                                            break;
                                        case 480: {
                                            // Worked example: 6 gives DOWN and is stored; 0 has no
                                            // constant and goes to unknown fields under field 60.
                                            int rawValue = input.readEnum();
                                            if (PhotoMetadata.CubeFaceType.forNumber(rawValue) == null) {
                                                super.mergeVarintField(60, rawValue);
                                                break;
                                            }
                                            bitField0 |= 4;
                                            cubeFace = rawValue;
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
                        }
                        case 6:
                            return DEFAULT_INSTANCE;
                        case 3:
                            return null;
                        case 4:
                            // A new orientation with cubeFace 1 and an empty mask.
                            return new Orientation();
                        case 5:
                            return new Orientation.Builder((byte) 0);
                        case 7:
                            if (PARSER == null) {
                                synchronized (Orientation.class) {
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

                /**
                 * Shared default, and the parser source for readGroup(37, ...).
                 */
                public static Orientation getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static final class Builder extends ab.a<Orientation, Orientation.Builder> implements MessageLiteOrBuilder {
                    private Builder() {
                        super(Orientation.DEFAULT_INSTANCE);
                    }

                    /**
                     * Sets bit and value through the message's private setter after copyOnWrite().
                     */
                    public final Orientation.Builder setX(int value) {
                        copyOnWrite();
                        ((Orientation) a_5).setX(value);
                        return this;
                    }

                    /**
                     * Same as setX, for y.
                     */
                    public final Orientation.Builder setY(int value) {
                        copyOnWrite();
                        ((Orientation) a_5).setY(value);
                        return this;
                    }

                    /**
                     * Rejects null through the message setter.
                     */
                    public final Orientation.Builder setCubeFace(PhotoMetadata.CubeFaceType value) {
                        copyOnWrite();
                        ((Orientation) a_5).setCubeFace(value);
                        return this;
                    }

                    Builder(byte unused) {
                        this();
                    }
                }
            }
        }

        /**
         * No declared fields: every byte parsed into it lands in unknown fields and is written
         * back as-is.
         */
        public static final class Reserved extends ab<Reserved, Reserved.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Reserved> PARSER;
            /**
             * Default with no unknown fields.
             */
            private static final Reserved DEFAULT_INSTANCE = new Reserved();

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Reserved() {}

            /**
             * Writes back exactly the unknown fields captured during parsing, unchanged.
             */
            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    // Worked example: 7 bytes of captured unknown fields give a size of 7.
                    size = unknownFields.getSerializedSize() + 0;
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    // Nothing can be missing, so the check always succeeds.
                    case 0:
                        return DEFAULT_INSTANCE;
                    // There are no declared fields to merge, so this returns this without calling
                    // the visitor.
                    case 1:
                        return this;
                    // Every tag goes to the unknown-field handler. The loop ends at tag 0 or when
                    // the handler returns false, for example at end tag 492 when read inside
                    // PhotoMetadata.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    // Nothing to freeze.
                    case 3:
                        return null;
                    case 4:
                        return new Reserved();
                    case 5:
                        return new Reserved.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Reserved.class) {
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

            /**
             * Returned by PhotoMetadata.getReserved() when field 61 is unset.
             */
            public static Reserved getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<Reserved, Reserved.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Reserved.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Three optional bools in fields 18, 56 and 57. With nothing required, the is-initialized
         * check always succeeds.
         */
        public static final class Flags extends ab<Flags, Flags.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Flags> PARSER;
            private static final Flags DEFAULT_INSTANCE = new Flags();
            /**
             * 1 flagA (18), 2 flagB (56), 4 flagC (57).
             */
            private int bitField0;
            /**
             * All three default to false; the has-methods tell set from unset.
             */
            private boolean flagA;
            private boolean flagB;
            private boolean flagC;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Flags() {}

            public final boolean hasFlagA() {
                return (bitField0 & 1) == 1;
            }

            public final boolean getFlagA() {
                return flagA;
            }

            public final boolean hasFlagB() {
                return (bitField0 & 2) == 2;
            }

            public final boolean getFlagB() {
                return flagB;
            }

            /**
             * Reached through Builder.setFlagB.
             */
            private final void setFlagB(boolean value) {
                bitField0 |= 2;
                flagB = value;
            }

            public final boolean hasFlagC() {
                return (bitField0 & 4) == 4;
            }

            public final boolean getFlagC() {
                return flagC;
            }

            /**
             * Reached through Builder.setFlagC.
             */
            private final void setFlagC(boolean value) {
                bitField0 |= 4;
                flagC = value;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Each present flag costs 3 bytes, because tags 144, 448 and 456 take two
                    // bytes each.
                    output.writeBool(18, flagA);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeBool(56, flagB);
                }
                if ((bitField0 & 4) == 4) {
                    output.writeBool(57, flagC);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeBoolSize(18, flagA);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeBoolSize(56, flagB);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeBoolSize(57, flagC);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            /**
             * Builder copied from the frozen default.
             */
            public static Flags.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0:
                        // Nothing is required, so success is returned without a cache.
                        return DEFAULT_INSTANCE;
                    // Merge with presence flags.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        Flags other = (Flags) arg1;
                        flagA = visitor.a((bitField0 & 1) == 1, flagA, (other.bitField0 & 1) == 1, other.flagA);
                        flagB = visitor.a((bitField0 & 2) == 2, flagB, (other.bitField0 & 2) == 2, other.flagB);
                        flagC = visitor.a((bitField0 & 4) == 4, flagC, (other.bitField0 & 4) == 4, other.flagC);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 144 = 18<<3|0, 448 = 56<<3|0 and 456 = 57<<3|0.
                                    case 144:
                                        bitField0 |= 1;
                                        flagA = input.readBool();
                                        break;
                                    case 448:
                                        bitField0 |= 2;
                                        flagB = input.readBool();
                                        break;
                                    case 456:
                                        bitField0 |= 4;
                                        flagC = input.readBool();
                                        break;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Flags();
                    case 5:
                        return new Flags.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Flags.class) {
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

            public static Flags getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<Flags, Flags.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Flags.DEFAULT_INSTANCE);
                }

                /**
                 * Sets flagB and bit 2 on the copied message.
                 */
                public final Flags.Builder setFlagB(boolean value) {
                    copyOnWrite();
                    ((Flags) a_5).setFlagB(value);
                    return this;
                }

                /**
                 * Sets flagC and bit 4.
                 */
                public final Flags.Builder setFlagC(boolean value) {
                    copyOnWrite();
                    ((Flags) a_5).setFlagC(value);
                    return this;
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Same numbers 1 to 6 as CubeFace, but a separate type used by Orientation; converting
         * between the two means going through the number.
         */
        public enum CubeFaceType implements Internal.EnumLite {
            FRONT(1),
            LEFT(2),
            BACK(3),
            RIGHT(4),
            UP(5),
            DOWN(6);

            private static final Internal.EnumLiteMap<CubeFaceType> internalValueMap = new CubeFaceTypeMap();
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Maps 1 to 6; anything else, 0 included, gives null.
             */
            public static CubeFaceType forNumber(int number) {
                CubeFaceType result;
                switch (number) {
                    case 1:
                        result = FRONT;
                        break;
                    case 2:
                        result = LEFT;
                        break;
                    case 3:
                        result = BACK;
                        break;
                    case 4:
                        result = RIGHT;
                        break;
                    case 5:
                        result = UP;
                        break;
                    case 6:
                        result = DOWN;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            /**
             * Stores the wire number.
             */
            CubeFaceType(int value) {
                this.value = value;
            }
        }

        /**
         * Only 3 and 4 are known; any other number read for field 59 goes to unknown fields.
         */
        public enum ProjectionKind implements Internal.EnumLite {
            SPHERICAL(3),
            CUBIC(4);

            private static final Internal.EnumLiteMap<ProjectionKind> internalValueMap = new ProjectionKindMap();
            /**
             * The wire number; SPHERICAL has ordinal 0 but number 3, and the stored int list holds
             * numbers.
             */
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            public static ProjectionKind forNumber(int number) {
                ProjectionKind result;
                switch (number) {
                    case 3:
                        result = SPHERICAL;
                        break;
                    case 4:
                        result = CUBIC;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            ProjectionKind(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Photo details. viewInfo (1), projectionInfo (33), limits (49) and extent (58) are groups;
     * credits (63) are messages. viewInfo, projectionInfo and limits are required, and viewInfo
     * and limits must also be complete themselves.
     */
    public static final class PhotoData extends ab<PhotoData, PhotoData.Builder> implements MessageLiteOrBuilder {
        private static volatile Parser<PhotoData> PARSER;
        /**
         * Default with no bits set, so it fails its own required check.
         */
        private static final PhotoData DEFAULT_INSTANCE = new PhotoData();
        /**
         * 1 viewInfo (1), 2 projectionInfo (33), 4 limits (49), 8 extent (58). Credits have no
         * bit.
         */
        private int bitField0;
        private PhotoData.ViewInfo viewInfo;
        private PhotoData.ProjectionInfo projectionInfo;
        private PhotoData.Limits limits;
        private PhotoData.Extent extent;
        private byte memoizedIsInitialized = -1;
        /**
         * Starts as the shared empty list; each field-63 entry is appended.
         */
        private am<PhotoData.Credit> credits = D();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private PhotoData() {}

        /**
         * Returns the ViewInfo default when unset.
         */
        public final PhotoData.ViewInfo getViewInfo() {
            return viewInfo == null ? PhotoData.ViewInfo.getDefaultInstance() : viewInfo;
        }

        public final PhotoData.ProjectionInfo getProjectionInfo() {
            return projectionInfo == null ? PhotoData.ProjectionInfo.getDefaultInstance() : projectionInfo;
        }

        public final PhotoData.Limits getLimits() {
            return limits == null ? PhotoData.Limits.getDefaultInstance() : limits;
        }

        /**
         * 0 when no field 63 arrived.
         */
        public final int getCreditsCount() {
            return credits.size();
        }

        /**
         * Throws for an index outside 0 to getCreditsCount()-1.
         */
        public final PhotoData.Credit getCredits(int index) {
            return credits.get(index);
        }

        public final boolean hasExtent() {
            return (bitField0 & 8) == 8;
        }

        public final PhotoData.Extent getExtent() {
            return extent == null ? PhotoData.Extent.getDefaultInstance() : extent;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
            // Field 1's tags take one byte each: start 11, end 12.
            if ((bitField0 & 1) == 1) {
                output.writeGroup(1, viewInfo == null ? PhotoData.ViewInfo.getDefaultInstance() : viewInfo);
            }
            if ((bitField0 & 2) == 2) {
                // Start 267, end 268.
                output.writeGroup(33, projectionInfo == null ? PhotoData.ProjectionInfo.getDefaultInstance() : projectionInfo);
            }
            if ((bitField0 & 4) == 4) {
                // Start 395, end 396.
                output.writeGroup(49, limits == null ? PhotoData.Limits.getDefaultInstance() : limits);
            }
            if ((bitField0 & 8) == 8) {
                // Start 467, end 468.
                output.writeGroup(58, extent == null ? PhotoData.Extent.getDefaultInstance() : extent);
            }
            // Credits are written as length-delimited messages under 63, matching parse tag 506 =
            // 63<<3|2.
            for (int i = 0; i < credits.size(); i++) {
                // Each credit costs tag 506 (two bytes), a length prefix and the body.
                output.writeMessage(63, credits.get(i));
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((bitField0 & 1) == 1) {
                    // Worked example: a ViewInfo body of 50 bytes gives 1 + 1 + 50 = 52.
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(1, viewInfo == null ? PhotoData.ViewInfo.getDefaultInstance() : viewInfo);
                }
                if ((bitField0 & 2) == 2) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(33, projectionInfo == null ? PhotoData.ProjectionInfo.getDefaultInstance() : projectionInfo);
                }
                if ((bitField0 & 4) == 4) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(49, limits == null ? PhotoData.Limits.getDefaultInstance() : limits);
                }
                if ((bitField0 & 8) == 8) {
                    size += com.google.protobuf.CodedOutputStream.computeGroupSize(58, extent == null ? PhotoData.Extent.getDefaultInstance() : extent);
                }
                for (int i = 0; i < credits.size(); i++) {
                    // A credit of 10 bytes costs 2 + 1 + 10 = 13.
                    size += com.google.protobuf.CodedOutputStream.computeMessageSize(63, credits.get(i));
                }
                size += unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        @Override
        protected final Object a(ab.g method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) {
                        return DEFAULT_INSTANCE;
                    }
                    if (isInitialized == 0) {
                        return null;
                    }
                    // Unboxed Boolean; must be non-null.
                    boolean shouldMemoize = (Boolean) arg0;
                    // Presence first: viewInfo, projectionInfo, then limits.
                    if ((bitField0 & 1) != 1) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if ((bitField0 & 2) != 2) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if ((bitField0 & 4) != 4) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // Runs only after the presence checks pass, so viewInfo and limits are known
                    // to be set here.
                    if (!(viewInfo == null ? PhotoData.ViewInfo.getDefaultInstance() : viewInfo).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    // limits can fail only through an incomplete reference, since both of its
                    // bounds are optional.
                    if (!(limits == null ? PhotoData.Limits.getDefaultInstance() : limits).isInitialized()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                // Groups and the list merge as bare values; there are no scalar fields here.
                case 1: {
                    ab.h visitor = (ab.h) arg0;
                    PhotoData other = (PhotoData) arg1;
                    viewInfo = visitor.a(viewInfo, other.viewInfo);
                    projectionInfo = visitor.a(projectionInfo, other.projectionInfo);
                    limits = visitor.a(limits, other.limits);
                    credits = visitor.a(credits, other.credits);
                    extent = visitor.a(extent, other.extent);
                    if (visitor == ab.f.a) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // arg1 is the registry passed to every nested read.
                case 2: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 11 = 1<<3|3, 267 = 33<<3|3, 395 = 49<<3|3 and 467 = 58<<3|3 are
                                // all start-group tags.
                                case 11: {
                                    PhotoData.ViewInfo.Builder subBuilder;
                                    if ((bitField0 & 1) == 1) {
                                        subBuilder = viewInfo.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 12.
                                    viewInfo = input.readGroup(1, PhotoData.ViewInfo.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(viewInfo);
                                        viewInfo = (PhotoData.ViewInfo) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 1;
                                    break;
                                }
                                case 267: {
                                    PhotoData.ProjectionInfo.Builder subBuilder;
                                    if ((bitField0 & 2) == 2) {
                                        subBuilder = projectionInfo.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 268.
                                    projectionInfo = input.readGroup(33, PhotoData.ProjectionInfo.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(projectionInfo);
                                        projectionInfo = (PhotoData.ProjectionInfo) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 2;
                                    break;
                                }
                                case 395: {
                                    PhotoData.Limits.Builder subBuilder;
                                    if ((bitField0 & 4) == 4) {
                                        subBuilder = limits.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 396.
                                    limits = input.readGroup(49, PhotoData.Limits.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(limits);
                                        limits = (PhotoData.Limits) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 4;
                                    break;
                                }
                                case 467: {
                                    PhotoData.Extent.Builder subBuilder;
                                    if ((bitField0 & 8) == 8) {
                                        subBuilder = extent.toBuilder();
                                    } else {
                                        subBuilder = null;
                                    }
                                    // Reads up to end tag 468.
                                    extent = input.readGroup(58, PhotoData.Extent.getDefaultInstance().getParserForType(), registry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(extent);
                                        extent = (PhotoData.Extent) subBuilder.buildPartial();
                                    }
                                    bitField0 |= 8;
                                    break;
                                }
                                // Each occurrence appends one Credit; the list grows copy-on-write
                                // as elsewhere.
                                case 506: {
                                    if (!credits.a()) {
                                        am<PhotoData.Credit> current = credits;
                                        int count = current.size();
                                        credits = current.c(count == 0 ? 10 : count * 2);
                                    }
                                    // Each credit is a length-delimited message, appended in wire
                                    // order.
                                    credits.add(input.readMessage(PhotoData.Credit.getDefaultInstance().getParserForType(), registry));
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
                }
                case 6:
                    return DEFAULT_INSTANCE;
                case 3:
                    // Freezes the credits list once the message is built.
                    credits.b();
                    return null;
                case 4:
                    // A new PhotoData with the shared empty credit list.
                    return new PhotoData();
                case 5:
                    return new PhotoData.Builder((byte) 0);
                case 7:
                    if (PARSER == null) {
                        synchronized (PhotoData.class) {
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

        /**
         * Returned by PanoramaData.getPhotoData() when field 3 is unset.
         */
        public static PhotoData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Same parser object on every call once it exists.
         */
        public static Parser<PhotoData> parser() {
            return (Parser) DEFAULT_INSTANCE.a(ab.g.GET_PARSER, null, null);
        }

        public static final class Builder extends ab.a<PhotoData, PhotoData.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(PhotoData.DEFAULT_INSTANCE);
            }

            Builder(byte unused) {
                this();
            }
        }

        /**
         * Two optional byte strings under 59 and 60 (parse tags 474 and 482). Their bytes are not
         * interpreted here.
         */
        public static final class Extent extends ab<Extent, Extent.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Extent> PARSER;
            private static final Extent DEFAULT_INSTANCE = new Extent();
            /**
             * 1 lowerLeft (59), 2 upperRight (60).
             */
            private int bitField0;
            /**
             * Empty until field 59 arrives; hasLowerLeft() tells absent from empty.
             */
            private com.google.protobuf.ByteString lowerLeft = com.google.protobuf.ByteString.EMPTY;
            private com.google.protobuf.ByteString upperRight = com.google.protobuf.ByteString.EMPTY;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Extent() {}

            public final boolean hasLowerLeft() {
                return (bitField0 & 1) == 1;
            }

            public final com.google.protobuf.ByteString getLowerLeft() {
                return lowerLeft;
            }

            public final boolean hasUpperRight() {
                return (bitField0 & 2) == 2;
            }

            public final com.google.protobuf.ByteString getUpperRight() {
                return upperRight;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Tag 474 takes two bytes, then come the length and the bytes.
                    output.writeBytes(59, lowerLeft);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeBytes(60, upperRight);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeBytesSize(59, lowerLeft);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeBytesSize(60, upperRight);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    // Nothing is required, so the check always passes.
                    case 0:
                        return DEFAULT_INSTANCE;
                    // Merge with presence flags.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        Extent other = (Extent) arg1;
                        lowerLeft = visitor.a((bitField0 & 1) == 1, lowerLeft, (other.bitField0 & 1) == 1, other.lowerLeft);
                        upperRight = visitor.a((bitField0 & 2) == 2, upperRight, (other.bitField0 & 2) == 2, other.upperRight);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 474 = 59<<3|2.
                                    case 474:
                                        bitField0 |= 1;
                                        lowerLeft = input.readBytes();
                                        break;
                                    // 482 = 60<<3|2.
                                    case 482:
                                        bitField0 |= 2;
                                        upperRight = input.readBytes();
                                        break;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Extent();
                    case 5:
                        return new Extent.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Extent.class) {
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

            /**
             * Returned by PhotoData.getExtent() when field 58 is unset.
             */
            public static Extent getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<Extent, Extent.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Extent.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Optional strings 1, 2, 4 and 5 and a float 3; nothing is required.
         */
        public static final class Credit extends ab<Credit, Credit.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Credit> PARSER;
            private static final Credit DEFAULT_INSTANCE = new Credit();
            /**
             * 1 text, 2 secondaryText, 4 value, 8 imageUrl, 0x10 linkUrl; bit order follows field
             * order 1 to 5.
             */
            private int bitField0;
            /**
             * Field 3, a fixed 32-bit float.
             */
            private float value;
            /**
             * The strings start empty; the has-methods tell empty from absent.
             */
            private String text = "";
            private String secondaryText = "";
            private String imageUrl = "";
            private String linkUrl = "";

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Credit() {}

            public final boolean hasText() {
                return (bitField0 & 1) == 1;
            }

            public final String getText() {
                return text;
            }

            public final boolean hasSecondaryText() {
                return (bitField0 & 2) == 2;
            }

            public final String getSecondaryText() {
                return secondaryText;
            }

            public final boolean hasValue() {
                return (bitField0 & 4) == 4;
            }

            public final float getValue() {
                return value;
            }

            public final boolean hasImageUrl() {
                return (bitField0 & 8) == 8;
            }

            public final String getImageUrl() {
                return imageUrl;
            }

            public final boolean hasLinkUrl() {
                return (bitField0 & 0x10) == 16;
            }

            public final String getLinkUrl() {
                return linkUrl;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                // Every field number is below 16, so every tag takes one byte: a text of "abc"
                // costs 1 + 1 + 3 = 5.
                if ((bitField0 & 1) == 1) {
                    output.writeString(1, text);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeString(2, secondaryText);
                }
                if ((bitField0 & 4) == 4) {
                    // A float always costs 5 bytes, one for tag 29 and four for the value,
                    // whatever the value.
                    output.writeFloat(3, value);
                }
                if ((bitField0 & 8) == 8) {
                    output.writeString(4, imageUrl);
                }
                if ((bitField0 & 0x10) == 16) {
                    output.writeString(5, linkUrl);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, text);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(2, secondaryText);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeFloatSize(3, value);
                    }
                    if ((bitField0 & 8) == 8) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(4, imageUrl);
                    }
                    if ((bitField0 & 0x10) == 16) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(5, linkUrl);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    // Nothing is required.
                    case 0:
                        return DEFAULT_INSTANCE;
                    // Merge with presence flags for all five fields.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        Credit other = (Credit) arg1;
                        text = visitor.a((bitField0 & 1) == 1, text, (other.bitField0 & 1) == 1, other.text);
                        secondaryText = visitor.a((bitField0 & 2) == 2, secondaryText, (other.bitField0 & 2) == 2, other.secondaryText);
                        value = visitor.a((bitField0 & 4) == 4, value, (other.bitField0 & 4) == 4, other.value);
                        imageUrl = visitor.a((bitField0 & 8) == 8, imageUrl, (other.bitField0 & 8) == 8, other.imageUrl);
                        linkUrl = visitor.a((bitField0 & 0x10) == 16, linkUrl, (other.bitField0 & 0x10) == 16, other.linkUrl);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // No nested messages; the registry is not read.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 10 = 1<<3|2, text.
                                    case 10: {
                                        String read = input.readString();
                                        bitField0 |= 1;
                                        text = read;
                                        break;
                                    }
                                    // 18 = 2<<3|2, secondaryText.
                                    case 18: {
                                        String read = input.readString();
                                        bitField0 |= 2;
                                        secondaryText = read;
                                        break;
                                    }
                                    // 29 = 3<<3|5, a 32-bit fixed float.
                                    case 29:
                                        bitField0 |= 4;
                                        value = input.readFloat();
                                        break;
                                    // 34 = 4<<3|2, imageUrl.
                                    case 34: {
                                        String read = input.readString();
                                        bitField0 |= 8;
                                        imageUrl = read;
                                        break;
                                    }
                                    // 42 = 5<<3|2, linkUrl.
                                    case 42: {
                                        String read = input.readString();
                                        bitField0 |= 0x10;
                                        linkUrl = read;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Credit();
                    case 5:
                        return new Credit.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Credit.class) {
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

            /**
             * Parser source for the credit reads in PhotoData.
             */
            public static Credit getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<Credit, Credit.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Credit.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * Bounds in fields 50 and 51 plus repeated Reference groups in 52. When unset, the bounds
         * read as the initializer values below while has* stays false.
         */
        public static final class Limits extends ab<Limits, Limits.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<Limits> PARSER;
            private static final Limits DEFAULT_INSTANCE = new Limits();
            /**
             * 1 lowerBound (50), 2 upperBound (51); references have no bit.
             */
            private int bitField0;
            private byte memoizedIsInitialized = -1;
            /**
             * Returned while unset, and written only once field 50 has set bit 1.
             */
            private int lowerBound = 450000;
            private int upperBound = 500000;
            /**
             * Starts as the shared empty list.
             */
            private am<Limits.Reference> references = D();

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Limits() {}

            public final boolean hasLowerBound() {
                return (bitField0 & 1) == 1;
            }

            /**
             * Returns the initializer value while unset.
             */
            public final int getLowerBound() {
                return lowerBound;
            }

            public final boolean hasUpperBound() {
                return (bitField0 & 2) == 2;
            }

            public final int getUpperBound() {
                return upperBound;
            }

            public final int getReferencesCount() {
                return references.size();
            }

            public final Limits.Reference getReferences(int index) {
                return references.get(index);
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Tag 400, two bytes.
                    output.writeInt32(50, lowerBound);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(51, upperBound);
                }
                for (int i = 0; i < references.size(); i++) {
                    // Each reference sits between start tag 419 and end tag 420.
                    output.writeGroup(52, references.get(i));
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(50, lowerBound);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(51, upperBound);
                    }
                    for (int i = 0; i < references.size(); i++) {
                        // Four tag bytes per reference plus its body.
                        size += com.google.protobuf.CodedOutputStream.computeGroupSize(52, references.get(i));
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null.
                        boolean shouldMemoize = (Boolean) arg0;
                        // Only the references are checked; both bounds are optional.
                        for (int i = 0; i < references.size(); i++) {
                            if (!references.get(i).isInitialized()) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Scalars with presence flags; references as a whole list.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        Limits other = (Limits) arg1;
                        lowerBound = visitor.a((bitField0 & 1) == 1, lowerBound, (other.bitField0 & 1) == 1, other.lowerBound);
                        upperBound = visitor.a((bitField0 & 2) == 2, upperBound, (other.bitField0 & 2) == 2, other.upperBound);
                        references = visitor.a(references, other.references);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // arg1 is the registry for the reference groups.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 400 = 50<<3|0, 408 = 51<<3|0 and 419 = 52<<3|3.
                                    case 400:
                                        bitField0 |= 1;
                                        lowerBound = input.readInt32();
                                        break;
                                    case 408:
                                        bitField0 |= 2;
                                        upperBound = input.readInt32();
                                        break;
                                    case 419: {
                                        if (!references.a()) {
                                            am<Limits.Reference> current = references;
                                            int count = current.size();
                                            references = current.c(count == 0 ? 10 : count * 2);
                                        }
                                        // Appends each reference in wire order, complete or not.
                                        references.add(input.readGroup(52, Limits.Reference.getDefaultInstance().getParserForType(), registry));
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        // Freezes the references list once the message is built.
                        references.b();
                        return null;
                    case 4:
                        return new Limits();
                    case 5:
                        return new Limits.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (Limits.class) {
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

            /**
             * Returned by PhotoData.getLimits() when field 49 is unset.
             */
            public static Limits getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<Limits, Limits.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(Limits.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }

            /**
             * One reference entry. Only label (bit 2, field 54) is required; the rest are
             * optional.
             */
            public static final class Reference extends ab<Reference, Reference.Builder> implements MessageLiteOrBuilder {
                private static volatile Parser<Reference> PARSER;
                /**
                 * Default with label unset, so it fails its own required check.
                 */
                private static final Reference DEFAULT_INSTANCE = new Reference();
                /**
                 * 1 number (53), 2 label (54), 4 count (55), 8 uri (56), 0x10 text (57), 0x20
                 * environment (62).
                 */
                private int bitField0;
                private int number;
                /**
                 * 0 until a known number arrives; 0 maps to OUTDOOR.
                 */
                private int environment;
                private byte memoizedIsInitialized = -1;
                /**
                 * Field 54, the one required field.
                 */
                private String label = "";
                /**
                 * Returned by getCount() whenever field 55 was never set.
                 */
                private int count = -2130839438;
                private String uri = "";
                private String text = "";

                static {
                    DEFAULT_INSTANCE.makeImmutable();
                }

                private Reference() {}

                public final boolean hasNumber() {
                    return (bitField0 & 1) == 1;
                }

                public final int getNumber() {
                    return number;
                }

                /**
                 * No has-method; bit 2 is read only by the is-initialized check and the write and
                 * size methods.
                 */
                public final String getLabel() {
                    return label;
                }

                public final boolean hasCount() {
                    return (bitField0 & 4) == 4;
                }

                /**
                 * Returns the initializer value while unset.
                 */
                public final int getCount() {
                    return count;
                }

                public final boolean hasUri() {
                    return (bitField0 & 8) == 8;
                }

                public final String getUri() {
                    return uri;
                }

                public final boolean hasText() {
                    return (bitField0 & 0x10) == 16;
                }

                public final String getText() {
                    return text;
                }

                public final boolean hasEnvironment() {
                    return (bitField0 & 0x20) == 32;
                }

                public final Environment getEnvironment() {
                    Environment result = Environment.forNumber(environment);
                    // Falls back to OUTDOOR for any number without a constant; parsing stores only
                    // 0 or 1.
                    return result == null ? Environment.OUTDOOR : result;
                }

                @Override
                public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                    if ((bitField0 & 1) == 1) {
                        // Tag 424, two bytes.
                        output.writeInt32(53, number);
                    }
                    if ((bitField0 & 2) == 2) {
                        // Tag 434, two bytes.
                        output.writeString(54, label);
                    }
                    if ((bitField0 & 4) == 4) {
                        // A negative count costs 10 value bytes.
                        output.writeInt32(55, count);
                    }
                    if ((bitField0 & 8) == 8) {
                        output.writeString(56, uri);
                    }
                    if ((bitField0 & 0x10) == 16) {
                        output.writeString(57, text);
                    }
                    if ((bitField0 & 0x20) == 32) {
                        // Tag 496; writes the raw stored int.
                        output.writeInt32(62, environment);
                    }
                    unknownFields.writeTo(output);
                }

                @Override
                public final int getSerializedSize() {
                    int size = this.memoizedSerializedSize;
                    if (size == -1) {
                        size = 0;
                        if ((bitField0 & 1) == 1) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(53, number);
                        }
                        if ((bitField0 & 2) == 2) {
                            size += com.google.protobuf.CodedOutputStream.computeStringSize(54, label);
                        }
                        if ((bitField0 & 4) == 4) {
                            size += com.google.protobuf.CodedOutputStream.computeInt32Size(55, count);
                        }
                        if ((bitField0 & 8) == 8) {
                            size += com.google.protobuf.CodedOutputStream.computeStringSize(56, uri);
                        }
                        if ((bitField0 & 0x10) == 16) {
                            size += com.google.protobuf.CodedOutputStream.computeStringSize(57, text);
                        }
                        if ((bitField0 & 0x20) == 32) {
                            size += com.google.protobuf.CodedOutputStream.computeEnumSize(62, environment);
                        }
                        size += unknownFields.getSerializedSize();
                        this.memoizedSerializedSize = size;
                    }
                    return size;
                }

                @Override
                protected final Object a(ab.g method, Object arg0, Object arg1) {
                    switch (method.ordinal()) {
                        case 0: {
                            byte isInitialized = memoizedIsInitialized;
                            if (isInitialized == 1) {
                                return DEFAULT_INSTANCE;
                            }
                            if (isInitialized == 0) {
                                return null;
                            }
                            // Unboxed Boolean; must be non-null.
                            boolean shouldMemoize = (Boolean) arg0;
                            // Bit 2 is label, the only required field.
                            if ((bitField0 & 2) != 2) {
                                if (shouldMemoize) {
                                    memoizedIsInitialized = 0;
                                }
                                return null;
                            }
                            if (shouldMemoize) {
                                memoizedIsInitialized = 1;
                            }
                            return DEFAULT_INSTANCE;
                        }
                        case 1: {
                            ab.h visitor = (ab.h) arg0;
                            Reference other = (Reference) arg1;
                            // Merge with presence flags for all six fields.
                            number = visitor.a((bitField0 & 1) == 1, number, (other.bitField0 & 1) == 1, other.number);
                            label = visitor.a((bitField0 & 2) == 2, label, (other.bitField0 & 2) == 2, other.label);
                            count = visitor.a((bitField0 & 4) == 4, count, (other.bitField0 & 4) == 4, other.count);
                            uri = visitor.a((bitField0 & 8) == 8, uri, (other.bitField0 & 8) == 8, other.uri);
                            text = visitor.a((bitField0 & 0x10) == 16, text, (other.bitField0 & 0x10) == 16, other.text);
                            environment = visitor.a((bitField0 & 0x20) == 32, environment, (other.bitField0 & 0x20) == 32, other.environment);
                            if (visitor == ab.f.a) {
                                bitField0 |= other.bitField0;
                            }
                            return this;
                        }
                        case 2: {
                            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = true;
                                            break;
                                        // 424 = 53<<3|0, 434 = 54<<3|2, 440 = 55<<3|0, 450 =
                                        // 56<<3|2 and 458 = 57<<3|2.
                                        case 424:
                                            bitField0 |= 1;
                                            // 424 = 53<<3|0, number.
                                            number = input.readInt32();
                                            break;
                                        case 434: {
                                            String value = input.readString();
                                            bitField0 |= 2;
                                            label = value;
                                            break;
                                        }
                                        case 440:
                                            bitField0 |= 4;
                                            count = input.readInt32();
                                            break;
                                        case 450: {
                                            String value = input.readString();
                                            bitField0 |= 8;
                                            uri = value;
                                            break;
                                        }
                                        case 458: {
                                            String value = input.readString();
                                            bitField0 |= 0x10;
                                            text = value;
                                            break;
                                        }
                                        // 496 = 62<<3|0; unknown environment numbers are kept as
                                        // unknown fields and bit 0x20 stays clear.
                                        case 496: {
                                            // Worked example: 1 gives INDOOR and is stored; 2 goes
                                            // to unknown fields under field 62.
                                            int rawValue = input.readEnum();
                                            if (Environment.forNumber(rawValue) == null) {
                                                super.mergeVarintField(62, rawValue);
                                                break;
                                            }
                                            bitField0 |= 0x20;
                                            environment = rawValue;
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
                        }
                        case 6:
                            return DEFAULT_INSTANCE;
                        case 3:
                            return null;
                        case 4:
                            // A new reference with the initializer values and an empty mask.
                            return new Reference();
                        case 5:
                            return new Reference.Builder((byte) 0);
                        case 7:
                            if (PARSER == null) {
                                synchronized (Reference.class) {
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

                /**
                 * Parser source for readGroup(52, ...).
                 */
                public static Reference getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static final class Builder extends ab.a<Reference, Reference.Builder> implements MessageLiteOrBuilder {
                    private Builder() {
                        super(Reference.DEFAULT_INSTANCE);
                    }

                    Builder(byte unused) {
                        this();
                    }
                }
            }
        }

        /**
         * Image and tile sizes, projection type and view limits, all optional. Unset limits read
         * as the initializer values below.
         */
        public static final class ProjectionInfo extends ab<ProjectionInfo, ProjectionInfo.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<ProjectionInfo> PARSER;
            /**
             * Default: nothing is required, so it passes its own check.
             */
            private static final ProjectionInfo DEFAULT_INSTANCE = new ProjectionInfo();
            /**
             * 1 width (34), 2 height (35), 4 tileWidth (36), 8 tileHeight (37), 0x10
             * projectionType (38), 0x20 maxFieldOfView (39), 0x40 minPitch (40), 0x80 maxPitch
             * (41).
             */
            private int bitField0;
            private int width;
            private int height;
            private int tileWidth;
            private int tileHeight;
            /**
             * 3 maps to SPHERICAL, matching the getter's fallback.
             */
            private int projectionType = 3;
            /**
             * Returned by the getter while unset; written only when bit 0x20 is set.
             */
            private int maxFieldOfView = 80000000;
            /**
             * A negative default, never written unless field 40 was set.
             */
            private int minPitch = -90000000;
            private int maxPitch = 90000000;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ProjectionInfo() {}

            public final boolean hasWidth() {
                return (bitField0 & 1) == 1;
            }

            public final int getWidth() {
                return width;
            }

            public final boolean hasHeight() {
                return (bitField0 & 2) == 2;
            }

            public final int getHeight() {
                return height;
            }

            public final boolean hasTileWidth() {
                return (bitField0 & 4) == 4;
            }

            public final int getTileWidth() {
                return tileWidth;
            }

            @Deprecated
            public final boolean hasTileHeight() {
                return (bitField0 & 8) == 8;
            }

            @Deprecated
            public final int getTileHeight() {
                return tileHeight;
            }

            public final boolean hasProjectionType() {
                return (bitField0 & 0x10) == 16;
            }

            /**
             * Falls back to SPHERICAL for numbers without a constant; the initializer 3 resolves
             * to SPHERICAL directly.
             */
            public final ProjectionType getProjectionType() {
                ProjectionType result = ProjectionType.forNumber(projectionType);
                return result == null ? ProjectionType.SPHERICAL : result;
            }

            public final boolean hasMaxFieldOfView() {
                return (bitField0 & 0x20) == 32;
            }

            public final int getMaxFieldOfView() {
                return maxFieldOfView;
            }

            public final boolean hasMinPitch() {
                return (bitField0 & 0x40) == 64;
            }

            public final int getMinPitch() {
                return minPitch;
            }

            public final boolean hasMaxPitch() {
                return (bitField0 & 0x80) == 128;
            }

            public final int getMaxPitch() {
                return maxPitch;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Tag 272, two bytes; every tag in this message, from 272 to 328, takes two
                    // bytes.
                    output.writeInt32(34, width);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(35, height);
                }
                if ((bitField0 & 4) == 4) {
                    output.writeInt32(36, tileWidth);
                }
                if ((bitField0 & 8) == 8) {
                    output.writeInt32(37, tileHeight);
                }
                if ((bitField0 & 0x10) == 16) {
                    output.writeInt32(38, projectionType);
                }
                if ((bitField0 & 0x20) == 32) {
                    output.writeInt32(39, maxFieldOfView);
                }
                if ((bitField0 & 0x40) == 64) {
                    // A negative minPitch costs 2 + 10 = 12 bytes.
                    output.writeInt32(40, minPitch);
                }
                if ((bitField0 & 0x80) == 128) {
                    output.writeInt32(41, maxPitch);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(34, width);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(35, height);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(36, tileWidth);
                    }
                    if ((bitField0 & 8) == 8) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(37, tileHeight);
                    }
                    if ((bitField0 & 0x10) == 16) {
                        size += com.google.protobuf.CodedOutputStream.computeEnumSize(38, projectionType);
                    }
                    if ((bitField0 & 0x20) == 32) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(39, maxFieldOfView);
                    }
                    if ((bitField0 & 0x40) == 64) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(40, minPitch);
                    }
                    if ((bitField0 & 0x80) == 128) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(41, maxPitch);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    // No required fields, so success is returned without caching.
                    case 0:
                        return DEFAULT_INSTANCE;
                    // Merge with presence flags for all eight fields.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ProjectionInfo other = (ProjectionInfo) arg1;
                        width = visitor.a((bitField0 & 1) == 1, width, (other.bitField0 & 1) == 1, other.width);
                        height = visitor.a((bitField0 & 2) == 2, height, (other.bitField0 & 2) == 2, other.height);
                        tileWidth = visitor.a((bitField0 & 4) == 4, tileWidth, (other.bitField0 & 4) == 4, other.tileWidth);
                        tileHeight = visitor.a((bitField0 & 8) == 8, tileHeight, (other.bitField0 & 8) == 8, other.tileHeight);
                        projectionType = visitor.a((bitField0 & 0x10) == 16, projectionType, (other.bitField0 & 0x10) == 16, other.projectionType);
                        maxFieldOfView = visitor.a((bitField0 & 0x20) == 32, maxFieldOfView, (other.bitField0 & 0x20) == 32, other.maxFieldOfView);
                        minPitch = visitor.a((bitField0 & 0x40) == 64, minPitch, (other.bitField0 & 0x40) == 64, other.minPitch);
                        maxPitch = visitor.a((bitField0 & 0x80) == 128, maxPitch, (other.bitField0 & 0x80) == 128, other.maxPitch);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tags 272 to 328 step by 8: fields 34 to 41, all varints
                                    // (34<<3 = 272).
                                    case 272:
                                        bitField0 |= 1;
                                        width = input.readInt32();
                                        break;
                                    case 280:
                                        bitField0 |= 2;
                                        height = input.readInt32();
                                        break;
                                    case 288:
                                        bitField0 |= 4;
                                        tileWidth = input.readInt32();
                                        break;
                                    case 296:
                                        bitField0 |= 8;
                                        tileHeight = input.readInt32();
                                        break;
                                    // Unknown projection numbers are kept under field 38 in
                                    // unknown fields, leaving the stored default of 3.
                                    case 304: {
                                        // Worked example: 4 gives CUBIC and is stored; 5 goes to
                                        // unknown fields and projectionType keeps its current
                                        // value.
                                        int rawValue = input.readEnum();
                                        if (ProjectionType.forNumber(rawValue) == null) {
                                            super.mergeVarintField(38, rawValue);
                                            break;
                                        }
                                        bitField0 |= 0x10;
                                        projectionType = rawValue;
                                        break;
                                    }
                                    case 312:
                                        bitField0 |= 0x20;
                                        maxFieldOfView = input.readInt32();
                                        break;
                                    case 320:
                                        bitField0 |= 0x40;
                                        minPitch = input.readInt32();
                                        break;
                                    case 328:
                                        bitField0 |= 0x80;
                                        maxPitch = input.readInt32();
                                        break;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        // A new ProjectionInfo with the initializer values.
                        return new ProjectionInfo();
                    case 5:
                        return new ProjectionInfo.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ProjectionInfo.class) {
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

            /**
             * Returned by PhotoData.getProjectionInfo() when field 33 is unset.
             */
            public static ProjectionInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ProjectionInfo, ProjectionInfo.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ProjectionInfo.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * View setup under fields 2 to 17 and 61. Required: pageHeight, pageCount, textureUrl,
         * center, maxLevel and minLevel, and center must itself be complete.
         */
        public static final class ViewInfo extends ab<ViewInfo, ViewInfo.Builder> implements MessageLiteOrBuilder {
            private static volatile Parser<ViewInfo> PARSER;
            private static final ViewInfo DEFAULT_INSTANCE = new ViewInfo();
            /**
             * Bit 4 belongs to viewAngle (field 17), so bit order and field order differ. Writing
             * follows field order, which puts viewAngle near the end.
             */
            private int bitField0;
            /**
             * Field 2.
             */
            private boolean isSingleImage;
            private int pageWidth;
            private int pageHeight;
            private int pageCount;
            /**
             * Field 10, a length-delimited message; required.
             */
            private GeometryProto.Point2 center;
            private int maxLevel;
            private int minLevel;
            /**
             * Field 61, tag 488; 0 maps to OUTDOOR.
             */
            private int environment;
            private byte memoizedIsInitialized = -1;
            /**
             * Returned while unset; written only after field 17 has set bit 4.
             */
            private int viewAngle = 2000;
            /**
             * Field 6; the initializer is returned while unset.
             */
            private int tileSize = 512;
            private int tileWidth = 512;
            private String textureUrl = "";
            /**
             * Field 9; the initializer is returned while unset.
             */
            private int lod = 4;
            private String copyright = "";
            private String imageryUrl = "";
            private String sourceUrl = "";
            /**
             * 1 maps to GOOGLE, matching the getter's fallback.
             */
            private int source = 1;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            private ViewInfo() {}

            public final boolean hasIsSingleImage() {
                return (bitField0 & 1) == 1;
            }

            public final boolean getIsSingleImage() {
                return isSingleImage;
            }

            public final boolean hasPageWidth() {
                return (bitField0 & 2) == 2;
            }

            public final int getPageWidth() {
                return pageWidth;
            }

            public final boolean hasViewAngle() {
                return (bitField0 & 4) == 4;
            }

            public final int getViewAngle() {
                return viewAngle;
            }

            /**
             * No has-method; required by the is-initialized check.
             */
            public final int getPageHeight() {
                return pageHeight;
            }

            public final int getPageCount() {
                return pageCount;
            }

            public final boolean hasTileSize() {
                return (bitField0 & 0x20) == 32;
            }

            public final int getTileSize() {
                return tileSize;
            }

            public final boolean hasTileWidth() {
                return (bitField0 & 0x40) == 64;
            }

            public final int getTileWidth() {
                return tileWidth;
            }

            /**
             * Required; the empty string while unset.
             */
            public final String getTextureUrl() {
                return textureUrl;
            }

            public final boolean hasLod() {
                return (bitField0 & 0x100) == 256;
            }

            public final int getLod() {
                return lod;
            }

            /**
             * The Point2 default while unset.
             */
            public final GeometryProto.Point2 getCenter() {
                return center == null ? GeometryProto.Point2.getDefaultInstance() : center;
            }

            public final boolean hasCopyright() {
                return (bitField0 & 0x400) == 1024;
            }

            public final String getCopyright() {
                return copyright;
            }

            public final boolean hasImageryUrl() {
                return (bitField0 & 0x800) == 2048;
            }

            public final String getImageryUrl() {
                return imageryUrl;
            }

            public final boolean hasSourceUrl() {
                return (bitField0 & 0x1000) == 4096;
            }

            public final String getSourceUrl() {
                return sourceUrl;
            }

            /**
             * Field 14; required.
             */
            public final int getMaxLevel() {
                return maxLevel;
            }

            public final int getMinLevel() {
                return minLevel;
            }

            public final boolean hasSource() {
                return (bitField0 & 0x8000) == 32768;
            }

            public final Source getSource() {
                Source result = Source.forNumber(source);
                // Falls back to GOOGLE both when unset and for numbers without a constant.
                return result == null ? Source.GOOGLE : result;
            }

            public final boolean hasEnvironment() {
                return (bitField0 & 0x10000) == 65536;
            }

            /**
             * Falls back to OUTDOOR for numbers without a constant.
             */
            public final Environment getEnvironment() {
                Environment result = Environment.forNumber(environment);
                return result == null ? Environment.OUTDOOR : result;
            }

            @Override
            public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
                if ((bitField0 & 1) == 1) {
                    // Fields 2 to 15 have one-byte tags (up to 122); from field 16 on, tags are
                    // 128 or more and take two bytes.
                    output.writeBool(2, isSingleImage);
                }
                if ((bitField0 & 2) == 2) {
                    output.writeInt32(3, pageWidth);
                }
                if ((bitField0 & 8) == 8) {
                    output.writeInt32(4, pageHeight);
                }
                if ((bitField0 & 0x10) == 16) {
                    output.writeInt32(5, pageCount);
                }
                if ((bitField0 & 0x20) == 32) {
                    output.writeInt32(6, tileSize);
                }
                if ((bitField0 & 0x40) == 64) {
                    output.writeInt32(7, tileWidth);
                }
                if ((bitField0 & 0x80) == 128) {
                    // Tag 66, one byte.
                    output.writeString(8, textureUrl);
                }
                if ((bitField0 & 0x100) == 256) {
                    output.writeInt32(9, lod);
                }
                if ((bitField0 & 0x200) == 512) {
                    // Length-delimited message under tag 82.
                    output.writeMessage(10, center == null ? GeometryProto.Point2.getDefaultInstance() : center);
                }
                if ((bitField0 & 0x400) == 1024) {
                    output.writeString(11, copyright);
                }
                if ((bitField0 & 0x800) == 2048) {
                    output.writeString(12, imageryUrl);
                }
                if ((bitField0 & 0x1000) == 4096) {
                    output.writeString(13, sourceUrl);
                }
                if ((bitField0 & 0x2000) == 8192) {
                    output.writeInt32(14, maxLevel);
                }
                if ((bitField0 & 0x4000) == 16384) {
                    output.writeInt32(15, minLevel);
                }
                if ((bitField0 & 0x8000) == 32768) {
                    // Tag 128 is the first two-byte tag in this message.
                    output.writeInt32(16, source);
                }
                // viewAngle is field 17, so it is written after field 16 even though its bit is 4.
                if ((bitField0 & 4) == 4) {
                    output.writeInt32(17, viewAngle);
                }
                if ((bitField0 & 0x10000) == 65536) {
                    // Tag 488, two bytes.
                    output.writeInt32(61, environment);
                }
                unknownFields.writeTo(output);
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size == -1) {
                    size = 0;
                    if ((bitField0 & 1) == 1) {
                        size += com.google.protobuf.CodedOutputStream.computeBoolSize(2, isSingleImage);
                    }
                    if ((bitField0 & 2) == 2) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(3, pageWidth);
                    }
                    if ((bitField0 & 8) == 8) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, pageHeight);
                    }
                    if ((bitField0 & 0x10) == 16) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(5, pageCount);
                    }
                    if ((bitField0 & 0x20) == 32) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(6, tileSize);
                    }
                    if ((bitField0 & 0x40) == 64) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(7, tileWidth);
                    }
                    if ((bitField0 & 0x80) == 128) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(8, textureUrl);
                    }
                    if ((bitField0 & 0x100) == 256) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(9, lod);
                    }
                    if ((bitField0 & 0x200) == 512) {
                        size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, center == null ? GeometryProto.Point2.getDefaultInstance() : center);
                    }
                    if ((bitField0 & 0x400) == 1024) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(11, copyright);
                    }
                    if ((bitField0 & 0x800) == 2048) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(12, imageryUrl);
                    }
                    if ((bitField0 & 0x1000) == 4096) {
                        size += com.google.protobuf.CodedOutputStream.computeStringSize(13, sourceUrl);
                    }
                    if ((bitField0 & 0x2000) == 8192) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(14, maxLevel);
                    }
                    if ((bitField0 & 0x4000) == 16384) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(15, minLevel);
                    }
                    if ((bitField0 & 0x8000) == 32768) {
                        // computeEnumSize for field 16 counts its two-byte tag.
                        size += com.google.protobuf.CodedOutputStream.computeEnumSize(16, source);
                    }
                    if ((bitField0 & 4) == 4) {
                        size += com.google.protobuf.CodedOutputStream.computeInt32Size(17, viewAngle);
                    }
                    if ((bitField0 & 0x10000) == 65536) {
                        size += com.google.protobuf.CodedOutputStream.computeEnumSize(61, environment);
                    }
                    size += unknownFields.getSerializedSize();
                    this.memoizedSerializedSize = size;
                }
                return size;
            }

            @Override
            protected final Object a(ab.g method, Object arg0, Object arg1) {
                switch (method.ordinal()) {
                    case 0: {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized == 1) {
                            return DEFAULT_INSTANCE;
                        }
                        if (isInitialized == 0) {
                            return null;
                        }
                        // Unboxed Boolean; must be non-null.
                        boolean shouldMemoize = (Boolean) arg0;
                        // The required bits are 8 pageHeight, 0x10 pageCount, 0x80 textureUrl,
                        // 0x200 center, 0x2000 maxLevel and 0x4000 minLevel.
                        if ((bitField0 & 8) != 8) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 0x10) != 16) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 0x80) != 128) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 0x200) != 512) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 0x2000) != 8192) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if ((bitField0 & 0x4000) != 16384) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        // Reached only with center present, so this checks the parsed point's own
                        // required fields.
                        if (!(center == null ? GeometryProto.Point2.getDefaultInstance() : center).isInitialized()) {
                            if (shouldMemoize) {
                                memoizedIsInitialized = 0;
                            }
                            return null;
                        }
                        if (shouldMemoize) {
                            memoizedIsInitialized = 1;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    // Merge: scalars with presence flags, center as a bare reference.
                    case 1: {
                        ab.h visitor = (ab.h) arg0;
                        ViewInfo other = (ViewInfo) arg1;
                        isSingleImage = visitor.a((bitField0 & 1) == 1, isSingleImage, (other.bitField0 & 1) == 1, other.isSingleImage);
                        pageWidth = visitor.a((bitField0 & 2) == 2, pageWidth, (other.bitField0 & 2) == 2, other.pageWidth);
                        viewAngle = visitor.a((bitField0 & 4) == 4, viewAngle, (other.bitField0 & 4) == 4, other.viewAngle);
                        pageHeight = visitor.a((bitField0 & 8) == 8, pageHeight, (other.bitField0 & 8) == 8, other.pageHeight);
                        pageCount = visitor.a((bitField0 & 0x10) == 16, pageCount, (other.bitField0 & 0x10) == 16, other.pageCount);
                        tileSize = visitor.a((bitField0 & 0x20) == 32, tileSize, (other.bitField0 & 0x20) == 32, other.tileSize);
                        tileWidth = visitor.a((bitField0 & 0x40) == 64, tileWidth, (other.bitField0 & 0x40) == 64, other.tileWidth);
                        textureUrl = visitor.a((bitField0 & 0x80) == 128, textureUrl, (other.bitField0 & 0x80) == 128, other.textureUrl);
                        lod = visitor.a((bitField0 & 0x100) == 256, lod, (other.bitField0 & 0x100) == 256, other.lod);
                        center = visitor.a(center, other.center);
                        copyright = visitor.a((bitField0 & 0x400) == 1024, copyright, (other.bitField0 & 0x400) == 1024, other.copyright);
                        imageryUrl = visitor.a((bitField0 & 0x800) == 2048, imageryUrl, (other.bitField0 & 0x800) == 2048, other.imageryUrl);
                        sourceUrl = visitor.a((bitField0 & 0x1000) == 4096, sourceUrl, (other.bitField0 & 0x1000) == 4096, other.sourceUrl);
                        maxLevel = visitor.a((bitField0 & 0x2000) == 8192, maxLevel, (other.bitField0 & 0x2000) == 8192, other.maxLevel);
                        minLevel = visitor.a((bitField0 & 0x4000) == 16384, minLevel, (other.bitField0 & 0x4000) == 16384, other.minLevel);
                        source = visitor.a((bitField0 & 0x8000) == 32768, source, (other.bitField0 & 0x8000) == 32768, other.source);
                        environment = visitor.a((bitField0 & 0x10000) == 65536, environment, (other.bitField0 & 0x10000) == 65536, other.environment);
                        if (visitor == ab.f.a) {
                            bitField0 |= other.bitField0;
                        }
                        return this;
                    }
                    // arg1 is passed to the center read.
                    case 2: {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                        com.google.protobuf.ExtensionRegistryLite registry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Tags 16 to 136 are fields 2 to 17. Varints end in 0 (e.g. 24
                                    // = 3<<3|0) and strings or messages end in 2 (e.g. 66 =
                                    // 8<<3|2).
                                    case 16:
                                        bitField0 |= 1;
                                        isSingleImage = input.readBool();
                                        break;
                                    case 24:
                                        bitField0 |= 2;
                                        pageWidth = input.readInt32();
                                        break;
                                    case 32:
                                        bitField0 |= 8;
                                        pageHeight = input.readInt32();
                                        break;
                                    case 40:
                                        bitField0 |= 0x10;
                                        pageCount = input.readInt32();
                                        break;
                                    case 48:
                                        bitField0 |= 0x20;
                                        tileSize = input.readInt32();
                                        break;
                                    case 56:
                                        bitField0 |= 0x40;
                                        tileWidth = input.readInt32();
                                        break;
                                    case 66: {
                                        String value = input.readString();
                                        bitField0 |= 0x80;
                                        textureUrl = value;
                                        break;
                                    }
                                    case 72:
                                        bitField0 |= 0x100;
                                        lod = input.readInt32();
                                        break;
                                    // 82 = 10<<3|2, message center; a repeated occurrence merges
                                    // into the existing point.
                                    case 82: {
                                        GeometryProto.Point2.Builder subBuilder;
                                        if ((bitField0 & 0x200) == 512) {
                                            subBuilder = center.toBuilder();
                                        } else {
                                            subBuilder = null;
                                        }
                                        // Reads a length-prefixed Point2.
                                        center = input.readMessage(GeometryProto.Point2.getDefaultInstance().getParserForType(), registry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(center);
                                            center = (GeometryProto.Point2) subBuilder.buildPartial();
                                        }
                                        bitField0 |= 0x200;
                                        break;
                                    }
                                    case 90: {
                                        String value = input.readString();
                                        bitField0 |= 0x400;
                                        copyright = value;
                                        break;
                                    }
                                    case 98: {
                                        String value = input.readString();
                                        bitField0 |= 0x800;
                                        imageryUrl = value;
                                        break;
                                    }
                                    case 106: {
                                        String value = input.readString();
                                        bitField0 |= 0x1000;
                                        sourceUrl = value;
                                        break;
                                    }
                                    case 112:
                                        bitField0 |= 0x2000;
                                        maxLevel = input.readInt32();
                                        break;
                                    case 120:
                                        bitField0 |= 0x4000;
                                        minLevel = input.readInt32();
                                        break;
                                    // 128 = 16<<3|0. Unknown source numbers go to unknown fields
                                    // under 16, and bit 0x8000 stays clear.
                                    case 128: {
                                        int rawValue = input.readEnum();
                                        if (Source.forNumber(rawValue) == null) {
                                            super.mergeVarintField(16, rawValue);
                                            break;
                                        }
                                        bitField0 |= 0x8000;
                                        source = rawValue;
                                        break;
                                    }
                                    case 136:
                                        // 136 = 17<<3|0, viewAngle, which uses bit 4.
                                        bitField0 |= 4;
                                        viewAngle = input.readInt32();
                                        break;
                                    // 488 = 61<<3|0, environment; unknown values are handled the
                                    // same way as source.
                                    case 488: {
                                        int rawValue = input.readEnum();
                                        if (Environment.forNumber(rawValue) == null) {
                                            super.mergeVarintField(61, rawValue);
                                            break;
                                        }
                                        bitField0 |= 0x10000;
                                        environment = rawValue;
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
                    }
                    case 6:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        // A new ViewInfo with the initializer values and an empty mask.
                        return new ViewInfo();
                    case 5:
                        return new ViewInfo.Builder((byte) 0);
                    case 7:
                        if (PARSER == null) {
                            synchronized (ViewInfo.class) {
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

            /**
             * Returned by PhotoData.getViewInfo() when field 1 is unset.
             */
            public static ViewInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static final class Builder extends ab.a<ViewInfo, ViewInfo.Builder> implements MessageLiteOrBuilder {
                private Builder() {
                    super(ViewInfo.DEFAULT_INSTANCE);
                }

                Builder(byte unused) {
                    this();
                }
            }
        }

        /**
         * 0 is a valid constant, so an unset environment maps to OUTDOOR.
         */
        public enum Environment implements Internal.EnumLite {
            OUTDOOR(0),
            INDOOR(1);

            private static final Internal.EnumLiteMap<Environment> internalValueMap = new EnvironmentMap();
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Maps 0 and 1 only.
             */
            public static Environment forNumber(int number) {
                Environment result;
                switch (number) {
                    case 0:
                        result = OUTDOOR;
                        break;
                    case 1:
                        result = INDOOR;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            Environment(int value) {
                this.value = value;
            }
        }

        /**
         * Numbers 1 and 2. 0 has no constant, so forNumber(0) gives null and the getter falls
         * back.
         */
        public enum Source implements Internal.EnumLite {
            GOOGLE(1),
            IMMERSIVE(2);

            private static final Internal.EnumLiteMap<Source> internalValueMap = new SourceMap();
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            public static Source forNumber(int number) {
                Source result;
                switch (number) {
                    case 1:
                        result = GOOGLE;
                        break;
                    case 2:
                        result = IMMERSIVE;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            Source(int value) {
                this.value = value;
            }
        }

        /**
         * Same numbers as PhotoMetadata.ProjectionKind (3 and 4), but a separate type; values are
         * not interchangeable without mapping.
         */
        public enum ProjectionType implements Internal.EnumLite {
            SPHERICAL(3),
            CUBIC(4);

            private static final Internal.EnumLiteMap<ProjectionType> internalValueMap = new ProjectionTypeMap();
            private final int value;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Maps 3 and 4 only.
             */
            public static ProjectionType forNumber(int number) {
                ProjectionType result;
                switch (number) {
                    case 3:
                        result = SPHERICAL;
                        break;
                    case 4:
                        result = CUBIC;
                        break;
                    default:
                        result = null;
                        break;
                }
                return result;
            }

            ProjectionType(int value) {
                this.value = value;
            }
        }
    }
}

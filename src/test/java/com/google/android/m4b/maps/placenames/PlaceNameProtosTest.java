/*
 * Checks the wire round trip of the NameGroup and NameAttribute protobuf messages: parsing,
 * re-serializing to the same bytes, equality and hash codes, merges, unknown enum values and
 * truncated input. The messages are built by hand, where each tag byte is the field number times 8
 * plus the wire type.
 */
package com.google.android.m4b.maps.placenames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.google.android.m4b.maps.placenames.PlaceNameProtos.NameAttribute;
import com.google.android.m4b.maps.placenames.PlaceNameProtos.NameGroup;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class PlaceNameProtosTest {

    /** NameAttribute: type FLAG_PREFERRED (257, field 1) and weight 0.5f (field 2). */
    private static final byte[] PREFERRED = {0x08, (byte) 0x81, 0x02, 0x15, 0x00, 0x00, 0x00, 0x3F};

    /**
     * 0x0D is field 1 with wire type 5 (fixed32); each attribute follows as tag 0x12 (field 2,
     * wire type 2), one length byte and its bytes, so an attribute here may be at most 127 bytes.
     */
    private static byte[] group(byte[]... attributes) {
        // score 1.0f (field 1, fixed32) then the attributes (field 2, length-delimited)
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[] {0x0D, 0x00, 0x00, (byte) 0x80, 0x3F}, 0, 5);
        for (byte[] attribute : attributes) {
            out.write(0x12);
            out.write(attribute.length);
            out.write(attribute, 0, attribute.length);
        }
        return out.toByteArray();
    }

    @Test
    public void groupOfNamesGoesBackToTheSameBytes() throws Exception {
        // In PREFERRED, 0x81 0x02 is the varint 1 + 2 × 128 = 257; the second attribute sets only
        // type 1.
        byte[] wire = group(PREFERRED, new byte[] {0x08, 0x01});
        NameGroup parsed = NameGroup.getDefaultInstance().getParserForType().parseFrom(wire);
        // Fields are written in field-number order, so the bytes come back unchanged and the
        // serialized size equals the input length.
        assertArrayEquals(wire, parsed.toByteArray());
        assertEquals(wire.length, parsed.getSerializedSize());
        assertEquals(parsed, NameGroup.getDefaultInstance().getParserForType().parseFrom(wire));
        assertEquals(parsed.hashCode(), NameGroup.getDefaultInstance().getParserForType().parseFrom(wire).hashCode());
        // A group with one attribute fewer is not equal.
        assertNotEquals(parsed, NameGroup.getDefaultInstance().getParserForType().parseFrom(group(PREFERRED)));
    }

    @Test
    public void conversionRules() throws Exception {
        // an attribute type this version does not know is kept, as an unknown field, not dropped
        byte[] unknownType = {0x08, 0x7F};
        NameAttribute unknown = NameAttribute.getDefaultInstance().getParserForType().parseFrom(unknownType);
        // The unknown value is written back, so the output bytes match the input.
        assertArrayEquals(unknownType, unknown.toByteArray());

        // merging keeps the fields set in either message, the other's value winning
        NameAttribute weightOnly = NameAttribute.getDefaultInstance().getParserForType().parseFrom(new byte[] {0x15, 0x00, 0x00, (byte) 0x80, 0x3F});
        NameAttribute typeOnly = NameAttribute.getDefaultInstance().getParserForType().parseFrom(new byte[] {0x08, (byte) 0x81, 0x02});
        // The merged output lists field 1 from typeOnly and then field 2 from weightOnly.
        byte[] merged = typeOnly.toBuilder().mergeFrom(weightOnly).build().toByteArray();
        assertArrayEquals(new byte[] {0x08, (byte) 0x81, 0x02, 0x15, 0x00, 0x00, (byte) 0x80, 0x3F}, merged);

        // repeated attributes of two merged groups are appended
        NameGroup one = NameGroup.getDefaultInstance().getParserForType().parseFrom(group(PREFERRED));
        NameGroup two = NameGroup.getDefaultInstance().getParserForType().parseFrom(group(new byte[] {0x08, 0x01}));
        // The attributes of two follow those of one.
        assertArrayEquals(group(PREFERRED, new byte[] {0x08, 0x01}), one.toBuilder().mergeFrom(two).build().toByteArray());

        // a message cut short is refused
        try {
            // Field 2 claims 5 bytes but only one follows.
            NameGroup.getDefaultInstance().getParserForType().parseFrom(new byte[] {0x12, 0x05, 0x08});
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}

/*
 * Checks BER-TLV lookup by slash-separated tag path, lengths written on several bytes, command
 * APDU building, and reading the status word from the last two bytes of a response.
 */
package com.calnelio.tsm.common.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnelio.tsm.common.data.structure.BERTLV;
import com.calnelio.tsm.common.utils.APDU;
import com.calnelio.tsm.common.utils.HexaUtils;
import com.calnelio.tsm.secureElementLayer.manager.SEUtils;

import org.junit.Test;

public class TLVParserTest {

    /** A SELECT response: FCI template 6F with the AID (84) and a proprietary template holding 9F7F. */
    private static byte[] fci() throws Exception {
        // Length check: 84 02 A000 is 4 bytes and A5 08 9F7F 05 0102030405 is 10 bytes, together
        // 14 = 0x0E for 6F; the trailing 9000 lies outside the template.
        return HexaUtils.hexaStrToByteArray("6F0E8402A000A5089F7F050102030405" + "9000");
    }

    @Test
    public void valuesAreFoundByTheirTagPath() throws Exception {
        // Values come back as hex strings in the order the paths were asked for.
        String[] values = TLVParser.getValues(new BERTLV(fci()), 0, new String[] {"/6F/A5/9F7F", "/6F/84"});
        assertArrayEquals(new String[] {"0102030405", "A000"}, values);

        // A path that is not in the data gives no value; no path found at all gives null.
        assertArrayEquals(new String[] {"A000", null}, TLVParser.getValues(new BERTLV(fci()), 0, new String[] {"/6F/84", "/6F/88"}));
        assertNull(TLVParser.getValues(new BERTLV(fci()), 0, new String[] {"/70"}));
    }

    @Test
    public void berLengthsOnSeveralBytes() throws Exception {
        byte[] value = new byte[200];
        value[199] = 0x7A;
        byte[] data = new byte[3 + 200];
        data[0] = (byte) 0xC1;
        // 0x81 says one length byte follows, so 200, above the short-form limit of 127, is read
        // from data[2] and the value starts at offset 3.
        data[1] = (byte) 0x81;
        data[2] = (byte) 200;
        System.arraycopy(value, 0, data, 3, 200);
        byte[][] found = TLVParser.getValuesOfByteArray(new BERTLV(data), 0, new String[] {"/C1"});
        assertEquals(200, found[0].length);
        assertEquals(0x7A, found[0][199]);
    }

    @Test
    public void commandApduAndStatusWord() throws Exception {
        // Both flags set give header 00A40400, then Lc 05 before the five AID bytes and Le 00
        // after them.
        byte[] select = APDU.createCommand(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00}, HexaUtils.hexaStrToByteArray("A000000151"), true, true);
        assertEquals("00A4040005A00000015100", HexaUtils.byteArrayToHexaStr(select, ""));

        // Only the trailing 90 00 counts, even though TLV data comes before it.
        assertEquals(0x9000, SEUtils.getStatusWord(fci()));
        byte[] notFound = {0x6A, (byte) 0x82};
        assertEquals(APDU.SW_APPLICATION_NOT_FOUND, SEUtils.getStatusWord(notFound));
        assertEquals("6A82", SEUtils.getStatusWordHexaString(notFound));
        assertEquals(false, SEUtils.isSuccess(notFound));
        // A single byte cannot hold a status word, so 0 comes back.
        assertEquals(0, SEUtils.getStatusWord(new byte[] {(byte) 0x90}));
    }
}

package com.calnelio.tsm.agentlibrary.util;

import com.calnelio.tsm.common.utils.CommonUtils;

import java.io.UnsupportedEncodingException;

/**
 * This class allow reading values inside a WSP binary message.
 */
public final class WspReader
{
    private byte[] data;
    private int position;

    /**
     * Constructor of the WspReader with byte array
     */
    public WspReader(byte[] data)
    {
        this.data = data;
        this.position = 0;
    }

    /**
     * Read a byte in the WSP binary message
     *
     * @return the byte value, or -1 at the end of the message
     */
    public final int readByte()
    {
        // Masks to 0 to 255, so -1 can only mean the end of the data.
        if (position <= data.length - 1 ) 
        {
            return data[position++] & 0xFF;
        }

        return -1;
    }

    /**
     * Simply read a integer value
     *
     * @return the integer value, or -1 if it cannot be read
     */
    public final int readUintVar()
    {
        int i = 0, len = -1;

        if (position <= data.length - 1) 
        {
            // Signed byte: values 128 to 255 come out negative, so the high-bit test below still
            // works.
            int c = data[position++];

            // High bit set means the low 7 bits count the big-endian value bytes that follow.
            // Example: 0x82 0x01 0x00 gives 256.
            if ((c & 128) != 0) 
            {
                c = (c & 255) - 128;

                // A count longer than the bytes left returns -1 and leaves the position after the
                // count byte.
                if (position <= data.length - c ) 
                {
                    len = 0;
                    // More than 4 value bytes overflow int and can give a negative length.
                    for (i = 0; i < c; i++ )
                    {
                        len <<= 8;
                        len += (data[position++] & 255);
                    }
                }
            } 
            else 
            {
                // This test is never true, because c here is always 0 to 127, which is a length of
                // its own.
                if ((c & 255) != 128)
                {
                    len = (c & 255);
                }
            }
        }
        return len;
    }

    /**
     * Retrieves the current position within the WSP binary message.
     */
    public final int getPosition() 
    {
        return position;
    }

    /**
     * Skips some bytes within the WSP binary message.
     * 
     * @param number contains the number of bytes to skip
     */
    public final void skip(int number) 
    {
        // No bounds check; moving past the end makes readByte return -1 afterwards.
        position += number;
    }

    /**
     * Returns the size of the buffer necessary to put the passed int.
     * Values below 128 take one byte; other values take one length byte
     * followed by the value bytes.
     *
     * @param value an int value
     * @return the size of the buffer necessary to put the value
     */
    public static int encodedLength(int value)
    {
        // Negative values fall into the 5-byte branch. Example: 300 (0x012C) needs 3 bytes, 0x82
        // 0x01 0x2C.
        return ((value < 0x80)
                ? 1
                : (((value & 0xff000000) != 0)
                        ? 5 
                        : (((value & 0xff0000) != 0)
                                ? 4
                                : (((value & 0xff00) != 0)
                                        ? 3
                                        : (((value & 0xff) != 0) ? 2 : 1)

                                                ))));
    }

    /**
     * Encode an int value into a buffer, with a length of the size n.
     *
     * @return a byte array that is the encoded value.
     */
    public static byte[] encodeUintVar(int val)
    {
        int n = encodedLength(val);
        byte[] buf = new byte[n];

        if (n == 1) 
        {
            buf[0] = (byte)val;
        } 
        else 
        {
            // The first byte holds 0x80 plus the count of value bytes, the form readUintVar reads
            // back.
            buf[0] = (byte)((n - 1) + 0x80);
            for (int i = 0; i < n - 1; i++ ) 
            {
                int m = 0xFF << (i * 8);
                // For i = 3 the shift is arithmetic, so the high byte is sign-extended first; the
                // cast to byte keeps only its low 8 bits.
                buf[n - 1 - i] = (byte)((val & m) >> (i * 8));
            }
        }

        return buf;
    }

    /**
     * Decodes a byte array into a String with UTF-8 charset.
     *
     * @return the String representation of the byte array.
     */
    public static String decodeString(byte[] b, int offset, int count)
    {
        try 
        {
            return new String(b, offset, count, "UTF-8");
        } 
        catch (UnsupportedEncodingException e) 
        {
            // Falls back to the platform charset.
            return new String(b, offset, count);
        }
    }

    /**
     * Reads and decodes a part of a byte array into an unsigned integer.
     *
     * @return an int value of the unsigned int in the buffer.
     */
    public static int readUnsignedInt(byte[] buf, int offset, int len)
    {
        int ret = 0;
        // Stops at the end of the buffer, so a short buffer gives fewer bytes and a smaller value
        // with no error.
        for (int i = 0; i < len && offset < buf.length; i++) 
        {
            ret = (ret << 8) + ((buf[offset++] & 0xff));
        }
        return ret;
    }

    /**
     * Clears the array of byte.
     */
    public final void clear()
    {
        // Wipes the array passed to the constructor, not a copy of it.
        CommonUtils.clearData(this.data);
        this.data = null;
    }
}

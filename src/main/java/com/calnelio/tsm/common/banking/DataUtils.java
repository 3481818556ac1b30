package com.calnelio.tsm.common.banking;

import com.calnelio.tsm.common.utils.CommonUtils;
import com.calnelio.tsm.common.utils.HexaUtils;

import java.util.zip.DataFormatException;

/**
 * This class contains utilitary methods to manipulate byte arrays.
 */
public class DataUtils
{
	/**
	 * Converts a byte array coded in BCD format to a string (with a
	 * currency exponent of 2 digits).
	 *
	 * @param amount the byte array to decode
	 *
	 * @return an empty string if the amount is <code>null</code> or shorter
	 *         than 6 bytes, else the '.' decimal point separated
	 *         string representation of the amount
	 */
	public static String byteArrayAmountToString(final byte[] amount)
	{
		// The exponent is 2, so the last two digits become the decimal part.
		return byteArrayAmountToString(amount, 2);
	}

	/**
	 * Converts a byte array coded in BCD format to a string.
	 *
	 * @param amount the byte array to decode
	 * @param currencyExponent is the currency exponent
	 *
	 * @return an empty string if the amount is <code>null</code> or shorter
	 *         than 6 bytes, else the '.' decimal point separated
	 *         string representation of the amount
	 */
	public static String byteArrayAmountToString(final byte[] amount, final int currencyExponent)
	{
		String strAmount = "";

		if ((amount != null) && (amount.length >= 6))
		{
			// Each byte gives two hex digits, which are decimal digits only when the data is valid
			// BCD.
			strAmount = HexaUtils.byteArrayToHexaStr(amount, "");

			// Add a '.' to mark the decimal part.
			final int insertAt = strAmount.length() - currencyExponent;
			// Example: 00 00 00 01 23 45 gives "0000000123.45".
			strAmount = strAmount.substring(0, insertAt) + "." + strAmount.substring(insertAt, strAmount.length());

			// Remove the leading 0.

			int pos = 0;
			// Leading zeros are removed only before the decimal point. Example: "0000000123.45"
			// becomes "123.45".
			while ((pos < insertAt) && (strAmount.charAt(pos) == '0'))
			{
				pos++;
			}
			strAmount = strAmount.substring(pos);

			if (strAmount.charAt(0) == '.')
			{
				// Example: 00 00 00 00 00 45 gives ".45", which becomes "0.45".
				strAmount = "0" + strAmount;
			}
		}
		return strAmount;
	}

	/**
	 * Converts a byte array coded in BCD format to a string.
	 * <br> NOTE: 91 09 22 is converted to "22/09/91".
	 *
	 * @param date The byte array to decode
	 *
	 * @return An empty string if the date is <code>null</code>
	 *         or shorter than 3 bytes,
	 *         else the '/' separated string representation of the date
	 */
	public static String byteArrayDateToString(final byte[] date)
	{
		String strDate = "";

		if ((date != null) && (date.length >= 3))
		{
			final String temp = HexaUtils.byteArrayToHexaStr(date, "");
			// Only the first 3 bytes are used, in YYMMDD order, and the output is DD/MM/YY.
			strDate = temp.substring(4, 6) + "/" + temp.substring(2, 4)
				+ "/" + temp.substring(0, 2);
		}
		return strDate;
	}

	/**
	 * Converts a byte array coded in BCD format to a string.
	 * <br> NOTE: 10 15 50 is converted to "10:15:50".
	 *
	 * @param time The byte array to decode
	 *
	 * @return An empty string if the time is <code>null</code>
	 *         or shorter than 3 bytes,
	 *         else the ':' separated string representation of the time
	 */
	public static String byteArrayTimeToString(final byte[] time)
	{
		String strTime = "";

		if ((time != null) && (time.length >= 3))
		{
			final String temp = HexaUtils.byteArrayToHexaStr(time, "");
			// Only the first 3 bytes are used; the digits are not checked as a valid time.
			strTime = temp.substring(0, 2) + ":"
						+ temp.substring(2, 4) + ":"
							+ temp.substring(4, 6);
		}
		return strTime;
	}

	/**
	 * Concatenates 2 byte arrays
	 * 
	 * @param bufferOne is the first byte array
	 * @param bufferTwo is the second byte array
	 * @return the concatenation of the 2 byte arrays
	 */
	public static final byte[] concatenateByteArrays(byte[] bufferOne, byte[] bufferTwo)
	{
		byte[] result = null;
		byte[] buf1   = null;
		byte[] buf2   = null;

		// Returns null when either input is null; empty arrays are fine.
		if (bufferOne != null && bufferTwo != null)
		{
			try
			{
				buf1 = new byte[bufferOne.length];
				System.arraycopy(bufferOne, 0, buf1, 0, bufferOne.length);
				buf2 = new byte[bufferTwo.length];
				System.arraycopy(bufferTwo, 0, buf2, 0, bufferTwo.length);

				result = new byte[bufferOne.length + bufferTwo.length];

				System.arraycopy(buf1, 0, result, 0, buf1.length);
				// Copies from the input array itself; buf2 is not used here.
				System.arraycopy(bufferTwo, 0, result, buf1.length, bufferTwo.length);
			}
			finally
			{
				// The temporary copies are wiped even when a copy throws.
				CommonUtils.clearData(buf1);
				CommonUtils.clearData(buf2);
			}
		}

		return result;
	}

	/**
	 * Insert some bytes within a byte array at a particular position
	 * 
	 * @param buffer is the original byte array
	 * @param index is the position where the bytes are added
	 * @param bufferToInsert contains the bytes to insert
	 * @return the new byte array
	 */
	public static final byte[] insertByteArray(byte[] buffer, int index, byte[] bufferToInsert)
	{
		byte[] result = null;
		byte[] buf1   = null;
		byte[] buf2   = null;

		if (buffer != null && bufferToInsert != null)
		{
			try
			{
				buf1 = new byte[buffer.length];
				System.arraycopy(buffer, 0, buf1, 0, buffer.length);
				buf2 = new byte[bufferToInsert.length];
				System.arraycopy(bufferToInsert, 0, buf2, 0, bufferToInsert.length);

				result = new byte[buffer.length + bufferToInsert.length];

				// The index must be between 0 and buffer.length, else arraycopy throws.
				System.arraycopy(buf1, 0, result, 0, index);
				System.arraycopy(bufferToInsert, 0, result, index, bufferToInsert.length);
				System.arraycopy(buf1, index, result, bufferToInsert.length + index, buf1.length - index);
			}
			finally
			{
				CommonUtils.clearData(buf1);
				CommonUtils.clearData(buf2);
			}
		}

		return result;
	}

	/**
	 * Replace a byte array part by another one at a particular position.
	 * The result has the size of the original array.
	 * Examples:
	 * replace ABC,0,XYZ    result	XYZ
	 * replace ABCD,1,XY    result	AXYD
	 * 
	 * @param source is the original byte array
	 * @param index is the position to start the replacement
	 * @param givenBuffer contains the new array to put in place of the exising array
	 * @return the new byte array
	 */
	public static final byte[] replace(byte[] source, int index, byte[] givenBuffer)
	{
		byte[] result = null;
		byte[] buf1   = null;
		byte[] buf2   = null;

		if (source != null && givenBuffer != null)
		{
			try
			{
				buf1 = new byte[source.length];
				System.arraycopy(source, 0, buf1, 0, source.length);
				buf2 = new byte[givenBuffer.length];
				System.arraycopy(givenBuffer, 0, buf2, 0, givenBuffer.length);
				result = new byte[buf1.length];

                // Example: source ABCD, index 1, XY gives length 1, so AXYD.
                int length = buf1.length - index - buf2.length;  
				System.arraycopy(buf1, 0, result, 0, index);
				System.arraycopy(buf2, 0, result, index, buf2.length);
				System.arraycopy(buf1, index+buf2.length, result, index+buf2.length, length);
			}
			finally
			{
				CommonUtils.clearData(buf1);
				CommonUtils.clearData(buf2);
			}
		}

		return result;
	}	
	
	/**
	 * Replace a byte array part by another one with the same or a different size at a
	 * particular position. This methods takes in account the size of the given array,
	 * keeping its whole size.
	 * Examples:
     *
     * replace ABCDE,from 2,to 3,XY result ABXYDE
     * replace ABCDE,from 2,to 3,XYZ result ABXYZDE
	 *
	 * @param source is the original byte array
	 * @param startIndex is the position to start the replacement
	 * @param endIndex is the position to finish the replacement
	 * @param givenBuffer contains the new array to put in place of the exising array
	 * @return the new byte array
	 */
	public static final byte[] replace(byte[] source, int startIndex, int endIndex, byte[] givenBuffer)
	{
		byte[] result = null;

		if (source != null && givenBuffer != null)
		{
			// Example: ABCDE, start 2, end 3, XYZ gives length 5 - 1 + 3 = 7, so ABXYZDE.
			result = new byte[source.length - (endIndex - startIndex) + givenBuffer.length];
            System.arraycopy(source, 0, result, 0, startIndex);
            System.arraycopy(givenBuffer, 0, result, startIndex, givenBuffer.length);
            System.arraycopy(source, endIndex, result, startIndex + givenBuffer.length, source.length - endIndex);
		}

		return result;
	}

	/**
     * Determines if the byte array <i>source</i> starts with the match.
     *
     * @param source is the data
     * @param match is the buffer to check for
     * @return true if <i>source</i> starts with the match, false if not
	 */
	public static boolean startsWith(byte[] source, byte[] match)
	{
	    return startsWith(source, 0, match);
	}
	
    /**
     * Determines if the byte array <i>source</i> starts with the match, starting at a specified index.
     * 
     * @param source is  the data
     * @param offset is the index to start at
     * @param match is the wanted value
     * @return true if <i>source</i> contains the match at the specified index; false if not
     */
    public static boolean startsWith(byte[] source, int offset, byte[] match)
    {
        byte[] buf1 = null;
        byte[] buf2 = null;
        boolean ret = false;

        if (source == null || match == null)
        {
            // Both are still null here, so these calls clear nothing.
            CommonUtils.clearData(buf1);
            CommonUtils.clearData(buf2);
            return ret;
        }

        try
        {
            buf1 = new byte[source.length];
            buf2 = new byte[match.length];
            System.arraycopy(source, 0, buf1, 0, source.length);
            System.arraycopy(match, 0, buf2, 0, match.length);

            // A negative offset is not checked and can index out of bounds. An empty match returns
            // true.
            if (buf2.length <= buf1.length - offset)
            {
                for (int i = 0; i < buf2.length; i++)
                {
                    if (buf1[offset + i] != buf2[i])
                    {
                        return ret;
                    }
                }
                ret = true;
            }
        }
        finally
        {
            CommonUtils.clearData(buf1);
            CommonUtils.clearData(buf2);
        }

        return ret;
    }
    
	/**
     * Removes the byte array <i>dataToRemove</i> from the byte array <i>source</i>.
     * If <i>dataToRemove</i> is not found, the leading bytes of <i>source</i> are removed.
     *
     * @param source is the data
     * @param dataToRemove is the byte array to remove from <b>source</b>.
     * @return the modified <i>source</i>
     * @throws DataFormatException if one of the <i>source</i> or <i>dataToRemove</i> is null
     * @throws IndexOutOfBoundsException if <i>dataToRemove</i> length is bigger than <i>source</i> length
     */
    public static byte[] remove(byte[] source, byte[] dataToRemove) throws DataFormatException
    {
        byte[] res = null;
        byte[] buf1 = null;
        byte[] buf2 = null;
        int i = 0;

        try
        {
            if (source == null || dataToRemove == null)
            {
                throw new DataFormatException("Data is null");
            }
            buf1 = new byte[source.length];
            buf2 = new byte[dataToRemove.length];
            System.arraycopy(source, 0, buf1, 0, source.length);
            System.arraycopy(dataToRemove, 0, buf2, 0, dataToRemove.length);
            if (buf1.length < buf2.length)
            {
                throw new IndexOutOfBoundsException("dataToRemove is bigger than source");
            }

            // Finds the first occurrence.
            for (i = 0; i < buf1.length; i++)
            {
                // look for the buffer to be removed
                if (startsWith(buf1, i, buf2))
                {
                    break;
                }
            }
            // When there is no match the leading bytes are removed, as the class doc says, not
            // nothing.
            if (i >= buf1.length)
            {
                i = 0;
            }

            res = new byte[buf1.length - buf2.length];
            System.arraycopy(buf1, 0, res, 0, i);
            // Example: source ABCDE with CD removed gives ABE.
            System.arraycopy(buf1, i + buf2.length, res, i, buf1.length - i - buf2.length);
        }
        finally
        {
            CommonUtils.clearData(buf1);
            CommonUtils.clearData(buf2);
        }

        return res;
    }
	
	/**
	 * Converts a byte array to an integer (limited to 4 bytes).
	 *
	 * @param value is the byte array
	 * @return an int parsed from an array of bytes
	 */
	public static int byteArrayToInt(byte[] value)
	{
		// Longer than 4 bytes throws; an empty array gives 0.
		if (value.length > 4)
		{
			throw new IllegalArgumentException("invalid range for int");
		}
		int ret = 0;
		int shift = 8;
		// Big-endian. Example: 01 02 gives 258; 4 bytes with the high bit set give a negative int.
		for (int i = value.length - 1; i >= 0; i--)
		{
			if (i == value.length - 1)
			{
				ret = (value[i] & 0xff);
			}
			else
			{
				ret += ((value[i] & 0x00ff) << shift);
				shift += 8;
			}
		}
		return ret;
	}

	/**
     * Convert two signed Byte into one Integer.
     *
     * @param value1 higher byte
     * @param value2 lower byte
     * @return unsigned Integer
     */
    public static int bytesToInt(final byte value1, final byte value2)
    {
        // Example: 0x01 and 0xFF give 511; both bytes are taken as unsigned.
        return ((value1 & 0xff) << 8) + ((value2 & 0xff));
    }
}

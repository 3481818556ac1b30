package com.calnelio.tsm.common.utils;

import java.util.Locale;

public class HexaUtils {
    /**
     * Convert an hexadecimal string in an ascii string
     *
     * @param hexaString to convert
     * @return Ascii string
     */
    public static String hexaStrToAsciiStr(String hexaString) throws FormatException {
        // Each pair of hex digits becomes one char from 0 to 255, and an odd trailing digit is
        // ignored. A non-hex digit raises FormatException; null input throws NullPointerException
        // instead.
        StringBuffer sb = new StringBuffer();
        int currentPosition = 0;
        try {
            while (currentPosition < hexaString.length() - 1) {
                final int upperByte =
                        (Integer.parseInt(hexaString.substring(currentPosition,
                                currentPosition + 1), 16) << 4) & 0xF0;
                // final lower byte
                final int lowerByte =
                        Integer.parseInt(hexaString.substring(currentPosition + 1,
                                currentPosition + 2), 16) & 0x0F;
                currentPosition += 2;
                sb.append((char) (upperByte | lowerByte));
            }
        } catch (final IndexOutOfBoundsException iOBEx) {
            throw new FormatException(
                    "Check the format of the hexaString, error while converting an hexadecimal string in ascii string");
        } catch (final NumberFormatException nfe) {
            throw new FormatException(
                    "Check the number of the hexaString, error while converting an hexadecimal string in ascii string");
        }
        return sb.toString();
    }

    /**
     * Convert An hexadecimal string in a byte array
     *
     * @param hexaString to convert
     * @return byte array
     */
    public static byte[] hexaStrToByteArray(String hexaString) throws FormatException {
        byte[] result = null;
        // fields
        int currentPosition = 0;
        int upperByte;
        int lowerByte;
        int byteValue;

        // Null or empty gives null. The output has half the digit count, so an odd final digit is
        // dropped: "0AFF" gives {0x0A, (byte) 0xFF}.
        if ((hexaString != null) && (hexaString.length() > 0)) {
            result = new byte[hexaString.length() / 2];
            try {
                while (currentPosition < hexaString.length() - 1) {
                    // first upper byte
                    upperByte =
                            (Integer.parseInt(hexaString.substring(currentPosition,
                                    currentPosition + 1), 16) << 4) & 0xF0;
                    // final lower byte
                    lowerByte =
                            Integer.parseInt(hexaString.substring(currentPosition + 1,
                                    currentPosition + 2), 16) & 0x0F;
                    // merges the lower and upper bits
                    byteValue = upperByte | lowerByte;
                    // check if it has an hexadecimal value
                    if (byteValue < 128) {
                        result[currentPosition >> 1] = (byte) byteValue;
                    } else {
                        byteValue = (byteValue - 256);
                        result[currentPosition >> 1] = (byte) byteValue;
                    }
                    currentPosition += 2;
                }
            } catch (final IndexOutOfBoundsException iOBEx) {
                throw new FormatException(
                        "Check the format of the hexaString, error while converting an hexadecimal string into a byte array");
            } catch (final NumberFormatException nfe) {
                throw new FormatException(
                        "Check the number of the hexaString, error while converting an hexadecimal string into a byte array");
            }
        }

        return result;
    }

    /**
     * Separator only between bytes, none trailing: {0x0A, (byte) 0xFF} with " " gives "0A FF".
     * Null gives "".
     */
    public static String byteArrayToHexaStr(final byte[] byteArray, final String separator) {
        String hexaString = "";

        if (byteArray != null) {
            for (int i = 0; i < byteArray.length; i++) {
                final String hi = hexaString((byteArray[i] & 0xF0) >> 4);
                final String li = hexaString(byteArray[i] & 0x0F);
                hexaString += hi + li;
                if (i != byteArray.length -  1) {
                    hexaString += separator;
                }
            }
        }

        return hexaString;
    }

    /**
     * This method convert a byte array to Hexadecimal string.
     *
     * @param byteArray Byte array to convert
     * @param offset    Offset to start transformation
     * @param length    Number of byte to convert
     * @param separator String which separate bytes (generally space or nothing)
     * @return The string
     */
    public static String byteArrayToHexaStr(final byte[] byteArray, final int offset, final int length,
                                            final String separator) {
        String hexaString = "";

        // An out-of-range offset or length returns "" instead of throwing. A separator follows
        // every byte here, so {1, 2, 3} with offset 1, length 2 and " " gives "02 03 ".
        if ((byteArray != null) && (offset >= 0) && ((offset + length - 1) < byteArray.length)) {
            for (int i = 0; i < length; i++) {
                // getting upper byte
                final String hi = hexaString((byteArray[offset + i] & 0xF0) >> 4);
                // getting lower byte
                final String li = hexaString(byteArray[offset + i] & 0x0F);
                hexaString += hi + li;
                hexaString += separator;
            }
        }

        return hexaString;
    }

    /**
     * This method converts a byte array to a hexadecimal string, writing the lower nibble of each byte
     * before the upper one.
     *
     * @param byteArray Byte array to convert
     * @param separator String which separate bytes (generally space or nothing)
     * @return The hexadecimal string
     */
    public static String byteArrayToReverseHexaStr(final byte[] byteArray, final String separator) {
        String hexaString = "";

        if (byteArray != null) {
            // Nibbles are swapped per byte, so 0x12 gives "21", and the separator also follows the
            // last byte.
            for (int i = 0; i < byteArray.length; i++) {
                // getting lower byte
                final String li = hexaString(byteArray[i] & 0x0F);
                // getting upper byte
                final String hi = hexaString((byteArray[i] & 0xF0) >> 4);
                hexaString += li + hi + separator;
            }
        }

        return hexaString;
    }

    /**
     * Always two uppercase digits, e.g. (byte) 0x0A gives "0A".
     */
    public static String byteToHexaStr(final byte value) {
        final String hi = hexaString((value & 0xF0) >> 4);
        final String li = hexaString(value & 0x0F);
        return hi + li;
    }

    /**
     * This method converts an integer in an hexadecimal string. It uses Integer.toHexString to convert
     * the Integer to a Hexadecimal String
     *
     * @param i Int to convert
     * @return Hexadecimal string
     */
    public static String integerToHexaStr(final int i) {
        // A leading zero pads odd lengths to whole bytes: 0x5 gives "05" and 0x123 gives "0123".
        // Negative values give eight digits, so -1 gives "FFFFFFFF".
        final String hexaString = Integer.toHexString(i).toUpperCase(Locale.getDefault());

        if (hexaString.length() % 2 != 0) {
            return "0" + hexaString; // By default return even number
        } else {
            return hexaString;
        }
    }

    /**
     * This method converts an integer in an hexadecimal string. It uses Integer.toHexString to convert
     * the Integer to a Hexadecimal String
     *
     * @param i              int to convert
     * @param numberOfDigits Maximum number of hexadecimal digits kept
     * @return Hexadecimal string
     */
    public static String integerToHexaStr(final int i, final int numberOfDigits) {
        String hexaString = Integer.toHexString(i).toUpperCase(Locale.getDefault());

        if (hexaString.length() % 2 != 0) {
            hexaString = "0" + hexaString; // By default return even number
        }

        // Keeps the lowest-order digits: (0x1234, 2) gives "34". Shorter values are not padded up,
        // and numberOfDigits <= 0 gives "".
        while (hexaString.length() > numberOfDigits) {
            hexaString = hexaString.substring(1);
        }

        return hexaString;
    }

    /**
     * This method converts a hexadecimal in a string readable
     *
     * @param hexa Integer to convert
     * @return The string represent the number in hexadecimal
     */
    public static String hexaString(final int hexa) {
        String result = "X";
        // Only 0 to 15 map to a digit; any other value yields "X" instead of throwing.
        if (hexa >= 0 && hexa < 0x10) {
            if (hexa < 10) {
                result = "" + hexa;
            } else {
                switch (hexa) {
                    case 10:
                        result = "A";
                        break;
                    case 11:
                        result = "B";
                        break;
                    case 12:
                        result = "C";
                        break;
                    case 13:
                        result = "D";
                        break;
                    case 14:
                        result = "E";
                        break;
                    case 15:
                        result = "F";
                        break;
                    default:
                        result = "X";
                }
            }
        }
        return result;
    }

    /**
     * Decode a HexaString in a BCD format
     *
     * @param bcdValue  HexaString to decode
     * @param separator Separor between digits
     * @return String of digits
     */
    public static String decodeBCD(String bcdValue, String separator) {
        String result = "";

        // Each two-character chunk is read as decimal and written back as two digits: "1234" with
        // "-" gives "12-34". A chunk such as "1A" throws NumberFormatException, and an odd last
        // character is ignored.
        for (int i = 0; i < (bcdValue.length() / 2); i++) {
            if (i != 0) {
                result += separator;
            }
            int value = Integer.valueOf(bcdValue.substring(i * 2, (i + 1) * 2));
            String hexValue = "" + value;
            if (hexValue.length() == 1) {
                hexValue = "0" + hexValue;
            }

            result += hexValue;
        }

        return result;
    }

    /**
     * This method converts a numeric string in Ascii
     *
     * @param code String to convert
     * @return Byte array of the code
     */
    public static byte[] convertNumericStringInAscii(final String code) throws FormatException {
        byte[] results = null;

        // Null or empty input gives null.
        if ((code != null) && (code.length() > 0)) {
            String hexaStr = "";
            // Prefixing each character with 3 gives its ASCII code: "42" builds "3432", i.e.
            // {0x34, 0x32}. Prepending from the last character keeps the order. A hex letter such
            // as 'A' gives 0x3A without error; other characters raise FormatException.
            for (int i = 0; i < code.length(); i++) {
                hexaStr =
                        "3" + code.substring(code.length() - 1 - i, code.length() - i)
                                + hexaStr;
            }
            try {
                results = HexaUtils.hexaStrToByteArray(hexaStr);
            } catch (final NumberFormatException ex) {
                results = null;
            } catch (final IndexOutOfBoundsException ex) {
                results = null;
            }
        }

        return results;
    }
}

package com.calnelio.tsm.secureElementLayer.manager;

import com.calnelio.tsm.common.utils.HexaUtils;

/**
 * Useful tools for Android Secure Element Layer usage.
 */
public final class SEUtils {

	/**
	 * Static helpers only; no instances are created.
	 */
	private SEUtils() {
	}

    /**
     * Indicates if the given Secure Element APDU response is a success.
     * That is to say, the response is not null, its length is at least
     * equals to 2 bytes and its status word MSB byte is equals to 0x90
     * and LSB byte is equals to 0x00.
     * @param apduResponse the APDU response to check.
     * @return the success of the operation.
     */
	public static boolean isSuccess(byte[] apduResponse) {
		// The status word is the last two bytes; only 9000 counts as success, so 61xx and other
		// warning codes return false.
		return apduResponse != null
				&& apduResponse.length >= 2
				&& apduResponse[apduResponse.length - 2] == (byte) 0x90
				&& apduResponse[apduResponse.length - 1] == (byte) 0x00;
	}

	 /**
     * Returns the status word as an Integer, given an APDU response.
     * @param apduResponse the APDU response to get the status word from.
     * @return the status word.
     */
	public static int getStatusWord(byte[] apduResponse) {
		// Null or short responses give 0, which is not a valid status word.
		int statusWord = 0;
		if (apduResponse != null && apduResponse.length >= 2) {
			// Both bytes are masked with 0xFF so a negative byte does not sign-extend: 0x90,0x00
			// gives 0x9000 = 36864.
			statusWord = ((int) ((apduResponse[apduResponse.length - 2]) & 0xFF) << 8)
					+ ((int) (apduResponse[apduResponse.length - 1]) & 0xFF);
		}
		return statusWord;
	}

	/**
     * Returns the status word of the given APDU response expressed as an hexadecimal
     * encoded String.
     * @param apduResponse the APDU response to get the status word from.
     * @return the status word as a String.
     */
	public static String getStatusWordHexaString(byte[] apduResponse) {
		// Null or short responses give an empty string rather than null.
		String swStr = "";
		// Check if the given response is not null and its
		// length is at least equal to 2 bytes.
		if (apduResponse != null && apduResponse.length >= 2) {
			swStr  = HexaUtils.integerToHexaStr(apduResponse[apduResponse.length - 2], 2)
					 + HexaUtils.integerToHexaStr(apduResponse[apduResponse.length - 1], 2);
			
		}
		return swStr;
	}
}

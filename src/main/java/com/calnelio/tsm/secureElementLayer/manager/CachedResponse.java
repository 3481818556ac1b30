package com.calnelio.tsm.secureElementLayer.manager;

/**
 * Class that contains a response APDU to avoid having to send the Select AID command to the Secure Element
 * when it has already been performed.
 */
public final class CachedResponse {

	// The selected AID, as a hexadecimal string.
	private final String aid;
	// The response APDU.
	private final byte[] response;

	/**
	 * Constructs a new {@link CachedResponse} instance.
	 * @param aid the selected AID, as a hexadecimal string.
	 * @param response the associated response APDU.
	 */
	public CachedResponse(String aid, byte[] response) {
		// The AID string is stored as given; only the response bytes are copied.
		this.aid = aid;
		if(response == null) {
			this.response = null;
		} else {
			// The copy keeps later changes to the caller's array out of the cache.
			this.response = new byte[response.length];;
			System.arraycopy(response, 0, this.response, 0, response.length);
		}
	}
	
	/**
	 * Returns the selected AID.
	 * @return the selected AID, as a hexadecimal string.
	 */
	final String getAid() {
		return aid;
	}

	/**
	 * Returns the associated response APDU.
	 * @return the associated response APDU.
	 */
	final byte[] getResponse() {
		return response;
	}
}

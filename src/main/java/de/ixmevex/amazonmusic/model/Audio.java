/*
 * Groups three nullable strings for an audio source: its uri, its content type and its expiry, all
 * kept as unparsed text.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class Audio {

	@Nullable
	private String uri;

	@Nullable
	private String contentType;

	@Nullable
	private String expires;

	@Nullable
	public String getUri() {
		return uri;
	}

	@Nullable
	public String getContentType() {
		return contentType;
	}

	@Nullable
	public String getExpires() {
		return expires;
	}
}

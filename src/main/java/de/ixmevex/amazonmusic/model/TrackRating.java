/*
 * Holds a track's thumb rating and a rating URI, both as nullable strings.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackRating {

	@Nullable
	private String thumbRating;

	@Nullable
	private String ratingURI;

	@Nullable
	public String getThumbRating() {
		return thumbRating;
	}

	@Nullable
	public String getRatingURI() {
		return ratingURI;
	}
}

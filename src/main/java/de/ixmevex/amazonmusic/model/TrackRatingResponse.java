/*
 * Reports a rating outcome as a skip flag and an optional message; shouldSkip reads false when it
 * is never set.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackRatingResponse {

	private boolean shouldSkip;

	@Nullable
	private String message;

	public boolean shouldSkip() {
		return shouldSkip;
	}

	@Nullable
	public String getMessage() {
		return message;
	}
}

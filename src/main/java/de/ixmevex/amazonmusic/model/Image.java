/*
 * Pairs a nullable image uri with a flag that marks whether the image is an icon.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class Image {

	@Nullable
	private String uri;

	private boolean isIcon;

	@Nullable
	public String getUri() {
		return uri;
	}

	public boolean isIcon() {
		return isIcon;
	}
}

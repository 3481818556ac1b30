/*
 * Carries an album name, which may be null, and an int index within that album.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class Album {

	@Nullable
	private String name;

	private int indexWithinAlbum;

	@Nullable
	public String getName() {
		return name;
	}

	public int getIndexWithinAlbum() {
		return indexWithinAlbum;
	}
}

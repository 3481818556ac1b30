/*
 * Locates a track as a chunk reference plus an int index within that chunk.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackPointer {

	@Nullable
	private String chunk;

	private int indexWithinChunk;

	@Nullable
	public String getChunk() {
		return chunk;
	}

	public int getIndexWithinChunk() {
		return indexWithinChunk;
	}
}

/*
 * Refers to itself and to a track definition by String, and carries two TrackPointers, one for
 * natural order and one for shuffle order, each naming a chunk and a position inside it.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class Playable {

	@Nullable
	private String self;

	@Nullable
	private String trackDefinition;

	@Nullable
	private TrackPointer naturalTrackPointer;

	@Nullable
	private TrackPointer shuffleTrackPointer;

	@Nullable
	public String getSelf() {
		return self;
	}

	@Nullable
	public String getTrackDefinition() {
		return trackDefinition;
	}

	@Nullable
	public TrackPointer getNaturalTrackPointer() {
		return naturalTrackPointer;
	}

	@Nullable
	public TrackPointer getShuffleTrackPointer() {
		return shuffleTrackPointer;
	}
}

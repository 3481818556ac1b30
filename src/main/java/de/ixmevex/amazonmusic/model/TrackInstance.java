/*
 * Ties an instance to itself and to a track definition by String reference, and holds a pointer
 * for when shuffle is toggled and a playback event collector string.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackInstance {

	@Nullable
	private String self;

	@Nullable
	private String trackDefinition;

	@Nullable
	private TrackPointer shuffleToggledTrackPointer;

	@Nullable
	private String playbackEventCollector;

	@Nullable
	public String getSelf() {
		return self;
	}

	@Nullable
	public String getTrackDefinition() {
		return trackDefinition;
	}

	@Nullable
	public TrackPointer getShuffleToggledTrackPointer() {
		return shuffleToggledTrackPointer;
	}

	@Nullable
	public String getPlaybackEventCollector() {
		return playbackEventCollector;
	}
}

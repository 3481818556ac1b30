/*
 * Pairs a track with the stream task that plays it; the track is fixed at construction, while the
 * task starts null and can be replaced at any time.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.napster.models.Track;

class TrackStream {

	@NonNull
	private final Track track;

	/**
	 * Marked transient, so Java serialization and Gson's default settings skip it.
	 */
	@Nullable
	private transient RhapsodyStreamTask streamTask;

	TrackStream(@NonNull Track track) {
		this.track = track;
	}

	@NonNull
	Track getTrack() {
		return track;
	}

	@Nullable
	RhapsodyStreamTask getStreamTask() {
		return streamTask;
	}

	void setStreamTask(@Nullable RhapsodyStreamTask streamTask) {
		this.streamTask = streamTask;
	}

}

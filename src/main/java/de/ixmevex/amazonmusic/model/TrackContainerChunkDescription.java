/*
 * Describes one chunk of tracks: a title, an image, an array of track instance references, first,
 * last, previous and next TrackPointers, and a flag for whether track ratings are permitted.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackContainerChunkDescription {

	@Nullable
	private String title;

	@Nullable
	private Image image;

	/**
	 * The getter returns this array as is, so writes through it alter this object.
	 */
	@Nullable
	private String[] trackInstances;

	@Nullable
	private TrackPointer firstTrackPointer;

	@Nullable
	private TrackPointer lastTrackPointer;

	@Nullable
	private TrackPointer prevTrackPointer;

	@Nullable
	private TrackPointer nextTrackPointer;

	/**
	 * This defaults to false when it is never set.
	 */
	private boolean permitsTrackRatings;

	@Nullable
	public String getTitle() {
		return title;
	}

	@Nullable
	public Image getImage() {
		return image;
	}

	@Nullable
	public String[] getTrackInstances() {
		return trackInstances;
	}

	@Nullable
	public TrackPointer getFirstTrackPointer() {
		return firstTrackPointer;
	}

	@Nullable
	public TrackPointer getLastTrackPointer() {
		return lastTrackPointer;
	}

	@Nullable
	public TrackPointer getPrevTrackPointer() {
		return prevTrackPointer;
	}

	@Nullable
	public TrackPointer getNextTrackPointer() {
		return nextTrackPointer;
	}

	public boolean isPermitsTrackRatings() {
		return permitsTrackRatings;
	}
}

/*
 * Describes one track: its tag, title, artist, album, image, duration, audio source and rating,
 * plus an error string and an autoSkipOnError flag.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class TrackDefinition {

	@Nullable
	private String trackTag;

	@Nullable
	private String title;

	@Nullable
	private Artist artist;

	@Nullable
	private Album album;

	@Nullable
	private Image image;

	/**
	 * This is a boxed Integer, so a missing duration stays null rather than 0; unboxing it into an
	 * int while it is null throws NullPointerException.
	 */
	@Nullable
	private Integer duration;

	@Nullable
	private Audio audio;

	@Nullable
	private String error;

	/**
	 * This is a primitive, so it reads false when it is never set.
	 */
	private boolean autoSkipOnError;

	@Nullable
	private TrackRating trackRating;

	@Nullable
	public String getTrackTag() {
		return trackTag;
	}

	@Nullable
	public String getTitle() {
		return title;
	}

	@Nullable
	public Artist getArtist() {
		return artist;
	}

	@Nullable
	public Album getAlbum() {
		return album;
	}

	@Nullable
	public Image getImage() {
		return image;
	}

	@Nullable
	public Integer getDuration() {
		return duration;
	}

	@Nullable
	public Audio getAudio() {
		return audio;
	}

	@Nullable
	public String getError() {
		return error;
	}

	public boolean isAutoSkipOnError() {
		return autoSkipOnError;
	}

	@Nullable
	public TrackRating getTrackRating() {
		return trackRating;
	}
}

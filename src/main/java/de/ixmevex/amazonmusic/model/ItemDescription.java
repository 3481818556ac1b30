/*
 * Describes one entry for display: a label, an optional image, artist and subtitle, a deemphasize
 * flag, and String references to a node summary and a playable.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class ItemDescription {

	@Nullable
	private String itemLabel;

	private boolean deemphasize;

	@Nullable
	private Image image;

	/**
	 * This is a String reference, not an object; NodeResponse keeps NavigationNodeSummary values
	 * in a String-keyed map.
	 */
	@Nullable
	private String navigationNodeSummary;

	@Nullable
	private String playable;

	@Nullable
	private Artist artist;

	@Nullable
	private String subtitle;

	@Nullable
	public String getItemLabel() {
		return itemLabel;
	}

	@Nullable
	public Image getImage() {
		return image;
	}

	@Nullable
	public String getNavigationNodeSummary() {
		return navigationNodeSummary;
	}

	@Nullable
	public String getPlayable() {
		return playable;
	}

	@Nullable
	public Artist getArtist() {
		return artist;
	}

	@Nullable
	public String getSubtitle() {
		return subtitle;
	}

	public boolean isDeemphasize() {
		return deemphasize;
	}
}

/*
 * Summarises a node with a title, a description, a playable reference and an int count of items of
 * interest.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class NavigationNodeSummary {

	@Nullable
	private String title;

	/**
	 * This is an int, so a count that was never set reads as 0.
	 */
	private int numItemsOfInterest;

	@Nullable
	private String playable;

	@Nullable
	private String description;

	@Nullable
	public String getTitle() {
		return title;
	}

	public int getNumItemsOfInterest() {
		return numItemsOfInterest;
	}

	@Nullable
	public String getPlayable() {
		return playable;
	}

	@Nullable
	public String getDescription() {
		return description;
	}
}

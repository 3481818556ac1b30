/*
 * Describes a node by its summary, search feature, parent, image and artist, the String references
 * of its items, its display tags, and first, last, previous and next page references. Apart from
 * image and artist, every field is a plain String or String array.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class NavigationNodeDescription {

	@Nullable
	private String summary;

	@Nullable
	private String searchFeature;

	@Nullable
	private String parent;

	@Nullable
	private Image image;

	@Nullable
	private Artist artist;

	/**
	 * The getter hands back this array itself, so a caller who writes into it changes this object
	 * too.
	 */
	@Nullable
	private String[] items;

	@Nullable
	private String firstPage;

	@Nullable
	private String lastPage;

	@Nullable
	private String prevPage;

	@Nullable
	private String nextPage;

	@Nullable
	private String[] displayTag;

	@Nullable
	public String getSummary() {
		return summary;
	}

	@Nullable
	public String getSearchFeature() {
		return searchFeature;
	}

	@Nullable
	public String getParent() {
		return parent;
	}

	@Nullable
	public Image getImage() {
		return image;
	}

	@Nullable
	public Artist getArtist() {
		return artist;
	}

	@Nullable
	public String[] getItems() {
		return items;
	}

	@Nullable
	public String getFirstPage() {
		return firstPage;
	}

	@Nullable
	public String getLastPage() {
		return lastPage;
	}

	@Nullable
	public String getPrevPage() {
		return prevPage;
	}

	@Nullable
	public String getNextPage() {
		return nextPage;
	}

	@Nullable
	public String[] getDisplayTag() {
		return displayTag;
	}
}

/*
 * Holds an artist's name, which stays null until something outside the class sets it.
 */
package de.ixmevex.amazonmusic.model;

import android.support.annotation.Nullable;

public class Artist {

	@Nullable
	private String name;

	@Nullable
	public String getName() {
		return name;
	}
}

package de.evrirel.onetouch.list;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * @param <Item> Dieses ist der tatsächliche Inhalt, der hier als Item-Objekt gehalten werden soll.
 *               Dieses ist dann auch der Wert zB des Settings, dessen Text und Icon hier letztendlich angezeigt werden sollen.
 */
public interface SingleChoiceItemHolder<Item> {

	/**
	 * Text shown for this choice; it must not be null.
	 */
	@NonNull
	String getTitle();

	/**
	 * A null icon makes the adapter show the row without an icon.
	 */
	@Nullable
	Drawable getIcon();

	/**
	 * This value is reported to the click listener and compared with equals() when a row is
	 * selected by item.
	 */
	@NonNull
	Item getItem();
}

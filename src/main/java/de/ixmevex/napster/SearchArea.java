/*
 * Lists the three search scopes, each with a numeric code, a label and an icon path;
 * getStringValue renders the code as text for the searchArea parameter of the search URI.
 */
package de.ixmevex.napster;

import android.support.annotation.NonNull;

public enum SearchArea {
    ARTISTS(0, "Artist", "pic/om_icon_artist.png"),
    ALBUMS(1, "Album", "pic/om_album.png"),
    TRACKS(2, "Track", "pic/om_icon_title.png");

    private final int                value;
    @NonNull
    private final String              type;
    @NonNull
    private final String              iconPath;

    SearchArea(int value, @NonNull String type, @NonNull String iconPath) {
        this.value = value;
        this.type = type;
        this.iconPath = iconPath;
    }

    @NonNull
    public String getStringValue() {
        // ARTISTS yields "0", ALBUMS "1" and TRACKS "2".
        return String.valueOf(value);
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getIconPath() {
        return iconPath;
    }
}

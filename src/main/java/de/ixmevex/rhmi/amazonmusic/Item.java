/*
 * Immutable description of one browse-list entry: a required title plus optional subtitle, images,
 * display hint, play and browse actions and an error value. createListResponse copies each field
 * into an item dictionary.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

class Item {

    @NonNull
    private final String title;

    @Nullable
    private final String subtitle;

    @Nullable
    private final String icon;

    @Nullable
    private final String decoratorImage;

    @Nullable
    private final String display;

    @Nullable
    private final String playAction;

    @Nullable
    private final String browseAction;

    /**
     * Holds the value passed as the error constructor argument and is returned by getError; the
     * list response sends it under deemphasizeDescription.
     */
    @Nullable
    private final String terse;

    public Item(@NonNull String title, @Nullable String subTitle, @Nullable String icon, @Nullable String decoratorImage, @Nullable String display, @Nullable String playAction, @Nullable String browseAction, @Nullable String error) {
        this.title = title;
        this.subtitle = subTitle;
        this.icon = icon;
        this.decoratorImage = decoratorImage;
        this.display = display;
        this.playAction = playAction;
        this.browseAction = browseAction;
        this.terse = error;
    }

    @NonNull
    String getTitle() {
        return title;
    }

    @Nullable
    String getSubtitle() {
        return subtitle;
    }

    @Nullable
    String getIcon() {
        return icon;
    }

    @Nullable
    String getDecoratorImage() {
        return decoratorImage;
    }

    @Nullable
    String getDisplay() {
        return display;
    }

    @Nullable
    String getPlayAction() {
        return playAction;
    }

    @Nullable
    String getBrowseAction() {
        return browseAction;
    }

    @Nullable
    String getError() {
        return terse;
    }
}

/*
 * Holds one station's identity, stream, pictures, bitrate, favourite flag and current song as
 * plain mutable fields. The song is split on the separator constant from StringUtil:
 * getSeparatorIndex finds the separator's first occurrence, getCurrentSongArtist takes the trimmed
 * text before it and getCurrentSongTitle the trimmed text after it.
 */
package de.ixmevex.webradioprovider.model;

import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

/**
 * A station as read from the provider's cursors and kept as JSON for last mode. The current song is
 * the stream title, "Artist - Title"; without the separator it is taken as the title alone.
 */
public class WebRadioStation {

    @Nullable
    private String id;
    @Nullable
    private String name;
    @Nullable
    private String subtitle;
    @Nullable
    private String streamURL;
    @Nullable
    private String listPictureURL;
    @Nullable
    private String npsPictureURL;
    /**
     * Bitrate and favourite stay at 0 and false until they are set.
     */
    private int bitrate;
    private boolean favorite;
    @Nullable
    private String currentSong;

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    @Nullable
    public String getStreamURL() {
        return streamURL;
    }

    public void setStreamURL(@Nullable String streamURL) {
        this.streamURL = streamURL;
    }

    @Nullable
    public String getListPictureURL() {
        return listPictureURL;
    }

    public void setListPictureURL(@Nullable String listPictureURL) {
        this.listPictureURL = listPictureURL;
    }

    @Nullable
    public String getNpsPictureURL() {
        return npsPictureURL;
    }

    public void setNpsPictureURL(@Nullable String npsPictureURL) {
        this.npsPictureURL = npsPictureURL;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Nullable
    public String getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(@Nullable String currentSong) {
        this.currentSong = currentSong;
    }

    /**
     * The title starts right after the whole separator. With no separator, or with no song,
     * currentSong is returned unchanged and untrimmed.
     */
    @Nullable
    public String getCurrentSongTitle() {
        int separator = getSeparatorIndex();
        return separator != -1 ? currentSong.substring(separator + StringUtil.WHITESPACE_MINUS_WHITESPACE_STRING.length()).trim() : currentSong;
    }

    @Nullable
    public String getCurrentSongArtist() {
        // Without a separator there is no artist, so the result is null; a song that begins with
        // the separator gives an empty artist.
        int separator = getSeparatorIndex();
        return separator != -1 ? currentSong.substring(0, separator).trim() : null;
    }

    private int getSeparatorIndex() {
        // Only the first occurrence counts, so a second separator stays inside the title; -1 also
        // covers a null song, which both callers check before they touch currentSong.
        return currentSong != null ? currentSong.indexOf(StringUtil.WHITESPACE_MINUS_WHITESPACE_STRING) : -1;
    }
}

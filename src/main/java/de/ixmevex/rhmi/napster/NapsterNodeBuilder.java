/*
 * Turns lists of catalog models and search results into DictionaryNode trees that ResponseRenderer
 * serializes. Each root builder creates a root holding one array and fills it through a per-item
 * helper. After each item it asks isDataUpdateFull whether the rendered root has reached the byte
 * limit, and stops if so. The oem value fixed in the constructor decides whether an itemCount
 * number and shortened title fields are added, and whether the size limit applies. Track builders
 * look up artist and album through the client with the caller's online flag, and skip tracks where
 * either lookup gives null.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.SearchResult;
import de.ixmevex.napster.models.Album;
import de.ixmevex.napster.models.Artist;
import de.ixmevex.napster.models.Genre;
import de.ixmevex.napster.models.Playlist;
import de.ixmevex.napster.models.Station;
import de.ixmevex.napster.models.Track;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.client.response.node.NumberNode;
import de.ixmevex.rhmi.client.response.node.ResponseRenderer;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

class NapsterNodeBuilder {
    /**
     * Route segments appended to the caller's path to form item actions. For example, path "x" and
     * playlist id "7" give "x/playlist/7", and a station route also ends with PATH_PLAY.
     */
    private static final String PATH_PLAY = "/play";
    private static final String PATH_PLAYLIST = "/playlist/";
    private static final String PATH_STATION = "/station/";
    private static final String PATH_GENRE = "/genre/";
    private static final String PATH_TRACK = "/track/";
    private static final String PATH_ALBUM = "/album/";
    private static final String PATH_ALBUM_ARTWORK = "/albumArtwork/";
    private static final String PATH_ARTIST = "/artist/";
    /**
     * The library routes have no leading slash and are used without the caller's path, so search
     * results point into these routes rather than under path.
     */
    private static final String PATH_LIBRARY_ALBUM = "library/album/";
    private static final String PATH_LIBRARY_ARTIST = "library/artist/";

    private static final String FORMAT_ALBUM_ARTIST = "%s - %s";
    /**
     * Minutes and zero-padded seconds, so a duration of 245 renders as "4:05".
     */
    private static final String FORMAT_TRACK_LENGTH = "%d:%02d";
    /**
     * One start;end character range per match; getHighlightString joins several ranges with a
     * further ";".
     */
    private static final String FORMAT_HIGHLIGHT = "%d;%d";
    /**
     * Puts a single ellipsis character after the cut title in getShortenedTitle.
     */
    private static final String FORMAT_ELLIPSIZED = "%s\u2026";

    /**
     * Placed before and after every search character, so whitespace between or around the typed
     * characters does not stop a match in getHighlightString.
     */
    private static final String PATTERN_ANY_NUMBER_OF_WHITESPACE = "(\\s*)";

    private static final String TAG_ALBUM_IMAGE_CHECKSUM = "albumImageChecksum";
    private static final String TAG_COVERART_ID = "coverartId";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_ALBUM_IMAGE = "albumImage";
    private static final String TAG_MEDIA_PLAY = "mediaPlay";
    private static final String TAG_SELECTION_ID = "selectionId";
    private static final String TAG_LENGTH = "length";
    private static final String TAG_ALBUM = "album";
    private static final String TAG_ARTIST = "artist";
    private static final String TAG_TRACK_TITLE = "trackTitle";
    private static final String TAG_TRACK_TITLE_FOR_LOADING_DATA = "trackTitleForLoadingData";
    private static final String TAG_TRACK_TITLE_FOR_NO_CONNECTION = "trackTitleForNoConnection";
    private static final String TAG_TRACK_ALBUM_ARTWORK_CHECKSUM = "trackAlbumArtworkChecksum";
    private static final String TAG_TRACK_ALBUM_ARTWORK = "trackAlbumArtwork";
    private static final String TAG_TRACK_ALBUM = "trackAlbum";
    private static final String TAG_TRACK_ARTIST = "trackArtist";
    private static final String TAG_TRACK_ID = "trackId";
    private static final String TAG_STATION = "station";
    private static final String TAG_NAME = "name";
    private static final String TAG_GENRE = "Genre";
    private static final String TAG_PLAYLIST = "Playlist";
    private static final String TAG_SONG_ID = "songId";
    private static final String TAG_SONG_TITLE_FOR_NO_CONNECTION = "songTitleForNoConnection";
    private static final String TAG_SONG_TITLE_FOR_LOADING_DATA = "songTitleForLoadingData";
    private static final String TAG_SONG_TITLE = "songTitle";
    private static final String TAG_TRACKS = "tracks";
    private static final String TAG_ITEM_COUNT = "itemCount";
    private static final String TAG_MEDIA = "media";
    private static final String TAG_LIST_ITEM_HIGHLIGHT_SUBTITLE = "highlightSubtitle";
    private static final String TAG_LIST_ITEM_HIGHLIGHT_TITLE = "highlightTitle";
    private static final String TAG_LIST_ITEM_ICON = "listItemIcon";
    private static final String TAG_LIST_ITEM_ACTION = "listItemAction";
    private static final String TAG_LIST_ITEM_IMAGE_CHECKSUM = "listItemImageChecksum";
    private static final String TAG_LIST_ITEM_IMAGE_PATH = "listItemImagePath";
    private static final String TAG_LIST_ITEM_TYPE = "listItemType";
    private static final String TAG_LIST_ITEM_SUBTITLE = "listItemSubtitle";
    private static final String TAG_LIST_ITEM_ID = "listItemId";
    private static final String TAG_LIST_ITEM_TITLE = "listItemTitle";
    private static final String TAG_LIST_ITEM = "listItem";
    private static final String TAG_LIST_ITEMS = "listItems";

    private static final String TYPE_PLAYLIST = "Playlist";
    private static final String TYPE_STATION = "Station";
    private static final String TYPE_ALBUM = "Album";
    private static final String TYPE_ARTIST = "Artist";
    private static final String TYPE_GENRE = "Genre";

    /**
     * Byte ceiling compared against the UTF-8 length of the rendered root in isDataUpdateFull;
     * reaching it ends the builder loops.
     */
    private static final int SIZE_LIMIT_IN_BYTES = 75776;

    /**
     * Selects per-OEM output: one OEM value gets the extra itemCount and shortened title fields,
     * and another gets the size limit.
     */
    @NonNull
    private final OEM oem;

    /**
     * Source of the artist, album and track lookups used while building track and search nodes.
     */
    @NonNull
    private final RhapsodyClient client;

    NapsterNodeBuilder(@NonNull RhapsodyClient client, @NonNull OEM oem) {
        this.oem = oem;
        this.client = client;
    }


    /**
     * Lists playlists as items whose action opens the playlist under path. The four-argument
     * getListItemNode takes the subtitle first, so the playlist type string fills both the
     * subtitle and the type. A null name is passed through StringUtil.defaultString before use as
     * the title.
     */
    @NonNull
    DictionaryNode getPlaylistsRootNode(@NonNull List<Playlist> playlists, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        // Counts only items that were added; after the loop the count is emitted for one OEM value
        // only.
        int itemCount = 0;
        for (Playlist playlist : playlists) {
            listItemsNode.add(getListItemNode(TYPE_PLAYLIST, StringUtil.defaultString(playlist.getName()), path + PATH_PLAYLIST + playlist.getId(), TYPE_PLAYLIST));
            itemCount++;
            // The check runs after adding, so the item that pushes the rendered size to the limit
            // stays in the list. The output can therefore exceed the limit by up to one item.
            if (isDataUpdateFull(rootNode)) {
                L.v("getPlaylistsRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        // itemCount is added after the loop, so it reflects the truncated list rather than the
        // input size.
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Station items have no subtitle, and their action ends in "/play": path "s" and id "5" give
     * "s/station/5/play". The station name is passed without a null default.
     */
    @NonNull
    DictionaryNode getStationsRootNode(@NonNull List<Station> stations, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Station station : stations) {
            listItemsNode.add(getListItemNode(null, station.getName(), path + PATH_STATION + station.getId() + PATH_PLAY, TYPE_STATION));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getStationsRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Genre items carry the genre type as their subtitle and an action that opens the genre under
     * path.
     */
    @NonNull
    DictionaryNode getGenresRootNode(@NonNull List<Genre> genres, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Genre genre : genres) {
            listItemsNode.add(getListItemNode(TYPE_GENRE, StringUtil.defaultString(genre.getName()), path + PATH_GENRE + genre.getId(), TYPE_GENRE));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getGenresRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Builds the same structure as getGenresRootNode, with identical fields and actions for each
     * genre.
     */
    @NonNull
    DictionaryNode getGenresWithActionsRootNode(@NonNull List<Genre> genres, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Genre genre : genres) {
            listItemsNode.add(getListItemNode(TYPE_GENRE, StringUtil.defaultString(genre.getName()), path + PATH_GENRE + genre.getId(), TYPE_GENRE));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getGenresWithActionsRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Unlike the list-item builders, this fills a tracks array of media entries. A track whose
     * artist or album lookup returns null is left out and not counted, but the size check still
     * runs after it. Each entry's play action is path + "/track/" + id + "/play".
     */
    @NonNull
    DictionaryNode getTracksRootNode(boolean online, @NonNull List<Track> tracks, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_TRACKS, TAG_MEDIA);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Track track : tracks) {
            // Two client lookups per track, both using the caller's online flag, so a long list
            // costs one artist and one album lookup per track.
            Artist artist = client.getArtistById(track.getArtistId(), online);
            Album album = client.getAlbumById(track.getAlbumId(), online);
            if (artist != null && album != null) {
                listItemsNode.add(getTrackNode(artist, album, track, path));
                itemCount++;
            }
            if (isDataUpdateFull(rootNode)) {
                L.v("getTracksRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Same as getTracksRootNode except that play actions are nested under the playlist. For
     * example, path "p", playlist "9" and track "t1" give "p/playlist/9/track/t1/play".
     */
    @NonNull
    DictionaryNode getPlaylistRootNode(boolean online, @NonNull List<Track> tracks, @NonNull String playlistId, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_TRACKS, TAG_MEDIA);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Track track : tracks) {
            Artist artist = client.getArtistById(track.getArtistId(), online);
            Album album = client.getAlbumById(track.getAlbumId(), online);
            if (artist != null && album != null) {
                listItemsNode.add(getTrackNode(artist, album, track, path + PATH_PLAYLIST + playlistId));
                itemCount++;
            }
            if (isDataUpdateFull(rootNode)) {
                L.v("getPlaylistRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * The station name, artist, album and title all come from the four arguments, which are not
     * checked against each other.
     */
    @NonNull
    DictionaryNode getStationNode(@NonNull Station station, @NonNull Artist artist, @NonNull Album album, @NonNull Track currentTrack) {
        DictionaryNode stationNode = new DictionaryNode(TAG_STATION);
        stationNode.add(TAG_NAME, station.getName());
        // trackId holds String.hashCode of the station id. That int can be negative, and it stays
        // the same for every track played on the station.
        stationNode.add(TAG_TRACK_ID, station.getId().hashCode());
        stationNode.add(TAG_TRACK_ARTIST, artist.getName());
        stationNode.add(TAG_TRACK_ALBUM, album.getName());
        stationNode.add(TAG_TRACK_TITLE, currentTrack.getTitle());

        if (oem.equals(OEM.PORSCHE)) {
            // Titles longer than ten characters are cut and ellipsized, and a null title becomes
            // empty.
            stationNode.add(TAG_TRACK_TITLE_FOR_LOADING_DATA, getShortenedTitle(currentTrack.getTitle()));
            stationNode.add(TAG_TRACK_TITLE_FOR_NO_CONNECTION, getShortenedTitle(currentTrack.getTitle()));
        }

        // The artwork path is sent together with its checksum
        stationNode.add(TAG_TRACK_ALBUM_ARTWORK, currentTrack.getArtworkUri());
        // The checksum depends only on the URI string. It changes when the URI changes, not when
        // the image behind the same URI does.
        stationNode.add(TAG_TRACK_ALBUM_ARTWORK_CHECKSUM, Hash.sha1(currentTrack.getArtworkUri()));
        return stationNode;
    }

    /**
     * Play actions go under path + "/album/" + albumId. Each track's own album comes from the
     * lookup and fills the album and description fields.
     */
    @NonNull
    DictionaryNode getAlbumRootNode(@NonNull String albumId, @NonNull List<Track> tracks, @NonNull String path, boolean online) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode tracksNode = new ArrayNode(TAG_TRACKS, TAG_MEDIA);
        int itemCount = 0;
        rootNode.add(tracksNode);
        for (Track track : tracks) {
            Artist artist = client.getArtistById(track.getArtistId(), online);
            Album album = client.getAlbumById(track.getAlbumId(), online);
            if (artist != null && album != null) {
                tracksNode.add(getTrackNode(artist, album, track, path + PATH_ALBUM + albumId));
                itemCount++;
            }
            if (isDataUpdateFull(rootNode)) {
                L.v("getAlbumRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Builds one media entry. A null pathPrefix omits mediaPlay entirely; otherwise the action is
     * pathPrefix + "/track/" + id + "/play". songId and selectionId both hold the track id.
     */
    @NonNull
    DictionaryNode getTrackNode(@NonNull Artist artist, @NonNull Album album, @NonNull Track track, @Nullable String pathPrefix) {
        DictionaryNode mediaNode = new DictionaryNode(TAG_MEDIA);
        mediaNode.add(TAG_SONG_TITLE, track.getTitle());
        if (oem.equals(OEM.PORSCHE)) {
            mediaNode.add(TAG_SONG_TITLE_FOR_LOADING_DATA, getShortenedTitle(track.getTitle()));
            mediaNode.add(TAG_SONG_TITLE_FOR_NO_CONNECTION, getShortenedTitle(track.getTitle()));
        }
        mediaNode.add(TAG_SONG_ID, track.getId());
        // Joins album and track ids, so "a1" and "t2" give "a1_t2", and the same track on another
        // album gets a different id.
        mediaNode.add(TAG_COVERART_ID, track.getAlbumId() + "_" + track.getId());
        mediaNode.add(TAG_ARTIST, artist.getName());
        mediaNode.add(TAG_ALBUM, album.getName());
        mediaNode.add(TAG_ALBUM_IMAGE, track.getArtworkUri());
        mediaNode.add(TAG_ALBUM_IMAGE_CHECKSUM, Hash.sha1(track.getArtworkUri()));

        if (pathPrefix != null) {
            mediaNode.add(TAG_MEDIA_PLAY, pathPrefix + PATH_TRACK + track.getId() + PATH_PLAY);
        }
        // Integer division and remainder split the duration: 605 gives 10 and 5, shown as "10:05".
        // Locale.US keeps the digits independent of the device locale.
        mediaNode.add(TAG_LENGTH, String.format(Locale.US, FORMAT_TRACK_LENGTH, track.getDuration() / 60, track.getDuration() % 60));
        mediaNode.add(TAG_SELECTION_ID, track.getId());
        // Uses the default locale and puts the album first, giving "Album - Artist".
        mediaNode.add(TAG_DESCRIPTION, String.format(FORMAT_ALBUM_ARTIST, album.getName(), artist.getName()));
        return mediaNode;
    }

    /**
     * Artist items have no subtitle. A null name goes through StringUtil.defaultString, and the
     * action opens the artist under path.
     */
    @NonNull
    DictionaryNode getArtistsRootNode(@NonNull List<Artist> artists, @NonNull String path) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (Artist artist : artists) {
            listItemsNode.add(getListItemNode(null, StringUtil.defaultString(artist.getName()), path + PATH_ARTIST + artist.getId(), TYPE_ARTIST));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getArtistsRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    @NonNull
    DictionaryNode getAlbumsRootNode(@NonNull List<Album> albums, @NonNull String path, boolean online) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        int itemCount = 0;
        rootNode.add(listItemsNode);
        for (Album album : albums) {
            Artist artist = null;
            // The artist is looked up only when the album has an artist id.
            if (album.getArtistId() != null) {
                artist = client.getArtistById(album.getArtistId(), online);
            }
            // The subtitle is the artist name, or "-" when there is no artist id, the lookup
            // returns null or the name is null. The image path, path + "/albumArtwork/" + id, goes
            // through the five-argument overload and fills the icon, the image path and the
            // checksum.
            listItemsNode.add(getListItemNode(StringUtil.defaultString(album.getName()), artist != null && artist.getName() != null ? artist.getName() : "-", path + PATH_ALBUM + album.getId(), TYPE_ALBUM, path + PATH_ALBUM_ARTWORK + album.getId()));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getAlbumsRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    /**
     * Public overload that takes the subtitle first and the title second. It swaps them into the
     * private builder and passes no image path, so no icon or image fields are added.
     */
    @NonNull
    DictionaryNode getListItemNode(@Nullable String subtitle, @NonNull String title, @NonNull String action, @NonNull String type) {
        return getListItemNode(title, subtitle, action, type, null);
    }

    @NonNull
    private DictionaryNode getListItemNode(@NonNull String title, @Nullable String subtitle, @NonNull String action, @NonNull String type, @Nullable String imagePath) {
        // Fields go in this order: title, id, optional subtitle, type, optional image fields, and
        // the action last.
        DictionaryNode listItemNode = new DictionaryNode(TAG_LIST_ITEM);
        listItemNode.add(TAG_LIST_ITEM_TITLE, title);
        // The id is the SHA-1 of the title, so two items with the same title get the same id.
        listItemNode.add(TAG_LIST_ITEM_ID, Hash.sha1(title));
        if (subtitle != null) {
            listItemNode.add(TAG_LIST_ITEM_SUBTITLE, subtitle);
        }
        listItemNode.add(TAG_LIST_ITEM_TYPE, type);
        if (imagePath != null) {
            listItemNode.add(TAG_LIST_ITEM_ICON, imagePath);
            listItemNode.add(TAG_LIST_ITEM_IMAGE_PATH, imagePath);
            listItemNode.add(TAG_LIST_ITEM_IMAGE_CHECKSUM, Hash.sha1(imagePath));
        }
        listItemNode.add(TAG_LIST_ITEM_ACTION, action);
        return listItemNode;
    }

    /**
     * Each result becomes a list item with highlight ranges for title and subtitle and an icon
     * chosen by search area. Actions point at library routes, which do not depend on any caller
     * path.
     */
    @NonNull
    DictionaryNode getSearchResultRootNode(@NonNull String searchTerm, @NonNull List<SearchResult> results, @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle) {
        DictionaryNode rootNode = DictionaryNode.rootNode();
        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;
        for (SearchResult result : results) {
            listItemsNode.add(getSearchResultNode(searchTerm, result, rhmiBundle, vehicle));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }

        return rootNode;
    }

    /**
     * The switch sets the action and subtitle per search area. For an area not listed, the item
     * gets neither action nor subtitle, and the subtitle highlight is computed on
     * StringUtil.defaultString(null).
     */
    @NonNull
    private DictionaryNode getSearchResultNode(@NonNull String searchTerm, @NonNull SearchResult searchResult, @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle) {
        DictionaryNode searchResultNode = new DictionaryNode(TAG_LIST_ITEM);
        String title = StringUtil.defaultString(searchResult.getDisplayName());
        searchResultNode.add(TAG_LIST_ITEM_TITLE, title);
        searchResultNode.add(TAG_LIST_ITEM_HIGHLIGHT_TITLE, getHighlightString(title, searchTerm));
        searchResultNode.add(TAG_LIST_ITEM_ID, Hash.sha1(title));
        // The icon comes from the search area, while getSearchResultWithAlbumArtNode uses the
        // result's cover art instead.
        searchResultNode.add(TAG_LIST_ITEM_ICON, searchResult.getSearchArea().getIconPath());

        String subtitle = null;
        switch (searchResult.getSearchArea()) {
            case TRACKS:
                // The track is always fetched with online true. If the lookup returns null, the
                // item has no action but still gets its subtitle.
                Track track = client.getTrack(searchResult.getContentId(), true);
                if (track != null) {
                    searchResultNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ALBUM + track.getAlbumId() + PATH_TRACK + track.getId() + PATH_PLAY);
                }
                subtitle = searchResult.getArtistName();
                break;
            case ALBUMS:
                searchResultNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ALBUM + searchResult.getContentId());
                subtitle = searchResult.getArtistName();
                break;
            case ARTISTS:
                searchResultNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ARTIST + searchResult.getContentId());
                // For artists the subtitle is a translated label rather than a name, and the
                // vehicle check picks the translation key.
                if (vehicle.isMIB2Evo()) {
                    // DisplayText text_Artist
                    subtitle = rhmiBundle.getTranslation().translateKey("mib2.OM_FLATRATE_MUSIC_TYPE.DisplayText.text_Artist");
                } else {
                    // DisplayText text_Artist
                    subtitle = rhmiBundle.getTranslation().translateKey("OM_FLATRATE_Artist");
                }
                break;
        }

        // subtitle is still null here when the switch matched no case.
        searchResultNode.add(TAG_LIST_ITEM_SUBTITLE, subtitle);
        searchResultNode.add(TAG_LIST_ITEM_HIGHLIGHT_SUBTITLE, getHighlightString(StringUtil.defaultString(subtitle), searchTerm));
        searchResultNode.add(TAG_LIST_ITEM_TYPE, searchResult.getSearchArea().getType());
        return searchResultNode;
    }

    @NonNull
    private NumberNode getItemCountNode(int itemCount) {
        return new NumberNode(TAG_ITEM_COUNT, itemCount);
    }

    /**
     * Same as getSearchResultRootNode except that each item's icon is the result's cover art.
     */
    @NonNull
    DictionaryNode getSearchResultWithArtworkRootNode(@NonNull String searchTerm, @NonNull List<SearchResult> results, @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle) {

        DictionaryNode rootNode = DictionaryNode.rootNode();

        ArrayNode listItemsNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        rootNode.add(listItemsNode);
        int itemCount = 0;

        for (SearchResult result : results) {
            listItemsNode.add(getSearchResultWithAlbumArtNode(searchTerm, result, rhmiBundle, vehicle));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getSearchResultWithArtworkRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }

        return rootNode;
    }

    @NonNull
    private DictionaryNode getSearchResultWithAlbumArtNode(@NonNull String searchTerm, SearchResult searchResult, @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle) {
        DictionaryNode listItemNode = new DictionaryNode(TAG_LIST_ITEM);

        String title = StringUtil.defaultString(searchResult.getDisplayName());
        listItemNode.add(TAG_LIST_ITEM_TITLE, title);
        listItemNode.add(TAG_LIST_ITEM_HIGHLIGHT_TITLE, getHighlightString(title, searchTerm));
        listItemNode.add(TAG_LIST_ITEM_ID, Hash.sha1(title));
        listItemNode.add(TAG_LIST_ITEM_ICON, searchResult.getCoverArt());

        String subtitle = null;
        switch (searchResult.getSearchArea()) {
            case TRACKS:
                // Always fetched with online true. A null track leaves the item without an action.
                Track track = client.getTrack(searchResult.getContentId(), true);
                if (track != null) {
                    listItemNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ALBUM + track.getAlbumId() + PATH_TRACK + track.getId() + PATH_PLAY);
                }
                subtitle = searchResult.getArtistName();
                break;
            case ALBUMS:
                listItemNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ALBUM + searchResult.getContentId());
                subtitle = searchResult.getArtistName();
                break;
            case ARTISTS:
                listItemNode.add(TAG_LIST_ITEM_ACTION, PATH_LIBRARY_ARTIST + searchResult.getContentId());
                if (vehicle.isMIB2Evo()) {
                    // DisplayText text_Artist
                    subtitle = rhmiBundle.getTranslation().translateKey("mib2.OM_FLATRATE_MUSIC_TYPE.DisplayText.text_Artist");
                } else {
                    // DisplayText text_Artist
                    subtitle = rhmiBundle.getTranslation().translateKey("OM_FLATRATE_Artist");
                }
                break;
        }

        listItemNode.add(TAG_LIST_ITEM_SUBTITLE, subtitle);
        listItemNode.add(TAG_LIST_ITEM_HIGHLIGHT_SUBTITLE, getHighlightString(StringUtil.defaultString(subtitle), searchTerm));
        listItemNode.add(TAG_LIST_ITEM_TYPE, searchResult.getSearchArea().getType());
        return listItemNode;
    }

    /**
     * Builds a case-insensitive regex from the search term's characters, each quoted and
     * surrounded by (\s*), and returns every match as "start;end" joined by ";". Searching "ab" in
     * "Abba ab" matches "Ab" at 0..2 and "ab" at 5..7, giving "0;2;5;7". Because the (\s*) groups
     * are greedy, a range can include whitespace around or between letters, so "a b" matches
     * whole. Returns "" when nothing matches.
     */
    @NonNull
    private String getHighlightString(@NonNull String resultString, @NonNull String searchTerm) {
        StringBuilder highlightStringBuilder = new StringBuilder();
        // Splitting on the empty pattern gives one element per character. An empty element quotes
        // to a pattern that matches the empty string and adds nothing.
        String[] charSubstrings = searchTerm.split("");
        StringBuilder regexBuilder = new StringBuilder();
        regexBuilder.append(PATTERN_ANY_NUMBER_OF_WHITESPACE);

        for (String substring : charSubstrings) {
            // Pattern.quote makes characters such as "." or "(" in the search term match
            // literally.
            regexBuilder.append(Pattern.quote(substring)).append(PATTERN_ANY_NUMBER_OF_WHITESPACE);
        }

        Pattern pattern = Pattern.compile(regexBuilder.toString(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(resultString);
        // firstMatch ensures ";" appears only between ranges, never before the first one.
        boolean firstMatch = true;
        while (matcher.find()) {
            if (!firstMatch) {
                highlightStringBuilder.append(";");
            }

            // Matcher.end is the offset after the last matched character, so each range is
            // end-exclusive.
            highlightStringBuilder.append(String.format(Locale.US, FORMAT_HIGHLIGHT, matcher.start(), matcher.end()));
            firstMatch = false;
        }

        return highlightStringBuilder.toString();
    }

    /**
     * Builds media entries from the search results' own fields without client lookups, so every
     * result is included until the size limit stops the loop.
     */
    @NonNull
    DictionaryNode getTrackSearchRootNode(@NonNull List<SearchResult> results) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        ArrayNode tracksNode = new ArrayNode(TAG_TRACKS, TAG_MEDIA);
        rootNode.add(tracksNode);

        int itemCount = 0;
        for (SearchResult result : results) {
            tracksNode.add(getTrackSearchResultNode(result));
            itemCount++;
            if (isDataUpdateFull(rootNode)) {
                L.v("getTrackSearchRootNode(): Data update size limit reached: breaking at %d items", itemCount);
                break;
            }
        }
        if (oem.equals(OEM.PORSCHE)) {
            rootNode.add(getItemCountNode(itemCount));
        }
        return rootNode;
    }

    @NonNull
    private DictionaryNode getTrackSearchResultNode(@NonNull SearchResult result) {
        DictionaryNode mediaNode = new DictionaryNode(TAG_MEDIA);
        // title may be null. getShortenedTitle turns null into "" for the short variants, while
        // songTitle receives the raw value.
        String title = result.getDisplayName();
        mediaNode.add(TAG_SONG_TITLE, result.getDisplayName());
        if (oem.equals(OEM.PORSCHE)) {
            mediaNode.add(TAG_SONG_TITLE_FOR_LOADING_DATA, getShortenedTitle(title));
            mediaNode.add(TAG_SONG_TITLE_FOR_NO_CONNECTION, getShortenedTitle(title));
        }
        mediaNode.add(TAG_SONG_ID, String.valueOf(result.getContentId()));
        mediaNode.add(TAG_ARTIST, result.getArtistName());
        mediaNode.add(TAG_ALBUM, result.getAlbumName());
        mediaNode.add(TAG_ALBUM_IMAGE, result.getCoverArt());
        mediaNode.add(TAG_ALBUM_IMAGE_CHECKSUM, Hash.sha1(result.getCoverArt()));
        // Uses the library album route with the result's album and content ids: album "a1" and
        // content "t2" give "library/album/a1/track/t2/play".
        mediaNode.add(TAG_MEDIA_PLAY, PATH_LIBRARY_ALBUM + result.getAlbumId() + PATH_TRACK + result.getContentId() + PATH_PLAY);
        return mediaNode;
    }

    /**
     * Null becomes "". Titles of up to ten characters are kept, and longer ones keep their first
     * ten characters plus an ellipsis, so "Hello World!" becomes "Hello Worl…". The length is
     * counted in Java chars (UTF-16 units).
     */
    @NonNull
    private String getShortenedTitle(@Nullable String title) {
        if (title == null) {
            title = "";
        } else if (title.length() > 10) {
            title = String.format(FORMAT_ELLIPSIZED, title.substring(0, 10));
        }
        return title;
    }

    /**
     * Renders the entire root on each call and measures its UTF-8 bytes, so each builder renders
     * its growing list once per item. Only one OEM value is limited; all others return false at
     * once.
     */
    private boolean isDataUpdateFull(@NonNull DictionaryNode rootNode) {
        // Only Audi data updates are limited in size
        if (oem.equals(OEM.AUDI)) {

            int size = 0;
            try {
                // Counting bytes rather than characters means titles with multi-byte UTF-8
                // characters count at their full encoded size.
                size = ResponseRenderer.render(rootNode, false).getBytes("UTF-8").length;
            } catch (IOException | JSONException e) {
                L.e(e, "isDataUpdateFull(): Failed to render response");
            }
            // The comparison is inclusive, so reaching exactly the limit also counts as full.
            return size >= SIZE_LIMIT_IN_BYTES;
        }
        // do not limit anything for other platforms / head units
        return false;
    }
}

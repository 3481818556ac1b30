/*
 * Most methods here build the RHMI replies for Napster pages: a DictionaryNode tree made of nested
 * dictionaries and ArrayNodes, wrapped in an RHMIResponse with HTTP 200. When data the page cannot
 * do without comes back null from the RhapsodyClient, the reply is instead an empty HTTP 500. The
 * static factories need no client and produce fixed status, session and now-playing shapes. Most
 * instance methods cut a client list to a maximum given by the caller, using listWithMaxEntries,
 * and pass it to the writer, which was built with the same client. The home and top-preview pages
 * build their rows here with getListItemNode and look up each album's artist by id, one client
 * call per row.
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
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.client.response.node.ArrayNode;
import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.List;

class NapsterResponseBuilder {

    // regular tags
    private static final String TAG_ARTISTS = "artists";
    private static final String TAG_ALBUMS = "albums";
    private static final String TAG_ALBUM = "album";
    private static final String TAG_ARTIST = "artist";
    private static final String TAG_TRACKS = "tracks";
    private static final String TAG_POPULAR_ALBUMS = "popularAlbums";
    private static final String TAG_NEW_RELEASES = "newReleases";
    private static final String TAG_PLAYLISTS = "playlists";
    private static final String TAG_PLAYLIST = "playlist";
    private static final String TAG_NOW_PLAYING = "nowPlaying";
    private static final String TAG_MEDIA = "media";
    private static final String TAG_METADATA = "metadata";
    private static final String TAG_NAPSTER = "napster";
    private static final String TAG_PAGE_TYPE = "pageType";
    private static final String TAG_INSTALLED = "installed";
    private static final String TAG_STATUS = "status";
    private static final String TAG_ERROR_DESCRIPTION = "errorDescription";
    private static final String TAG_LOGGED_IN = "loggedIn";
    private static final String TAG_SESSION_NAME = "sessionName";
    private static final String TAG_LIST_ITEM = "listItem";
    private static final String TAG_LIST_ITEM_ACTION = "listItemAction";
    private static final String TAG_LIST_ITEM_ID = "listItemId";
    private static final String TAG_LIST_ITEM_TYPE = "listItemType";
    private static final String TAG_TYPE = "type";
    private static final String TAG_LIST_ITEM_TITLE = "listItemTitle";
    private static final String TAG_LIST_ITEM_SUBTITLE = "listItemSubtitle";
    private static final String TAG_LIST_ITEM_ICON = "listItemIcon";
    private static final String TAG_LIST_ITEMS = "listItems";
    private static final String TAG_LIST_ITEM_IMAGE_PATH = "listItemImagePath";
    private static final String TAG_LIST_ITEM_IMAGE_CHECKSUM = "listItemImageChecksum";
    private static final String TAG_IS_ONLINE = "isOnline";
    private static final String TAG_INDEX = "index";
    private static final String TAG_TOTAL_ITEM_COUNT = "totalItemCount";
    private static final String TAG_HAS_LAST_MODE = "hasLastMode";
    private static final String TAG_NOW_PLAYING_INDEX = "nowPlayingIndex";
    private static final String TAG_CONTROL_URL = "controlURL";
    private static final String TAG_AUDIO_CONTROL = "audioControl";
    private static final String TAG_CURRENT_TRACK_ID = "currentTrackId";
    private static final String TAG_TRACK_ID = "trackId";

    // XML tag values
    private static final String VALUE_NO_DATA = "NoData";
    private static final String VALUE_PLAYLIST = "Playlist";
    private static final String VALUE_CURRENT_PLAYLIST = "currentPlaylist";
    private static final String TYPE_PLAYLIST = "Playlist";
    private static final String VALUE_STATION = "Station";
    private static final String TYPE_ALBUM = "Album";
    private static final String TYPE_ARTIST = "Artist";

    // Napster request path paths
    private static final String PATH_ARTIST = "/artist/";
    /**
     * Action paths are built as PATH_LIBRARY followed by one of these and an id. For example
     * library + /album/ + 42 gives library/album/42, and the artwork path for the same album is
     * library/albumArtwork/42.
     */
    private static final String PATH_ALBUM = "/album/";
    private static final String PATH_ALBUM_ARTWORK = "/albumArtwork/";
    private static final String PATH_PLAYLIST = "/playlist/";
    private static final String PATH_LIBRARY = "library";
    private static final String PATH_METADATA_TOP_TRACKS = "metadata/topTracks";

    // other
    private static final String FORMAT_ELLIPSIZED = "%s…";

    /**
     * Catalog source for every lookup made by the instance methods. The same instance is handed to
     * writer, so both builders read from one client.
     */
    @NonNull
    private final RhapsodyClient client;

    /**
     * Builds the larger trees (tracks, albums, playlists, artists, search results, stations,
     * genres) from lists that this class has already cut to size.
     */
    @NonNull
    private final NapsterNodeBuilder writer;

    /**
     * oem is only passed on to the writer; this class does not read it itself.
     */
    NapsterResponseBuilder(@NonNull RhapsodyClient client, OEM oem) {
        this.client = client;
        this.writer = new NapsterNodeBuilder(client, oem);
    }

    /**
     * Connection state reported in the napster node. value is the lowercase text that
     * createNapsterStatusResponse writes to the status entry.
     */
    enum NapsterStatus {
        CONNECTING("connecting"), CONNECTED("connected"), ERROR("error");

        @NonNull
        private final String value;

        NapsterStatus(@NonNull String value) {
            this.value = value;
        }

        /**
         * Joins the constant name and its value, so ERROR prints as ERROR(error). Replies use
         * value, not this text.
         */
        @Override
        @NonNull
        public String toString() {
            return String.format("%s(%s)", name(), value);
        }
    }

    // region Root nodes

    @NonNull
    static RHMIResponse createNoDataResponse() {
        // Marks a page that has nothing to show: a metadata dictionary whose pageType is NoData.
        // It is still sent with status 200 rather than an error code.
        DictionaryNode rootNode = DictionaryNode.rootNode();
        DictionaryNode metadataNode = new DictionaryNode(TAG_METADATA);
        metadataNode.add(TAG_PAGE_TYPE, VALUE_NO_DATA);
        rootNode.add(metadataNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Tells the receiver where audio control is reached and whether Napster is installed. The
     * session name is the SHA-1 of controlUrl and sessionUUID joined by an underscore, so a new
     * session UUID gives a new name for the same URL. This differs from createLastModeResponse,
     * which hashes the URL alone.
     */
    @NonNull
    static RHMIResponse createSessionInfoResponse(@NonNull String controlUrl, @NonNull String sessionUUID,
        boolean isNapsterInstalled) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        DictionaryNode audioControlNode = new DictionaryNode(TAG_AUDIO_CONTROL);
        audioControlNode.add(TAG_CONTROL_URL, controlUrl);
        audioControlNode.add(TAG_SESSION_NAME, Hash.sha1(String.format("%s_%s", controlUrl, sessionUUID)));
        rootNode.add(audioControlNode);
        DictionaryNode napsterNode = new DictionaryNode(TAG_NAPSTER);
        napsterNode.add(TAG_INSTALLED, isNapsterInstalled);
        rootNode.add(napsterNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * The errorDescription entry is left out whenever StringUtil.isBlank accepts the message, null
     * included, so readers must treat it as optional. The status entry carries the enum's
     * lowercase value, not its toString form.
     */
    @NonNull
    static RHMIResponse createNapsterStatusResponse(boolean isLoggedIn, @NonNull NapsterStatus napsterStatus,
        @Nullable String errorMessage, boolean hasLastMode) {
        DictionaryNode rootNode = DictionaryNode.rootNode();

        DictionaryNode napsterNode = new DictionaryNode(TAG_NAPSTER);
        napsterNode.add(TAG_LOGGED_IN, isLoggedIn);
        if (!StringUtil.isBlank(errorMessage)) {
            napsterNode.add(TAG_ERROR_DESCRIPTION, errorMessage);
        }
        napsterNode.add(TAG_STATUS, napsterStatus.value);
        napsterNode.add(TAG_HAS_LAST_MODE, hasLastMode);
        rootNode.add(napsterNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Reports the position inside a playlist: type Playlist together with index, trackId and
     * totalItemCount. All values are written exactly as given, without checking index against the
     * count.
     */
    @NonNull
    static RHMIResponse createPlaylistNowPlayingResponse(int index, int totalItemCount, @NonNull String trackId) {
        DictionaryNode root = DictionaryNode.rootNode();
        DictionaryNode nowPlayingNode = new DictionaryNode(TAG_NOW_PLAYING);

        nowPlayingNode.add(TAG_TYPE, VALUE_PLAYLIST);
        nowPlayingNode.add(TAG_INDEX, index);
        nowPlayingNode.add(TAG_TRACK_ID, trackId);
        nowPlayingNode.add(TAG_TOTAL_ITEM_COUNT, totalItemCount);

        root.add(nowPlayingNode);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    /**
     * Sends a nowPlaying node with no content rather than leaving it out. This is what separates
     * it from createEmptyResponse, whose root has no child at all.
     */
    @NonNull
    static RHMIResponse createEmptyNowPlayingResponse() {
        DictionaryNode dictionaryNode = DictionaryNode.rootNode();
        dictionaryNode.addEmptyNode(TAG_NOW_PLAYING);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, dictionaryNode);
    }

    /**
     * Builds the home page from three client lists, in the order new releases, popular albums,
     * featured playlists. A null from any fetch turns the whole page into an empty 500, and the
     * later lists are then never fetched. An empty list is not an error and just gives an empty
     * array.
     */
    @NonNull
    RHMIResponse getHomeResponse(int newReleasesCount, int popularAlbumsCount, int playlistCount) {

        ArrayNode newReleasesArrayNode = getNewReleases(newReleasesCount);
        if (newReleasesArrayNode == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        ArrayNode popularAlbumsArrayNode = getPopularAlbums(popularAlbumsCount);
        if (popularAlbumsArrayNode == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        ArrayNode playlistArrayNode = getFeaturedPlaylists(playlistCount);
        if (playlistArrayNode == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }
        DictionaryNode base = DictionaryNode.rootNode();
        base.add(newReleasesArrayNode);
        base.add(popularAlbumsArrayNode);
        base.add(playlistArrayNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, base);
    }

    /**
     * Returns null only when the client gives no list. Otherwise it returns up to playlistCount
     * rows, and none when the count is zero or negative. Rows come from the writer's
     * getListItemNode, not from this class's own version.
     */
    @Nullable
    private ArrayNode getFeaturedPlaylists(int playlistCount) {
        ArrayNode playlistArrayNode = null;

        List<Playlist> playlistList = client.getFeaturedPlaylists();
        if (playlistList != null) {
            playlistArrayNode = new ArrayNode(TAG_PLAYLISTS, TAG_PLAYLIST);
            for (int i = 0; i < Math.min(playlistList.size(), playlistCount); i++) {
                Playlist playlist = playlistList.get(i);

                String name = StringUtil.defaultString(playlist.getName());

                // Missing names become the StringUtil default. For playlist id 7 the action is
                // library/playlist/7, and VALUE_PLAYLIST serves as the item type.
                playlistArrayNode.add(writer.getListItemNode(null, name, PATH_LIBRARY + PATH_PLAYLIST + playlist.getId(), VALUE_PLAYLIST));
            }
        }
        return playlistArrayNode;
    }

    /**
     * Same row format as getTopAlbums and the same getTopAlbums call on the client. The array is
     * named popularAlbums, and its second tag is artist where the other album lists pass album.
     */
    @Nullable
    private ArrayNode getPopularAlbums(int popularAlbumsCount) {
        List<Album> topAlbums = client.getTopAlbums();
        ArrayNode popularAlbumsArrayNode = null;
        if (topAlbums != null) {
            popularAlbumsArrayNode = new ArrayNode(TAG_POPULAR_ALBUMS, TAG_ARTIST);
            for (int i = 0; i < Math.min(topAlbums.size(), popularAlbumsCount); i++) {
                Album topAlbum = topAlbums.get(i);
                Artist artistById = null;
                // The artist lookup is skipped for albums without an artist id. A missing artist
                // or artist name gives a "-" subtitle instead of dropping the row, so every album
                // up to the limit appears.
                if (topAlbum.getArtistId() != null) {
                    artistById = client.getArtistById(topAlbum.getArtistId(), true);
                }
                popularAlbumsArrayNode.add(getListItemNode(StringUtil.defaultString(topAlbum.getName()),
                    artistById != null && artistById.getName() != null ? artistById.getName() : "-",
                    PATH_LIBRARY + PATH_ALBUM + topAlbum.getId(), TYPE_ALBUM, PATH_LIBRARY + PATH_ALBUM_ARTWORK + topAlbum.getId()));
            }
        }
        return popularAlbumsArrayNode;
    }

    /**
     * Like getPopularAlbums, but it reads the client's new releases into a newReleases array. It
     * returns null only when that list is null.
     */
    @Nullable
    private ArrayNode getNewReleases(int newReleasesCount) {
        List<Album> newReleases = client.getNewReleases();
        ArrayNode newReleasesArrayNode = null;

        if (newReleases != null) {
            newReleasesArrayNode = new ArrayNode(TAG_NEW_RELEASES, TAG_ALBUM);
            for (int i = 0; i < Math.min(newReleases.size(), newReleasesCount); i++) {
                Album album = newReleases.get(i);
                Artist artistById = null;
                if (album.getArtistId() != null) {
                    artistById = client.getArtistById(album.getArtistId(), true);
                }
                newReleasesArrayNode.add(getListItemNode(StringUtil.defaultString(album.getName()),
                        artistById != null && artistById.getName() != null ? artistById.getName() : "-",
                        PATH_LIBRARY + PATH_ALBUM + album.getId(), TYPE_ALBUM, PATH_LIBRARY + PATH_ALBUM_ARTWORK + album.getId()));
            }
        }
        return newReleasesArrayNode;
    }

    // endregion

    @NonNull
    RHMIResponse createTracksSearchResponse(@NonNull List<SearchResult> searchResultList) {
        // The writer builds the whole tree, and no trimming happens here, unlike
        // createSearchResultResponse.
        DictionaryNode rootNode = writer.getTrackSearchRootNode(searchResultList);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    static RHMIResponse createEmptyResponse() {
        // A root with no children, still sent with status 200.
        return new RHMIResponse(HttpURLConnection.HTTP_OK, DictionaryNode.rootNode());
    }

    /**
     * Needs both the artist and the album of the track. isOnline is passed to both lookups, and if
     * either returns null a warning is logged and the reply is an empty 500.
     */
    @NonNull
    RHMIResponse createCurrentTrackResponse(@NonNull Track track, boolean isOnline) {
        Artist artistById = client.getArtistById(track.getArtistId(), isOnline);
        Album albumById = client.getAlbumById(track.getAlbumId(), isOnline);

        if (artistById == null || albumById == null) {
            L.w("createCurrentTrackResponse(): Album %s or artist %s is null. -> Return 500.",
                albumById, artistById);
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        DictionaryNode rootNode = DictionaryNode.rootNode();
        // The null path argument here contrasts with getTopTracks, which passes metadata/topTracks
        // for the same kind of node.
        DictionaryNode trackNode = writer.getTrackNode(artistById, albumById, track, null);
        rootNode.add(trackNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Same all-or-nothing rule as getHomeResponse. Albums, artists and tracks are fetched in that
     * order with one shared count, and the first null list ends the build with an empty 500.
     */
    @NonNull
    RHMIResponse getTopPreview(int count) {
        ArrayNode topAlbums = getTopAlbums(count);
        if (topAlbums == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        ArrayNode topArtists = getTopArtists(count);
        if (topArtists == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        ArrayNode topTracks = getTopTracks(count);
        if (topTracks == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        DictionaryNode base = DictionaryNode.rootNode();
        base.add(topAlbums);
        base.add(topArtists);
        base.add(topTracks);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, base);
    }

    /**
     * Unlike the album lists, a track whose artist or album is not found is skipped rather than
     * given a placeholder. The loop still stops after count tracks, so count 5 with one missing
     * album gives 4 entries.
     */
    @Nullable
    private ArrayNode getTopTracks(int count) {
        List<Track> topTracks = client.getTopTracks();
        ArrayNode topTracksArrayNode = null;
        if (topTracks != null) {
            topTracksArrayNode = new ArrayNode(TAG_TRACKS, TAG_MEDIA);
            for (int i = 0; i < Math.min(topTracks.size(), count); i++) {
                Track track = topTracks.get(i);
                Artist artistById = client.getArtistById(track.getArtistId(), true);
                Album albumById = client.getAlbumById(track.getAlbumId(), true);
                if (artistById != null && albumById != null) {
                    topTracksArrayNode.add(writer.getTrackNode(artistById, albumById, track, PATH_METADATA_TOP_TRACKS));
                }
            }
        }
        return topTracksArrayNode;
    }

    @Nullable
    private ArrayNode getTopArtists(int count) {
        ArrayNode topArtistsArrayNode = null;
        List<Artist> topArtists = client.getTopArtists();
        if (topArtists != null) {
            topArtistsArrayNode = new ArrayNode(TAG_ARTISTS, TAG_ARTIST);
            for (int i = 0; i < Math.min(topArtists.size(), count); i++) {
                Artist topArtist = topArtists.get(i);
                // The subtitle is the fixed text artist (TAG_ARTIST). No image path is passed, so
                // the icon, image path and checksum entries are left out of these rows.
                topArtistsArrayNode.add(getListItemNode(StringUtil.defaultString(topArtist.getName()), TAG_ARTIST,
                    PATH_LIBRARY + PATH_ARTIST + topArtist.getId(), TYPE_ARTIST, null));
            }
        }
        return topArtistsArrayNode;
    }

    /**
     * Builds albums/album rows from the same client call and in the same way as getPopularAlbums.
     * It makes one artist lookup for each album that has an artist id.
     */
    @Nullable
    private ArrayNode getTopAlbums(int count) {
        ArrayNode topAlbumsArrayNode = null;
        List<Album> topAlbums = client.getTopAlbums();
        if (topAlbums != null) {
            topAlbumsArrayNode = new ArrayNode(TAG_ALBUMS, TAG_ALBUM);

            for (int i = 0; i < Math.min(topAlbums.size(), count); i++) {
                Album topAlbum = topAlbums.get(i);
                Artist artistById = null;
                if (topAlbum.getArtistId() != null) {
                    artistById = client.getArtistById(topAlbum.getArtistId(), true);
                }
                topAlbumsArrayNode.add(getListItemNode(StringUtil.defaultString(topAlbum.getName()),
                    artistById != null && artistById.getName() != null ? artistById.getName() : "-",
                    PATH_LIBRARY + PATH_ALBUM + topAlbum.getId(), TYPE_ALBUM, PATH_LIBRARY + PATH_ALBUM_ARTWORK + topAlbum.getId()));
            }
        }
        return topAlbumsArrayNode;
    }

    /**
     * Builds one list row. The id is the SHA-1 of the title alone, so two rows with the same
     * title, such as two albums both called Greatest Hits, share an id. With an image path, the
     * path fills both the icon and the image path, and its SHA-1 serves as the checksum; with
     * null, all three entries are left out. The action is added last.
     */
    @NonNull
    private DictionaryNode getListItemNode(@NonNull String title, @NonNull String subtitle, @NonNull String path,
        @NonNull String type, @Nullable String listItemImagePath) {
        DictionaryNode preferredTitleNode = new DictionaryNode(TAG_LIST_ITEM);
        preferredTitleNode.add(TAG_LIST_ITEM_TITLE, title);
        preferredTitleNode.add(TAG_LIST_ITEM_ID, Hash.sha1(title));
        preferredTitleNode.add(TAG_LIST_ITEM_SUBTITLE, subtitle);
        preferredTitleNode.add(TAG_LIST_ITEM_TYPE, type);
        if (listItemImagePath != null) {
            preferredTitleNode.add(TAG_LIST_ITEM_ICON, listItemImagePath);
            preferredTitleNode.add(TAG_LIST_ITEM_IMAGE_PATH, listItemImagePath);
            preferredTitleNode.add(TAG_LIST_ITEM_IMAGE_CHECKSUM, Hash.sha1(listItemImagePath));
        }
        preferredTitleNode.add(TAG_LIST_ITEM_ACTION, path);
        return preferredTitleNode;
    }

    /**
     * Cuts text longer than 10 characters to its first 10 followed by an ellipsis, and turns null
     * into an empty string. For example "Abbey Road Remastered" (21 characters) becomes "Abbey
     * Road…", while exactly 10 characters stay unchanged.
     */
    @NonNull
    private String getShortenedTitle(@Nullable String source) {
        final int restrictionLength = 10;
        source = (source == null) ? "" : source;

        if (source.length() > restrictionLength) {
            source = String.format(FORMAT_ELLIPSIZED, source.substring(0, restrictionLength));
        }

        return source;
    }

    /**
     * Station form of now playing. It carries only type Station and trackId, with no index or item
     * count, unlike the playlist form.
     */
    @NonNull
    static RHMIResponse createStationNowPlayingResponse(@NonNull String trackId) {
        DictionaryNode root = DictionaryNode.rootNode();
        DictionaryNode nowPlayingNode = new DictionaryNode(TAG_NOW_PLAYING);

        nowPlayingNode.add(TAG_TYPE, VALUE_STATION);
        nowPlayingNode.add(TAG_TRACK_ID, trackId);

        root.add(nowPlayingNode);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    // region DataUpdate

    @NonNull
    RHMIResponse createLastModeResponse(@NonNull String controlUrl, @Nullable String nowPlayingUri, int nowPlayingIndex) {
        // nowPlaying is sent as empty text unless a URI is present and the index is zero or more.
        // The index itself is written unchanged, so -1 still appears as nowPlayingIndex. isOnline
        // is written as false in every case.
        boolean nowPlayingValid = nowPlayingUri != null && nowPlayingIndex >= 0;

        DictionaryNode rootNode = DictionaryNode.rootNode();
        rootNode.add(TAG_NOW_PLAYING, !nowPlayingValid ? "" : nowPlayingUri);
        rootNode.add(TAG_NOW_PLAYING_INDEX, nowPlayingIndex);

        DictionaryNode audioControlNode = new DictionaryNode(TAG_AUDIO_CONTROL);
        audioControlNode.add(TAG_CONTROL_URL, controlUrl);
        audioControlNode.add(TAG_SESSION_NAME, Hash.sha1(controlUrl));
        rootNode.add(audioControlNode);

        rootNode.add(TAG_IS_ONLINE, false);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createPlaylistsResponse(@NonNull List<Playlist> playlists, @NonNull String path,
            int maxListEntries) {
        // The list is cut to maxListEntries before the writer sees it; path is passed on
        // unchanged.
        List<Playlist> maxEntryPlaylist = listWithMaxEntries(playlists, maxListEntries);
        DictionaryNode rootNode = writer.getPlaylistsRootNode(maxEntryPlaylist, path);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * index and songId are added to the root after the writer has built the track tree. index is
     * written as given and is not adjusted to the trimmed list.
     */
    @NonNull
    RHMIResponse createCurrentPlaylistResponse(boolean online, @NonNull List<Track> tracks, int index,
        @NonNull String songId, int maxTrackEntries) {
        List<Track> maxEntryTracks = listWithMaxEntries(tracks, maxTrackEntries);
        DictionaryNode rootNode = writer.getTracksRootNode(online, maxEntryTracks, VALUE_CURRENT_PLAYLIST);
        rootNode.add(TAG_INDEX, index);
        rootNode.add(TAG_CURRENT_TRACK_ID, songId);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createPlaylistResponse(boolean online, @NonNull String requestPath, @NonNull String playlistId,
        @NonNull List<Track> tracks, int maxTrackEntries) {
        // Trims the tracks before building; playlistId and requestPath go to the writer unchanged.
        List<Track> maxEntryTracks = listWithMaxEntries(tracks, maxTrackEntries);
        DictionaryNode rootNode = writer.getPlaylistRootNode(online, maxEntryTracks, playlistId, requestPath);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createAlbumResponse(@NonNull String albumId, @NonNull List<Track> tracks,
        @NonNull String requestPath, boolean onlineAvailable, int maxTrackEntries) {
        // Trims to maxTrackEntries; albumId, requestPath and onlineAvailable are passed on as
        // given.
        List<Track> maxEntryList = listWithMaxEntries(tracks, maxTrackEntries);
        DictionaryNode rootNode = writer.getAlbumRootNode(albumId, maxEntryList, requestPath, onlineAvailable);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createAlbumsResponse(@NonNull List<Album> albums, @NonNull String metaName,
            boolean onlineAvailable, int maxListEntries) {
        // Trims the albums to maxListEntries; metaName names the page for the writer.
        List<Album> maxEntryList = listWithMaxEntries(albums, maxListEntries);
        DictionaryNode rootNode = writer.getAlbumsRootNode(maxEntryList, metaName, onlineAvailable);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createTracksResponse(boolean online, @NonNull String metaName,
            @NonNull List<Track> tracks, int maxTrackEntries) {
        // Shares its trimming and writer call with createCurrentPlaylistResponse, but takes the
        // metaName from the caller and adds no index or current track.
        List<Track> maxEntryTracks = listWithMaxEntries(tracks, maxTrackEntries);
        DictionaryNode rootNode = writer.getTracksRootNode(online, maxEntryTracks, metaName);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createArtistsResponse(@NonNull String metaName, @NonNull List<Artist> artists,
            int maxCount) {
        // Trims the artists to maxCount before the writer builds the list.
        List<Artist> maxEntryArtists = listWithMaxEntries(artists, maxCount);
        DictionaryNode rootNode = writer.getArtistsRootNode(maxEntryArtists, metaName);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createSearchResultResponse(@NonNull String searchTerm, @NonNull List<SearchResult> items,
            @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle, int maxCount) {
        // Trimming happens before the writer sees the results, so the writer only ever gets
        // maxCount entries or fewer.
        List<SearchResult> searchResultList = listWithMaxEntries(items, maxCount);
        DictionaryNode rootNode = writer.getSearchResultRootNode(searchTerm, searchResultList, rhmiBundle, vehicle);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createSingleAreaSearchResultResponse(@NonNull String searchTerm, @NonNull List<SearchResult> items,
            @NonNull RhmiBundle rhmiBundle, @NonNull Vehicle vehicle, int maxCount) {
        // Trims the same way as createSearchResultResponse; only the writer method differs.
        List<SearchResult> searchResultList = listWithMaxEntries(items, maxCount);
        DictionaryNode rootNode = writer.getSearchResultWithArtworkRootNode(searchTerm, searchResultList,
                rhmiBundle, vehicle);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createStationsResponse(@NonNull List<Station> stations, @NonNull String metaName,
            int maxListEntries) {
        // Trims the stations to maxListEntries; metaName goes to the writer.
        List<Station> maxEntryStations = listWithMaxEntries(stations, maxListEntries);
        DictionaryNode rootNode = writer.getStationsRootNode(maxEntryStations, metaName);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    @NonNull
    RHMIResponse createGenresResponse(@NonNull List<Genre> genres, @NonNull String pageType, int maxListEntries) {
        // Trims the genres to maxListEntries before handing them to the writer with pageType.
        List<Genre> maxEntryListGenre = listWithMaxEntries(genres, maxListEntries);

        DictionaryNode root = writer.getGenresRootNode(maxEntryListGenre, pageType);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    @NonNull
    RHMIResponse createGenreActionsResponse(@NonNull List<Genre> genres, @NonNull String pageType,
        int maxListEntries) {
        // Differs from createGenresResponse only in the writer method used.
        List<Genre> maxEntryListGenre = listWithMaxEntries(genres, maxListEntries);

        DictionaryNode root = writer.getGenresWithActionsRootNode(maxEntryListGenre, pageType);
        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }

    /**
     * Unlike createCurrentTrackResponse, the lookups here always pass true. Artist, album and
     * station must all be found; if any is null the reply is an empty 500, and nothing is logged.
     */
    @NonNull
    RHMIResponse createCurrentStationResponse(@NonNull String stationId, @NonNull Track track) {
        Artist artist = client.getArtistById(track.getArtistId(), true);
        Album album = client.getAlbumById(track.getAlbumId(), true);
        Station station = client.getStationById(stationId);

        if (artist == null || album == null || station == null) {
            return RHMIResponse.createEmptyRHMIResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        DictionaryNode rootNode = DictionaryNode.rootNode();
        DictionaryNode stationNode = writer.getStationNode(station, artist, album, track);
        rootNode.add(stationNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, rootNode);
    }

    /**
     * Returns a subList view of the first maxEntries items, or the list itself when it already
     * fits, so 30 items with a maximum of 25 give items 0 to 24. A view shares storage with its
     * source, so a later structural change to the source invalidates it. A maximum of zero gives
     * an empty view, and a negative one makes subList throw.
     */
    @NonNull
    private static <T> List<T> listWithMaxEntries(@NonNull List<T> list, int maxEntries) {
        return (list.size() > maxEntries) ? list.subList(0, maxEntries) : list;
    }

    // endregion

    @NonNull
    RHMIResponse createLastSearchesResponse(@NonNull List<String> topSearchesList) {
        // Each saved search becomes a row with only a title; type and action are empty text and no
        // id is added, unlike getListItemNode. The list is not trimmed, and an empty input gives
        // an empty listItems array.
        DictionaryNode root = DictionaryNode.rootNode();
        ArrayNode listItemsArrayNode = new ArrayNode(TAG_LIST_ITEMS, TAG_LIST_ITEM);
        for (String topSearch : topSearchesList) {
            DictionaryNode listItemNode = new DictionaryNode(TAG_LIST_ITEM);
            listItemNode.add(TAG_LIST_ITEM_TITLE, topSearch);
            listItemNode.add(TAG_LIST_ITEM_TYPE, "");
            listItemNode.add(TAG_LIST_ITEM_ACTION, "");

            listItemsArrayNode.add(listItemNode);
        }
        root.add(listItemsArrayNode);

        return new RHMIResponse(HttpURLConnection.HTTP_OK, root);
    }
}

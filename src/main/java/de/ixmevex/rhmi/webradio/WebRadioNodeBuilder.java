/*
 * Turns a WebRadioStation into DictionaryNode trees for the head unit. getStationNode fills the
 * shared station fields, and getArtworkNode wraps a picture URL in an image-cache or placeholder
 * path with a SHA-1 checksum. getListStationNode and getNPSStationNode combine the two. The list
 * variant reads its station picture from the list URL but its artwork from the NPS URL, and, given
 * a search term, appends highlight ranges found by getHighlightString. All methods are static and
 * keep no state, so callers may use them in any order.
 */
package de.ixmevex.rhmi.webradio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.rhmi.client.response.node.DictionaryNode;
import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.webradioprovider.model.WebRadioStation;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds webradio related data responses which can be sent to HEAD as simple nodes, without a RHMIResponse wrapper.
 */
class WebRadioNodeBuilder {

    /**
     * Placed before, between and after every search character, so a highlighted range also covers
     * whitespace around and inside the matched term.
     */
    private static final String PATTERN_ANY_NUMBER_OF_WHITESPACE = "(\\s*)";

    private static final String TAG_STATION = "station";
    private static final String TAG_STATION_ID = "stationId";
    private static final String TAG_STATION_IS_FAVORITE = "stationIsFavorite";
    private static final String TAG_STATION_NAME = "stationName";
    private static final String TAG_STATION_SUBTITLE = "stationSubtitle";
    private static final String TAG_STATION_CURRENT_SONG = "stationCurrentSong";
    private static final String TAG_STATION_CURRENT_SONG_TITLE = "stationCurrentSongTitle";
    private static final String TAG_STATION_CURRENT_SONG_ARTIST = "stationCurrentSongArtist";
    private static final String TAG_STATION_PICTURE_URL = "stationPictureURL";
    private static final String TAG_STATION_PICTURE_URL_CHECKSUM = "stationPictureURLChecksum";
    private static final String TAG_STATION_NAME_FOR_LOADING_DATA = "stationNameForLoadingData";
    private static final String TAG_STATION_NAME_FOR_BUFFER_UNDERRUN = "stationNameForBufferUnderrun";
    private static final String TAG_ARTWORK = "artwork";
    private static final String TAG_URL = "URL";
    private static final String TAG_URL_CHECKSUM = "URLChecksum";
    private static final String TAG_WIDTH = "width";
    private static final String TAG_HEIGHT = "height";
    private static final String TAG_HIGHLIGHT_NAME = "highlightName";
    private static final String TAG_HIGHLIGHT_SUBTITLE = "highlightSubtitle";

    /**
     * A picture URL equal to this bare scheme is handled like a blank one and gets the placeholder
     * artwork.
     */
    private static final String EMPTY_HTTP_STRING = "http://";

    private static final String FORMAT_URL_IMAGE_CACHE = "image/cache?url=%s";
    private static final String FORMAT_URL_IMAGE_PLACEHOLDER = "image/placeholder?";
    /**
     * Start and end offset of one highlight, with the end exclusive; several ranges are joined
     * with semicolons.
     */
    private static final String FORMAT_HIGHLIGHT = "%d;%d";
    private static final String FORMAT_SATION_NAME_WITH_DOTS = "%s…";

    @NonNull
    static DictionaryNode getListStationNode(@Nullable String searchTerm, @NonNull WebRadioStation station, @NonNull OEM oem, int width, int height, @Nullable String unknownArtistName) {
        // List entries report the list picture in stationPictureURL, while their artwork uses the
        // NPS picture, so the two URLs may differ.
        String pictureURL = station.getListPictureURL();

        DictionaryNode stationsNode = getStationNode(station, pictureURL, unknownArtistName, oem);

        stationsNode.add(getArtworkNode(station.getNpsPictureURL(), width, height));

        // Without a search term the highlight keys are left out entirely instead of being added
        // with empty values.
        if (searchTerm != null) {
            stationsNode.add(TAG_HIGHLIGHT_NAME, getHighlightString(StringUtil.defaultString(station.getName()), searchTerm));
            stationsNode.add(TAG_HIGHLIGHT_SUBTITLE, getHighlightString(StringUtil.defaultString(station.getSubtitle()), searchTerm));
        }

        return stationsNode;
    }

    @NonNull
    private static String getHighlightString(@NonNull String string, @NonNull String searchTerm) {
        StringBuilder stringBuilder = new StringBuilder();

        // Splits the term into single characters, each quoted below so that regex metacharacters
        // such as '.' match literally.
        String[] searchTokens = searchTerm.split("");

        // Matches the search term case-insensitively, allowing any whitespace between its characters.
        StringBuilder regex = new StringBuilder();
        regex.append(PATTERN_ANY_NUMBER_OF_WHITESPACE);
        for (String searchToken : searchTokens) {
            regex.append(Pattern.quote(searchToken)).append(PATTERN_ANY_NUMBER_OF_WHITESPACE);
        }

        Pattern pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);

        boolean isFirst = true;
        // Worked example: the name "Radio Bob" and the term "ob" give the ranges 4–7 ("o B",
        // spanning the space) and 7–9 ("ob"), so the result is "4;7;7;9". With no match the result
        // is an empty string.
        while (matcher.find()) {
            if (!isFirst) {
                stringBuilder.append(";");
            }
            // Locale.US keeps the offsets in ASCII digits whatever the device locale is.
            stringBuilder.append(String.format(Locale.US, FORMAT_HIGHLIGHT, matcher.start(), matcher.end()));
            isFirst = false;
        }

        return stringBuilder.toString();
    }

    @NonNull
    static DictionaryNode getNPSStationNode(@NonNull WebRadioStation station, @NonNull OEM oem, int width, int height, @Nullable String unknownArtistName) {
        // Now-playing entries use the same NPS picture for both the station picture and the
        // artwork.
        String pictureURL = station.getNpsPictureURL();

        DictionaryNode stationsNode = getStationNode(station, pictureURL, unknownArtistName, oem);

        stationsNode.add(getArtworkNode(pictureURL, width, height));

        return stationsNode;
    }

    @NonNull
    private static DictionaryNode getStationNode(@NonNull WebRadioStation station, @Nullable String pictureURL, @Nullable String unknownArtistName, @NonNull OEM oem) {
        String defaultName = StringUtil.defaultString(station.getName());

        // Names longer than 10 characters are cut to 10 plus an ellipsis, e.g. "Deutschlandfunk"
        // becomes "Deutschlan…". The same short form serves as both the loading label and the
        // buffer-underrun label.
        String nameForLoadingData = defaultName;
        if (nameForLoadingData.length() > 10) {
            nameForLoadingData = String.format(FORMAT_SATION_NAME_WITH_DOTS, nameForLoadingData.substring(0, 10));
        }

        // String.valueOf turns a null URL into the text "null", so the picture URL sent is never
        // null and its checksum is computed over that text.
        String defaultPictureURL = String.valueOf(pictureURL);

        DictionaryNode stationNode = new DictionaryNode(TAG_STATION);
        stationNode.add(TAG_STATION_ID, String.valueOf(station.getId()));
        stationNode.add(TAG_STATION_IS_FAVORITE, String.valueOf(station.isFavorite()));
        stationNode.add(TAG_STATION_NAME, defaultName);
        stationNode.add(TAG_STATION_NAME_FOR_LOADING_DATA, nameForLoadingData);
        stationNode.add(TAG_STATION_NAME_FOR_BUFFER_UNDERRUN, nameForLoadingData);
        stationNode.add(TAG_STATION_SUBTITLE, StringUtil.defaultString(station.getSubtitle()));
        stationNode.add(TAG_STATION_CURRENT_SONG, StringUtil.defaultString(station.getCurrentSong()));

        String currentSongTitle = StringUtil.defaultString(station.getCurrentSongTitle());
        String currentSongArtist = StringUtil.defaultString(station.getCurrentSongArtist());

        // Only for Audi are blank song fields filled: the title falls back to the station name and
        // the artist to the supplied unknown-artist name. Other OEMs get the values unchanged.
        if (oem.equals(OEM.AUDI)) {
            if (StringUtil.isBlank(currentSongTitle)) {
                currentSongTitle = defaultName;
            }
            if (StringUtil.isBlank(currentSongArtist)) {
                currentSongArtist = StringUtil.defaultString(unknownArtistName);
            }
        }

        stationNode.add(TAG_STATION_CURRENT_SONG_TITLE, currentSongTitle);
        stationNode.add(TAG_STATION_CURRENT_SONG_ARTIST, currentSongArtist);

        stationNode.add(TAG_STATION_PICTURE_URL, defaultPictureURL);
        stationNode.add(TAG_STATION_PICTURE_URL_CHECKSUM, Hash.sha1(defaultPictureURL));

        return stationNode;
    }

    @NonNull
    private static DictionaryNode getArtworkNode(@Nullable String pictureURL, int width, int height) {
        DictionaryNode artworkNode = new DictionaryNode(TAG_ARTWORK);

        if (StringUtil.isBlank(pictureURL) || EMPTY_HTTP_STRING.equals(pictureURL)) {
            artworkNode.add(TAG_URL, FORMAT_URL_IMAGE_PLACEHOLDER);
            artworkNode.add(TAG_URL_CHECKSUM, Hash.sha1(FORMAT_URL_IMAGE_PLACEHOLDER));
        }
        else {
            pictureURL = String.format(FORMAT_URL_IMAGE_CACHE, pictureURL);
            artworkNode.add(TAG_URL, pictureURL);
            artworkNode.add(TAG_URL_CHECKSUM, Hash.sha1(pictureURL));
        }

        artworkNode.add(TAG_WIDTH, String.valueOf(width));
        artworkNode.add(TAG_HEIGHT, String.valueOf(height));

        return artworkNode;
    }
}

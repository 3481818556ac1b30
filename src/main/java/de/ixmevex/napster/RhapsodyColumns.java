/*
 * Column-name constants and ordered column sets for the tabular results of the napster package.
 * Each array fixes the column order for one kind of row, so a column's position in its array is
 * its index. Reordering an array therefore shifts the indices that readers of that row rely on.
 */
package de.ixmevex.napster;

class RhapsodyColumns {
  static final String USER_NAME = "username";
  static final String ACCOUNT_TYPE = "accountType";
  static final String IS_LOGGED_IN = "isLoggedIn";

  static final String PLAYLIST_ID = "playlistid";
  static final String PLAYLIST_NAME = "playlistname";

  static final String STATION_ID = "stationid";
  static final String STATION_NAME = "stationName";

  static final String GENRE_ID = "genreid";
  static final String GENRE_NAME = "genrename";

  static final String TRACK_ID = "trackid";
  static final String TRACK_TITLE = "trackname";
  static final String TRACK_DURATION = "duration";
  /**
   * This has the same string as ARTIST_ID, so both names refer to one column.
   */
  static final String TRACK_ARTIST_ID = "artistid";
  /**
   * This has the same string as ALBUM_ID, so both names refer to one column.
   */
  static final String TRACK_ALBUM_ID = "albumid";
  static final String TRACK_SIZE = "size";
  /**
   * VERSION is not part of any array in this class.
   */
  static final String VERSION = "version";

  static final String ALBUM_ID = "albumid";
  static final String ALBUM_NAME = "albumname";

  static final String ARTIST_ID = "artistid";
  static final String ARTIST_NAME = "artistname";

  static final String SEARCH_ID = "contentid";
  static final String SEARCH_DISPLAY_NAME = "displayName";

  static final String DOWNLOAD_STATUS = "downloadFinished";

  static final String PLAYBACK_INFO_BITRATE = "bitrate";
  static final String PLAYBACK_INFO_ONLINE = "online";

  static final String ERROR_INFO = "errorInfo";

  static final String METERING_SUCCESS = "success";

  static final String[] PLAYLIST_COLUMNS = {PLAYLIST_ID, PLAYLIST_NAME};
  static final String[] STATION_COLUMNS = {STATION_ID, STATION_NAME};
  static final String[] GENRE_COLUMNS = {GENRE_ID, GENRE_NAME};
  /**
   * A track row has five columns in this order, so duration is at index 2 and albumid at index 4.
   */
  static final String[] TRACK_COLUMNS = {TRACK_ID, TRACK_TITLE, TRACK_DURATION,
                                         TRACK_ARTIST_ID, TRACK_ALBUM_ID};
  static final String[] TRACK_SIZE_COLUMNS = {TRACK_ID, TRACK_SIZE};
  static final String[] ALBUM_COLUMNS = {ALBUM_ID, ALBUM_NAME, ARTIST_ID};
  static final String[] ARTIST_COLUMNS = {ARTIST_ID, ARTIST_NAME};
  /**
   * Search rows reuse the album id column as their third entry.
   */
  static final String[] SEARCH_COLUMNS = {SEARCH_ID, SEARCH_DISPLAY_NAME, ALBUM_ID};
  static final String[] DOWNLOAD_COLUMNS = {DOWNLOAD_STATUS};
  /**
   * Prefetch rows order their columns differently from TRACK_COLUMNS: duration is last (index 6),
   * and names come next to their ids.
   */
  static final String[] PREFETCH_COLUMNS = {TRACK_ID, TRACK_TITLE, ALBUM_ID, ALBUM_NAME,
                                            ARTIST_ID, ARTIST_NAME, TRACK_DURATION};
  /**
   * This gives a user row with the name, account type and login flag in that order.
   */
  static final String[] USER_COLUMNS = {USER_NAME, ACCOUNT_TYPE, IS_LOGGED_IN};
  static final String[] METERING_COLUMNS = {METERING_SUCCESS};
  static final String[] PLAYBACK_INFO_COLUMNS = {PLAYBACK_INFO_BITRATE, PLAYBACK_INFO_ONLINE};
}

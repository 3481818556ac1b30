/*
 * A typed front end over a two-level memory and disk LRU cache for music metadata. Artists,
 * albums, tracks, stations and track sizes go through putData/getData, keyed by their id. Cover
 * images are stored on disk only, as raw bytes. The top-tracks list lives only in the memory
 * layer. The disk layer is the RhapsodyDiskCache returned by getDiskCache.
 */
package de.ixmevex.napster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.napster.models.Album;
import de.ixmevex.napster.models.Artist;
import de.ixmevex.napster.models.Station;
import de.ixmevex.napster.models.Track;
import de.ixmevex.rhmiutility.cache.AbstractLruDiskCache;
import de.ixmevex.rhmiutility.cache.AbstractLruDiskMemoryCache;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

class RhapsodyCache extends AbstractLruDiskMemoryCache {

  /**
   * This value is passed to the superclass as the size of its memory cache.
   */
  private static final int MEMORY_CACHE_SIZE = 7000;
  private static final String TRACK_SIZE_KEY_PREFIX = "size:";
  private static final String TOP_TRACKS_KEY = "top_tracks";

  RhapsodyCache(@NonNull Context context) {
    super(context, MEMORY_CACHE_SIZE);
  }

  @Override
  protected AbstractLruDiskCache getDiskCache(@NonNull Context context) {
    return new RhapsodyDiskCache(context);
  }

  void putArtist(@NonNull Artist artist) {
    // defaultString keeps a null id from reaching putData as a null key.
    String cacheKey = StringUtil.defaultString(artist.getId());
    putData(cacheKey, artist);
  }

  @Nullable
  Artist getArtist(@NonNull String artistId) {
    return getData(artistId, Artist.class);
  }

  void putAlbum(@NonNull Album album) {
    String cacheKey = StringUtil.defaultString(album.getId());
    putData(cacheKey, album);
  }

  @Nullable
  Album getAlbum(@NonNull String albumId) {
    return getData(albumId, Album.class);
  }

  void putTrack(@NonNull Track track) {
    String cacheKey = StringUtil.defaultString(track.getId());
    putData(cacheKey, track);
  }

  @Nullable
  Track getTrack(@NonNull String trackId) {
    return getData(trackId, Track.class);
  }

  void putTrackSize(@NonNull String trackId, long trackSize) {
    // The prefix keeps the size entry separate from the Track stored under the bare id, so
    // putTrack and putTrackSize for the same id do not overwrite each other.
    String cacheKey = TRACK_SIZE_KEY_PREFIX + trackId;
    putData(cacheKey, trackSize);
  }

  long getTrackSize(@NonNull String trackId) {
    String cacheKey = TRACK_SIZE_KEY_PREFIX + trackId;
    Long size = getData(cacheKey, Long.class);
    // A miss returns 0. For example, if no size was stored for "t1", the key "size:t1" is not
    // found and 0 comes back, so callers cannot tell an unknown size from a zero size.
    return size != null ? size : 0;
  }

  void putStation(@NonNull Station station) {
    putData(station.getId(), station);
  }

  @Nullable
  Station getStation(@NonNull String stationId) {
    return getData(stationId, Station.class);
  }

  @Nullable
  byte[] getCover(@NonNull String coverKey) {
    // Covers go straight to the disk layer, bypassing the memory cache.
    return getBytesFromDiskCache(coverKey);
  }

  void putCover(@NonNull String coverKey, @NonNull byte[] cover) {
    putBytesToDiskCache(coverKey, cover);
  }

  @Nullable
  List<Track> getTopTracks() {
    //noinspection unchecked
    return (List) getDataFromMemoryCache(TOP_TRACKS_KEY);
  }

  void putTopTracks(@NonNull List<Track> topTracks) {
    // The list is only put into the memory cache, so getTopTracks finds it only while that
    // in-memory entry survives.
    putDataToMemoryCache(TOP_TRACKS_KEY, topTracks);
  }
}

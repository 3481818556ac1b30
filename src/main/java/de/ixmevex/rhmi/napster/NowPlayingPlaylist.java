/*
 * Keeps a playlist queue as two lists, the tracks in their given order and a shuffled copy built
 * with a seed fixed for the instance, and picks one of them by the shuffle flag. The position is
 * stored only as the current track id and turned into an index by a linear search each time it is
 * needed, so it stays on the same track when shuffle is switched. skip() moves that id by a number
 * of steps, wraps forward past the end and clamps backward at the start. Repeat-track mode keeps
 * the same track on automatic advances.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.models.Track;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.utility.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

class NowPlayingPlaylist implements NowPlaying {

	/**
	 * A fixed-size list shared by every instance and handed out as is by
	 * getCNCSessionCapabilities().
	 */
	@NonNull
	private static final List<CNCSessionCapability> sessionCapabilities = Arrays.asList(CNCSessionCapability.SKIP_BACKWARD,
			CNCSessionCapability.SKIP_FORWARD,
			CNCSessionCapability.SEEK_FORWARD,
			CNCSessionCapability.SEEK_BACKWARD,
			CNCSessionCapability.PLAY_FROM_POSITION);

	@NonNull
	private final List<Track> tracksOriginalOrder = new CopyOnWriteArrayList<>();

	@NonNull
	private final List<Track> tracksShuffledOrder = new CopyOnWriteArrayList<>();

	/**
	 * Drawn once, so every shuffle on this instance, in setTracks() and inCurrentOrder(), gives
	 * the same permutation for lists of the same length.
	 */
	@NonNull
	private final long seed;

	private boolean onlineContent;

	private boolean albumContent;

	@NonNull
	private transient CNCRepeatScope repeatScope;

	private transient boolean isShuffled;

	/**
	 * Stays null until setTracks() sets it, and a null id makes createNowPlayingResponse() return
	 * the empty response.
	 */
	@Nullable
	private String currentTrackId;

	NowPlayingPlaylist() {
		repeatScope = CNCRepeatScope.LIST;
		seed = new Random().nextLong();
	}

	@Nullable
	@Override
	public TrackStream getCurrentTrack() {
		final int currentIndex = getIndexOfCurrentTrack();
		// An unknown id resolves to index 0, and on an empty queue get(0) throws
		// IndexOutOfBoundsException; canPlay() reports that case.
		final Track track = getTracksInCurrentOrder().get(currentIndex);
		return track != null ? new TrackStream(track) : null;
	}

	@Nullable
	@Override
	public TrackStream getUpcomingTrack() {
		return null;
	}

	@Nullable
	@Override
	public String getTrackListId() {
		return null;
	}

	@NonNull
	public List<Track> getTracksInCurrentOrder() {
		return isShuffled ? tracksShuffledOrder : tracksOriginalOrder;
	}

	@NonNull
	@Override
	public List<Track> inCurrentOrder(@NonNull List<Track> tracks) {
		if (isShuffled) {
			// The caller's list is reordered in place; a list with the same tracks in the original
			// order comes out in the same order as tracksShuffledOrder.
			Collections.shuffle(tracks, new Random(seed));
		}
		return tracks;
	}

	@Override
	public boolean canPlay() {
		return getTracksInCurrentOrder().size() > 0;
	}

	@Override
	public boolean isOnlineContent() {
		return onlineContent;
	}

	@Override
	public int getIndexOfTrack(@Nullable String trackId) {
		final List<Track> tracksInCurrentOrder = getTracksInCurrentOrder();
		for (int i = 0; i < tracksInCurrentOrder.size(); i++) {
			// Each track's id is compared in turn and the first match wins; with no match the
			// method returns 0, so playback falls back to the first track.
			if (StringUtil.defaultString(trackId).equals(tracksInCurrentOrder.get(i).getId())) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getIndexOfCurrentTrack() {
		return getIndexOfTrack(currentTrackId);
	}

	public void setTracks(@NonNull List<Track> tracks,
						  int initialTrackNumber,
						  @Nullable String initialTrackId,
						  @Nullable String trackListId,
						  boolean isOnlineContent,
						  boolean isAlbumContent) {

		// For example 20 tracks with initialTrackNumber 5 keep only the first 5; a value of 0 or
		// less keeps none.
		int numberOfItems = Math.min(tracks.size(), initialTrackNumber);
		this.onlineContent = isOnlineContent;
		this.albumContent = isAlbumContent;
		this.currentTrackId = initialTrackId;

		tracksOriginalOrder.clear();
		for (int i = 0; i < numberOfItems; i++) {
			tracksOriginalOrder.add(tracks.get(i));
		}
		// Rebuilt from the shortened list and shuffled with the fixed seed, so both lists always
		// hold the same tracks.
		tracksShuffledOrder.clear();
		tracksShuffledOrder.addAll(tracksOriginalOrder);
		Collections.shuffle(tracksShuffledOrder, new Random(seed));
	}

	@Override
	public boolean skip(int numberOfSteps, boolean manuallyCancelled, @NonNull RhapsodyClient client, @NonNull NapsterHandler napsterHandler, boolean isTriggeredByTrackEnd) {

		// An automatic advance in repeat-track mode leaves currentTrackId unchanged, so the same
		// track plays again.
		if (!manuallyCancelled && repeatScope == CNCRepeatScope.TRACK) {
			return true;
		}

		int nextItemIndex = getIndexOfCurrentTrack();
		// Backward moves clamp instead of wrapping: index 2 with -5 steps gives 0, while index 4
		// of 5 tracks with +1 gives 5 % 5 = 0. An empty queue makes the modulo throw
		// ArithmeticException.
		if (nextItemIndex + numberOfSteps < 0) {
			nextItemIndex = 0;
		} else {
			nextItemIndex = (nextItemIndex + numberOfSteps) % getTracksInCurrentOrder().size();
		}
		final Track track = getTracksInCurrentOrder().get(nextItemIndex);
		currentTrackId = track.getId();
		// A skip that was not caused by a track ending drops repeat-track mode back to LIST.
		if (!isTriggeredByTrackEnd) {
			repeatScope = CNCRepeatScope.LIST;
		}
		return true;
	}

	@Override
	public boolean isSkipPossible(int numberOfSteps) {
		return true;
	}

	@Override
	public void setPlayMode(@NonNull CNCRepeatScope cncRepeatScope, boolean shuffle) {
		this.repeatScope = cncRepeatScope;
		this.isShuffled = shuffle;
	}

	@NonNull
	public RHMIResponse createNowPlayingResponse(int index, int total) {
		// Both numbers are passed through unchanged; only the current track id decides which
		// response is built.
		return currentTrackId == null
			   ? NapsterResponseBuilder.createEmptyNowPlayingResponse()
			   : NapsterResponseBuilder.createPlaylistNowPlayingResponse(index, total, currentTrackId);
	}

	@NonNull
	@Override
	public List<CNCSessionCapability> getCNCSessionCapabilities() {
		return sessionCapabilities;
	}

	@NonNull
	@Override
	public CNCRepeatScope getRepeatScope() {
		return repeatScope;
	}

	@Override
	public boolean isShuffled() {
		return isShuffled;
	}

	@Override
	public boolean reportMetering(@NonNull RhapsodyClient client, @NonNull String mmsAssetId, @NonNull String streamId, boolean isOnlineContent, int positionInSeconds) {
		// The album flag comes from the last setTracks() call, while the online flag is taken from
		// the argument.
		return client.sendPlaylistMeteringReport(mmsAssetId, streamId, isOnlineContent, albumContent, positionInSeconds);
	}

	@Override
	public boolean shouldSkipOnLastMode() {
		return false;
	}

	@Override
	public boolean canResumeFromPosition() {
		return true;
	}


	@Override
	public void sendPlaybackStartedEvent(@Nullable RhmiInfo rhmiInfo) {
		// The event is only sent when RHMI info is given.
		if(rhmiInfo != null){
			RhmiApplicationManager.getInstance().sendEvent("event.napster.playlistStarted",rhmiInfo);
		}

	}
}

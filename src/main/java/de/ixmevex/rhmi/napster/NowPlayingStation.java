package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.models.Track;
import de.ixmevex.rhmi.bundle.RhmiInfo;
import de.ixmevex.rhmi.client.cnc.CNCRepeatScope;
import de.ixmevex.rhmi.client.cnc.CNCSessionCapability;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NowPlayingStation implements NowPlaying {


	@NonNull
	private final List<Track> trackList;

	@NonNull
	private static final List<CNCSessionCapability> sessionCapabilities = Collections.singletonList(CNCSessionCapability.SKIP_FORWARD);

	@Nullable
	private TrackStream currentTrack;

	@Nullable
	private String stationId;

	NowPlayingStation() {
		this.trackList = new ArrayList<>();
	}

	@Nullable
	@Override
	public TrackStream getCurrentTrack() {
		return currentTrack;
	}

	@Nullable
	@Override
	public TrackStream getUpcomingTrack() {
		// An index of -1 (no current track, or the track is not in the list) makes the next index
		// 0.
		int trackIndex = currentTrack == null ? -1 : trackList.indexOf(currentTrack.getTrack());
		// Example: with size 3, only index 0 and 1 can return a track, so the last list entry is
		// never offered as upcoming.
		if (trackIndex + 1 >= trackList.size() - 1) {
			return null;
		}
		Track nextTrack = trackList.get(trackIndex + 1);
		return new TrackStream(nextTrack);
	}

	@Nullable
	@Override
	public String getTrackListId() {
		return stationId;
	}

	@NonNull
	@Override
	public List<Track> getTracksInCurrentOrder() {
		return trackList;
	}

	@NonNull
	@Override
	public List<Track> inCurrentOrder(@NonNull List<Track> tracks) {
		return tracks;
	}

	@Override
	public boolean canPlay() {
		return currentTrack != null;
	}

	@Override
	public boolean isOnlineContent() {
		return true;
	}

	@Override
	public int getIndexOfTrack(@Nullable String trackId) {
		return -1;
	}

	@Override
	public int getIndexOfCurrentTrack() {
		return -1;
	}

	public void setTracks(@NonNull List<Track> tracks, int initialTrackNumber, @Nullable String initialTrackId, @Nullable String trackListId, boolean isOnlineContent, boolean isAlbumContent) {
		// When the station already has tracks, its head becomes the current track before the list
		// is replaced.
		if (!trackList.isEmpty()) {
			currentTrack = new TrackStream(trackList.get(0));
		}

		trackList.clear();
		trackList.addAll(tracks);
		stationId = trackListId;

		// On first load the new list's head becomes current; an empty list throws here. The
		// current track is then removed from the queue so it is not played twice.
		if (currentTrack == null) {
			currentTrack = new TrackStream(trackList.get(0));
		}
		trackList.remove(currentTrack.getTrack());
	}

	@Override
	public boolean isSkipPossible(int numberOfSteps) {
		return numberOfSteps >= 1;
	}

	@Override
	public boolean skip(int numberOfSteps, boolean manuallyCancelled, @NonNull RhapsodyClient client, @NonNull NapsterHandler napsterHandler, boolean isTriggeredByTrackEnd) {

		if (numberOfSteps < 1) {
			return false;
		}

		String trackId = currentTrack == null ? null : currentTrack.getTrack().getId();
		MeteringHelper meteringHelper = napsterHandler.getMeteringHelper();

		// Only count as skipped if the user manually canceled
		if (meteringHelper != null && manuallyCancelled && trackId != null && stationId != null) {
			meteringHelper.reportSkip(trackId, stationId);
		}

		// Refills the queue until at least 2 tracks are left. It stops when the handler dies,
		// audio disconnects, or the server returns nothing, which avoids an endless loop.
		while (trackList.size() < 2  && napsterHandler.isAlive() && napsterHandler.isAudioConnected()) {
			List<Track> tracks = client.getTracksByStationId(stationId);
			if (tracks == null || tracks.isEmpty()) {
				L.w("skip(): Tracks are empty. -> Possibly no internet because e-sim unit\u2026");
				break;
			}
			// Passing tracks.size() keeps every fetched track. Because the queue is not empty,
			// setTracks() moves its head to current.
			setTracks(tracks, tracks.size(), trackId, stationId, true, false);
		}

		if (!trackList.isEmpty()) {
			// Advances by one track regardless of numberOfSteps.
			currentTrack = new TrackStream(trackList.get(0));
			trackList.remove(currentTrack.getTrack());
			return true;
		}
		return false;
	}

	@Override
	public void setPlayMode(@NonNull CNCRepeatScope cncRepeatScope, boolean shuffle) {

	}

	@NonNull
	@Override
	public RHMIResponse createNowPlayingResponse(int index, int total) {
		return currentTrack == null
			   ? NapsterResponseBuilder.createEmptyNowPlayingResponse()
			   : NapsterResponseBuilder.createStationNowPlayingResponse(StringUtil.defaultString(currentTrack.getTrack().getId()));
	}

	@NonNull
	@Override
	public List<CNCSessionCapability> getCNCSessionCapabilities() {
		return sessionCapabilities;
	}

	@NonNull
	@Override
	public CNCRepeatScope getRepeatScope() {
		return CNCRepeatScope.LIST;
	}

	@Override
	public boolean isShuffled() {
		return false;
	}

	@Override
	public boolean reportMetering(@NonNull RhapsodyClient client, @NonNull String mmsAssetId, @NonNull String streamId, boolean isOnlineContent, int positionInSeconds) {
		return client.sendStationMeteringReport(mmsAssetId, streamId, isOnlineContent, StringUtil.defaultString(stationId), positionInSeconds);
	}

	@Override
	public boolean shouldSkipOnLastMode() {
		return true;
	}

	@Override
	public boolean canResumeFromPosition() {
		return false;
	}

	@Override
	public void sendPlaybackStartedEvent(@Nullable RhmiInfo rhmiInfo) {
		if(rhmiInfo != null){
			RhmiApplicationManager.getInstance().sendEvent("event.napster.radioStarted", rhmiInfo);
		}
	}
}

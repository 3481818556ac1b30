/*
 * Contract for the play queue that Napster playback uses: it gives the current track and the track
 * order, moves the position with skip(), takes repeat and shuffle settings, and builds the
 * now-playing response and the metering report. NowPlayingPlaylist implements it by storing the
 * current track as an id.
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

import java.util.List;

interface NowPlaying {

	@Nullable
	TrackStream getCurrentTrack();

	@Nullable
	TrackStream getUpcomingTrack();

	@Nullable
	String getTrackListId();

	@NonNull
	List<Track> getTracksInCurrentOrder();

	/**
	 * In NowPlayingPlaylist this shuffles the given list in place with the same seed as the stored
	 * shuffled order.
	 */
	@NonNull
	List<Track> inCurrentOrder(@NonNull List<Track> tracks);

	boolean canPlay();

	boolean isOnlineContent();

	/**
	 * NowPlayingPlaylist returns 0 when no track matches, not -1.
	 */
	int getIndexOfTrack(@Nullable String trackId);

	int getIndexOfCurrentTrack();

	/**
	 * In NowPlayingPlaylist, initialTrackNumber limits how many tracks are kept rather than
	 * picking a start track.
	 */
	void setTracks(@NonNull List<Track> tracks, int initialTrackNumber, @Nullable String initialTrackId, @Nullable String trackListId, boolean isOnlineContent, boolean isAlbumContent);

	boolean isSkipPossible(int numberOfSteps);

	/**
	 * NowPlayingPlaylist returns true in every branch.
	 */
	boolean skip(int numberOfSteps, boolean manuallyCancelled, @NonNull RhapsodyClient client, @NonNull NapsterHandler napsterHandler, boolean isTriggeredByTrackEnd);

	void setPlayMode(@NonNull CNCRepeatScope cncRepeatScope, boolean shuffle);

	@NonNull
	RHMIResponse createNowPlayingResponse(int selectedItemPosition, int currentIndex);

	@NonNull
	List<CNCSessionCapability> getCNCSessionCapabilities();

	@NonNull
	CNCRepeatScope getRepeatScope();

	boolean isShuffled();

	boolean reportMetering(@NonNull RhapsodyClient client, @NonNull String mmsAssetId, @NonNull String streamId, boolean isOnlineContent, int positionInSeconds);

	boolean shouldSkipOnLastMode();

	boolean canResumeFromPosition();


	void sendPlaybackStartedEvent(@Nullable RhmiInfo rhmiInfo);
}

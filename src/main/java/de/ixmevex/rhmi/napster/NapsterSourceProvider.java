/*
 * Opens the audio stream for one track through the client, after first looking up the track's byte
 * size. start() runs on a worker thread while holding this object's monitor: it fetches the size
 * with retries, marks the lookup as done and wakes any thread blocked in getExpectedSize(), then
 * tries several times to open the stream, pausing between tries. Each opened stream also triggers
 * a playback info lookup whose result, or failure, goes to the callback. isExhausted() compares
 * bytes read against the stored size, and resume() opens nothing but shrinks that size to the
 * bytes already read.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.logger.L;
import de.ixmevex.napster.RhapsodyClient;
import de.ixmevex.napster.models.PlaybackInfo;
import de.ixmevex.napster.models.Track;
import de.ixmevex.streaming.SourceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okio.Okio;
import okio.Source;

/**
 * Sources resulting from a Napster download.
 */
@SuppressWarnings("unused")
class NapsterSourceProvider implements SourceProvider {

	/**
	 * Pause in milliseconds used both between track size attempts and between stream open
	 * attempts, so start() can wait up to about 6 s on the size lookup and 15 s on opening before
	 * it gives up.
	 */
	private static final int RETRY_WAIT_TIME = 3000; // Wait time between the retry tries in MS

	private static final int TRIES_TRACK_SIZE = 3; // attempts for the track size retrieving, each till RETRY_WAIT_TIME

	private static final int TRIES_OPEN_STREAM = 5; // attempts for the stream building, each till RETRY_WAIT_TIME

	private static final int PLAYBACK_INFO_RETRY_COUNT = 3;

	@NonNull
	private final NapsterSourceOpenedCallback napsterSourceOpenedCallback;

	@NonNull
	private final RhapsodyClient client;

	@NonNull
	private final Track track;

	private final boolean isOnlineContent;

	private long fileSize;

	private boolean trackSizeLookupDone;


	NapsterSourceProvider(
			@NonNull RhapsodyClient rhapsodyClient,
			@NonNull TrackStream trackStream,
			boolean isOnlineContent,
			@NonNull NapsterSourceOpenedCallback napsterSourceOpenedCallback) {
		this.client = rhapsodyClient;
		this.track = trackStream.getTrack();
		this.isOnlineContent = isOnlineContent;
		this.napsterSourceOpenedCallback = napsterSourceOpenedCallback;
	}

	@Nullable
	@WorkerThread
	@Override
	public synchronized Source start() throws SourceDriedUpException {
		Source source = null;

		// Also wakes getExpectedSize(), which waits on this monitor until fileSize is non-zero.
		// getTrackSize() either returns a non-zero size or throws; waiters are released in both
		// cases.
		try {
			// If getTrackSize() throws, the exception leaves start() after the finally block,
			// fileSize keeps its previous value (0 on a fresh provider) and waiters in
			// getExpectedSize() get that value.
			fileSize = getTrackSize();
		} finally {
			trackSizeLookupDone = true;
			notifyAll();
		}

		// The post-decrement allows exactly TRIES_OPEN_STREAM attempts: with 5, tries is tested at
		// 5, 4, 3, 2 and 1, and the test at 0 ends the loop; a failed fifth attempt still sleeps
		// before the exception below.
		for (int tries = TRIES_OPEN_STREAM; source == null && tries-- > 0; ) {
			source = openStream();

			if (source == null) {
				sleep(RETRY_WAIT_TIME);
			}
		}

		if (source == null) {
			throw new SourceDriedUpException(
					String.format("Unable to open track stream for track %s", track.getId()));
		}

		return source;
	}

	@Nullable
	@WorkerThread
	@Override
	public Source resume(long bytesRead) throws SourceDriedUpException {
		L.v("resume(): Resuming is not supported currently (%d/%d), reducing filesize to %d", bytesRead, fileSize, bytesRead);
		// No new source is opened; shrinking fileSize to the bytes already read makes
		// isExhausted(bytesRead) true, so the stream counts as finished at that point.
		fileSize = bytesRead;

		return null;
	}

	@Override
	public boolean isExhausted(long bytesRead) {

		// A size of 0 means it is not known yet, so the stream is never exhausted before the
		// lookup; for example a size of 4096 with 4096 bytes read gives true.
		return fileSize > 0 && fileSize == bytesRead;
	}

	@Override
	public synchronized long getExpectedSize() {

		// Blocks until start() has determined the track size or failed to
		while (fileSize == 0 && !trackSizeLookupDone) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Thread got interrupted.
			}
		}

		return fileSize;
	}

	@Override
	public void close() {
	}

	// Private

	private int getTrackSize() throws SourceDriedUpException {
		int trackSize = 0;

		for (int tries = TRIES_TRACK_SIZE; trackSize == 0 && tries-- > 0; ) {
			// The try number is computed after the decrement: on the first pass tries drops from 3
			// to 2, so it logs 3 - 2 = 1.
			L.d("getTrackSize(): Get track size of track %s - Try #%d", track.getId(), TRIES_TRACK_SIZE - tries);

			trackSize = (int)client.getTrackSize(track, isOnlineContent);

			if (trackSize == 0) {
				L.e("getTrackSize(): ContentProvider returned track size of 0 for track id %s", track.getId());
				try {
					// An interrupt during this pause ends the retries at once, so the exception
					// below is thrown with fewer attempts made.
					Thread.sleep(RETRY_WAIT_TIME);
				} catch (InterruptedException e) {
					L.w(e, "getTrackSize(): Thread interrupted. -> Stopping to try to get track size.");
					break;
				}
			}
		}

		if (trackSize == 0) {
			throw new SourceDriedUpException(
					String.format(Locale.US, "Unable to get track size after %d tries", TRIES_TRACK_SIZE));
		}

		return trackSize;
	}

	@Nullable
	private Source openStream() {
		Source source = null;

		try {
			InputStream inputStream = client.openTrackStream(track);

			if (inputStream == null) {
				L.w("openStream(): Returned stream is null. -> Return null.");
			} else {
				// A failed playback info lookup is only logged; the stream is still wrapped and
				// returned.
				final boolean playBackInfoPublished = publishPlaybackInfo();
				if (!playBackInfoPublished) {
					L.w("playBackInfoPublished(): Failed . -> Retrun null.");
				}
				source = Okio.source(inputStream);
			}
		} catch (IOException e) {
			L.e(e, "openStream(): IOException during opening stream");
		} catch (RhapsodyClient.RhapsodyException e) {
			L.e(e, "openStream(): RhapsodyException during opening stream");
		}

		return source;
	}

	private boolean publishPlaybackInfo() {
		PlaybackInfo playbackInfo = null;
		boolean success = false;

		// Up to three calls with no pause between them, stopping at the first non-null result.
		for (int i = PLAYBACK_INFO_RETRY_COUNT; i-- > 0 && playbackInfo == null; ){
			playbackInfo = client.getPlaybackInfo();
		}

		// Each call reports to exactly one of the two callback methods.
		if (playbackInfo == null){
			napsterSourceOpenedCallback.onFailure();
		} else {
			napsterSourceOpenedCallback.onSourceOpened(playbackInfo);
			success = true;
		}
		return success;
	}

	private void sleep(int time) {
		try {
			// An interrupt ends the pause early and is otherwise ignored, so the caller just goes
			// on to its next attempt.
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

}

/*
 * Tracks the playback lifecycle as one enum state plus three independent flags (play allowed,
 * synchronizing, interrupted) and a nanosecond budget for audio the remote side can still buffer.
 * Transition methods are synchronized and all funnel into updateState, which checks the move
 * against a table built in the constructor but only logs a disallowed move before applying it.
 * Queries such as isRenderingPaused and isInterruptable combine the state with the flags.
 * Interruption start and end are passed to the listener given at construction.
 */
package de.ixmevex.rhmi.client.audio;

import android.support.annotation.NonNull;

import de.ixmevex.logger.L;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AudioStateMachine {
    @NonNull
    private final HashMap<AudioState, List<AudioState>> allowedTransitions;

    @NonNull
    private volatile AudioState audioState;
    private boolean playAllowed;
    private boolean synchronizing;
    private boolean interrupted;

    @NonNull
    private final InterruptionListener interruptionListener;

    /**
     * Budget in nanoseconds: set from whole seconds by setRemoteBufferSpace and reduced by
     * producedAudio. It starts at 0 and may go negative.
     */
    private long remoteBufferSpaceInNanoSeconds;

    AudioStateMachine(@NonNull InterruptionListener interruptionListener) {
        this.interruptionListener = interruptionListener;

        // Initial state.
        audioState = AudioState.STARTUP;

        // Capacity matches the number of states, one entry each.
        allowedTransitions = new HashMap<>(AudioState.values().length);
        addAllowedTransitions();
    }

    boolean needsFlushOnNewPlay() {
        // Only PLAYING or PAUSED need a flush; for example STOPPED or
        // PAUSED_WHILE_WAITING_FOR_PLAYBACK return false.
        boolean result = isPlaying() || isPaused();
        L.v("needsFlushOnNewPlay(): Result = %b", result);

        return result;
    }

    boolean isRenderingPaused() {
        // Interruption is not part of this check; only the play flag, the PAUSED and STOPPED
        // states, and synchronization hold rendering.
        return !isPlayAllowed() || isPaused() || isStopped() || isSynchronizing();
    }

    boolean isRemoteBufferSpaceDepleted() {
        // Zero counts as depleted, so a new instance reports depleted until play is allowed or the
        // budget is set.
        return remoteBufferSpaceInNanoSeconds <= 0;
    }

    void producedAudio(long audioNs) {
        // No lower bound is applied; an overdraw leaves a negative budget, which still reads as
        // depleted.
        remoteBufferSpaceInNanoSeconds -= audioNs;
    }

    void setRemoteBufferSpace(int bufferSpaceSeconds) {
        // The 1000L factors force long arithmetic: 30 seconds become 30,000,000,000 ns, which does
        // not fit in an int.
        this.remoteBufferSpaceInNanoSeconds = bufferSpaceSeconds * 1000L * 1000L * 1000L;
        L.v("setRemoteBufferSpace(): Reset to = %d", remoteBufferSpaceInNanoSeconds);
    }

    boolean isInInitializedState() {
        return audioState == AudioState.INITIALIZED;
    }

    boolean isPaused() {
        return audioState == AudioState.PAUSED;
    }

    boolean isStopped() {
        return audioState == AudioState.STOPPED;
    }

    boolean isShutdown() {
        return audioState == AudioState.SHUTDOWN;
    }

    boolean isPlayAllowed() {
        return playAllowed;
    }

    void setPlayAllowed(boolean playAllowed) {
        L.v("setPlayAllowed(): playAllowed = %b", playAllowed);
        this.playAllowed = playAllowed;

        // Granting play refills the budget to 30 seconds; revoking play leaves the budget as it
        // is.
        if (this.playAllowed) {
            setRemoteBufferSpace(30);
        }
    }

    void startSynchronizing() {
        L.v("startSynchronizing()");
        this.synchronizing = true;
    }

    void stopSynchronizing() {
        L.v("stopSynchronizing()");
        this.synchronizing = false;
    }

    boolean isSynchronizing() {
        return synchronizing;
    }

    void startInterruption() {
        L.v("startInterruption()");
        this.interrupted = true;
        // The flag is set before the listener runs, so the listener sees isInterrupted() as true;
        // repeated calls notify again each time.
        this.interruptionListener.onInterruptionStart();
    }

    void stopInterruption() {
        L.v("stopInterruption()");
        this.interrupted = false;
        this.interruptionListener.onInterruptionEnd();
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    boolean isInterruptable() {
        // For example, while PAUSED or INITIALIZED, or before play is allowed, no interruption is
        // started.
        return !isInterrupted() && isPlayAllowed() && !isInInitializedState() && !isPaused();
    }

    /**
     * Besides the state change, all three flags are cleared, so play must be allowed again through
     * setPlayAllowed before rendering resumes; the buffer budget is left untouched.
     */
    synchronized void transitionInitialized() {
        L.v("transitionInitialized()");
        updateState(AudioState.INITIALIZED);
        synchronizing = false;
        playAllowed = false;
        interrupted = false;
    }

    synchronized void transitionPlay() {
        L.v("transitionPlay()");
        updateState(AudioState.PLAYING);
    }

    synchronized void transitionPause() {
        L.v("transitionPause()");

        // Pausing while waiting uses a separate state, whose table entry allows a return to
        // WAITING_FOR_PLAYBACK, which plain PAUSED does not.
        if (audioState == AudioState.WAITING_FOR_PLAYBACK) {
            updateState(AudioState.PAUSED_WHILE_WAITING_FOR_PLAYBACK);
        } else {
            updateState(AudioState.PAUSED);
        }
    }

    synchronized void transitionResume() {
        L.v("transitionResume()");
        updateState(AudioState.PLAYING);
    }

    synchronized void transitionPlaybackFinished() {
        L.v("transitionPlaybackFinished()");
        boolean isStopped = isStopped();
        boolean isShutdown = isShutdown();
        // A playback end reported after a stop or shutdown is ignored, so it cannot move the
        // machine back to WAITING_FOR_PLAYBACK.
        if (isStopped || isShutdown) {
            L.i("transitionStop(): Already stopped %b or shutdown %b. -> Ignoring", isStopped, isShutdown);
        } else {
            updateState(AudioState.WAITING_FOR_PLAYBACK);
        }
    }

    synchronized void transitionStop() {
        L.v("transitionStop()");
        // After shutdown, stop is ignored; the table lets SHUTDOWN go only to itself.
        if (!isShutdown()) {
            updateState(AudioState.STOPPED);
        } else {
            L.i("transitionStop(): Already shutdown. -> Ignoring");
        }
    }

    synchronized void transitionShutdown() {
        L.v("transitionShutdown()");
        // No guard here, so shutdown is taken from any state.
        updateState(AudioState.SHUTDOWN);
    }

    private boolean isPlaying() {
        return audioState == AudioState.PLAYING;
    }

    private synchronized void updateState(@NonNull AudioState newState) {
        // Same-state moves return early, so the table entries PLAYING to PLAYING and STOPPED to
        // STOPPED are never consulted.
        if (newState == audioState) {
            L.d("updateState(): Switch from %s to itself. -> Ignoring.", newState);
            return;
        }

        L.i("*** updateState(): State change from %s to %s.", audioState, newState);

        //noinspection ConstantConditions
        if (!allowedTransitions.get(audioState).contains(newState)) {
            L.e("\u26a0 Invalid transition from %s to %s", audioState, newState);
        }

        // Reached even after an invalid-transition log; for example transitionPlay after SHUTDOWN
        // logs an error and still sets PLAYING.
        audioState = newState;
    }

    @Override
    public String toString() {
        return "AudioStateMachine{" +
                "audioState=" + audioState +
                ", playAllowed=" + playAllowed +
                ", synchronizing=" + synchronizing +
                ", interrupted=" + interrupted +
                ", remoteBufferSpaceInNanoSeconds=" + remoteBufferSpaceInNanoSeconds +
                '}';
    }

    private void addAllowedTransitions() {
        // Each put lists the legal targets for one source state; updateState only logs a move that
        // is not listed here, so a change to this table alters the logging, not the behaviour.
        allowedTransitions.put(AudioState.STARTUP, Arrays.asList(AudioState.INITIALIZED,
                                                                 AudioState.STOPPED,
                                                                 AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.INITIALIZED, Arrays.asList(AudioState.PLAYING,
                                                                     AudioState.PAUSED,
                                                                     AudioState.STOPPED,
                                                                     AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.PLAYING, Arrays.asList(AudioState.WAITING_FOR_PLAYBACK,
                                                                 AudioState.SEEKING,
                                                                 AudioState.PAUSED,
                                                                 AudioState.PLAYING,
                                                                 AudioState.STOPPED,
                                                                 AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.PAUSED, Arrays.asList(AudioState.PLAYING,
                                                                AudioState.SEEKING,
                                                                AudioState.STOPPED,
                                                                AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.PAUSED_WHILE_WAITING_FOR_PLAYBACK, Arrays.asList(AudioState.PLAYING,
                                                                                           AudioState.WAITING_FOR_PLAYBACK,
                                                                                           AudioState.SEEKING,
                                                                                           AudioState.STOPPED,
                                                                                           AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.WAITING_FOR_PLAYBACK, Arrays.asList(AudioState.PLAYING,
                                                                              AudioState.STOPPED,
                                                                              AudioState.SHUTDOWN,
                                                                              AudioState.PAUSED_WHILE_WAITING_FOR_PLAYBACK));

        allowedTransitions.put(AudioState.SEEKING, Arrays.asList(AudioState.PLAYING,
                                                                 AudioState.WAITING_FOR_PLAYBACK,
                                                                 AudioState.STOPPED,
                                                                 AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.STOPPED, Arrays.asList(AudioState.PLAYING,
                                                                 AudioState.STOPPED,
                                                                 AudioState.INITIALIZED,
                                                                 AudioState.SHUTDOWN));

        allowedTransitions.put(AudioState.SHUTDOWN, Collections.singletonList(AudioState.SHUTDOWN));
    }

    /**
     * STARTUP is the initial state; updateState logs any move from SHUTDOWN to another state as
     * invalid.
     */
    public enum AudioState {
        STARTUP,
        INITIALIZED,
        PLAYING,
        PAUSED,
        WAITING_FOR_PLAYBACK,
        PAUSED_WHILE_WAITING_FOR_PLAYBACK,
        SEEKING,
        STOPPED,
        SHUTDOWN
    }

    /**
     * Called by startInterruption and stopInterruption after the interrupted flag has been
     * updated.
     */
    public interface InterruptionListener {
        void onInterruptionStart();
        void onInterruptionEnd();
    }
}

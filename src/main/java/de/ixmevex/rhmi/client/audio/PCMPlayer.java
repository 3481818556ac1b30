/*
 * Plays audio tracks by linking three kinds of threads around one shared AudioBuffer. Each track
 * gets its own DecoderThread that fills the buffer, and a single RenderThread, started in the
 * constructor, drains it. play() first stops the previous decoder and cancels its stream
 * buffering, flushing if the state machine asks for it. waitToPlay() then starts a helper thread
 * that waits for the stream and starts the new decoder only if no later play() replaced it.
 * seekToPosition() jumps directly, while fastForward() and rewind() drive an AutoSeekThread that
 * keeps jumping until normalPlayback() stops it.
 */
package de.ixmevex.rhmi.client.audio;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.cnc.CNCMessage;
import de.ixmevex.rhmi.client.cnc.CNCMessageBuilder;
import de.ixmevex.rhmi.client.cnc.CNCPlayerState;
import de.ixmevex.rhmi.client.cnc.CNCServer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class PCMPlayer {
  /**
   * Reported as the position when there is no decoder, and sent as the starting second of each
   * initial time update.
   */
  static final int DEFAULT_PLAYBACK_POSITION = 0;
  @NonNull private final String applicationName;
  @NonNull private final AudioStateMachine audioStateMachine;
  @NonNull private final CNCServer server;
  @NonNull private final PlayerListener playerListener;
  /**
   * Guards seekThread, so autoSeekWithSpeed() and normalPlayback() never race when creating,
   * retuning or stopping the auto-seek thread.
   */
  @NonNull private final Object seekLock;
  @NonNull private final AudioBuffer audioBuffer;
  @NonNull private final RenderThread renderThread;
  /**
   * Set inside waitToPlay(); the helper thread and AutoSeekThread read it without locking and
   * compare identities to notice that a newer play() took over.
   */
  @Nullable private AudioStreamTask currentAudioStreamTask;
  @Nullable private DecoderThread currentDecoderThread;
  @Nullable private AutoSeekThread seekThread;

  PCMPlayer(@NonNull String applicationName, @NonNull AudioStateMachine audioStateMachine,
            @NonNull CNCServer server, @NonNull PlayerListener playerListener) {
    this.applicationName = applicationName;
    this.audioStateMachine = audioStateMachine;
    this.server = server;
    this.playerListener = playerListener;

    seekLock = new Object();
    audioBuffer = new AudioBuffer();

    // The render thread lives as long as the player and drains audioBuffer until the state machine
    // shuts down, across every track.
    renderThread = new RenderThread(this.applicationName, audioStateMachine, audioBuffer, server);
    renderThread.start();
  }

  int getPlaybackPosition() {
    // Falls back to 0 after stopDecodingAndBuffering() has cleared the decoder.
    return currentDecoderThread != null? currentDecoderThread.getPosition() : DEFAULT_PLAYBACK_POSITION;
  }

  synchronized void play(@NonNull AudioStreamTask audioStreamTask, boolean metadataChanged) {
    L.v("play(): streamTask = %s", audioStreamTask);

    // If the state machine has shutdown, queued play() calls should be ignored
    if(audioStateMachine.isShutdown()) {
      L.w("play(): State is SHUTDOWN. -> Ignoring play request.");
    } else {
      // The old decoder is stopped and joined before any flush, so it can no longer write audio
      // from the previous track into the buffer after the flush.
      stopDecodingAndBuffering();

      // The listener is told first, the local buffer is emptied next, and the source change is
      // reported last.
      if(audioStateMachine.needsFlushOnNewPlay()) {
        L.i("play(): Playing next song while still playing or paused: FLUSH_BUFFER");
        playerListener.onBufferFlushNeeded();
        flushLocalBuffer();
        playerListener.onAudioSourceReplaced();
      }

      sendInitialTimeUpdate(audioStreamTask);

      waitToPlay(audioStreamTask, metadataChanged);
    }
  }

  /**
   * With a duration of 215 seconds this sends a time update of (0, 215); a duration of 0 or below
   * sends nothing.
   */
  private void sendInitialTimeUpdate(@NonNull AudioStreamTask audioStreamTask) {
    int duration = audioStreamTask.getDuration();

    if(duration > 0) {
      L.d("sendInitialTimeUpdate(): Sending initial time update (%d seconds)", duration);
      server.sendMessage(CNCMessageBuilder.createTimeUpdate(DEFAULT_PLAYBACK_POSITION, duration));
    } else {
      L.d("sendInitialTimeUpdate(): No duration available for initial time update");
    }
  }

  void flushLocalBuffer() {
    L.i("flushLocalBuffer()");
    audioBuffer.flush();
  }

  /**
   * Returns at once; the waiting runs on an anonymous thread, so play() never blocks its caller
   * while the stream buffers.
   */
  private synchronized void waitToPlay(@NonNull final AudioStreamTask audioStreamTask, final boolean metadataChanged) {
    L.v("waitToPlay(): streamTask = %s", audioStreamTask);

    final DecoderThread decoderThread = new DecoderThread(applicationName, audioStateMachine, server, audioStreamTask, audioBuffer, playerListener);
    // Both fields are assigned before the helper thread starts, so its identity checks further
    // down compare against this task and decoder.
    currentAudioStreamTask = audioStreamTask;
    currentDecoderThread = decoderThread;

    new Thread() {
      @Override
      public void run() {
        // A play state message goes out only when leaving the initialized, paused or stopped
        // state; it is skipped when one track follows another during playback.
        if (audioStateMachine.isInInitializedState() || audioStateMachine.isPaused() || audioStateMachine.isStopped()) {
          L.i("waitToPlay(): First playback or paused. Sending play state update!");
          CNCMessage playStateUpdate = CNCMessageBuilder.createPlayStateUpdate();
          server.sendMessage(playStateUpdate);
        }

        audioStateMachine.transitionPlay();

        if (metadataChanged) {
          playerListener.onMetaDataChanged();
        }

        L.d("waitToPlay(): Waiting for audio file to be ready for playing.");

        // Polls every 5 ms until the task is ready or its stream task has finished; a task that
        // finishes without becoming ready is dropped at the final else branch.
        while (!audioStreamTask.isReadyToPlay() && !audioStreamTask.getStreamTask().hasFinished()) {
          L.d("waitToPlay(): Waiting 5ms because stream task is not ready (%b) and stream task has not finished (%b).",
                  !audioStreamTask.isReadyToPlay(), !audioStreamTask.getStreamTask().hasFinished());
          SystemClock.sleep(5L);
        }

        L.d("waitToPlay(): Wait period over. Ready to play = %b, stream finished = %b.",
                audioStreamTask.isReadyToPlay(), audioStreamTask.getStreamTask().hasFinished());

        MediaExtractorSink assignedSink = audioStreamTask.getStreamTask().getStream().getAssignedSink();

        if (assignedSink != null) {
          L.i("waitToPlay(): Sink fill level: %d", assignedSink.getFillLevel());
        } else {
          L.w("waitToPlay(): Sink is null");
        }

        // A later play() has replaced currentAudioStreamTask during the wait, so this track must
        // not start.
        if (currentAudioStreamTask != audioStreamTask) {

          L.w("waitToPlay(): Audio stream task has changed while waiting for buffer. -> Ignoring track.");

        } else if (!audioStateMachine.isShutdown() && !audioStateMachine.isStopped()) {
          if (audioStreamTask.isReadyToPlay()) {
            L.d("waitToPlay(): Audio file is now ready to play");

            if (decoderThread != currentDecoderThread) {
              L.w("waitToPlay(): Decoder thread has changed. -> Ignoring track.");

            } else if (!decoderThread.isRunning()) {
              L.w("waitToPlay(): Decoder thread has already been requested to stop before it started. -> Ignoring track.");

            } else {
              decoderThread.start();
            }
          } else {
            L.w("waitToPlay(): Audio file is not ready to play after buffering. -> Ignoring track.");
          }
        } else {
          L.w("waitToPlay(): Audio file is ready but state machine has shutdown (%b) or stopped (%b). -> Ignoring track.", audioStateMachine.isShutdown(), audioStateMachine.isStopped());
        }
      }
    }.start();
  }

  @Nullable
  AudioStreamTask getCurrentAudioStreamTask() {
    return currentAudioStreamTask;
  }

  /**
   * Cancels buffering before stopping the decoder, then joins the decoder. After this returns, no
   * old decoder writes into audioBuffer. The decoder field is cleared even if the join was
   * interrupted.
   */
  synchronized void stopDecodingAndBuffering() {
    // Stop buffering of the current audio file.
    if (currentAudioStreamTask != null) {
      L.i("stopDecodingAndBuffering(): Stopping buffering of current audio file");
      currentAudioStreamTask.getStreamTask().cancel();
    }

    if(currentDecoderThread != null) {
      currentDecoderThread.stopDecoding();

      try {
        L.i("stopDecodingAndBuffering(): Waiting for decoder thread to finish");
        currentDecoderThread.join();
        L.i("stopDecodingAndBuffering(): Decoder thread has finished. Continuing.");
      } catch (InterruptedException e) {
        L.d("stopDecodingAndBuffering(): Interrupted during waiting for decoder thread to finish");
      }

      currentDecoderThread = null;
    }
  }

  boolean fastForward(int speed, int fromPosition) {
    L.d("fastForward(): Speed = %d, from position = %d", speed, fromPosition);
    return autoSeekWithSpeed(speed, fromPosition);
  }

  boolean rewind(int speed, int fromPosition) {
    L.d("rewind(): Speed = %d, from position = %d", speed, fromPosition);
    // Negating the speed makes AutoSeekThread step backwards; rewind(4, 60) seeks from 60 s in
    // steps of -4 s.
    return autoSeekWithSpeed(-speed, fromPosition);
  }

  @NonNull
  CNCPlayerState seekToPosition(int position) {
    // Seconds become microseconds; 90 becomes 90000000.
    L.v("seekToPosition(): Position = %d, %dus", position, (long) (position * 1e6)); // Seconds to microseconds
    if (currentDecoderThread != null) {
      currentDecoderThread.seekTo((long) (position* 1e6)); // Seconds to microseconds
    }
    // Audio decoded before the jump is discarded locally and on the server. The result is
    // UNCHANGED_OK whether or not a decoder existed.
    audioBuffer.flush();
    server.sendMessage(CNCMessageBuilder.createFlushBufferUpdate());
    return CNCPlayerState.UNCHANGED_OK;
  }

  /**
   * Returns true only when every decoder check passes and a seek thread was started or retuned;
   * any failing check leaves seeking untouched and returns false.
   */
  private boolean autoSeekWithSpeed(int speed, int fromPosition) {
    boolean seekStarted = false;

    L.d("autoSeekWithSpeed(): Speed = %d, from position %d", speed, fromPosition);

    DecoderThread decoderThread = currentDecoderThread;

    if (decoderThread == null) {
      L.d("autoSeekWithSpeed(): No decoder thread. -> Ignoring seek request.");
    } else if (!decoderThread.isRunning()) {
      L.d("autoSeekWithSpeed(): Current decoder is not running. -> Ignoring seek request.");
    } else if (decoderThread.getDuration() <= 0) {
      L.d("autoSeekWithSpeed(): Current decoder has no duration. -> Ignoring seek request.");
    } else if (!decoderThread.isReady()) {
      L.d("autoSeekWithSpeed(): Current decoder (or its stream task) is not ready. -> Ignoring seek request.");
    } else if (!decoderThread.isStarted()) {
      L.d("autoSeekWithSpeed(): Current decoder has not been started yet. -> Ignoring seek request.");
    } else {
      synchronized (seekLock) {
        // A running seek thread keeps its position and only takes the new speed, so repeated
        // fast-forward or rewind requests change direction or pace without restarting.
        if (seekThread == null || !seekThread.isRunning()) {
          seekThread = new AutoSeekThread(this, renderThread, decoderThread, speed, fromPosition);
          seekThread.start();
        } else {
          seekThread.setSpeed(speed);
        }
      }
      seekStarted = true;
    }

    return seekStarted;
  }

  void normalPlayback() {
    L.d("normalPlayback()");

    synchronized (seekLock) {
      if (seekThread != null) {
        // Also reached from AutoSeekThread.run() when its loop ends; the play state update is sent
        // whether or not a seek thread exists.
        seekThread.stopRunning();
      }
      server.sendMessage(CNCMessageBuilder.createPlayStateUpdate());
    }
  }

  /**
   * Moves playback in steps of speed seconds. Each step seeks the decoder, waits up to 500 ms,
   * then flushes the local buffer. It stops once running is cleared, the decoder is replaced or
   * stops, a seek fails, or a track end is reached.
   */
  private static class AutoSeekThread extends Thread {
    @NonNull private final PCMPlayer player;
    @NonNull private final RenderThread renderThread;
    @NonNull private final DecoderThread decoderThread;
    private int speed;
    private boolean running;
    /**
     * Current seek position in microseconds.
     */
    private long position;

    AutoSeekThread(@NonNull PCMPlayer player, @NonNull RenderThread renderThread, @NonNull DecoderThread decoderThread, int speed, int fromPositionSeconds) {
      super("AutoSeekThread");

      this.player = player;
      this.renderThread = renderThread;
      this.decoderThread = decoderThread;

      this.speed = speed;
      this.running = true;
      // For example, 75 seconds becomes 75000000 µs; the long literals keep the product in long
      // arithmetic.
      this.position = fromPositionSeconds * 1000L * 1000L; // Seconds to microseconds

      L.w("AutoSeekThread(): Starting seek from position %s.", DateUtils.formatElapsedTime(fromPositionSeconds));
    }

    @Override
    public void run() {
      if (decoderThread.isRunning()) {

        // Rendering is held to real time while seeking; it is set back to the fast rate when the
        // loop ends.
        renderThread.setProduceRate(RenderThread.ProduceRate.RATE_LIVE);

        flushAllBuffers();

        while (running) {

          // A newer play() replaced the decoder this thread was seeking.
          if (decoderThread != player.currentDecoderThread) {
            L.d("run(): Different decoder thread. -> Stop Seeking.");
            break;
          }

          if (!decoderThread.isRunning()) {
            L.d("run(): Decoder is not running anymore. -> Stop Seeking.");
            break;
          }

          jump();

          waitForPlayback();
        }

        // Sends the play state update and clears seeking through the same seekLock path that
        // external callers use.
        player.normalPlayback();
        renderThread.setProduceRate(RenderThread.ProduceRate.RATE_FAST);

        L.d("run(): Stopped auto-seek.");
      } else {
        L.w("run(): Decoder thread is not running. -> Won't seek");
        running = false;
      }
    }

    void setSpeed(int speed) {
      L.d("setSpeed(): Setting speed to %d.", speed);
      this.speed = speed;
    }

    boolean isRunning() {
      return running;
    }

    void stopRunning() {
      this.running = false;
    }

    private void flushAllBuffers() {
      flushLocalBuffer();
      player.server.sendMessage(CNCMessageBuilder.createFlushBufferUpdate());
    }

    private void flushLocalBuffer() {
      player.audioBuffer.flush();
    }

    private void waitForPlayback() {
      if (running) {
        try {
          // The timed join serves as a pause while the decoder keeps running; it returns early
          // only if the decoder thread ends.
          decoderThread.join(500);
          position += 500;
          player.audioBuffer.flush();
        } catch (InterruptedException ignored) {
        }
      }
    }

    private long getJumpDestination() {
      // With position 60000000 and speed 4 this gives 64000000; with speed -4 it gives 56000000.
      return position + speed * 1000000; // Seconds to microseconds
    }

    private void jump() {
      long jumpTo = getJumpDestination();

      // Clamp the destination to the track and stop seeking at either end
      if (jumpTo < 0) {
        L.w("jump(): Jumping before beginning. Jumping to 0. -> Stop Seeking.");
        jumpTo = 0;
        running = false;
      } else if (jumpTo >= decoderThread.getDuration() * 1000000L) {
        L.w("jump(): Jumping after song end. Jumping close to the end. -> Stop seeking.");
        jumpTo = (decoderThread.getDuration() - 1) * 1000000L;
        running = false;
      }

      L.w("jump(): Auto-seek to %s with speed %d.", DateUtils.formatElapsedTime(jumpTo / 1000000), speed);

      try {
        decoderThread.seekTo(jumpTo);
        position = jumpTo;
      } catch (IllegalStateException e) {
        L.d(e, "jump(): Seeking failed. Stop seeking.");
        this.running = false;
      }
    }
  }

  /**
   * Implemented by the owner of the player. play() and waitToPlay() call the first three methods,
   * and the listener is also handed to each DecoderThread.
   */
  public interface PlayerListener {
    void onBufferFlushNeeded();

    void onMetaDataChanged();

    void onAudioSourceReplaced();

    void onPlaybackFailed();
  }
}

/*
 * Runs one consumer loop that takes AudioData chunks from the shared AudioBuffer and sends each as
 * a PCM message to the server until the state machine shuts down. Before each poll it may force a
 * sync and blocks while rendering is paused. An empty poll starts an interruption, which the next
 * chunk ends. It sends time updates when the whole second changes and a track end message at end
 * of stream. Output is paced to produceRate times real time by accumulating playback time against
 * loop time.
 */
package de.ixmevex.rhmi.client.audio;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.sink.MediaExtractorSink;
import de.ixmevex.rhmi.client.cnc.CNCMessage;
import de.ixmevex.rhmi.client.cnc.CNCMessageBuilder;
import de.ixmevex.rhmi.client.cnc.CNCServer;
import de.ixmevex.rhmi.client.cnc.CNCServerCapability;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class RenderThread extends Thread {
  /**
   * Number of nanoseconds in one millisecond.
   */
  private static final int NANOSECONDS_TO_MILLISECONDS = 1000000;
  /**
   * 10 ms; shorter accumulated sleeps are deferred to later chunks.
   */
  private static final int MINIMUM_NANOSECONDS_FOR_SLEEP = 10 * NANOSECONDS_TO_MILLISECONDS;
  /**
   * 5 ms of oversleep is tolerated before an error is logged.
   */
  private static final long SLEEP_TOLERANCE_NS = 5 * NANOSECONDS_TO_MILLISECONDS;

  @NonNull private final AudioStateMachine audioStateMachine;
  @NonNull private final AudioBuffer buffer;
  @NonNull private final CNCServer server;

  @NonNull private ProduceRate produceRate;
  /**
   * Carries the pacing balance between chunks and can go negative when the loop runs slower than
   * the target rate.
   */
  private long accumulatedSleep;

  RenderThread(@NonNull String applicationName, @NonNull AudioStateMachine audioStateMachine, @NonNull AudioBuffer buffer, @NonNull CNCServer server) {
    super("RenderThread - " + applicationName);

    this.audioStateMachine = audioStateMachine;
    this.buffer = buffer;
    this.server = server;
    this.produceRate = ProduceRate.RATE_FAST;
  }

  @Override
  public void run() {
    L.d("run()");

    // Run with audio thread priority.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

    // -1 is never a presentation second, so the first chunk always triggers an update.
    int lastSeconds = -1; // Ensures the first time update is sent

    while (!audioStateMachine.isShutdown()) {
      checkStateForPause();

      long produceLoopStart = System.nanoTime();

      AudioBuffer.AudioData audioData;
      try {
        audioData = buffer.poll();
        if (audioData == null) {
          // Only states that allow interruption start one, so the message and transition happen
          // once rather than on every empty poll.
          if (audioStateMachine.isInterruptable()) {
            L.e("run(): [INTERRUPT] Interruption start. Can't read data from buffer! Current audio state = %s. -> Start interruption.", audioStateMachine.toString());
            server.sendMessage(CNCMessageBuilder.createPCMTransferUpdate(true));
            audioStateMachine.startInterruption();
          }

          continue; // Decoder didn't produce new audio fast enough for the render thread
        }
      } catch (InterruptedException e) {
        L.d(e, "run(): Could not read from audio buffer due to InterruptedException. -> Continue.");
        continue;
      }

      // The first chunk after an interruption clears it and tells the server that PCM transfer
      // resumed.
      if (audioStateMachine.isInterrupted()) {
        L.e("run(): [INTERRUPT] Resuming from interruption");
        server.sendMessage(CNCMessageBuilder.createPCMTransferUpdate(false));
        audioStateMachine.stopInterruption();
      }

      byte[] data = audioData.getData();
      AudioStreamTask audioStreamTask = audioData.getAudioStreamTask();

      // Empty chunks or chunks without a task are not sent, but they are still paced, checked for
      // end of stream and returned to the pool.
      if (data != null && data.length > 0 && audioStreamTask != null) {
        server.sendMessage(CNCMessageBuilder.createPCMMessage(data));

        MediaExtractorSink audioSink = audioStreamTask.getStreamTask().getStream().getAssignedSink();
        if (audioSink != null) {
          audioSink.reportProducedNanoSeconds(audioData.getDataPlaybackTimeNs());
        }

        int audioDataSeconds = audioData.getPresentationTimeSeconds();
        // Chunks at 12.3 s and 12.8 s both report second 12, so only one time update goes out.
        if (audioDataSeconds != lastSeconds) {
          L.v("run(): Produced %s at rate %dx.", DateUtils.formatElapsedTime(audioDataSeconds), produceRate.getRate());
          lastSeconds = audioDataSeconds;

          // current presentation time changed, send time update if supported
          if (server.isSupportedServerCapability(CNCServerCapability.TIME_UPDATES)) {
            server.sendMessage(CNCMessageBuilder.createTimeUpdate(audioDataSeconds, audioData.getDurationSeconds()));
          }
        }
      }

      long renderPresentationTimeNs = audioData.getDataPlaybackTimeNs();
      audioStateMachine.producedAudio(renderPresentationTimeNs);
      // Loop time is measured before any sleep, so the time spent sending counts against the
      // budget.
      sleepIfNeeded(renderPresentationTimeNs, System.nanoTime() - produceLoopStart);

      if(audioData.isEndOfStream()) {
        CNCMessage trackEndUpdate = CNCMessageBuilder.createTrackEndUpdate();
        server.sendMessage(trackEndUpdate);
      }

      // Reached only with a polled chunk; the continue paths above have nothing to release.
      buffer.releaseToPool(audioData);
    }

    L.d("run(): Stopped render thread");
  }

  void setProduceRate(@NonNull ProduceRate produceRate) {
    if (this.produceRate != produceRate) {
      L.d("setProduceRate(): Setting produce rate to %s.(%d)", produceRate, produceRate.getRate());
      this.produceRate = produceRate;
    }
  }

  /**
   * A 20 ms chunk at rate 4 allows 5 ms; a 1 ms loop adds 4 ms, so the third such chunk brings the
   * total to 12 ms, which is over 10, and the thread sleeps 12 ms. At rate 1 the same chunk adds
   * 19 ms and sleeps at once. The balance resets to 0 afterwards, so oversleep and the
   * sub-millisecond remainder are not carried over.
   */
  private void sleepIfNeeded(long audioDataPlaybackTimeNs, long produceLoopDurationNs) {
    accumulatedSleep += audioDataPlaybackTimeNs / produceRate.getRate() - produceLoopDurationNs;

    if (accumulatedSleep > MINIMUM_NANOSECONDS_FOR_SLEEP) {
      long sleepMs = accumulatedSleep / NANOSECONDS_TO_MILLISECONDS;

      try {
        long nanoStart = System.nanoTime();

        Thread.sleep(sleepMs);

        long tookNano = System.nanoTime() - nanoStart;

        long diffNano = tookNano - sleepMs * NANOSECONDS_TO_MILLISECONDS;

        // Oversleep is only logged; pacing is not corrected for it.
        if (diffNano > SLEEP_TOLERANCE_NS) {
          L.e("setProduceRate(): RenderThread overslept - Should sleep = %d ms, actual slept = %d ms, diff = %d ms, tolerance = %d ns, overslept = %d ns (%d ms), rate = %d.",
                  sleepMs, tookNano / NANOSECONDS_TO_MILLISECONDS,
                  diffNano / NANOSECONDS_TO_MILLISECONDS,
                  SLEEP_TOLERANCE_NS,
                  diffNano - SLEEP_TOLERANCE_NS,
                  (diffNano - SLEEP_TOLERANCE_NS) / NANOSECONDS_TO_MILLISECONDS,
                  produceRate.getRate());
        }

      } catch (InterruptedException e) {
        L.w(e, "sleepIfNeeded(): Sleep interrupted");
      }
      accumulatedSleep = 0;
    }
  }

  private void checkStateForPause() {

    // The isSynchronizing() check keeps the force sync message from being resent on every pass
    // while the remote buffer stays depleted.
    if (audioStateMachine.isPlayAllowed() && audioStateMachine.isRemoteBufferSpaceDepleted() && !audioStateMachine.isSynchronizing()) {

      L.w("checkStateForPause(): * Forced sync start");

      server.sendMessage(CNCMessageBuilder.createForceSyncStartUpdate());
      audioStateMachine.startSynchronizing();

    }

    if (audioStateMachine.isRenderingPaused()) {
      L.i("checkStateForPause(): (Synchronize) Rendering is paused. Current audio state = %s.", audioStateMachine.toString());
      waitForStateChange();
      L.i("checkStateForPause(): (Synchronize) Rendering is resumed. Current audio state = %s.", audioStateMachine.toString());
    }
  }

  private void waitForStateChange() {
    // Blocks until rendering is no longer paused or the state machine shuts down
    int i = 0;
    while (audioStateMachine.isRenderingPaused() && !audioStateMachine.isShutdown()) {
      synchronized (this) {
        i++;
        try {
          // Waits about 1 ms per pass, so 10000 passes come to roughly the 10 seconds named in the
          // log.
          wait(1);
        } catch (InterruptedException e) {
          // nothing to do
        }
        if (i == 10000) {
          L.e("waitForStateChange(): Waited 10 seconds for state change. Current audio state = %s.", audioStateMachine);
          i = 0;
        }
      }
    }
  }

  enum ProduceRate {
    /**
     * RATE_LIVE paces at real time and RATE_FAST at four times real time; fast is the default, and
     * AutoSeekThread switches to live while seeking.
     */
    RATE_LIVE(1), RATE_FAST(4);

    private final int rate;

    ProduceRate(int rate) {
      this.rate = rate;
    }

    public int getRate() {
      return rate;
    }
  }
}

/*
 * Clicking the setting asks observers to launch the system screen-capture consent intent. The host
 * returns that result to startRecording(int, Intent), which obtains a MediaProjection and then
 * sets up in order: an output file, a countdown notification, a timer, a surface-input encoder, an
 * MPEG-4 muxer, and a virtual display drawing into the encoder's surface. drainEncoder then polls
 * the encoder every 10 ms on the main looper and writes samples once the output format has
 * produced a muxer track. When the timer finishes, releaseEncoders tears everything down and
 * passes observers a send intent carrying the file. The encoder, muxer, track and projection
 * fields are shared state across these three steps.
 */
package de.evrirel.onetouch.gem.tools;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import de.evrirel.onetouch.BuildConfig;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.ClickableGemSettingViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.utility.util.DateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Records the screen for a fixed duration into an H.264 MP4 file and offers it for sending by e-mail.
 */
public class ScreenRecordGemSettingViewModel extends ClickableGemSettingViewModel<ScreenRecordGemSettingViewModel.Observer> {
    /**
     * Used both for the format and for choosing the encoder, so the two always agree.
     */
    private static final String VIDEO_MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private static final int VIDEO_FRAME_RATE = 30;            // 30fps
    private static final int VIDEO_BIT_RATE = 6000000;         // 6 Mbps
    /**
     * In milliseconds. It is the countdown timer's total and the figure shown in the start toast.
     */
    private static final int VIDEO_RECORDING_DURATION = 15000;  // 15 seconds
    private static final String VIDEO_FILE_EXTENSION = ".mp4";

    /**
     * Create, update and cancel all use this id, so they act on one notification.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Taken from display metrics at each start. The same values size the encoder format and the
     * virtual display.
     */
    private int screenWidth;
    private int screenHeight;

    @NonNull
    private final Handler drainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private Runnable drainEncoderRunnable;

    @Nullable
    private MediaProjection mediaProjection;
    @Nullable
    private MediaMuxer muxer;
    @Nullable
    private MediaCodec videoEncoder;
    @Nullable
    private Surface inputSurface;
    @Nullable
    private MediaCodec.BufferInfo videoBufferInfo;
    /**
     * muxerStarted guards writeSampleData and stop. A trackIndex of -1 means no track has been
     * added yet.
     */
    private boolean muxerStarted = false;
    private int trackIndex = -1;

    @NonNull
    private final NotificationManager notificationManager;
    @Nullable
    private NotificationCompat.Builder notifyBuilder;
    @NonNull
    private final MediaProjectionManager mediaProjectionManager;

    @Nullable
    private File videoFile;

    public ScreenRecordGemSettingViewModel() {
        super(R.string.gem_primary_view_setting_record_screen);

        // Both services are looked up once, through the application context.
        this.notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Re-posted by drainEncoder every 10 ms; releaseEncoders nulls it, and startRecording
        // creates it again for a new recording on the same instance.
        this.drainEncoderRunnable = new Runnable() {
            @Override
            public void run() {
                drainEncoder();
            }
        };
        setEnabled(true);
    }

    @Override
    public void onClick(ViewModelFragment fragmentShowing, OneTouchShowFragmentListener showFragmentListener) {
        notifyObservers(new NotifyObserverDelegate<ScreenRecordGemSettingViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                // A fresh consent intent is created for each notified observer.
                Intent intent = mediaProjectionManager.createScreenCaptureIntent();

                observer.onRequestVideoStart(ScreenRecordGemSettingViewModel.this, intent);
            }
        });
    }

    /**
     * The host starts the consent activity and passes its result back through startRecording(int,
     * Intent). It also launches the e-mail intent.
     */
    public interface Observer {
        void onRequestVideoStart(@NonNull ScreenRecordGemSettingViewModel viewModel, @NonNull Intent intent);

        void onSendEmailWithVideo(@NonNull Intent intent);
    }

    public void startRecording(int resultCode, @Nullable Intent data) {
        // With null data the projection field is left as it was. getMediaProjection interprets the
        // result code.
        if (data != null) mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        startRecording();
    }

    private void startRecording() {
        Toast.makeText(getApplicationContext(),
                "Start video recording... (" + DateUtils.convertMillisToSeconds(VIDEO_RECORDING_DURATION) + " seconds).",
                Toast.LENGTH_SHORT).show();

        // The build type is lowercased for the file name, so the name reads prefix + "-" + "debug"
        // + "_" + current millis + ".mp4".
        String buildType = BuildConfig.BUILD_TYPE.toLowerCase(Locale.getDefault());
        String filename = getString(R.string.gem_screen_record_filename) + "-" + buildType + "_" +
                System.currentTimeMillis() + VIDEO_FILE_EXTENSION;

        videoFile = new File(Environment.getExternalStorageDirectory(), filename);
        String videoFilePath = (videoFile).getAbsolutePath();

        createNotification();

        // Ticks every 1000 ms. Integer division turns the remaining milliseconds into whole
        // seconds, e.g. 14350 becomes 14. The timer starts before encoder setup, so the recording
        // window is measured from here.
        new CountDownTimer(VIDEO_RECORDING_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateNotification(millisUntilFinished / 1000);
                L.v("onTick(): seconds remaining: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Finishing the recording releases the encoder chain first and then removes the
                // countdown notification.
                releaseEncoders();
                notificationManager.cancel(NOTIFICATION_ID);
            }
        }.start();

        // Pixel size from the application's display metrics, not from the Display object fetched
        // below.
        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Passed as the virtual display's density.
        int screenDensity = 1;
        DisplayManager displayManager = (DisplayManager) getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            L.e("startRecording(): No display found.");
            Toast.makeText(getApplicationContext(), R.string.gem_screen_record_failed_title, Toast.LENGTH_SHORT).show();
            return;
        }

        // The encoder must exist before the virtual display, because the display renders into the
        // encoder's input surface.
        prepareVideoEncoder();

        try {
            muxer = new MediaMuxer(videoFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            L.e(ioe, "MediaMuxer creation failed");
            Toast.makeText(getApplicationContext(), R.string.gem_screen_record_failed_title, Toast.LENGTH_SHORT).show();
            return;
        }

        // Mirrors the screen at the same size into the encoder's surface, with no callback or
        // handler.
        mediaProjection.createVirtualDisplay("Recording Display", screenWidth, screenHeight, screenDensity,
                0 /* flags */, inputSurface, null /* callback */, null /* handler */);

        if (drainEncoderRunnable == null) {
            drainEncoderRunnable = new Runnable() {
                @Override
                public void run() {
                    drainEncoder();
                }
            };
        }
        // The first pass runs synchronously; each pass then schedules the next one.
        drainEncoder();
    }

    private void prepareVideoEncoder() {
        videoBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, screenWidth, screenHeight);

        // Encoder input comes from a surface; frame rate, bit rate and key frame interval for the recording.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAME_RATE);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, VIDEO_FRAME_RATE);
        // Repeats the last frame after 1000000 / 30 = 33333 microseconds, so the encoder still
        // receives frames while the screen is static.
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / VIDEO_FRAME_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1); // 1 seconds between I-frames

        // Create a MediaCodec encoder and configure it with our format.
        try {
            videoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec requires the input surface to be created after configure and before
            // start.
            inputSurface = videoEncoder.createInputSurface();
            videoEncoder.start();
        } catch (IOException e) {
            L.w(e, "prepareVideoEncoder() failed with IOException.");
            releaseEncoders();
        }
    }

    /**
     * Removes any queued pass first, so at most one drain is pending. It then empties every ready
     * output buffer without blocking and reschedules itself 10 ms later. The return value is
     * always false.
     */
    private boolean drainEncoder() {
        drainHandler.removeCallbacks(drainEncoderRunnable);
        while (true) {
            // A timeout of 0 makes this a non-blocking poll.
            int bufferIndex = videoEncoder.dequeueOutputBuffer(videoBufferInfo, 0);

            if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break; // nothing available yet
            } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format should arrive once per recording. A non-negative trackIndex
                // means a track was already added.
                if (trackIndex >= 0) throw new RuntimeException("format changed twice");

                trackIndex = muxer.addTrack(videoEncoder.getOutputFormat());
                // MediaMuxer needs its tracks added before start, so starting waits for this
                // format event.
                if (!muxerStarted && trackIndex >= 0) {
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (bufferIndex < 0) {
                // Other negative status codes are logged and the loop keeps polling.
                L.w("muxerStarted(): Buffer index (%d) < 0. -> Ingore.", bufferIndex);
            } else {
                ByteBuffer encodedData = videoEncoder.getOutputBuffer(bufferIndex);
                if (encodedData == null)
                    throw new RuntimeException("couldn't fetch buffer at index " + bufferIndex);

                // Codec-config data is dropped because the muxer already received it inside the
                // output format passed to addTrack.
                if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                    videoBufferInfo.size = 0;

                if (videoBufferInfo.size != 0) {
                    if (muxerStarted) {
                        // Limits the buffer to the valid slice. For example, offset 0 and size
                        // 4096 expose bytes 0 to 4095.
                        encodedData.position(videoBufferInfo.offset);
                        encodedData.limit(videoBufferInfo.offset + videoBufferInfo.size);

                        muxer.writeSampleData(trackIndex, encodedData, videoBufferInfo);
                    } else {
                        // Muxer not started
                        L.w("muxerStarted(): Muxer not started. -> Ingore.");
                    }
                }

                // Every dequeued buffer is handed back, written or not, or the encoder would run
                // out of output buffers.
                videoEncoder.releaseOutputBuffer(bufferIndex, false);
                // Are we finished here?
                if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                    break;
            }
        }

        // Reschedules after every pass; the polling stops only when releaseEncoders removes the
        // callbacks.
        drainHandler.postDelayed(drainEncoderRunnable, 10);
        return false;
    }

    /**
     * Removes pending drains first so no pass touches a released codec. The muxer is stopped only
     * if it was started, because MediaMuxer rejects stop before start. The encoder, surface and
     * projection are released after it.
     */
    private void releaseEncoders() {
        drainHandler.removeCallbacks(drainEncoderRunnable);

        if (muxer != null) {
            if (muxerStarted)
                muxer.stop();

            muxer.release();
            muxer = null;
            muxerStarted = false;
        }

        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder.release();
            videoEncoder = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        videoBufferInfo = null;
        drainEncoderRunnable = null;
        // Resetting the index lets the next recording's format event add a track instead of
        // throwing "format changed twice".
        trackIndex = -1;

        // The recipient comes from resources, the subject joins the app name and the build type,
        // and the recorded file is attached as a file URI with type video/mp4.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.gem_screen_record_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.general_app_name) + " " + BuildConfig.BUILD_TYPE + " Video");
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
        emailIntent.setType("video/mp4");

        notifyObservers(new NotifyObserverDelegate<ScreenRecordGemSettingViewModel.Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onSendEmailWithVideo(emailIntent);
            }
        });
    }

    private void createNotification() {
        // Kept in a field so updateNotification can change the text and repost it.
        notifyBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(getString(R.string.general_app_name) + " ScreenRecording")
                .setContentText("Starting recording...")
                .setSmallIcon(R.drawable.icon_gem_record_red_24dp);

        notificationManager.notify(NOTIFICATION_ID, notifyBuilder.build());
    }

    private void updateNotification(long seconds) {
        notifyBuilder.setContentText(seconds + " seconds left...");
        // Posting under the same id replaces the text in place, e.g. "14 seconds left...".
        notificationManager.notify(NOTIFICATION_ID, notifyBuilder.build());
    }
}

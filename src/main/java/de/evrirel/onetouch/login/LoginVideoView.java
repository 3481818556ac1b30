/*
 * Plays a muted, looping video from a raw resource on this TextureView once its surface exists. It
 * scales the view transform so the video keeps its aspect ratio while filling the view, cropping
 * the overflow equally on both sides. The video size recorded in onPrepared and each changed
 * layout both feed updateTextureViewSize, which leaves the transform untouched until both sizes
 * are known.
 */
package de.evrirel.onetouch.login;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import de.evrirel.onetouch.R;
import de.ixmevex.logger.L;

public class LoginVideoView extends TextureView {
	@Nullable
	private MediaPlayer mediaPlayer;

	private float videoWidth;
	private float videoHeight;

	public LoginVideoView(@NonNull Context context) {
		super(context);
		initVideoView();
	}

	public LoginVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initVideoView();
	}

	public LoginVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView();
	}

	private void initVideoView() {
		setSurfaceTextureListener(new SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
				Surface surface = new Surface(surfaceTexture);

				try {
					// MediaPlayer.create returns a prepared player or null. A null player is
					// reported through the catch below.
					mediaPlayer = MediaPlayer.create(getContext(), R.raw.onboarding);
					if (mediaPlayer == null) {
						throw new IllegalStateException("MediaPlayer.create returned null");
					}
					mediaPlayer.setSurface(surface);
					mediaPlayer.setLooping(true);
					mediaPlayer.setVolume(0, 0);

					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(@NonNull MediaPlayer mediaPlayer) {
							// Stored for updateTextureViewSize; until they are set they are 0 and
							// no transform is applied.
							videoWidth = mediaPlayer.getVideoWidth();
							videoHeight = mediaPlayer.getVideoHeight();
							updateTextureViewSize(getWidth(), getHeight());
							mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
							mediaPlayer.start();
						}
					});
				} catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
					L.e(e, "onSurfaceTextureAvailable(): Failed to play login video");
				}
			}

			@Override
			public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
			}

			@Override
			public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
				// Returning false tells TextureView not to release the SurfaceTexture itself.
				return false;
			}

			@Override
			public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a changed frame triggers a rescale.
		if (changed) {
			updateTextureViewSize(right - left, bottom - top);
		}
	}

	private void updateTextureViewSize(float viewWidth, float viewHeight) {
		float scaleX = 1.0f;
		float scaleY = 1.0f;

		// Any zero size, such as before the video size is known, leaves the current transform as
		// it is.
		if (videoWidth > 0 && videoHeight > 0 && viewHeight > 0 && viewWidth > 0) {
			double aspectRatioOfVideo = (double) videoHeight / videoWidth;
			// The ratio comparison uses the measured size, while the scale factors use the sizes
			// passed in.
			double measuredViewAspectRatio = (double) getMeasuredHeight() / getMeasuredWidth();

			// Scales one axis up about the centre. Example: a 1920x1080 video (ratio 0.5625) in a
			// 1080x1920 view (about 1.78) takes the else branch: calculatedWidth = 1920/1080*1920
			// ≈ 3413, scaleX ≈ 3.16, so the width overflows and both sides are cropped. A
			// 1080x1920 video in a 1920x1080 view takes this branch with scaleY ≈ 3.16.
			if (aspectRatioOfVideo > measuredViewAspectRatio) {
				float calculatedHeight = (videoHeight / videoWidth) * viewWidth;
				scaleY = calculatedHeight / viewHeight;
			} else {
				float calculatedWidth = (videoWidth / videoHeight) * viewHeight;
				scaleX = calculatedWidth / viewWidth;
			}
			// The int cast truncates odd sizes, so a width of 1079 gives a pivot of 539.
			int pivotPointX = (int) (viewWidth / 2);
			int pivotPointY = (int) (viewHeight / 2);
			Matrix matrix = new Matrix();
			matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);

			setTransform(matrix);
		}
	}
}

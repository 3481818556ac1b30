package de.ixmevex.quartettuikit.util;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

public class AnimationUtil
	{
	// <editor-fold desc="Constants">
	static final int MINIMUM_DURATION = 1;
	// </editor-fold>

	// <editor-fold desc="Initialization">
	private AnimationUtil()
		{
		}
	// </editor-fold>

	// <editor-fold desc="Static Methods">
	/**
	 * Get the animation duration for given base duration but scaled by developer options.
	 *
	 * @param duration The animation duration in milliseconds.
	 * @return The duration scaled by Developer options or a minimum of 1
	 */
	public static long getScaledAnimationDuration(@NonNull Context context, long duration)
		{
        // Reads the developer option for animator duration scale, defaulting to 1 when it is not
        // set.
        float animatorDurationScale =  Settings.Global.getFloat(
				context.getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE,
				1);

		long scaledDuration = (long) (duration * animatorDurationScale);
		// A result of 0, for example when animations are turned off, becomes 1 ms. Example: 300 ms
		// at scale 0.5 gives 150.
		return scaledDuration == 0 ? 1 : scaledDuration;
		}
	// </editor-fold>
	}

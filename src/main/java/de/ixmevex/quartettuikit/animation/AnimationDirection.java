/*
 * Source-retained int constants naming the four edges an animation slides from or to, checked on
 * annotated int parameters.
 */
package de.ixmevex.quartettuikit.animation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({AnimationDirection.START, AnimationDirection.END, AnimationDirection.BOTTOM, AnimationDirection.TOP})
public @interface AnimationDirection {

	int START = 0;
	int END = 1;
	int BOTTOM = 2;
	int TOP = 3;
}

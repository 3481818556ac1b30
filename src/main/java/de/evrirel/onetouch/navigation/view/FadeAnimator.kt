/*
 * Fades one view in or out by animating its alpha, keeping a single animator slot so a new fade
 * stops the running one and starts from the view's current alpha. A fade-out ends by applying the
 * chosen visibility mode, and a fade-in ends at full opacity.
 */
package de.evrirel.onetouch.navigation.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import de.ixmevex.quartettuikit.util.SimpleAnimatorListener

open class FadeAnimator @JvmOverloads constructor(
    private val view: View,
    private val visibilityMode: Int = View.GONE,
    private val duration: Long = 150L,
    private val interpolator: Interpolator = LinearInterpolator()
) {
    private var fadeAnimator: Animator? = null

    fun fadeIn() {
        // A hidden view starts from alpha 0, while a visible one, such as one partly faded out,
        // keeps its alpha so the fade resumes from there.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
        }

        fadeAnimator?.takeIf { it.isRunning }?.cancel()
        // Cancelling a running fade-out fires its end listener, which applies visibilityMode, so
        // the view is made visible again here.
        view.visibility = View.VISIBLE

        fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 1f).apply {
            setInterpolator(this@FadeAnimator.interpolator)
            setDuration(this@FadeAnimator.duration)
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 1f
                }
            })
            start()
        }
    }

    fun fadeOut() {
        fadeAnimator?.takeIf { it.isRunning }?.cancel()

        fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).apply {
            setInterpolator(this@FadeAnimator.interpolator)
            setDuration(this@FadeAnimator.duration)
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = visibilityMode
                }
            })
            start()
        }
    }

    /**
     * The end listener still runs on cancel, leaving the view at full alpha or in visibilityMode.
     */
    fun cancel() {
        fadeAnimator?.cancel()
    }
}

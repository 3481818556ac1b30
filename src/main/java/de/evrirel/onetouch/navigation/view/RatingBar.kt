/*
 * Draws a row of START_COUNT stars showing a numeric rating with full, optional half and empty
 * star drawables. Drawables, spacing, tint and the start rating are read once from styled
 * attributes, with RatingBarStyle as the default style. When a filled star exists the view sizes
 * itself exactly to the row, and setRating stores a new value and redraws.
 */
package de.evrirel.onetouch.navigation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import de.evrirel.onetouch.R

class RatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    View(context, attrs, defStyleAttr, defStyleRes) {

    private val tempBoundsRect = Rect()
    private val starPadding: Float
    private val filledStar: Drawable?
    private val halfFilledStar: Drawable?
    private val unfilledStar: Drawable?
    private var rating = 0.0

    init {
        // The finally block recycles the attributes even when a lookup throws.
        val customStyleAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.RatingBar, defStyleAttr, R.style.RatingBarStyle)

        try {
            starPadding = customStyleAttributes.getDimension(R.styleable.RatingBar_starPadding, 0f)
            filledStar = ContextCompat.getDrawable(context, customStyleAttributes.getResourceId(R.styleable.RatingBar_filledStar, 0))
            // A resource id of 0 leaves the half star null, and drawing then chooses only between
            // full and empty.
            halfFilledStar = customStyleAttributes.getResourceId(R.styleable.RatingBar_halfFilledStar, 0)
                .takeIf { it != 0 }
                ?.let { ContextCompat.getDrawable(context, it) }
            unfilledStar = ContextCompat.getDrawable(context, customStyleAttributes.getResourceId(R.styleable.RatingBar_unfilledStar, 0))

            customStyleAttributes.getResourceId(R.styleable.RatingBar_starTint, 0)
                .let { if (it != 0) ContextCompat.getColor(context, it) else null }
                ?.let {
                    // mutate gives each drawable its own state so the tint does not reach other
                    // users of the same resource.
                    filledStar?.mutate()?.setTint(it)
                    halfFilledStar?.mutate()?.setTint(it)
                    unfilledStar?.mutate()?.setTint(it)
                }
            rating = customStyleAttributes.getFloat(R.styleable.RatingBar_rating, 0f).toDouble()
        } finally {
            customStyleAttributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (filledStar != null) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((START_COUNT * (filledStar.intrinsicWidth + starPadding) + paddingStart + paddingEnd).toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(filledStar.intrinsicHeight + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(paddingStart.toFloat(), paddingTop.toFloat())
        if (filledStar == null || unfilledStar == null) {
            return
        }

        var star: Drawable?
        tempBoundsRect.set(0, 0, filledStar.intrinsicWidth, filledStar.intrinsicHeight)
        for (i in 0 until START_COUNT) {
            star = when {
                // A star is full from 0.75 into its slot and half from 0.25; for rating 2.5, stars
                // one and two are full, three is half and four and five are empty, while 2.8 makes
                // the third full.
                rating >= (i + 0.75) -> filledStar
                halfFilledStar != null && rating >= (i + 0.25) -> halfFilledStar
                else -> unfilledStar
            }
            star.bounds = tempBoundsRect
            star.draw(canvas)
            tempBoundsRect.offset((star.intrinsicWidth + starPadding).toInt(), 0)
        }
    }

    fun setRating(rating: Number) {
        this.rating = rating.toDouble()
        invalidate()
    }

    companion object {
        private var START_COUNT = 5
    }
}

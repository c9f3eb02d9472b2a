/*
 * Draws a trim-range slider for audio: the built-in thumbs are hidden, and custom start and end
 * drawables, dimmed areas outside the selection, top and bottom edge lines, and a vertical
 * playback line are painted over the base slider. Slider values are treated as percentages of a
 * duration set from outside, and the value labels show that share as minutes and seconds. onDraw
 * maps each value to a pixel x through normalizeValue, which honours right-to-left layouts. The
 * padding added at construction is what lets the thumb drawables sit outside the selected span
 * without clipping. Touch tracking hides the playback line while a thumb is dragged.
 */
package com.garlero.music.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.slider.RangeSlider
import com.garlero.music.R

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * A range slider whose two values[0] and values[1] mark the start and end of a trim, each drawn
 * with its own drawable.
 */
class RangeSliderWithDrawables @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RangeSlider(context, attrs, defStyleAttr) {

    private var duration: Double = 0.0
    /**
     * Playback position, in the same units as the slider values, so it is normalized the same way
     * in onDraw.
     */
    private var progress = 0f
    private val minThumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_trim_start)
    private val maxThumbDrawable = ContextCompat.getDrawable(context, R.drawable.ic_trim_end)
    private val dimAreaPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.range_slider_deem_area)
    }
    private val dimAreaCorner =
        resources.getDimension(com.ixnerex.commonandroid.R.dimen.round_corner_radius_normal)
    private val seekLineHeight = resources.getDimension(R.dimen.height_line_seek)
    private val seekLinePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.range_slider_seek_line)
        style = Paint.Style.STROKE
        strokeWidth = seekLineHeight
    }
    private val progressLineHeight = resources.getDimension(R.dimen.width_line_progress)
    private val progressLinePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.range_slider_progress_line)
        style = Paint.Style.STROKE
        strokeWidth = progressLineHeight
    }
    private var showProgressLine = true
    /**
     * UTC keeps the label formatter from shifting the elapsed time by the device's zone offset.
     */
    private val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US)

    init {
        // Reserve room on both sides for the thumb drawables
        setPadding(
            paddingLeft + (minThumbDrawable?.intrinsicWidth ?: 0),
            paddingTop,
            paddingRight + (maxThumbDrawable?.intrinsicWidth ?: 0),
            paddingBottom
        )

        // Slider values are percentages of the duration in seconds
        setLabelFormatter { value ->
            cal.timeInMillis = (duration * value / 100).toLong() * 1000
            // For example, with a duration of 200 s and a value of 50: 200 * 50 / 100 = 100 s,
            // which is 100000 ms and formats as "01:40".
            DateFormat.format("mm:ss", cal).toString()
        }

        // The playback line is hidden while a thumb is dragged and drawn again on release.
        addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
                hideProgress()
            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                showProgress()
            }
        })

        // Keeps the two thumbs at least 15 value units apart, which is 15 percent of the duration
        // under the label scheme.
        setMinSeparationValue(15f)

        // Zero radii hide the slider's own thumb and halo, so only the custom drawables show.
        thumbRadius = 0
        haloRadius = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // These locals shadow the view's width and height with the padded inner area; this.width
        // and this.height still give the full view size.
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        val minValuePosition = paddingLeft + normalizeValue(values[0]) * width
        val maxValuePosition = paddingLeft + normalizeValue(values[1]) * width
        // The dimmed areas run from the view's outer edges to each thumb position and use the full
        // view height.
        canvas.drawRoundRect(
            0f,
            0f,
            minValuePosition,
            this.height.toFloat(),
            dimAreaCorner,
            dimAreaCorner,
            dimAreaPaint
        )
        canvas.drawRoundRect(
            maxValuePosition,
            0f,
            this.width.toFloat(),
            this.height.toFloat(),
            dimAreaCorner,
            dimAreaCorner,
            dimAreaPaint
        )
        if (minThumbDrawable != null) {
            // The start drawable ends exactly at its position and the end drawable begins at its,
            // so both lie outside the selected span.
            drawAtPosition(minThumbDrawable, canvas, minValuePosition.toInt() - minThumbDrawable.intrinsicWidth)
        }
        if (maxThumbDrawable != null) {
            drawAtPosition(maxThumbDrawable, canvas, maxValuePosition.toInt())
        }
        // Offsetting by half the stroke width keeps each stroke fully inside the inner height
        // instead of half-clipped at the edge.
        canvas.drawLine(
            minValuePosition,
            seekLineHeight / 2,
            maxValuePosition,
            seekLineHeight / 2,
            seekLinePaint
        )
        canvas.drawLine(
            minValuePosition,
            height.toFloat() - seekLineHeight / 2,
            maxValuePosition,
            height.toFloat() - seekLineHeight / 2,
            seekLinePaint
        )
        if (showProgressLine) {
            val progressPosition = paddingLeft + normalizeValue(progress) * width
            canvas.drawLine(progressPosition, 0f, progressPosition, height.toFloat(), progressLinePaint)
        }
    }

    fun setProgress(progressPosition: Float) {
        progress = progressPosition
        invalidate()
    }

    fun showProgress() {
        showProgressLine = true
        invalidate()
    }

    fun hideProgress() {
        showProgressLine = false
        invalidate()
    }

    /**
     * No redraw is requested here, so the new duration is only used the next time a label is
     * formatted.
     */
    fun setDuration(duration: Double) {
        this.duration = duration
    }

    /**
     * Maps a slider value to a 0..1 fraction of the track; with valueFrom 0 and valueTo 100, a
     * value of 25 gives 0.25, or 0.75 in a right-to-left layout.
     */
    private fun normalizeValue(value: Float) : Float {
        val normalizedValue = (value - valueFrom) / (valueTo - valueFrom)
        return if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            1 - normalizedValue
        } else {
            normalizedValue
        }
    }

    private fun drawAtPosition(
        drawable: Drawable,
        canvas: Canvas,
        position: Int,
        offset: Point = Point(0, 0)
    ) {
        val left = position + offset.x
        // Centers the drawable vertically in the full view height; a height of 100 and a drawable
        // height of 40 give a top of 30.
        val top = (height - drawable.intrinsicHeight) / 2 + offset.y
        drawable.setBounds(
            left,
            top,
            left + drawable.intrinsicWidth,
            top + drawable.intrinsicHeight
        )
        drawable.draw(canvas)
    }
}

package com.ixnerex.commonandroid.utils

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.slider.Slider

/**
 * Classe Slider based to the original Material Slider.
 *
 * This slider check if the value is in range in setValue function
 * and clamps it to valueFrom..valueTo.
 */
class SafeValueSlider : Slider {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Out-of-range values are clamped instead of passed on, e.g. with range 0..10, setting 12
     * gives 10 and -3 gives 0.
     */
    override fun setValue(value: Float) = super.setValue(
        when {
            value >= valueTo -> valueTo
            value <= valueFrom -> valueFrom
            else -> value
        }
    )
}

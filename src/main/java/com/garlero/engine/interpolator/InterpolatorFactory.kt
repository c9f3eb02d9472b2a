/*
 * Maps fixed name strings to Android framework interpolators. Callers such as
 * PredefinedInterpolatorDescriptor pass one of the constants, and each call builds a new instance,
 * so no interpolator object is shared between results.
 */
package com.garlero.engine.interpolator

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

object InterpolatorFactory {
    /**
     * Each constant's value equals its own name, so a stored name string matches the constant it
     * came from.
     */
    const val LINEAR = "LINEAR"
    const val ACCELERATE = "ACCELERATE"
    const val DECELERATE = "DECELERATE"
    const val ANTICIPATE = "ANTICIPATE"
    const val ACCELERATE_DECELERATE = "ACCELERATE_DECELERATE"
    const val BOUNCE = "BOUNCE"
    const val OVERSHOOT = "OVERSHOOT"
    const val ANTICIPATE_OVERSHOOT = "ANTICIPATE_OVERSHOOT"

    /**
     * Matching is exact and case-sensitive; any unrecognised name falls back to
     * AccelerateInterpolator instead of failing.
     */
    fun createInterpolator(name: String): Interpolator = when (name) {
        LINEAR -> LinearInterpolator()
        // With its default factor of 1.0 the output is input squared, e.g. 0.5 gives 0.25.
        ACCELERATE -> AccelerateInterpolator()
        DECELERATE -> DecelerateInterpolator()
        ANTICIPATE -> AnticipateInterpolator()
        ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
        BOUNCE -> BounceInterpolator()
        // The overshoot variants briefly exceed 1 before settling at 1, and the anticipate
        // variants dip below 0 near the start.
        OVERSHOOT -> OvershootInterpolator()
        ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
        else -> AccelerateInterpolator()
    }
}

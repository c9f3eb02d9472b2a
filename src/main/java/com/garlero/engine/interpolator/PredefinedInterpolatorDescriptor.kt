/*
 * Built-in curve descriptor: interpolatorName also serves as the id, and each getInterpolator call
 * asks InterpolatorFactory for a new instance.
 */
package com.garlero.engine.interpolator

import android.view.animation.Interpolator

class PredefinedInterpolatorDescriptor(
    val interpolatorName: String,
    title: String,
) : InterpolatorDescriptor(interpolatorName, title) {

    override fun getInterpolator(): Interpolator = InterpolatorFactory.createInterpolator(interpolatorName)

}

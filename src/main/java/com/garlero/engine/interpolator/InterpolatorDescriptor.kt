/*
 * Base for selectable interpolators; the id is a random UUID unless a subclass passes its own.
 */
package com.garlero.engine.interpolator

import android.view.animation.Interpolator
import java.util.UUID

abstract class InterpolatorDescriptor(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
) {
    abstract fun getInterpolator(): Interpolator
}

/*
 * Lets Compose animate a PointF by mapping its x and y to a two-dimensional animation vector and
 * back.
 */
package com.garlero.imagecrop.animation

import android.graphics.PointF
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter

val PointFToVector: TwoWayConverter<PointF, AnimationVector2D> =
    TwoWayConverter(
        convertToVector = { AnimationVector2D(v1 = it.x, v2 = it.y) },
        convertFromVector = { PointF(it.v1, it.v2) },
    )

/**
 * The PointF argument type selects this overload, which supplies the PointF converter.
 */
fun Animatable(initialValue: PointF): Animatable<PointF, AnimationVector2D> {
    return Animatable(
        initialValue = initialValue,
        typeConverter = PointFToVector,
    )
}

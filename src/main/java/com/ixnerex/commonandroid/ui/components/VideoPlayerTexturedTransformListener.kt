/*
 * Callback with the transform-gesture signature; each event builds a fresh matrix from the current
 * one and stores it back, so the Compose state gets a new value on every event.
 */
package com.ixnerex.commonandroid.ui.components

import android.graphics.Matrix

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class VideoPlayerTexturedTransformListener(
    private val matrixState: MutableState<Matrix>
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // Applies the gesture on top of the current matrix around the centroid
        matrixState.value = Matrix().apply {
            set(matrixState.value)
            postTranslate(pan.x, pan.y)
            // Pan is applied before scale and rotation, so with zero pan, zoom 2 about centroid
            // (100,100) moves a point at (150,100) to (200,100).
            postScale(zoom, zoom, centroid.x, centroid.y)
            postRotate(rotation, centroid.x, centroid.y)
        }
    }
}

/*
 * Hook that fits a Segment to the given bounds before division.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.RectF

import com.garlero.engine.geometry.Segment

fun interface RefreshProgressSegmentStrategy {
    fun refresh(segment: Segment, bounds: RectF)
}

/*
 * Serializable record of a user-defined curve: id, title, duration in seconds and points, each
 * stored as text through PointFSerializer.
 */
package com.garlero.engine.interpolator

import android.graphics.PointF
import kotlinx.serialization.Serializable

@Serializable
data class CustomInterpolatorModel(
    val id: String,
    val title: String,
    val points: List<@Serializable(with = PointFSerializer::class) PointF>,
    val durationSeconds: Float,
)

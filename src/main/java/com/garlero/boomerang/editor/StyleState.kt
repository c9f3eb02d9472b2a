/*
 * Immutable, serializable style settings for the editor, with a default for every field.
 */
package com.garlero.boomerang.editor

import com.garlero.boomerang.editor.model.BoomerangInterpolator
import com.garlero.boomerang.editor.model.BoomerangRatio
import com.garlero.engine.model.GradientColor
import kotlinx.serialization.Serializable

/**
 * interpolatorId stores only an id and defaults to the first listed interpolator, so an empty list
 * would throw.
 */
@Serializable
data class StyleState(
    val spacing: Float = 0f,
    val blurRadius: Float = 60f,
    val canvasColor: GradientColor = GradientColor.noColor,
    val canvasBackgroundUrl: String? = null,
    val ratio: BoomerangRatio = BoomerangRatio.RATIO_9_16,
    val interpolatorId: String = BoomerangInterpolator.list.first().id,
)

/*
 * Color value for a stored label element: base color, optional gradient end color, and opacity.
 */
package com.garlero.engine.scene.text

import com.google.gson.annotations.SerializedName

data class ElementColorSerializable(
    @SerializedName("color") val color: Int,
    @SerializedName("toColor") val toColor: Int? = null,
    @SerializedName("opacity") val opacity: Float = 1f
)

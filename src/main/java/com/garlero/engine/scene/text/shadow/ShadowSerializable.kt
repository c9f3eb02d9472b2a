/*
 * Gson-mapped form of the shadow settings; the SerializedName keys fix the JSON field names, and
 * the defaults mirror ShadowConfig.
 */
package com.garlero.engine.scene.text.shadow

import android.graphics.Color
import com.google.gson.annotations.SerializedName

data class ShadowSerializable(
    @SerializedName("radius") val radius: Float = 2f,
    @SerializedName("dx") val dx: Float = 10f,
    @SerializedName("dy") val dy: Float = -10f,
    @SerializedName("color") val color: Int = Color.TRANSPARENT
)

/*
 * Gson model of a saved background, with JSON keys that differ from the property names. The type
 * selects which of color, url or element is used. Color defaults to the model built from 0 when no
 * color is given.
 */
package com.garlero.engine.scene.background

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.toSerializable

data class BackgroundSerializable(
    @SerializedName("backType")
    val type: String,
    @SerializedName("color")
    val color: ElementColorSerializable = ElementColorModel(0).toSerializable(),
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("element")
    val element: StageBackgroundElementSerializable? = null,
)

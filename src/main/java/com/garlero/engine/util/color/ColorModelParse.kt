/*
 * Gson record whose JSON keys give start, end and text colors as strings, a string id and an
 * integer position.
 */
package com.garlero.engine.util.color

import com.google.gson.annotations.SerializedName

data class ColorModelParse(
    @SerializedName("color")
    val color: String,
    @SerializedName("color_end")
    val colorEnd: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("text_color")
    val textColor: String
)

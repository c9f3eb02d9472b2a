/*
 * Gson record whose snake_case JSON keys map to an integer id, two timestamp strings, and paint
 * and gradient strings.
 */
package com.garlero.engine.util.color

import com.google.gson.annotations.SerializedName

data class ColorModel2(
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("gradient")
    val gradient: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("paint")
    val paint: String,
    @SerializedName("updated_at")
    val updatedAt: String
)

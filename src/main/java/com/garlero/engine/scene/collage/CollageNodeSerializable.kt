/*
 * Gson pair of a node type and its string params, read from key serializedParams.
 */
package com.garlero.engine.scene.collage

import com.google.gson.annotations.SerializedName

data class CollageNodeSerializable(
    @SerializedName("type") val type: String,
    @SerializedName("serializedParams") val params: String
)

/*
 * Holds the nine matrix values, metadata and time range for Gson, defaulting to empty metadata and
 * the range from 0 to Long.MAX_VALUE.
 */
package com.garlero.engine.scene

import com.google.gson.annotations.SerializedName

data class BasicStageElementSerializable(
    @SerializedName("matrix")
    val matrix: FloatArray,
    @SerializedName("metaData")
    val metaData: HashMap<String, String> = hashMapOf(),
    @SerializedName("timeRange")
    val timeRange: LongRange? = LongRange(0L, Long.MAX_VALUE)
)

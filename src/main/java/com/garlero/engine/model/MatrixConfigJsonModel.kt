/*
 * Gson-serializable matrix config: the raw matrix values plus the viewport, keyed by the annotated
 * names.
 */
package com.garlero.engine.model

import android.graphics.RectF
import com.google.gson.annotations.SerializedName

data class MatrixConfigJsonModel(
    @SerializedName("matrixValues") val matrixValues: FloatArray?,
    @SerializedName("viewPort") val viewPort: RectF = RectF()
)

/*
 * Gson wrapper that nests a background element's basic state under the basicElement key.
 */
package com.garlero.engine.scene.background

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable

data class StageBackgroundElementSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
)

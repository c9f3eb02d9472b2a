/*
 * Gson record of a GIF sticker: shared element state plus the GIF file path, stored under fixed
 * JSON keys.
 */
package com.garlero.engine.scene.sticker

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable

data class StageGifSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
    @SerializedName("gifPath")
    val gifPath: String?
)

/*
 * Gson data holder for a watermark template. The SerializedName keys differ from the property
 * names, so the properties can be renamed without changing stored JSON, but changing a key breaks
 * reading existing data.
 */
package com.garlero.engine.scene.composition.watermark

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.text.StageLabelSerializable

data class WaterMarkTemplateSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
    @SerializedName("label")
    val label: StageLabelSerializable,
    @SerializedName("iconRes")
    val iconResId: Int
)

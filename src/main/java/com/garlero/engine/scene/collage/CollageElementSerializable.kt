package com.garlero.engine.scene.collage

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.text.ElementColorSerializable

/**
 * Gson model of a collage: transform, background, image cells and the node layout as Base64.
 */
data class CollageElementSerializable(
    @SerializedName("basic") val basic: BasicStageElementSerializable,
    @SerializedName("backgroundColor") val backgroundColor: ElementColorSerializable,
    @SerializedName("drawers") val drawers: List<ImageNodeDrawer.ImageDrawerSerializable>?,
    @SerializedName("nodeConfig") val nodeConfig: String
)

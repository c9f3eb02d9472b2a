/*
 * Gson-mapped snapshot of a sticker, written by getSerializable and read by readFrom, with JSON
 * keys fixed by SerializedName. clipType holds a ClipType ordinal. The Kotlin defaults apply when
 * it is built in code, and readFrom still treats a null fillColor as no tint.
 */
package com.garlero.engine.scene.sticker

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.ElementColorSerializable
import com.garlero.engine.scene.text.toSerializable

data class StageStickerSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
    @SerializedName("stickerUrl")
    val currentStickerUrl: String?,
    @SerializedName("fillColor")
    val fillColor: ElementColorSerializable = ElementColorModel(0).toSerializable(),
    @SerializedName("clipType")
    val clipType: Int = ClipType.NONE.ordinal,
    @SerializedName("clipRadius")
    val clipRadius: Float = 0f
)

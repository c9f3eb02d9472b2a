/*
 * Holds a stage snapshot whose fields map to fixed JSON keys through Gson's SerializedName:
 * viewport size, lists of labels, stickers, GIFs, collages and watermarks, and an optional
 * background and string.
 */
package com.garlero.engine.scene

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.background.BackgroundSerializable
import com.garlero.engine.scene.collage.CollageElementSerializable
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplateSerializable
import com.garlero.engine.scene.sticker.StageGifSerializable
import com.garlero.engine.scene.sticker.StageStickerSerializable
import com.garlero.engine.scene.text.StageLabelSerializable

/**
 * By default the viewport is 1024 by 1024 and every list is empty. The lists are mutable, so they
 * can be filled after construction. The background property uses the key backGround.
 */
data class StageSerializable(
    @SerializedName("viewPortWidth")
    val viewPortWidth: Float = 1024f,
    @SerializedName("viewPortHeight")
    val viewPortHeight: Float = 1024f,
    @SerializedName("labels")
    val labels: MutableList<StageLabelSerializable> = mutableListOf(),
    @SerializedName("stickers")
    val stickers: MutableList<StageStickerSerializable> = mutableListOf(),
    @SerializedName("gifMovies")
    val gifMovies: MutableList<StageGifSerializable> = mutableListOf(),
    // Коллажи
    @SerializedName("collages")
    val collages: MutableList<CollageElementSerializable> = mutableListOf(),
    // Водяные знаки
    @SerializedName("watermarks")
    val watermarks: MutableList<WaterMarkTemplateSerializable> = mutableListOf(),
    // Фон
    @SerializedName("backGround")
    val background: BackgroundSerializable? = null,
    @SerializedName("bundleStr")
    val bundleStr: String? = null
)

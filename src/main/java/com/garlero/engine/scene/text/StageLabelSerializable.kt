/*
 * Stores everything readFrom needs to rebuild a label, under the fixed JSON key names given by
 * SerializedName, with several defaults taken from StageLabel's constants.
 */
package com.garlero.engine.scene.text

import android.graphics.PointF
import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.text.shadow.ShadowSerializable

/**
 * textAlign is a Paint.Align ordinal, so the default 0 means LEFT. paddingValues is ordered left,
 * top, right, bottom. customInputPath holds points sampled along the text path, and
 * customPredefinedPath holds the SVG path data string it was parsed from.
 */
data class StageLabelSerializable(
    @SerializedName("basicElement") val basic: BasicStageElementSerializable,
    @SerializedName("text") val text: String,
    @SerializedName("fontPath") val fontPath: String,
    @SerializedName("fillColor") val fillColor: ElementColorSerializable = StageLabel.DEFAULT_FILL_COLOR.toSerializable(),
    @SerializedName("strokeColor") val strokeColor: ElementColorSerializable = StageLabel.DEFAULT_STROKE_COLOR.toSerializable(),
    @SerializedName("backColor") val backColor: ElementColorSerializable = StageLabel.DEFAULT_BACK_COLOR.toSerializable(),
    @SerializedName("strokeWidth") val strokeWidth: Float = 0f,
    @SerializedName("lineInterval") val lineInterval: Int = 10,
    @SerializedName("letterSpacing") val letterSpacing: Float = 0f,
    @SerializedName("textSize") val textSize: Float = 120f,
    @SerializedName("textAlign") val textAlign: Int = 0,
    @SerializedName("cornerRadius") val cornerRadius: Float = 10f,

    @SerializedName("borderWidth") val borderWidth: Float = StageLabel.DEFAULT_BORDER_WIDTH,
    @SerializedName("borderColor") val borderColor: ElementColorSerializable = StageLabel.DEFAULT_STROKE_COLOR.toSerializable(),
    @SerializedName("curveFactor") val curveFactor: Float = 0f,
    @SerializedName("paddingValues") val paddingValues: Array<Float> = arrayOf(0f, 0f, 0f, 0f),

    @SerializedName("backOffsetX") val backOffsetX: Float = 0f,
    @SerializedName("backOffsetY") val backOffsetY: Float = 0f,
    @SerializedName("shadowConfig") val shadowConfig: ShadowSerializable?,

    @SerializedName("customInputPath") val customInputPath: List<PointF>? = null,
    @SerializedName("customPredefinedPath") val customPredefinedPath: String? = null,

    @SerializedName("shaderBitmapPath") val shaderBitmapPath: String? = null
)

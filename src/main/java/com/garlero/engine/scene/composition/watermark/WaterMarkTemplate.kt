/*
 * Builds a horizontal composition of an optional resource icon followed by a text label, and
 * converts it to and from WaterMarkTemplateSerializable. The icon is loaded from iconResId during
 * construction, so createFrom needs only the stored id, the label data and a loader to rebuild the
 * same layout.
 */
package com.garlero.engine.scene.composition.watermark

import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel

class WaterMarkTemplate(
    private val iconResId: Int,
    loader: ResourceDrawableLoader,
    private val stageLabel: StageLabel,
) : HorizontalCompositionElement() {

    init {
        // If load returns null, the icon block is skipped and only the label is added. Otherwise
        // the sticker is sized at 1.2 times the bitmap, so a 100x50 bitmap gives a 120x60 sticker.
        loader.load(iconResId)?.let { bitmap ->

            val scaleFactor = 1.2f
            element {
                StageSticker(
                    loader = StickerLoader { _, _, _ -> },
                    width = bitmap.width * scaleFactor,
                    height = bitmap.height * scaleFactor,
                ).also {
                    // The bitmap is assigned here directly, and the sticker's own loader is a
                    // no-op lambda.
                    it.currentBitmap = bitmap
                    // Opacity is copied from the label once, at construction; this class does not
                    // apply later label opacity changes to the icon.
                    it.fillColor = it.fillColor.copy(opacity = stageLabel.fillColor.opacity)
                }
            }
        }

        // Called after the icon block, so the label is always the last element added.
        element { stageLabel }
    }

    fun getSerializable(): WaterMarkTemplateSerializable = WaterMarkTemplateSerializable(
        basic = basicSerializable,
        label = stageLabel.getSerializable(),
        iconResId = iconResId
    )

    companion object {
        fun createFrom(data: WaterMarkTemplateSerializable, loader: ResourceDrawableLoader): WaterMarkTemplate {
            // restore runs in also, after the constructor has added the icon and label, so the
            // stored basic state is applied to the fully built element.
            return WaterMarkTemplate(
                iconResId = data.iconResId,
                loader = loader,
                stageLabel = StageLabel.createFrom(data.label) { _, _, _ -> }
            ).also {
                it.restore(data.basic)
            }
        }
    }
}

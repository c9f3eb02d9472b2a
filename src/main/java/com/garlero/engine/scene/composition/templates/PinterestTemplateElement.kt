/*
 * Builds a rounded, shadowed card with a square image on top and a row below it. The row pairs a
 * 64×64 service icon with a fixed bold label. All items are centered horizontally inside the
 * 900-wide element. The card's own width comes from WIDTH in the companion, while the image is
 * sized from another template's WIDTH.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class PinterestTemplateElement(imageUrl: String, loader: StickerLoader, serviceIcon: Bitmap) :
    VerticalCompositionElement(0f, 0f, WIDTH, 0f, -1) {
    init {
        roundedCornerRadius = 40f
        drawShadow = true
        horizontalGravity = Gravity.CENTER_HORIZONTAL
        element {
            // The image side uses MusicTemplateElement.WIDTH, not this class's WIDTH, so changing
            // either constant can make the image and card widths differ.
            StageSticker(
                0f, 0f, loader, HashMap(), MusicTemplateElement.WIDTH, MusicTemplateElement.WIDTH
            ).apply {
                currentStickerPath = imageUrl
            }
        }
        Spacer(0f, 36f)
        HorizontalComposition {
            element {
                StageSticker(0f, 0f, loader, HashMap(), 64f, 64f).apply {
                    currentBitmap = serviceIcon
                }
            }
            Spacer(16f, 0f)
            element {
                // The label wraps at 300 and is held to one line.
                StageTextLayout("Pinterest", 300f, TextPaint().apply {
                    textSize = 48f
                    color = Color.BLACK
                    isFakeBoldText = true
                }, buildExt = {
                    setMaxLines(1)
                })
            }
        }
        Spacer(0f, 36f)
    }

    companion object {
        val WIDTH = 900f
    }

}

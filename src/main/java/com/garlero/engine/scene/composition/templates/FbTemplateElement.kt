/*
 * Builds a fixed-width card with rounded corners and a shadow by stacking rows in init, top to
 * bottom. A header row holds the service icon and a bold one-line "Facebook" label. Optional post
 * text of up to ten lines follows, then an optional image. Rows are separated by 36-unit spacers,
 * and the order of the calls in init is the order the rows appear.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class FbTemplateElement(
    text: String, image: Bitmap?, loader: StickerLoader, serviceIcon: Bitmap
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f, -1) {
    init {
        roundedCornerRadius = 40f
        drawShadow = true
        Spacer(height = 36f)

        HorizontalComposition {
            Spacer(36f)
            element {
                StageSticker(loader = loader, width = 64f, height = 64f).apply {
                    currentBitmap = serviceIcon
                }
            }
            Spacer(16f)
            element {
                StageTextLayout(
                    "Facebook", w = 300f,
                    textPaint = TextPaint().apply {
                        textSize = 48f
                        color = Color.BLACK
                        isFakeBoldText = true
                    }, buildExt = { setMaxLines(1) }
                )
            }
        }
        Spacer(height = 36f)
        // The text box is the base width minus the 36-unit left spacer and a matching 36-unit
        // right margin.
        val textWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        if (text.isNotEmpty()) {
            HorizontalComposition {
                Spacer(36f)
                element {
                    StageTextLayout(
                        text, w = textWidth, textPaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }, buildExt = { setMaxLines(10) }
                    )
                }
            }
            Spacer(height = 36f)
        }
        // With no text, the image spans the full base width and gets no side spacers; with text,
        // it is inset by 36 on each side to line up with the text.
        var imgWidth = BasicWebsiteTemplateElement.WIDTH
        val hasText = text.isNotEmpty()
        if (hasText) {
            imgWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        }
        if (image != null) {
            // Small images are left out of the template
            if (image.width > 100 && image.height > 100) {
                HorizontalComposition {
                    if (hasText) Spacer(36f)
                    element {
                        // The height-to-width ratio is clamped to 0.65–1.2. For example, a
                        // 1000×2000 bitmap gives 2.0, which is clamped to 1.2, so the sticker is
                        // imgWidth × 1.2 tall.
                        val ratio = (image.height.toFloat() / image.width).coerceAtLeast(0.65f)
                            .coerceAtMost(1.2f)
                        StageSticker(
                            loader = loader, width = imgWidth, height = imgWidth * ratio
                        ).apply {
                            currentBitmap = image
                            roundedCornerRadius = 40f
                        }
                    }
                    if (hasText) Spacer(36f)
                }
            }
        }
        // Bottom padding is added only when there is text; without text, nothing follows the image
        // row.
        if (hasText) Spacer(height = 36f)
    }

    companion object {
        /**
         * Passed to the superclass constructor as the card width.
         */
        val WIDTH = 900f
    }
}

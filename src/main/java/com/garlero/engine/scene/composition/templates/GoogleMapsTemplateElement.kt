/*
 * Builds a fixed-width card by stacking rows from top to bottom: a header row with the service
 * icon and a one-line bold label, then an indented column with the one-line title and an image
 * loaded from the given URL, with fixed spacers between them. All layout happens in the init block
 * through the parent's composition builders, so the order of calls there is the order of the
 * card's rows.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class GoogleMapsTemplateElement(
    imageUrl: String,
    title: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f, -1) {

    companion object {
        /**
         * Passed to the superclass as the card width and also used to derive the inner column
         * width, so changing it resizes the title and image too.
         */
        val WIDTH = 900f
    }

    init {
        roundedCornerRadius = 40f
        drawShadow = true

        Spacer(height = 36f)

        HorizontalComposition {
            Spacer(width = 36f)
            element {
                StageSticker(
                    loader = loader, width = 64f, height = 64f
                ).apply {
                    // The icon is set as a ready bitmap, while the main image below is set by
                    // path.
                    currentBitmap = serviceIcon
                }
            }
            Spacer(width = 16f)
            element {
                StageTextLayout(
                    text = "Google maps",
                    w = 300f,
                    textPaint = TextPaint().apply {
                        textSize = 48f
                        color = Color.BLACK
                        isFakeBoldText = true
                    }
                ) { setMaxLines(1) }
            }
        }

        Spacer(height = 36f)

        HorizontalComposition {
            val padding = 48f
            Spacer(width = padding)
            VerticalComposition {
                // With WIDTH 900 and padding 48, this gives 900 - 96 = 804. The left spacer
                // supplies one margin, and the narrower width leaves the other margin on the
                // right.
                val contentWidth = WIDTH - padding * 2
                element {
                    StageTextLayout(
                        text =title,
                        w = contentWidth,
                        textPaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }
                    ) { setMaxLines(1) }

                }

                Spacer(height = 36f)
                element {
                    // The height is three quarters of the width, so 804 × 0.75 = 603.
                    StageSticker(loader = loader, width = contentWidth, height = contentWidth * 0.75f).apply {
                        currentStickerPath = imageUrl
                        clipConfig = ElementClipConfig(ClipType.NONE, roundRadius = 40f)
                    }
                }
            }
        }
        // This closing spacer is 48, while the gaps above it are 36.
        Spacer(height = 48f)
    }
}

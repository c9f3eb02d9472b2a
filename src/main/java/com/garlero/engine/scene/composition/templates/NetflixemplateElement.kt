/*
 * Lays out a 900-wide card: a rounded, shadowed panel with a wide image over a one-line title and
 * a wrapped subtitle, then a service icon beneath the panel. The outer stack holds the panel, a 16
 * gap and the icon, all centered horizontally. The image loads by path through the loader, while
 * the icon draws the given bitmap directly.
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

class NetflixemplateElement(imageUrl: String, title: String, subtitle: String, loader: StickerLoader, serviceIcon: Bitmap) :
    VerticalCompositionElement(0f, 0f, WIDTH, 0f) {
    companion object {
        val WIDTH = 900f
    }

    init {
        horizontalGravity = Gravity.CENTER_HORIZONTAL
        // Corner radius and shadow are set on this inner panel, so the icon added after it sits
        // outside the rounded, shadowed area.
        VerticalComposition(0f, 0f, WIDTH, 0f, -1) {
            roundedCornerRadius = 40f
            drawShadow = true
            element {
                // Image height is 900 × 0.5714286 ≈ 514.3, a landscape strip spanning the full
                // panel width.
                StageSticker(0f, 0f, loader, HashMap(), WIDTH, WIDTH * 0.5714286f).apply {
                    currentStickerPath = imageUrl
                }
            }
            Spacer(0f, 36f)
            HorizontalComposition {
                Spacer(36f, 0f)
                // text block width: full width minus the horizontal paddings
                val bw = WIDTH - 36f - 36
                // Both text blocks wrap at bw = 900 − 72 = 828, so the right 36 margin stays empty
                // even though only a left spacer is added.
                VerticalComposition {
                    element {
                        StageTextLayout(
                            title,
                            bw,
                            TextPaint().apply {
                                textSize = 60f
                                color = Color.BLACK
                                isFakeBoldText = true
                            },
                            buildExt = {
                                setMaxLines(1)
                            }
                        )
                    }
                    Spacer(0f, 24f)
                    element {
                        // The subtitle allows up to 10 lines, where the title keeps to 1.
                        StageTextLayout(
                            subtitle,
                            bw,
                            TextPaint().apply {
                                textSize = 48f
                                color = Color.BLACK
                            },
                            buildExt = {
                                setMaxLines(10)
                            }
                        )
                    }
                    Spacer(0f, 24f)
                }
            }
        }
        Spacer(0f,16f)
        element {
            StageSticker(0f, 0f, loader, HashMap(), 236f, 64f).apply {
                currentBitmap = serviceIcon
            }
        }
    }
}

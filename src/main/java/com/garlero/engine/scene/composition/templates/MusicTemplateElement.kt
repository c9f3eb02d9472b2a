/*
 * Builds a fixed-width music card once, in the init block, through nested composition builders.
 * Elements are stacked in the order their builder calls run. The card block comes first and holds
 * a square cover image and centered text lines. Below it sits a row with a service icon and a
 * label.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

class MusicTemplateElement(imageUrl: String,
                           title: String,
                           subtitle: String,
                           subsubtitle: String,
                           loader: StickerLoader,
                           serviceIcon: Bitmap,
                           serviceTitle: String = "Spotify"
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f) {

    companion object {
        val WIDTH = 900f
    }

    init {
        // Centers each child horizontally within the outer WIDTH-wide column, including the
        // narrower service row below the card.
        horizontalGravity = Gravity.CENTER_HORIZONTAL
        // The card block spans the full WIDTH and gets a corner radius and shadow flag, so these
        // apply to the cover and text together and not to the service row.
        VerticalComposition(0f, 0f, WIDTH, 0f, -1) {
            roundedCornerRadius = 40f
            drawShadow = true
            element {
                // Both sides of the cover sticker are WIDTH, so the image slot is a 900 by 900
                // square regardless of the loaded image.
                StageSticker(0f, 0f, loader, HashMap(), WIDTH, WIDTH).also {
                    it.currentStickerPath = imageUrl
                }
            }
            Spacer(0f, 36f)
            HorizontalComposition {
                Spacer(36f, 0f)
                // 900 - 36 - 36 gives 828. Only the left 36 is an explicit spacer; the right
                // margin exists because the text is that much narrower.
                val textWidth =  WIDTH - 36f - 36
                VerticalComposition {
                    element {
                        StageTextLayout(
                            title, textWidth,
                            TextPaint().apply {
                            textSize = 60f
                            color = Color.BLACK
                            isFakeBoldText = true
                        }) {
                            // Only the title may wrap to two lines; the lines below are capped at
                            // one.
                            setMaxLines(2)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }
                    Spacer(0f, 24f)
                    element {
                        StageTextLayout(
                            subtitle, textWidth,
                            TextPaint().apply {
                                textSize = 48f
                                color = Color.BLACK
                            }) {
                            setMaxLines(1)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }
                    // An empty subsubtitle drops both its text and its leading 24-unit spacer, so
                    // the subtitle is followed by the closing spacer alone.
                    if (subsubtitle.isNotEmpty()){
                        Spacer(0f, 24f)
                        element {
                            StageTextLayout(
                                subsubtitle, textWidth,
                                TextPaint().apply {
                                    textSize = 42f
                                    // The ARGB literal is a Long, so toInt is needed to fit the
                                    // Int color field.
                                    color = 0xFF969696.toInt()
                                }) {
                                setMaxLines(1)
                                setAlignment(Layout.Alignment.ALIGN_CENTER)
                            }
                        }
                    }
                    Spacer(0f, 24f)
                }
            }
        }
        // Sits outside the card block, separating the card from the service row.
        Spacer(0f, 16f)
        HorizontalComposition {
            element {
                // The icon is set from the given bitmap directly, while the cover above goes
                // through a path handed to the loader.
                StageSticker(0f,0f, loader, HashMap(), 64f, 64f).also { it.currentBitmap = serviceIcon }
            }
            Spacer(16f, 0f)
            element {
                StageTextLayout(serviceTitle, WIDTH - 64f, TextPaint().apply {
                    textSize = 48f
                    color = Color.WHITE
                    isFakeBoldText = true
                }) {
                    setMaxLines(1)
                }
            }
        }
    }

}

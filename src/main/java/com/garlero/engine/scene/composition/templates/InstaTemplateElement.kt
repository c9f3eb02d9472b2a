/*
 * Builds a fixed-width white card with rounded corners and a shadow, stacking its parts top to
 * bottom with 36-unit spacers between them. The header row puts a circular avatar and a user name
 * on the left and a service icon on the right. Below it sit a square image and a caption. Every
 * part is added in the init block, so the order of the calls there sets the order of the parts on
 * screen.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/**
 * The avatar and main image are passed as paths that the shared loader fetches. The service icon
 * is passed as a ready bitmap instead.
 */
class InstaTemplateElement(
    text: String,
    imageUrl: String,
    userName: String,
    userAvatar: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f, Color.WHITE) {
    companion object {
        val WIDTH = 900f
    }

    init {
        roundedCornerRadius = 40f
        drawShadow = true

        Spacer(height = 36f)

        // Both children are placed by gravity inside the same 900x80 box, so the right-aligned
        // icon and the left-aligned avatar and name overlap the one row instead of being laid out
        // one after another.
        FrameComposition(WIDTH, 80f) {
            element(
                Gravity.CENTER_VERTICAL or Gravity.RIGHT,
            ) {
                HorizontalCompositionElement().apply {
                    element {
                        StageSticker(
                            loader = loader,
                            width = 64f,
                            height = 64f
                        ).apply {
                            currentBitmap = serviceIcon
                        }
                    }

                    // This trailing spacer keeps the icon 36 units in from the right edge,
                    // matching the 36-unit inset on the left.
                    Spacer(36f)
                }
            }

            element(
                Gravity.CENTER_VERTICAL or Gravity.LEFT,
            ) {
                HorizontalCompositionElement().apply {
                    Spacer(36f)

                    element {
                        StageSticker(
                            loader = loader,
                            width = 64f,
                            height = 64f
                        ).apply {
                            // The avatar is given a path, so the loader fetches it, and the circle
                            // clip shapes whatever bitmap comes back.
                            currentStickerPath = userAvatar
                            clipConfig = ElementClipConfig(
                                type = ClipType.CIRCLE
                            )
                        }
                    }

                    Spacer(18f)

                    element {
                        StageTextLayout(
                            text = userName,
                            w = 380f,
                            textPaint = TextPaint().apply {
                                textSize = 48f
                                color = Color.BLACK
                                isFakeBoldText = true
                            },
                        ) {
                            setMaxLines(1)
                        }
                    }
                }
            }
        }

        Spacer(height = 36f)

        element {
            // Width and height both equal WIDTH, so the image is square and spans the full card
            // width with no side margins.
            StageSticker(
                loader = loader,
                width = WIDTH,
                height = WIDTH
            ).apply {
                currentStickerPath = imageUrl
            }
        }

        Spacer(height = 36f)

        // Two 36-unit margins are taken from BasicWebsiteTemplateElement.WIDTH; the leading Spacer
        // below supplies the left one.
        val maxWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f

        HorizontalComposition {
            Spacer(36f)

            element {
                StageTextLayout(
                    text = text,
                    w = maxWidth,
                    textPaint = TextPaint().apply {
                        textSize = 48f
                        color = Color.BLACK
                    },
                ) {
                    // The caption is capped at five lines, which limits how tall the card can
                    // grow.
                    setMaxLines(5)
                }
            }
        }

        Spacer(height = 36f)
    }
}

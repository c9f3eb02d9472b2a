/*
 * Builds a white card with rounded corners and a shadow that lays out a social post from top to
 * bottom: a header row, then optional body text, then an optional image. Every child is added in
 * init through builder calls on the vertical base composition, so the order of those calls is the
 * on-screen order. Whether the text is empty decides three things: whether the body block appears,
 * how wide the image is, and whether a bottom spacer closes the card.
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

class TwitterTemplateElement(
    text: String,
    image: Bitmap?,
    userName: String,
    userAvatar: String,
    nickName: String,
    loader: StickerLoader,
    serviceIcon: Bitmap
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f, Color.WHITE) {

    init {
        drawShadow = true
        roundedCornerRadius = 40f

        // Top padding, so the header does not touch the card's rounded top edge.
        Spacer(height = 36f)

        // Header: avatar with user name and nickname on the left, service icon on the right
        FrameComposition(InstaTemplateElement.WIDTH, 180f) {
            element(Gravity.LEFT or Gravity.CENTER_VERTICAL) {
                HorizontalCompositionElement().apply {
                    Spacer(width = 36f)
                    element {
                        // The avatar is loaded by path through the shared loader and clipped to a
                        // circle. At 180 by 180 it fills the header frame's 180 height.
                        StageSticker(loader = loader, width = 180f, height = 180f).apply {
                            currentStickerPath = userAvatar
                            clipConfig = ElementClipConfig(ClipType.CIRCLE)
                        }
                    }
                    Spacer(width = 24f)
                    VerticalComposition {
                        horizontalGravity = Gravity.LEFT
                        element {
                            StageTextLayout(
                                text = userName,
                                w = 500f,
                                textPaint = TextPaint().apply {
                                    textSize = 48f
                                    color = Color.BLACK
                                    isFakeBoldText = true
                                }
                            ) {
                                // One line keeps a long user name from growing the 180-high
                                // header; the 500 width bounds it horizontally.
                                setMaxLines(1)
                            }
                        }
                        element {
                            StageTextLayout(
                                text = "@$nickName",
                                w = 500f,
                                textPaint = TextPaint().apply {
                                    textSize = 42f
                                    color = Color.BLACK
                                }
                            ) {
                                setMaxLines(1)
                            }
                        }
                    }
                }
            }
            element(Gravity.RIGHT or Gravity.CENTER_VERTICAL) {
                HorizontalCompositionElement().apply {
                    element {
                        // The service icon is set as a ready bitmap rather than a path. The 48
                        // spacer after it keeps it clear of the right edge.
                        StageSticker(loader = loader, width = 90f, height = 90f).apply {
                            currentBitmap = serviceIcon
                        }
                    }
                    Spacer(width = 48f)
                }
            }
        }

        Spacer(height = 36f)

        // The 36 on each side matches the left spacer in the text row below.
        val contentWidth = BasicWebsiteTemplateElement.WIDTH - 36f - 36f

        if (text.isNotEmpty()) {
            HorizontalComposition {
                Spacer(width = 36f)
                element {
                    StageTextLayout(
                        text = text,
                        w = contentWidth,
                        textPaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }
                    ) {
                        // The body is capped at ten lines, so long posts cannot stretch the card
                        // without limit.
                        setMaxLines(10)
                    }
                }
            }

            Spacer(height = 36f)
        }

        // With text, the image is inset 36 on each side to align with the body. Without text, it
        // spans the full width.
        val finalImageWidth = if (text.isNotEmpty()) {
            BasicWebsiteTemplateElement.WIDTH - 36f - 36f
        } else BasicWebsiteTemplateElement.WIDTH

        val imageHasText = text.isNotEmpty()
        // Images 100 pixels or less on either side are dropped, and a null image stays null. For
        // example, a 100x400 bitmap fails because 100 is not greater than 100.
        val finalImage = image?.takeIf {
            it.width > 100 && it.height > 100
        }

        finalImage?.also {
            HorizontalComposition {
                if (imageHasText) Spacer(width = 36f)
                element {
                    // The aspect ratio is clamped to between 0.65 and 1.2. A 1000x2000 bitmap
                    // gives 2.0, clamped to 1.2; a 1000x500 bitmap gives 0.5, raised to 0.65.
                    val ratio =
                        (it.height.toFloat() / it.width.toFloat()).coerceAtLeast(0.65f)
                            .coerceAtMost(1.2f)
                    StageSticker(
                        loader = loader,
                        width = finalImageWidth,
                        height = finalImageWidth * ratio
                    ).apply {
                        currentBitmap = it
                        roundedCornerRadius = 40f
                    }
                }
                if (imageHasText) Spacer(width = 36f)
            }
        }

        // The bottom spacer is added only when there is text. In a post without text, the image
        // sits on the card's bottom edge.
        if (text.isNotEmpty()) {
            Spacer(height = 36f)
        }
    }

    companion object {
        /**
         * This fixed card width is passed to the base constructor.
         */
        val WIDTH = 900f
    }
}

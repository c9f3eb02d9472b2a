/*
 * Builds a fixed layout for a video post card and a service label beneath it, entirely inside init
 * through nested composition blocks. The card is a rounded, shadowed vertical stack holding a
 * large image and then a row with a circular avatar beside a column of title, channel name and
 * viewer count text. Below the card, a separate row shows a service icon bitmap next to a bold
 * label. The order of element and Spacer calls inside each block sets the order in which children
 * stack, so moving a call moves that piece on screen.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextPaint
import android.view.Gravity
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.text.StageTextLayout

/**
 * The outer element starts at width WIDTH and height 0f; all children are added in init.
 */
class YoutubeTemplateElement(
    imageUrl: String,
    title: String,
    channelName: String,
    userAvatarUrl: String,
    viewersCountText: String,
    serviceIcon: Bitmap,
    loader: StickerLoader
) : VerticalCompositionElement(0f, 0f, WIDTH, 0f) {

    companion object {
        /**
         * Used as the outer width, the image width and the base for the text column width.
         */
        val WIDTH = 900f
        val HEIGHT = 800f
    }

    init {
        // Centers both the card and the service row horizontally within the outer width.
        horizontalGravity = Gravity.CENTER_HORIZONTAL

        // Пост
        VerticalComposition(0f, 0f, MusicTemplateElement.WIDTH, 0f, -1) {
            roundedCornerRadius = 40f
            drawShadow = true

            // Изображение
            element { StageSticker(0f, 0f, loader, width = WIDTH, height = 500f).also { it.currentStickerPath = imageUrl } }
            Spacer(0f, 36f)

            // Данные
            HorizontalComposition {
                // TOP aligns the 140f avatar with the top of the text column instead of centering
                // it against taller text.
                verticalGravity = Gravity.TOP

                Spacer(36f, 0f)

                // Аватар
                element { StageSticker(0f, 0f, loader, width = 140f, height = 140f).also { it.currentStickerPath = userAvatarUrl; it.clipConfig = ElementClipConfig(ClipType.CIRCLE, 0f) } }

                Spacer(24f, 0f)

                // Width left for the text column next to the avatar
                val tw = WIDTH - 36f - 24f - 140f - 32f
                VerticalComposition {
                    element {
                        StageTextLayout(
                            title,
                            tw,
                            TextPaint().apply {
                                textSize = 50f
                                color = Color.BLACK
                                isFakeBoldText = true
                            }
                        ) {
                            // The title is capped at two lines; the channel name below allows five
                            // and the viewer count one.
                            setMaxLines(2)
                        }
                    }
                    Spacer(0f, 12f)
                    element {
                        StageTextLayout(
                            channelName,
                            tw,
                            TextPaint().apply {
                                textSize = 46f
                                color = Color.BLACK
                            }
                        ) {
                            setMaxLines(5)
                        }
                    }
                    Spacer(0f, 12f)
                    element {
                        StageTextLayout(
                            viewersCountText,
                            tw,
                            TextPaint().apply {
                                textSize = 46f
                                // Opaque gray, written as an ARGB literal, which sets the viewer
                                // count apart from the black text above.
                                color = 0xFF969696.toInt()
                            }
                        ) {
                            setMaxLines(1)
                        }
                    }
                    // Bottom padding inside the card under the text column.
                    Spacer(0f, 32f)
                }
            }
        }

        // Vertical gap between the card and the service row.
        Spacer(0f, 24f)

        // Иконка сервиса
        HorizontalComposition {
            element { StageSticker(0f, 0f, loader, width = 64f, height = 64f).also { it.currentBitmap = serviceIcon } }
            Spacer(16f, 0f)
            element {
                StageTextLayout(
                    "Youtube",
                    MusicTemplateElement.WIDTH - 64f,
                    TextPaint().apply {
                        textSize = 48f
                        color = Color.WHITE
                        isFakeBoldText = true
                    }
                ) {
                    setMaxLines(1)
                }
            }
        }
    }
}

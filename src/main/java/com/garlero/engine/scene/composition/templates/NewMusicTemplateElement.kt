/*
 * Builds a music card element from a cover image, a title, a subtitle, a year line and service
 * branding, stacking its children vertically in one of two designs. Construction runs build, which
 * picks the transparent or the opaque layout from isTransparent. switchDesign flips that flag,
 * empties the element and rebuilds it, so the design can be toggled any number of times with the
 * same content. The transparent design centres text scaled by SIZE_MULTIPLIER within TOTAL_WIDTH.
 * The opaque design draws a white card sized by MusicTemplateElement.WIDTH with a service row
 * beneath it.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.TextPaint
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/**
 * Constructor values are kept as properties so every rebuild after a design switch reuses the same
 * image, texts and loader.
 */
class NewMusicTemplateElement(
    transparent: Boolean = true,
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val albumYear: String,
    val loader: StickerLoader,
    val audioUrl: String = "",
    val serviceIcon: Bitmap,
    val serviceTitle: String = "Spotify",
) :
    VerticalCompositionElement(0f, 0f, TOTAL_WIDTH, 0f, 0), DesignChangeableTemplate {

    /**
     * A mutable copy of the constructor flag: switchDesign toggles it and build reads it, so it
     * always reflects the design currently shown.
     */
    private var isTransparent = transparent

    /**
     * The superclass starts with a height of 0f and no children, so the element is populated here
     * during construction.
     */
    init {
        build()
    }

    /**
     * Appends children to this composition without removing existing ones, so any call after init
     * must clear first, as switchDesign does, or both layouts would stack.
     */
    private fun build() {
        if (isTransparent) {
            transparentLayout(
                imageUrl,
                title,
                subtitle,
                albumYear,
                loader,
                audioUrl,
                serviceIcon,
                serviceTitle
            )
        } else {
            notTransparentLayout(
                imageUrl,
                title,
                subtitle,
                albumYear,
                loader,
                audioUrl,
                serviceIcon,
                serviceTitle
            )
        }
    }

    private fun transparentLayout(
        imageUrl: String,
        title: String,
        subtitle: String,
        albumYear: String,
        loader: StickerLoader,
        audioUrl: String = "",
        serviceIcon: Bitmap,
        serviceTitle: String = "Spotify",
    ) {

        // These are set on the outer element here, while the opaque layout sets its corner radius
        // and shadow on the inner card instead.
        roundedCornerRadius = ROUNDED_CORNER_RADIUS
        horizontalGravity = 1

        // Icon and text blocks are inset by their padding on both sides
        val iconWidth = TOTAL_WIDTH - HOR_ICON_PADDING * 2
        // With the constants, iconWidth is 900 - 2 * 80 = 740 and maxTextWidth is 900 - 2 * 64 =
        // 772.
        val maxTextWidth = TOTAL_WIDTH - HOR_TEXT_PADDING * 2

        val subtitlePaint = TextPaint().apply {
            // 36 * 1.4 gives a 50.4 subtitle size; the title below gets 44 * 1.4 = 61.6 and the
            // year 32 * 1.4 = 44.8.
            textSize = 36 * SIZE_MULTIPLIER
            color = Color.WHITE
        }

        // Wraps the square 740 by 740 artwork between two 40-unit spacers, clipped with the shared
        // corner radius and drawn with a shadow.
        VerticalComposition(w = TOTAL_WIDTH, h = 0f, elColor = 0) {
            horizontalGravity = 1
            Spacer(height = VER_ICON_PADDING)
            element {
                StageSticker(
                    loader = loader,
                    width = iconWidth,
                    height = iconWidth
                ).apply {
                    currentStickerPath = imageUrl
                    clipConfig = ElementClipConfig(ClipType.NONE, ROUNDED_CORNER_RADIUS)
                    drawShadow = true
                }
            }
            Spacer(height = VER_ICON_PADDING)
        }
        Spacer(height = 36f)

        HorizontalComposition {
            element {
                val textPaint = TextPaint().apply {
                    textSize = 44 * SIZE_MULTIPLIER
                    color = Color.WHITE
                    isFakeBoldText = true
                }
                StageTextLayout(title, maxTextWidth, textPaint, false) {
                    // The title wraps to at most two centred lines within the 772 width.
                    setMaxLines(2)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
        }
        Spacer(height = 24f)

        HorizontalComposition {
            // The 16-unit side spacers plus the 772 text width make the row at most 804 wide,
            // which still fits inside TOTAL_WIDTH.
            Spacer(width = 16f)
            element {
                StageTextLayout(subtitle, maxTextWidth, subtitlePaint, false) {
                    setMaxLines(3)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(width = 16f)
        }
        Spacer(height = 24f)
        HorizontalComposition {
            Spacer(width = 16f)
            element {
                val textPaint = TextPaint().apply {
                    textSize = 32 * SIZE_MULTIPLIER
                    color = Color.WHITE
                }
                StageTextLayout(albumYear, maxTextWidth, textPaint, false) {
                    setMaxLines(1)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(width = 16f)
        }
        Spacer(height = 42f)
    }

    private fun notTransparentLayout(
        imageUrl: String,
        title: String,
        subtitle: String,
        albumYear: String,
        loader: StickerLoader,
        audioUrl: String = "",
        serviceIcon: Bitmap,
        serviceTitle: String = "Spotify",

        ) {
        horizontalGravity = 1

        // elColor -1 is the ARGB int for opaque white, the same value as Color.WHITE, which gives
        // the card its white background behind the black text.
        VerticalComposition(w = MusicTemplateElement.WIDTH, elColor = -1) {
            roundedCornerRadius = ROUNDED_CORNER_RADIUS
            drawShadow = true
            element {
                StageSticker(
                    loader = loader,
                    width = MusicTemplateElement.WIDTH,
                    height = MusicTemplateElement.WIDTH
                ).apply {
                    currentStickerPath = imageUrl
                }
            }
            Spacer(height = 36f)

            HorizontalComposition {
                Spacer(width = 36f)
                val maxTextWidth =
                    MusicTemplateElement.WIDTH - 36f - 36

                VerticalComposition {
                    element {
                        val textPaint = TextPaint().apply {
                            textSize = 60f
                            color = Color.BLACK
                            isFakeBoldText = true
                        }
                        StageTextLayout(title, maxTextWidth, textPaint) {
                            setMaxLines(2)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }

                    Spacer(height = 24f)
                    element {
                        val textPaint = TextPaint().apply {
                            textSize = 48f
                            color = Color.BLACK
                        }
                        StageTextLayout(subtitle, maxTextWidth, textPaint) {
                            setMaxLines(1)
                            setAlignment(Layout.Alignment.ALIGN_CENTER)
                        }
                    }
                    // The year row and its leading spacer are added only for a non-empty year, so
                    // an empty year leaves the title, the subtitle and the closing 24-unit spacer.
                    if (albumYear.isNotEmpty()) {
                        Spacer(height = 24f)
                        element {
                            val textPaint = TextPaint().apply {
                                textSize = 42f
                                color = 0xFF969696.toInt()
                            }
                            StageTextLayout(albumYear, maxTextWidth, textPaint) {
                                setMaxLines(1)
                                setAlignment(Layout.Alignment.ALIGN_CENTER)
                            }
                        }
                    }
                    Spacer(height = 24f)
                }


            }
        }
        Spacer(height = 16f)
        // The service row sits outside the white card, so its bold title is white rather than
        // black.
        HorizontalComposition {

            element {
                // The icon is given as a ready bitmap through currentBitmap, while the artwork
                // above is loaded from a path.
                StageSticker(loader = loader, width = 64f, height = 64f).apply {
                    currentBitmap = serviceIcon
                }
            }
            Spacer(width = 16f)
            element {
                val textPaint = TextPaint().apply {
                    textSize = 48f
                    color = Color.WHITE
                    isFakeBoldText = true
                }
                StageTextLayout(
                    serviceTitle,
                    MusicTemplateElement.WIDTH - 64f,
                    textPaint
                ) {
                    setMaxLines(1)
                }
            }
        }
    }

    companion object {
        /**
         * All sizes share one unit scale, and the transparent layout multiplies its text sizes by
         * SIZE_MULTIPLIER.
         */
        const val TOTAL_WIDTH = 900f
        const val HOR_TEXT_PADDING = 64f
        const val HOR_ICON_PADDING = 80f
        const val VER_ICON_PADDING = 40F
        const val SIZE_MULTIPLIER = 1.4f
        const val ROUNDED_CORNER_RADIUS = 40F

    }

    /**
     * clear must run before build, because build only appends, so the old design is removed before
     * the other one is laid out.
     */
    override fun switchDesign() {
        isTransparent = !isTransparent
        clear()
        build()
    }
}

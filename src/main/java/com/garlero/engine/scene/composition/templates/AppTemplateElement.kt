/*
 * Builds a white or transparent card that shows an app icon, a title, a subtitle and, when a
 * rating is given, a row of star icons followed by the rating text, all laid out with the
 * composition builders inherited from VerticalCompositionElement. The init block calls
 * buildElement once. switchDesign flips isTransparentMode, resets the background color, clears the
 * children and builds again. Every color and shadow choice is read from isTransparentMode during
 * the build, so changing that field alone does not change what is already laid out.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout
import android.text.TextPaint
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AppTemplateElement(
    transparent: Boolean = false,
    val imageUrl: String,
    val title: String,
    val subtitle: String,
    val rateCount: String = "",
    val appRate: Float = 0F,
    val loader: StickerLoader,
    val fullRateIcon: Bitmap? = null,
    val emptyRateIcon: Bitmap? = null,
    val halfRateIcon: Bitmap? = null
) :
    VerticalCompositionElement(
        w = TOTAL_WIDTH,
        h = 0F,
        elColor = (if (transparent) Color.TRANSPARENT else Color.WHITE),
    ), DesignChangeableTemplate {

    companion object {
        /**
         * Scales the text sizes and the star height: the title becomes 44 × 1.4 = 61.6 and the
         * subtitle 32 × 1.4 = 44.8.
         */
        const val SIZE_MULTIPLIER = 1.4F

        const val ROUNDED_CORNER_RADIUS = 40F
        const val TOTAL_WIDTH = 900F
        const val VER_ICON_PADDING = 40F
        const val HOR_ICON_PADDING = 80F
        const val HOR_TEXT_PADDING = 64F
        const val ICON_ROUNDED_CORNER_RADIUS = 30F * 4F // 120 px
    }

    /**
     * Starts from the constructor's transparent flag and is read by buildElement on every build.
     */
    var isTransparentMode = transparent

    init {
        // Placed after the isTransparentMode initializer, because Kotlin runs initializers and
        // init blocks in source order, so buildElement sees the mode already set.
        buildElement()
    }

    private fun buildElement() {
        // Only the white card casts a shadow.
        drawShadow = !isTransparentMode
        roundedCornerRadius = ROUNDED_CORNER_RADIUS
        horizontalGravity = 1

        // This paint is shared by the subtitle and by all three rating texts, so it sets their
        // size and color together.
        val textColor = if (isTransparentMode) Color.WHITE else Color.parseColor("#969696")
        val textPaint =
            TextPaint().apply {
                textSize = 32F * SIZE_MULTIPLIER
                color = textColor
            }
        val iconBackgroundColor = if (isTransparentMode) Color.TRANSPARENT else Color.parseColor("#F8F8F8")

        // A light-grey band wraps the 740-pixel icon with 40 pixels of padding above and below,
        // and it turns transparent in transparent mode.
        VerticalComposition(w = TOTAL_WIDTH, h = 0F, elColor = iconBackgroundColor) {
            horizontalGravity = 1

            Spacer(height = VER_ICON_PADDING)
            element {
                StageSticker(loader = loader, width = 740F, height = 740F)
                    .apply {
                        currentStickerPath = imageUrl
                        roundedCornerRadius = ICON_ROUNDED_CORNER_RADIUS
                        if (isTransparentMode) {
                            // In transparent mode the card has no shadow, so the shadow moves to
                            // the icon.
                            drawShadow = true
                        }
                    }
            }
            Spacer(height = VER_ICON_PADDING)
        }

        Spacer(height = 36F)
        HorizontalComposition {
            element {
                StageTextLayout(
                    text = title, w = 772F, textPaint = TextPaint().apply {
                        textSize = 44F * SIZE_MULTIPLIER
                        color = if (isTransparentMode) Color.WHITE else Color.BLACK
                        isFakeBoldText = true
                    }
                ) {
                    setUseLineSpacingFromFallbacks(false)
                    // The title stops at two lines, while the subtitle below is allowed three.
                    setMaxLines(2)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
        }
        Spacer(height = 24F)
        HorizontalComposition {
            Spacer(width = 16F)
            element {
                StageTextLayout(
                    text = subtitle,
                    w = 772F,
                    textPaint = textPaint
                ) {
                    setUseLineSpacingFromFallbacks(false)
                    setMaxLines(3)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }
            }
            Spacer(width = 16F)
        }
        // With an appRate of zero or less, both the star row and the rating text are left out.
        if (appRate > 0) {
            Spacer(height = 24F)
            HorizontalComposition {

                // Calculate full stars, half stars, and empty stars
                val fullStars = appRate.toInt() // Number of full stars
                val decimalPart = (appRate - fullStars) // Decimal part of the rating
                // The fraction is rounded to one decimal using US symbols, so the formatted text
                // uses a dot and still parses with toFloat under any device locale; for example,
                // 3.46 gives a fraction near 0.46, which becomes 0.5.
                val roundedDecimal = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(decimalPart).toFloat()

                val hasHalfStar = roundedDecimal in 0.3F..0.7F // Half star if decimal is between 0.3 and 0.7
                val roundedUpStar = if (roundedDecimal > 0.7f) fullStars + 1 else fullStars // Round up to the next full star if decimal > 0.7
                // Worked cases: 3.5 gives 3 full stars, a half star and 1 empty star; 3.8 rounds
                // up to 4 full stars and 1 empty; 3.2 gives 3 full and 2 empty. Above 5 the count
                // goes negative, and repeat then adds nothing.
                val emptyStars = if (hasHalfStar) 4 - roundedUpStar else 5 - roundedUpStar // Subtract roundedUpStar for empty stars

                // Add full stars
                repeat(roundedUpStar) {
                    // A 24-pixel gap goes between neighbouring full stars but not before the first
                    // one.
                    if (it != 0) Spacer(width = 24F)
                    element {
                        StageSticker(
                            loader = loader,
                            width = 14F * 3.8F,
                            height = 36F * SIZE_MULTIPLIER
                        )
                            .apply {
                                // The icon bitmaps are optional constructor arguments, so this may
                                // be null.
                                currentBitmap = fullRateIcon
                            }
                    }
                }

                // Add a half star if applicable
                if (hasHalfStar) {
                    Spacer(width = 24F)
                    element {
                        StageSticker(
                            loader = loader,
                            width = 14F * 3.8F,
                            height = 36F * SIZE_MULTIPLIER
                        ).apply {
                            currentBitmap = halfRateIcon
                        }
                    }
                }

                // Add empty stars
                repeat(emptyStars) {
                    Spacer(width = 24F)
                    element {
                        StageSticker(
                            loader = loader,
                            width = 14F * 3.8F,
                            height = 36F * SIZE_MULTIPLIER
                        ).apply {
                            currentBitmap = emptyRateIcon
                        }
                    }
                }

            }

            // Add rating and ratings count
            Spacer(height = 24F)
            HorizontalComposition {

                // Rating number
                element {
                    // Shows appRate through Float.toString, so 4.5 prints as "4.5" and 4 prints as
                    // "4.0".
                    StageTextLayout(
                        text = String.format("%s", appRate.toString()),
                        w = TOTAL_WIDTH,
                        textPaint = textPaint
                    ) {
                        setMaxLines(1)
                    }
                }

                // "•" separator (dot)
                element {
                    StageTextLayout(
                        text = " • ",
                        w = TOTAL_WIDTH,
                        textPaint = textPaint
                    ) {
                        setMaxLines(1)
                    }
                }

                // Ratings count
                if (rateCount.isNotBlank()) {
                    element {
                        StageTextLayout(
                            text = rateCount + " Ratings",
                            w = TOTAL_WIDTH,
                            textPaint = textPaint
                        ) {
                            setMaxLines(1)
                        }
                    }

                }
            }
        }
        // Bottom padding, added in both designs whether or not the rating section is present.
        Spacer(height = 42F)
    }

    /**
     * The mode is flipped before rebuilding because buildElement reads it, and the children are
     * cleared first so the second build does not stack new elements on top of the old ones.
     */
    override fun switchDesign() {
        isTransparentMode = !isTransparentMode
        elColor = if (isTransparentMode) Color.TRANSPARENT else Color.WHITE
        clear()
        buildElement()
    }
}

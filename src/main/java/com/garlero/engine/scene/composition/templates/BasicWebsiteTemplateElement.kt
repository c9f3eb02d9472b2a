/*
 * Builds a white card of fixed width with a drop shadow and rounded corners, using the composition
 * DSL. A full-width image sits on top, followed by a 36-unit gap. Below that is a row with a left
 * margin and a text column. The column holds an optional site icon beside the site name, then the
 * title, then bottom padding. Text widths are derived from WIDTH, so changing it resizes the text
 * areas.
 */
package com.garlero.engine.scene.composition.templates

import android.graphics.Color
import android.text.TextPaint
import com.garlero.engine.scene.composition.StageSpacer
import com.garlero.engine.scene.composition.VerticalCompositionElement
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageTextLayout

/*
* basicPost
*    +--------------------+
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    +--------------------+
*    |                    |
*    |![]        text(Name)|
*    |                    |
*    |  title             |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    |                    |
*    +--------------------+
*
**/

class BasicWebsiteTemplateElement(imageUrl: String,
                                  title: String,
                                  subtitle: String,
                                  websiteIconUrl: String,
                                  websiteName: String,
                                  loader: StickerLoader) :
    VerticalCompositionElement(w = WIDTH, elColor = Color.WHITE) {
    /**
     * WIDTH sets both the card width and the top image width.
     */
    companion object {
        val WIDTH = 900f
        val HEIGHT = 800f
    }


    init {
        drawShadow = true
        roundedCornerRadius = 40f

        element {
            StageSticker(loader = loader, width = WIDTH, height = 500f).apply {
                currentStickerPath = imageUrl
            }
        }

        Spacer(height = 36f)


        HorizontalComposition {
            Spacer(width = 36f)

            // Text gets 900 - 36 - 24 = 840 units: the 36-unit left spacer plus 24 units kept free
            // on the right.
            val textW = WIDTH - 36f - 24f

            VerticalComposition {
                HorizontalComposition {
                    // With an icon, the name shrinks by the icon and its gap: 840 - 66 = 774.
                    // Without one, it keeps all 840.
                    var effectiveTextW = textW
                    // An empty icon URL adds neither the icon nor its spacer, so the name starts
                    // at the column's left edge.
                    if (websiteIconUrl.isNotEmpty()) {
                        element {
                            StageSticker(loader = loader, width = 48f, height = 48f).apply {
                                currentStickerPath = websiteIconUrl
                            }
                        }
                        element {
                            StageSpacer(18f)
                        }
                        effectiveTextW -= 48f + 18f
                    }

                    element {
                        // The site name is grey and capped at one line, so a long name cannot push
                        // the title down.
                        StageTextLayout(websiteName, effectiveTextW, TextPaint().apply {
                            textSize = 48f
                            color = 0xFF969696.toInt()

                        }, buildExt = {
                            setMaxLines(1)
                        })
                    }
                }


                element {
                    // The title is bold black, spans the full text width and is capped at 10
                    // lines. This caps how tall the card can grow.
                    StageTextLayout(title, textW, TextPaint().apply {
                        textSize = 60f
                        color = Color.BLACK
                        isFakeBoldText = true
                    }, buildExt = {
                        setMaxLines(10)
                    })
                }
                Spacer(height = 24f)
            }

        }
    }
}

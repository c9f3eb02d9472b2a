/*
 * Renders text on a single line, shrinking its font size until the text fits the width its parent
 * allows. It measures the unwrapped width with ParagraphIntrinsics and rebuilds that measurement
 * at each smaller size. It then draws the final size with a Material Text.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 *
 * This AutoSizeTextField scales the font based on its container's width, preventing the text
 * from overflowing and potentially colliding with external components.
 */
@Composable
fun AutoSizeTextField(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle.Default,
    minFontSize: TextUnit = 5.sp,
    log: Boolean = false,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    fontWeight: FontWeight? = null,
) {
    // BoxWithConstraints provides maxWidth, the limit the shrink loop compares against.
    BoxWithConstraints(modifier = modifier) {
        if (log) println("EXPERIMENT: BoxWithConstraints ${this.maxWidth} x ${this.maxHeight}")
        var currentStyle = style.merge(TextStyle(fontSize = fontSize, fontWeight = fontWeight))
        // The lambda reads currentStyle each time it runs, so reassigning currentStyle before
        // calling it measures the new size.
        val calculateIntrinsics: @Composable () -> ParagraphIntrinsics =
            {
                ParagraphIntrinsics(
                    text = text,
                    style = currentStyle,
                    density = LocalDensity.current,
                    fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
                )
            }

        // maxIntrinsicWidth is the width the text needs on one line with no wrapping.
        var intrinsics = calculateIntrinsics()
        val density = LocalDensity.current

        // Shrink the font by 2% per step until the text fits the width or the minimum size is reached
        while (
            intrinsics.maxIntrinsicWidth > with(density) { this@BoxWithConstraints.maxWidth.toPx() }
            && currentStyle.fontSize.value > minFontSize.value
        ) {
            // Each step multiplies the size by 0.98, so 20sp becomes 19.6sp, then about 19.21sp.
            // Because the minimum is checked before shrinking, the final size can fall slightly
            // below minFontSize.
            currentStyle = currentStyle.copy(fontSize = currentStyle.fontSize * 0.98f)
            intrinsics = calculateIntrinsics()
        }

        if (log) println("EXPERIMENT: intrinsics max ${intrinsics.maxIntrinsicWidth} min ${intrinsics.minIntrinsicWidth}")

        // maxLines = 1 matches the single-line width measured by the loop.
        Text(
            text = text,
            color = color,
            fontSize = currentStyle.fontSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            maxLines = 1,
            style = currentStyle
        )
    }
}

/*
 * Draws an editable text field whose text can be outlined by a stroke draw style, with an optional
 * filled copy of the same text behind it. Both layers sit in one Box at full width and share the
 * style except for colour and draw style, so their glyphs line up. The editable layer on top
 * handles input, the cursor and layout reporting.
 */
package androidx.compose.materialhack

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Text field whose text is drawn with the colours' text colour and reports its layout. When the
 * style draws a stroke, the same text is drawn underneath in fillColor, so outlined text keeps
 * its fill.
 */
@Composable
fun TextFieldHacked(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    fillColor: Color = Color.Unspecified,
) {
    // The Box stacks its children in order, so the fill layer, which is drawn first, ends up
    // beneath the editable text.
    Box(modifier = modifier) {
        // The fill layer appears only for a Stroke draw style with a specified fillColor. With the
        // default Color.Unspecified, or with a Fill style, only the text field is drawn.
        if (textStyle.drawStyle is Stroke && fillColor.isSpecified) {
            // The shadow is dropped so it is not drawn twice, and Fill paints the glyph interiors
            // in fillColor. This layer takes no input and only mirrors value.text.
            BasicText(
                text = value.text,
                modifier = Modifier.fillMaxWidth(),
                style = textStyle.copy(color = fillColor, drawStyle = Fill, shadow = null),
            )
        }
        // The caller's textStyle colour is always replaced by colors.textColor(true). The cursor
        // uses cursorColor(false). onTextLayout reports only this top layer's layout.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle.copy(color = colors.textColor(true).value),
            interactionSource = interactionSource,
            onTextLayout = onTextLayout,
            cursorBrush = SolidColor(colors.cursorColor(false).value),
        )
    }
}

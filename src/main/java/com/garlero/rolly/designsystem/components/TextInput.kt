/*
 * Text inputs for Compose, built on BasicTextField with drawn decoration: MessageInput draws a
 * rounded filled box, and the other functions share one framed layout. Each SingleLineTextField
 * forwards to a MultilineTextField with minLines and maxLines both 1. The MutableState versions
 * read the state's value and pass a callback that writes each edit back into it. The stateless
 * MultilineTextField does all the drawing. Every input shows its hint over the field only while
 * the current text is blank.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel

@Composable
fun MessageInput(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    hint: String = "",
    textFieldValue: MutableState<TextFieldValue>,
) {
    val textColor = MaterialTheme.colorScheme.onPrimaryContainer
    // Merging puts textColor over any color in textStyle, so a caller's color is replaced; the
    // cursor uses the same color.
    val finalTextStyle = textStyle.merge(TextStyle(color = textColor))
    BasicTextField(
        value = textFieldValue.value,
        onValueChange = { textFieldValue.value = it },
        modifier = modifier,
        textStyle = finalTextStyle,
        cursorBrush = SolidColor(textColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(12.dp)
            ) {
                // The hint is drawn after the inner field in the same Box, so it sits over the
                // empty field, 8dp in from where typing starts.
                innerTextField()
                // isBlank treats whitespace as empty, so text of "  " still shows the hint.
                if (hint.isNotBlank() && textFieldValue.value.text.isBlank()) {
                    Text(
                        text = hint,
                        modifier = Modifier.padding(start = 8.dp),
                        style = textStyle.merge(TextStyle(color = textColor.copy(alpha = 0.5f)))
                    )
                }
            }
        }
    )
}


/**
 * This goes through the MutableState MultilineTextField, which unwraps the state. frameColor is
 * not passed on, so the frame keeps its primaryContainer default.
 */
@Composable
fun SingleLineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: MutableState<TextFieldValue>,
    title: String = "",
    hint: String = "",
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer
) {
    MultilineTextField(
        modifier = modifier,
        textFieldValue = textFieldValue,
        title = title,
        hint = hint,
        minLines = 1,
        maxLines = 1,
        textStyle = textStyle,
        textColor = textColor
    )
}

/**
 * The caller owns the value: unless onTextFieldValueChange feeds the new value back as
 * textFieldValue, typed edits do not appear.
 */
@Composable
fun SingleLineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    title: String = "",
    hint: String = "",
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer
) {
    MultilineTextField(
        modifier = modifier,
        textFieldValue = textFieldValue,
        onTextFieldValueChange = onTextFieldValueChange,
        title = title,
        hint = hint,
        minLines = 1,
        maxLines = 1,
        textStyle = textStyle,
        textColor = textColor
    )
}

/**
 * This turns the state into a value and a setter. Every edit replaces the state's value, which
 * triggers recomposition with the new text.
 */
@Composable
fun MultilineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: MutableState<TextFieldValue>,
    title: String = "",
    hint: String = "",
    minLines: Int = 3,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer
) {
    MultilineTextField(
        modifier = modifier,
        textFieldValue = textFieldValue.value,
        onTextFieldValueChange = { textFieldValue.value = it },
        title = title,
        hint = hint,
        minLines = minLines,
        maxLines = maxLines,
        textStyle = textStyle,
        textColor = textColor
    )
}

/**
 * The default is at least 3 lines and no upper limit. BasicTextField rejects a maxLines below
 * minLines. For example, maxLines = 2 with the default minLines = 3 fails, so both must be set
 * together.
 */
@Composable
fun MultilineTextField(
    modifier: Modifier = Modifier,
    textFieldValue: TextFieldValue,
    onTextFieldValueChange: (TextFieldValue) -> Unit,
    title: String = "",
    hint: String = "",
    minLines: Int = 3,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = LocalTextStyle.current,
    textColor: Color = MaterialTheme.colorScheme.onPrimaryContainer,
    frameColor: Color = MaterialTheme.colorScheme.primaryContainer
) {
    // Only the typed text and cursor get textColor. The hint below starts again from the unmerged
    // textStyle and uses textColor at half alpha.
    val finalTextStyle = textStyle.merge(TextStyle(color = textColor))
    BasicTextField(
        value = textFieldValue,
        onValueChange = onTextFieldValueChange,
        modifier = modifier,
        textStyle = finalTextStyle,
        maxLines = maxLines,
        minLines = minLines,
        cursorBrush = SolidColor(textColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.flatFrame(backgroundColor = frameColor)
                    .padding(top = 2.dp, bottom = 8.dp)
            ) {
                // The Column puts the optional title above the field, inside the same frame.
                Column {
                    // A blank title adds nothing. Otherwise the title gets 6dp above it and 4dp
                    // below, which adds 10dp plus one line of 12sp text.
                    if (title.isNotBlank()) {
                        Spacer(Modifier.height(6.dp))
                        Text(text = title, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                        Spacer(Modifier.height(4.dp))
                    }
                    Box {
                        innerTextField()
                        // Unlike MessageInput, the hint here has no start padding and lines up
                        // with the typed text.
                        if (hint.isNotBlank() && textFieldValue.text.isBlank()) {
                            Text(
                                text = hint,
                                style = textStyle.merge(TextStyle(color = textColor.copy(alpha = 0.5f)))
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * The state starts as an empty TextFieldValue, so the preview shows the hint.
 */
@PreviewPixel
@Composable
private fun MessageInputPreview() {
    Surface {
        MessageInput(
            modifier = Modifier.padding(8.dp),
            hint = "Сообщение",
            textFieldValue = remember { mutableStateOf(TextFieldValue("")) },
        )
    }
}

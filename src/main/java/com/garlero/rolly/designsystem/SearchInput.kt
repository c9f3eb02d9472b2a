/*
 * A single-line search field whose text lives with the caller: the current TextFieldValue comes in
 * as a parameter, and every edit, including a tap on the clear icon, goes back out through
 * onValueChange. The field offers the keyboard's search action, which only hides the keyboard. A
 * preview renders it empty with a sample hint.
 */
package com.garlero.rolly.designsystem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.resources.R

/**
 * Stateless: the caller must pass the updated value back in, or typed text will not appear. The
 * caller's modifier comes before fillMaxWidth and border, so any padding it carries sits outside
 * the outline.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    searchHint: String,
) {
    // The controller can be null, hence the safe call in the search action.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The border uses the same 6dp corner radius as the shape, so the outline follows the
    // container's corners. The indicator colors are transparent, so this border is the only
    // visible edge.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.onPrimaryContainer, RoundedCornerShape(6.dp)),
        textStyle = MaterialTheme.typography.headlineMedium.copy(
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        ),
        shape = RoundedCornerShape(6.dp),
        placeholder = {
            Text(
                text = searchHint,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        },
        leadingIcon = {
            Icon(
                painterResource(id = R.drawable.ic_search),
                ""
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        // Hide the keyboard when the search action is pressed
        keyboardActions = KeyboardActions(onSearch = {
            keyboardController?.hide()
        }),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.Black,
            unfocusedTextColor = Color.Black,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            cursorColor = MaterialTheme.colorScheme.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
        trailingIcon = {
            if (value.text.isNotEmpty()) {
                // Shown only while there is text: an empty value shows no icon, and "a" shows it.
                Icon(
                    painterResource(id = R.drawable.ic_close),
                    "",
                    modifier = Modifier
                        .padding(start = 19.dp, end = 19.dp)
                        .clickable {
                            // Clearing goes through the same callback, so the caller receives an
                            // empty TextFieldValue with its cursor at position 0.
                            onValueChange(TextFieldValue())
                        },
                    tint = Color.Black
                )
            }
        }
    )
}

/**
 * The value is empty, so the preview shows the placeholder and no clear icon.
 */
@Composable
@PreviewPixel
private fun SearchBarPreview() {
    // The callback does nothing, so typing in the preview leaves the text unchanged.
    SearchBar(
        modifier = Modifier.padding(16.dp),
        value = TextFieldValue(""),
        onValueChange = {},
        searchHint = "hint"
    )
}

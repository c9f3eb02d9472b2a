/*
 * Draws a single-line search box bound to a MutableState the caller owns, so the caller both
 * supplies and reads the query. Typing writes each change straight into that state. A clear icon
 * appears only while the text is non-empty and empties it. The keyboard's Done action just hides
 * the soft keyboard.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.R

/**
 * The caller's modifier comes first in the chain, and fillMaxWidth and 8dp padding are always
 * appended after it.
 */
@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    searchFieldState: MutableState<String>
) {
    // May be null when no software keyboard controller is available, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Text and clear icon use the theme's background color on a fixed white field, and the
    // indicator line is transparent when focused, unfocused or disabled.
    TextField(
        value = searchFieldState.value,
        onValueChange = { searchFieldState.value = it },
        modifier = modifier.fillMaxWidth().padding(8.dp),
        textStyle = MaterialTheme.typography.h6.copy(
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        ),
        placeholder = {
            Text(
                text = "Search",
                color = Color.Gray
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "search icon",
                tint = Color.Gray
            )
        },
        trailingIcon = {
            if (searchFieldState.value.isNotEmpty()) {
                // Each edit recomposes this lambda and re-checks isNotEmpty, so the icon
                // disappears as soon as the field is cleared.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "clear icon",
                    modifier = Modifier.clickable {
                        // Clearing writes the shared state directly, so the caller sees an empty
                        // query just as after deleting by hand; focus and keyboard stay as they
                        // are.
                        searchFieldState.value = ""
                    },
                    tint = MaterialTheme.colors.background
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        shape = RoundedCornerShape(6.dp),
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.background,
            backgroundColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            placeholderColor = MaterialTheme.colors.background.copy(alpha = 0.5f),
        )
    )
}

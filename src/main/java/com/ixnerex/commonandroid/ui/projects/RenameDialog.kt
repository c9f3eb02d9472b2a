/*
 * Shows an AlertDialog with one single-line field for a new name, which is kept in local state
 * while it is edited.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.ixnerex.localize.R as Localize

/**
 * Asks for a new name, starting from [name]; OK hands the edited text to [onRename], Cancel and
 * a tap outside call [onDismissRequest].
 */
@Composable
fun RenameDialog(
    name: String,
    onDismissRequest: () -> Unit,
    onRename: (String) -> Unit,
) {
    // Keyed on name, so a different name resets the field, while edits survive recomposition. OK
    // sends the text as typed, with no trimming.
    val text = remember(name) { mutableStateOf(name) }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(stringResource(Localize.string.rename)) },
        text = {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                singleLine = true,
                modifier = Modifier.testTag("rename_field"),
            )
        },
        confirmButton = {
            TextButton(onClick = { onRename(text.value) }) { Text(stringResource(Localize.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(Localize.string.cancel)) }
        },
    )
}

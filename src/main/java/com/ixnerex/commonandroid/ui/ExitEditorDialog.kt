/*
 * Shows a confirmation dialog when leaving the editor, offering to save or delete the auto-saved
 * draft. Visibility is driven by the caller's MutableState: the dialog renders only while
 * show.value is true, and dismissing it sets the flag to false. The save and delete callbacks do
 * not change the flag, so the caller must hide the dialog itself.
 */
package com.ixnerex.commonandroid.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ExitEditorDialog(
    show: MutableState<Boolean>,
    onDeleteClick: () -> Unit,
    onSaveClick: () -> Unit
) {
    // When the flag is false nothing is emitted, which removes the dialog from composition.
    if (show.value) {
        AlertDialog(
            containerColor = MaterialTheme.colors.surface,
            onDismissRequest = { show.value = false },
            confirmButton = {
                OutlinedButton(
                    onSaveClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    border = null
                ) { Text(text = "Save draft") }
            },
            dismissButton = {
                OutlinedButton(
                    onDeleteClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colors.onSurface
                    ),
                    border = null
                ) { Text(text = "Delete draft") }
            },
            title = { Text("Exit the editor?") },
            text = { Text("Your draft of the video has been auto-saved") },
            titleContentColor = MaterialTheme.colors.onSurface,
            textContentColor = MaterialTheme.colors.onSurface
        )
    }
}

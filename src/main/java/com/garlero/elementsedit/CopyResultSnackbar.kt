/*
 * Shows a single snackbar whose text is chosen by the success flag.
 */
package com.garlero.elementsedit

import androidx.compose.material.SnackbarHostState

internal object CopyResultSnackbar {
    suspend fun show(snackbarHostState: SnackbarHostState, messageCopiedOK: String, messageCopiedNotOK: String, ok: Boolean) {
        // The call suspends until the snackbar is dismissed.
        snackbarHostState.showSnackbar(if (ok) messageCopiedOK else messageCopiedNotOK)
    }
}

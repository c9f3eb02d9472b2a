/*
 * Shows the success or failure message for a label save, suspending until dismissed.
 */
package com.garlero.elementsedit

import androidx.compose.material.SnackbarHostState

internal object SaveLabelResultSnackbar {
    suspend fun show(snackbarHostState: SnackbarHostState, messageOK: String, messageNotOK: String, ok: Boolean) {
        snackbarHostState.showSnackbar(if (ok) messageOK else messageNotOK)
    }
}

/*
 * Shows the given max-items text as a short snackbar and suspends until it is dismissed or times
 * out.
 */
package com.garlero.choosemedia.ui

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState

private suspend fun showMaxAddedSnackbar(snackbarHostState: SnackbarHostState, maxAddedStr: String) {
    snackbarHostState.showSnackbar(
        message = maxAddedStr,
        duration = SnackbarDuration.Short
    )
}

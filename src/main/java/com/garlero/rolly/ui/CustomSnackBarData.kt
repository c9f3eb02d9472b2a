/*
 * Adapts CustomSnackbarVisuals to the SnackbarData type that Material3 snackbar composables
 * accept.
 */
package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarData

internal class CustomSnackBarData(override val visuals: CustomSnackbarVisuals) : SnackbarData {
    override fun dismiss() {
    }

    override fun performAction() {
    }
}

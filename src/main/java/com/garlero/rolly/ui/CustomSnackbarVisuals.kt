package com.garlero.rolly.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Custom snackbar visuals used to implement title in snack bar
 */
internal class CustomSnackbarVisuals(
    override val message: String = "",
    val title: String = "",
    override val duration: SnackbarDuration = SnackbarDuration.Short,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = true,
) : SnackbarVisuals

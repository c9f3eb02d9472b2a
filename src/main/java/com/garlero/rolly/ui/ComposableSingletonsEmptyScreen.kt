/*
 * Keeps one composable lambda that shows EmptyScreen filling all available space with a long
 * repeated text.
 */
@file:Suppress("ktlint:standard:filename")

package com.garlero.rolly.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Takes no parameters, so its text and size are fixed.
 */
@JvmField
internal val emptyScreenLambda1: @Composable () -> Unit = {
    EmptyScreen(
        modifier = Modifier
            .fillMaxSize(),
        text = "Long long long Long long long Long long long Long long long ",
    )
}

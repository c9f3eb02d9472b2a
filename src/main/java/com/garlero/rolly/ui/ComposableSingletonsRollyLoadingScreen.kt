/*
 * Keeps one composable lambda that renders a given string as full-width, centered text in the
 * onPrimaryContainer color, for use inside animated content.
 */
@file:Suppress("ktlint:standard:filename")

package com.garlero.rolly.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * The String argument is the content state being shown.
 */
@JvmField
internal val rollyLoadingScreenLambda1: @Composable AnimatedContentScope.(String) -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = it,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        textAlign = TextAlign.Center,
    )
}

package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Rounded filled frame behind a field; it takes taps only when onClick is given.
 */
fun Modifier.flatFrame(
    backgroundColor: Color? = null,
    onClick: (() -> Unit)? = null,
): Modifier = composed {
    val shape = RoundedCornerShape(12.dp)
    clip(shape)
        .background(backgroundColor ?: MaterialTheme.colorScheme.primaryContainer, shape)
        .then(onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)
}

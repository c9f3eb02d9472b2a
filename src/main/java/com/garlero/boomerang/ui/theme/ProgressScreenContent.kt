/*
 * Supplies a composable that shows a full-size progress screen and turns fractional progress into
 * a whole percent.
 */
package com.garlero.boomerang.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.garlero.boomerang.ui.theme.components.BoomerangProgressScreen

/**
 * Multiplying by 100 and truncating turns 0.456 into 45.
 */
val progressScreenContent: (@Composable (State<Float>) -> Unit) = { progressState ->
    BoomerangProgressScreen(
        modifier = Modifier.fillMaxSize(),
        percent = (progressState.value * 100).toInt(),
        title = stringResource(com.ixnerex.localize.R.string.loading_subtitle),
    )

}

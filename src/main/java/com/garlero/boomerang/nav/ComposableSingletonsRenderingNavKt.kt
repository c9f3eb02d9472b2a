/*
 * Holds one composable lambda for a row-scoped button: a bold 15sp localized cancel label with
 * 24dp of side padding.
 */
package com.garlero.boomerang.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.localize.R

/**
 * Because this is an object, the lambda is created once and every use shares that same value.
 */
object ComposableSingletonsRenderingNavKt {

    // Content of the cancel button
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.padding(horizontal = 24.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

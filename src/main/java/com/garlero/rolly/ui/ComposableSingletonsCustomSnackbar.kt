/*
 * Holds two composable lambdas as top-level fields, one drawing snackbar content and one a close
 * icon, so callers can pass the same lambda instances instead of building new ones.
 */
@file:Suppress("ktlint:standard:filename")

package com.garlero.rolly.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.resources.R

/**
 * Passes each SnackbarData it receives straight to SnackBarContent.
 */
@JvmField
internal val customSnackbarLambda1: @Composable (SnackbarData) -> Unit = { data ->
    SnackBarContent(data)
}

/**
 * Has a RowScope receiver, so it runs inside a Row's content.
 */
@JvmField
internal val customSnackbarLambda2: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "icon close",
        modifier = Modifier
            .size(18.dp),
        tint = MaterialTheme.colorScheme.onPrimary,
    )
}

/*
 * Small Compose and ViewModel helpers for string lookup, zero window insets and choosing grid
 * columns by device type.
 */
package com.ixnerex.commonandroid.utils

import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AndroidViewModel

val ZeroWindowInsets = WindowInsets(0, 0, 0, 0)

/**
 * A null id yields null rather than a lookup; a non-null Int argument resolves to the non-null
 * overload below instead.
 */
@Composable
fun stringResource(@StringRes resId: Int?): String? {
    val ctx = LocalContext.current.resources
    return if (resId != null) ctx.getString(resId) else null
}

@Composable
fun stringResource(@StringRes resId: Int): String = androidx.compose.ui.res.stringResource(resId)

fun AndroidViewModel.getString(@StringRes id: Int) = getApplication<Application>().getString(id)

@Composable
fun rememberGridCell(columns: Int = 1): GridCells {
    val isTablet = rememberIsTablet()

    // Recomputed only when isTablet changes; tablets get adaptive cells at least 200 dp wide and
    // ignore columns.
    return remember(isTablet) {
        if (isTablet) GridCells.Adaptive(200.dp) else GridCells.Fixed(columns)
    }
}

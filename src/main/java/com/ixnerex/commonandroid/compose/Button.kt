/*
 * Gives a caller's button content a click callback: the first variant asks for a runtime
 * permission and calls onClick only when it is granted, while the second passes onClick straight
 * through.
 */
package com.ixnerex.commonandroid.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun ButtonWithPermissionHandling(
    onClick: () -> Unit = {},
    permission: String,
    content: @Composable (() -> Unit) -> Unit
) {
    // A denied request reaches this callback with false and nothing runs.
    val launch =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) onClick()
        }

    // The content gets a lambda that starts the permission request, so its click shows the dialog
    // instead of calling onClick directly.
    content {
        launch.launch(permission)
    }
}

@Composable
fun ButtonWithExternalStoragePermissionHandling(
    onClick: () -> Unit = {},
    content: @Composable (() -> Unit) -> Unit
) {
    // Holding onClick via rememberUpdatedState keeps the value handed to content current across
    // recompositions; no permission is requested here.
    val updatedOnClick by rememberUpdatedState(onClick)
    content(updatedOnClick)
}

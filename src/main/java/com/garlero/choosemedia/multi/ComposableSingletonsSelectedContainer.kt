package com.garlero.choosemedia.multi

import android.net.Uri
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable

/**
 * Item content that draws nothing.
 */
internal val emptyUriContent: @Composable (Uri) -> Unit = {}

/**
 * Forward arrow icon.
 */
internal val continueIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowForward,
        contentDescription = "Localized description",
    )
}

/**
 * Selected container with five empty slots.
 */
internal val selectedContainerPreviewContent: @Composable () -> Unit = {
    SelectedContainer(
        selectedPhotos = MultiItemsWrapper(5),
        onDone = {},
    )
}

/**
 * The preview content placed on a surface.
 */
internal val selectedContainerPreview: @Composable () -> Unit = {
    Surface(
        content = selectedContainerPreviewContent,
    )
}

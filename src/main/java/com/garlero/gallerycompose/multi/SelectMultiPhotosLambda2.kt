/*
 * Composable with no parameters that draws the Material Done icon with a fixed English content
 * description for accessibility services.
 */
package com.garlero.gallerycompose.multi

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable

internal object SelectMultiPhotosLambda2 {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Done,
            contentDescription = "Localized description"
        )
    }
}

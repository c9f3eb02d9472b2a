/*
 * Composable that takes a Uri and whose body draws nothing.
 */
package com.garlero.gallerycompose.multi

import android.net.Uri
import androidx.compose.runtime.Composable

internal object SelectMultiPhotosLambda1 {
    @Composable
    operator fun invoke(uri: Uri) {
    }
}

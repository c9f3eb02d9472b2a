/*
 * Holds one composable lambda that takes a Uri and draws nothing, kept in an object so the same
 * instance is reused wherever it is passed.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsGalleryPhotoItemKt {
  internal var lambda_1: Function3<Uri, Composer, Int, Unit> =
    composableLambdaInstance(1707913218, false) @Composable { it: Uri -> }
        as Function3<Uri, Composer, Int, Unit>
}

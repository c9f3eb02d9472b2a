/*
 * Loads an image from a Uri through Coil and draws it, with a gray colored shadow added by
 * default. One contentScale goes to both the async painter and the Image, so loading and drawing
 * use the same scale mode.
 */
package com.garlero.rolly.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

import com.garlero.rolly.ui.utils.coloredShadow

@Composable
fun ImagePreview(
    modifier: Modifier = Modifier,
    uri: Uri,
    contentScale: ContentScale = ContentScale.Fit,
    withShadow: Boolean = true
) {
    // With shadow on, the caller's modifier appears once, followed by the shadow chain
    // passed to then, so its size or padding is applied once.
    val modifierUpdated = if (withShadow) {
        modifier.then(
            Modifier.coloredShadow(
                color = Color.Gray,
                alpha = 0.9f,
            )
        )
    } else {
        modifier
    }

    val context = LocalContext.current
    // FILL asks Coil to decode the image at a size that fills the target bounds. Crossfade fades
    // the image in once it arrives.
    val request = ImageRequest.Builder(context)
        .data(uri)
        .apply { scale(Scale.FILL) }
        .crossfade(true)

    // The request is built here, at the point where the painter needs it.
    Image(
        painter = rememberAsyncImagePainter(
            model = request.build(),
            contentScale = contentScale
        ),
        contentDescription = "descr",
        modifier = modifierUpdated,
        contentScale = contentScale
    )
}

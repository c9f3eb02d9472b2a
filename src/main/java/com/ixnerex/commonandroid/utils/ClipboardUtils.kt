/*
 * Exposes the clipboard's current image URI to Compose as observable state. One effect registers a
 * clipboard-change listener, reads the clipboard once immediately, and unregisters the listener
 * when the caller leaves composition.
 */
package com.ixnerex.commonandroid.utils

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun getImageFromClipBoard(): State<Uri?> {
    val imageUrl =
        remember { mutableStateOf<Uri?>(null) }
    val context = LocalContext.current
    val clipboardManager =
        remember { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    // Keyed on Unit, so the listener is registered once per entry into composition rather than on
    // every recomposition.
    DisposableEffect(Unit) {
        val clipboardListener = ClipboardManager.OnPrimaryClipChangedListener {
            val image = getImage(clipboardManager)
            // Only image clips overwrite the state, so a later text copy leaves the last image URI
            // in place.
            if (image != null) {
                imageUrl.value = image
            }
        }
        clipboardManager.addPrimaryClipChangedListener(clipboardListener)
        // Covers an image already on the clipboard before the listener existed, since the listener
        // fires only on later changes.
        val image = getImage(clipboardManager)
        if (image != null) {
            imageUrl.value = image
        }
        onDispose { clipboardManager.removePrimaryClipChangedListener(clipboardListener) }
    }
    return imageUrl
}

private fun getImage(
    clipboardManager: ClipboardManager
): Uri? {
    val primaryClip = clipboardManager.primaryClip
    return if (primaryClip != null && primaryClip.description?.hasMimeType(
            "image/*"
        ) == true
    ) {
        // Only the first item's URI is returned. An item holding no URI yields null.
        clipboardManager.primaryClip?.getItemAt(0)?.uri
    } else {
        null
    }
}

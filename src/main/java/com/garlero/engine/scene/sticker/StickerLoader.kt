/*
 * Source of sticker bitmaps: load takes a path, an error callback and a callback that receives the
 * Bitmap.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Bitmap

fun interface StickerLoader {
    fun load(filePath: String?, loadError: (String) -> Unit, d: (Bitmap) -> Unit)
}

/*
 * Image drawer that starts out holding a given bitmap and passes an empty lambda to
 * ImageNodeDrawer.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Bitmap

class BitmapNodeDrawer(private val bitmap: Bitmap, id: Int) :
    ImageNodeDrawer({ _, _, _ -> }, id) {
    init {
        currentBitmap = bitmap
    }
}

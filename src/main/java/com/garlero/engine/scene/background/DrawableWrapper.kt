/*
 * Pairs a rebuilt background drawable with the serializer that can save it again.
 */
package com.garlero.engine.scene.background

import android.graphics.drawable.Drawable

data class DrawableWrapper(
    val drawable: Drawable? = null,
    val blurOnly: Boolean = false,
    val serializer: BackSerializer? = null,
)

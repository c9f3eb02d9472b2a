/*
 * Describes one ratio choice; -2 marks the free ratio and -1 the original one.
 */
package com.garlero.imagecrop

import androidx.annotation.DrawableRes

data class CropItemWrapper(val aspectRatio: Float, @DrawableRes val iconRes: Int, val title: String) {
    val isFree: Boolean get() = aspectRatio == -2f
    val isOriginal: Boolean get() = aspectRatio == -1f
}

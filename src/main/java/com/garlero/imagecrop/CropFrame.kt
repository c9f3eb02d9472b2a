package com.garlero.imagecrop

object CropFrame {
    /**
     * Animation length, most likely in milliseconds as used by Compose.
     */
    const val ANIM_DURATION = 500
}

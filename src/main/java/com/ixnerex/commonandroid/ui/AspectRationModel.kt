/*
 * Aspect ratio option with title, icon resource and resolution, defaulting 1024 by 768.
 */
package com.ixnerex.commonandroid.ui

import com.garlero.engine.model.Resolution

data class AspectRationModel(
    val title: String,
    val iconResId: Int,
    val resolution: Resolution = Resolution(1024, 768)
)

package com.garlero.engine.compilation

/**
 * Trim range of the song, in percent of its length.
 */
data class AudioConfig(
    val startProgress: Float = 0f,
    val endProgress: Float = 100f
)

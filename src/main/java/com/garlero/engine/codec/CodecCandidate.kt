/*
 * Immutable record of a codec option: its name, bitrate, frame rate and dimensions, plus an
 * optional MediaCodecInfo.
 */
package com.garlero.engine.codec

import android.media.MediaCodecInfo

data class CodecCandidate(
    val name: String,
    val bitrate: Long,
    val fps: Int,
    val width: Int,
    val height: Int,
    val info: MediaCodecInfo? = null
)

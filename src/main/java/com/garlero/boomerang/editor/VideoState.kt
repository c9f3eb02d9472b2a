package com.garlero.boomerang.editor

import android.net.Uri
import com.garlero.boomerang.editor.model.serialization.UriSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Video editing state
 *
 * Groups all video-related state:
 * - Source video (original file)
 * - Trim values (start/end positions)
 * - Boomerang video (processed result)
 * - Repeat count
 */
@Serializable
data class VideoState(
    // Crop mode - transient
    @Transient val videoCropActive: Boolean = false,
    // Source video - persisted via custom serializer
    @Serializable(with = UriSerializer::class)
    val sourceVideoUri: Uri? = null,
    val sourceVideoDurationMillis: Long = 0L,
    // Video clipping
    val trimValues: Pair<Float, Float> = 0f to 1f,
    // Video reversing - transient
    @Transient val videoReverseInProgress: Boolean = false,
    // Boomerang output
    @Serializable(with = UriSerializer::class)
    val boomerangVideoUri: Uri? = null,
    val boomerangVideoDurationMillis: Long = 0L,
    val repeatCount: Int = 3, // for boomerang happening
    // Crop/speed settings
    val cropDurationSeconds: Float = 1f,
    val videoSpeedMultiplier: Float = 1f,
    // Mode settings - transient
    @Transient val videoClipMode: VideoClipMode = VideoClipMode.CROP,
    // Progress - transient
    @Transient val videoReverseProgress: Float = 0f
)

/*
 * Describes a video item as media: its duration, the playable files with their size, frame rate
 * and quality, and picture URLs.
 */
package com.garlero.images

data class VideoModel(
    val duration: Int,
    val videoFiles: List<VideoFile>,
    val picturesUrls: List<String>,
) : MediaModel() {
    data class VideoFile(
        val mimeType: String? = null,
        val quality: VideoQuality? = null,
        val width: Int,
        val height: Int,
        val fps: Double? = 0.0,
        val url: String,
    ) {
        enum class VideoQuality {
            SD,
            HD
        }
    }
}

package com.garlero.images.pexels.api.model

import com.google.gson.annotations.SerializedName

data class VideoItem(
    val duration: Int? = null,
    @SerializedName("video_files") val videoFiles: List<VideoFilesItem>? = null,
    @SerializedName("video_pictures") val videoPictures: List<VideoPicturesItem>? = null,
)

data class VideoFilesItem(
    @SerializedName("file_type") val fileType: String? = null,
    val quality: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val fps: Double? = null,
    val link: String? = null,
)

data class VideoPicturesItem(val picture: String? = null)

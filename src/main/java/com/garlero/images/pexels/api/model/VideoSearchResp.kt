package com.garlero.images.pexels.api.model

data class VideoSearchResp(val videos: List<VideoItem>? = null)

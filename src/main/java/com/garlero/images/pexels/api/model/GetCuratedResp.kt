package com.garlero.images.pexels.api.model

data class GetCuratedResp(val photos: List<PhotosItem?>? = null)

package com.garlero.images.pexels.api.model

data class SearchResp(val photos: List<PhotosItem?>? = null)

package com.garlero.images.unsplash.api.model

data class SearchResp(val results: List<PhotoItem?>? = null)

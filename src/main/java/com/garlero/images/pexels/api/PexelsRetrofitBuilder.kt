package com.garlero.images.pexels.api

import com.garlero.images.RetrofitBuilder

class PexelsRetrofitBuilder: RetrofitBuilder() {

    override fun baseUrl(): String {
        return PexelsConfig.BASE_URL
    }

    /**
     * The key is sent as the bare Authorization value, with no scheme prefix.
     */
    override fun headers(): Map<String, String> {
        return mapOf(
            "Authorization" to PexelsConfig.API_KEY
        )
    }

}

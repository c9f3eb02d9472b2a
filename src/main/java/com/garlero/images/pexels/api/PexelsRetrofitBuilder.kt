/*
 * Adapts the shared RetrofitBuilder to Pexels. The base URL is passed through contentServer, and
 * the headers supply the API key as the Authorization value.
 */
package com.garlero.images.pexels.api

import com.garlero.images.RetrofitBuilder
import com.ixnerex.commonandroid.utils.contentServer

class PexelsRetrofitBuilder: RetrofitBuilder() {

    override fun baseUrl(): String {
        return contentServer(PexelsConfig.BASE_URL)
    }

    override fun headers(): Map<String, String> {
        return mapOf(
            "Authorization" to PexelsConfig.API_KEY
        )
    }

}

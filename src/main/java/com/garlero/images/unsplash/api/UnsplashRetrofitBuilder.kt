/*
 * Sets up the shared RetrofitBuilder for Unsplash, with the base URL passed through contentServer,
 * an API version header, and a Client-ID authorization header.
 */
package com.garlero.images.unsplash.api

import com.garlero.images.RetrofitBuilder
import com.ixnerex.commonandroid.utils.contentServer

class UnsplashRetrofitBuilder : RetrofitBuilder() {
    override fun baseUrl(): String {
        return contentServer(UnsplashConfig.BASE_URL)
    }

    override fun headers(): Map<String, String> {
        return mapOf(
            "Accept-Version" to "v1",
            "Authorization" to "Client-ID " + UnsplashConfig.API_KEY
        )
    }
}

/*
 * Base URL and access key read by UnsplashRetrofitBuilder.
 */
package com.garlero.images.unsplash.api

class UnsplashConfig {
    companion object {
        const val BASE_URL = "https://api.unsplash.com"
        const val API_KEY = "YOUR_UNSPLASH_ACCESS_KEY"
    }
}

/*
 * Holds the Pexels API base URL and the key sent for authorization.
 */
package com.garlero.images.pexels.api

class PexelsConfig {

    companion object {
        const val BASE_URL = "https://api.pexels.com/"
        const val API_KEY = "YOUR_PEXELS_API_KEY"
    }

}

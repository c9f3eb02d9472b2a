/*
 * Selects the backend RetrofitBuilder configures: its base URL and Authorization header.
 */
package com.garlero.music.data.api

enum class RetrofitType {
    SIDLY_CONTENT,
    APPLE_CONTENT
}

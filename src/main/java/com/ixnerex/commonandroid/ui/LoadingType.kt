/*
 * Picks which headline and subtitle strings LoadingScreen shows.
 */
package com.ixnerex.commonandroid.ui

enum class LoadingType {
    RENDERING,
    DOWNLOADING_MEDIA
}

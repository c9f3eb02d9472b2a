/*
 * Enumerates resource kinds; MUSIC_GENRE is the sole constant.
 */
package com.garlero.music.data

enum class ResourceType {
    MUSIC_GENRE
}

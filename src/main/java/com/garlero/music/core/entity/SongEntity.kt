/*
 * Immutable song record tagged with its source.
 */
package com.garlero.music.core.entity

data class SongEntity(
    val id: String,
    val artist: String,
    val fragmentUrl: String,
    val urlM4A: String,
    val length: Double,
    val title: String,
    val artWork: String? = null,
    val cached: Boolean = false,
    val sharingUrl: String? = null,
    val songSource: SongSource
) {

    /**
     * Truncates length before scaling, so 3.7 becomes 3000 ms, not 3700.
     */
    fun durationMillis(): Long = length.toLong() * 1000

}

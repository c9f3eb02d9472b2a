package com.garlero.music.core.entity

/**
 * Immutable genre record; itunes defaults to false when not supplied.
 */
data class GenreEntity(
    val id: String,
    val iconUrl: String,
    val photoOriginalUrl: String,
    val photoThumbUrl: String,
    val position: Int,
    val title: String,
    val itunes: Boolean = false
)

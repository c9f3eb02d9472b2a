/*
 * Holds one Pexels photo's size, the URLs of its renditions, and photographer credit that defaults
 * to empty.
 */
package com.garlero.images.pexels

data class PexelsPhoto(
    val id: Int,
    val width: Int,
    val height: Int,
    val original: String,
    val large2X: String,
    val large: String,
    val previewUrl: String,
    val photoGrapher: String = "",
    val authorUrl: String = "",
)

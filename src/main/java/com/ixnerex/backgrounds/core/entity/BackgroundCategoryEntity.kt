/*
 * Holds one background category: cover image, image list, premium flag and position.
 */
package com.ixnerex.backgrounds.core.entity

data class BackgroundCategoryEntity(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val images: List<String>,
    val premium: Boolean,
    val position: Int
)

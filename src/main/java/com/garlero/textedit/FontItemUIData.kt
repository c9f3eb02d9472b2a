/*
 * Immutable record of one font list item's display data, cache status and starred, premium and
 * type flags.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.CacheStatus

/**
 * The caligraphy flag defaults to false when a caller leaves it out.
 */
internal data class FontItemUIData(
    val id: Int,
    val position: Int,
    val title: String,
    val bgUrl: String,
    val centerImgUrl: String,
    val offlineStatus: CacheStatus,
    val starred: Boolean,
    val premium: Boolean,
    val type: FontItemType,
    val caligraphy: Boolean = false,
)

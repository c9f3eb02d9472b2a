/*
 * Converts API font items into Room font rows, and Room rows into domain FontEntity objects.
 * Missing API fields become 0, empty strings or fixed defaults. The cached, downloading and
 * starred state is not stored on the font row, so the caller must supply it when building a
 * FontEntity.
 */
package com.ixnerex.fontly.data.convert

import com.ixnerex.fontly.core.entity.CacheStatus
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.fontly.data.api.dto.fonts.GetFontsRespItem
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontType
import java.text.SimpleDateFormat

/**
 * The Android file URL is used unless blank, but the OTF check reads only fileUrl. premium is true
 * only when free is explicitly false, and hasColors only when colors is non-null and non-empty.
 */
fun GetFontsRespItem.toFontDbEntity() = FontDbEntity(
    id ?: 0,
    title ?: "",
    imageUrl ?: "",
    if (fileAndroidUrl.isNullOrBlank()) fileUrl ?: "" else fileAndroidUrl,
    backgroundUrl ?: "",
    miniImageUrl ?: "",
    storyImageUrl ?: "",
    storyBackgroundImageUrl ?: "",
    position ?: 0,
    if (fileUrl?.endsWith(".otf", ignoreCase = true) == true)
        FontType.OTF
    else FontType.TTF,
    premium = !(free ?: true),
    hasColors = !(colors?.isEmpty() ?: true),
    updatedAt = updatedAt.toTimeStamp(),
    createdAt = createdAt.toTimeStamp()
)

fun FontDbEntity.toFontEntity(
    cached: Boolean,
    cacheInProgress: Boolean,
    starred: Boolean
) = FontEntity(
    id,
    title,
    imageUrl,
    fileUrl,
    backgroundUrl,
    miniImageUrl,
    storyImageUrl,
    storyBackgroundImageUrl,
    position,
    cached.cacheStatus(cacheInProgress),
    fontType,
    premium,
    starred,
    hasColors,
    updatedAt,
    createdAt
)

/**
 * A font that is not cached gives None even when cacheInProgress is true.
 */
private fun Boolean.cacheStatus(cacheInProgress: Boolean): CacheStatus = if (!this) {
    CacheStatus.None
} else if (cacheInProgress) {
    CacheStatus.Downloading()
} else CacheStatus.AvailableOffline

fun String?.toTimeStamp(): Long {
    if (this == null) return 0

    // Parses without a time zone, so the device's default zone applies; text that cannot be parsed
    // throws instead of returning 0.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return sdf.parse(this)?.time ?: 0
}

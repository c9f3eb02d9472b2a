/*
 * Read-only model of one font: remote URLs for its file and images, list position, cache status,
 * file type, flags and two Long timestamps.
 */
package com.ixnerex.fontly.core.entity

import com.ixnerex.fontly.data.db.model.fonts.FontType

/**
 * Being a data class, changing a field such as offlineStatus or starred means building a copy().
 */
data class FontEntity (
  val id: Int,
  val title: String,
  val imageUrl: String,
  val fileUrl: String,
  val backgroundUrl: String,
  val miniImageUrl: String,
  val storyImageUrl: String,
  val storyBackgroundImageUrl: String,
  val position: Int,
  val offlineStatus: CacheStatus,
  val fontType: FontType,
  val premium: Boolean,
  val starred: Boolean,
  val hasColors: Boolean,
  val updatedAt: Long,
  val createdAt: Long,
)

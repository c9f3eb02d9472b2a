/*
 * Defines one hard-coded FontEntity value; JvmName fixes the generated Java class that holds it,
 * so Java callers reach it as FontEntityKt.
 */
@file:JvmName("FontEntityKt")

package com.ixnerex.fontly.core.entity

import com.ixnerex.commonandroid.utils.contentServer
import com.ixnerex.fontly.data.db.model.fonts.FontType

/**
 * As a top-level val it is built once, when FontEntityKt initializes, and every reader shares that
 * one instance; each URL goes through contentServer at that moment, not on each access. It is
 * marked AvailableOffline, so offline() returns true and downloading() returns false for it.
 */
val defaultFontEntity = FontEntity(
  id = 184,
  title = "Garden Club",
  imageUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb1VjIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--c8830ae52d5d578d08af1f7adf132878063ad231/Garden%20Club%20(1).jpg"),
  fileUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb2NjIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--493948863363603d17588a9cab978e745add401e/Garden%20Club%20Deco.ttf"),
  backgroundUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb2djIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--346ccc1449d054d6c5f540875ffb8930edd594ff/Garden%20Club%20(1).jpg"),
  miniImageUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb1ljIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--3846f30edf36fd62a09fdb8b244bd0f437e6e22b/Garden%20Club%20(1).jpg"),
  storyImageUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb2tjIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lk"),
  storyBackgroundImageUrl = contentServer("https://media.example/rails/active_storage/blobs/eyJfcmFpbHMiOnsibWVzc2FnZSI6IkJBaHBBb29jIiwiZXhwIjpudWxsLCJwdXIiOiJibG9iX2lkIn19--acfcd59ffe441381a941cc57e1beedacb2c91cd2/genplan%20back%20(1).jpg"),
  position = 1,
  offlineStatus = CacheStatus.AvailableOffline,
  fontType = FontType.TTF,
  premium = false,
  starred = false,
  hasColors = true,
  updatedAt = 1234,
  createdAt = 1234
)

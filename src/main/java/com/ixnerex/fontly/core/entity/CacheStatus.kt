/*
 * Models a font's offline cache state: not cached, cached, or downloading with an Int progress
 * that defaults to 0.
 */
package com.ixnerex.fontly.core.entity

sealed class CacheStatus {
    data object None: CacheStatus()
    data object AvailableOffline: CacheStatus()
    data class Downloading(val progress: Int = 0): CacheStatus()

    fun offline() = this is AvailableOffline
    fun downloading() = this is Downloading
}

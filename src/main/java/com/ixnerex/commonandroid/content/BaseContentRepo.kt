/*
 * Marks keys as updated in memory only, so each resource is forced to refresh until its first
 * update.
 */
package com.ixnerex.commonandroid.content

abstract class BaseContentRepo {
    private val contentUpdateMarkers = HashMap<String, Long>()

    fun shouldForceUpdateResource(key: String): Boolean = contentUpdateMarkers[key] == null
    fun resourceUpdated(key: String) {
        contentUpdateMarkers[key] = System.currentTimeMillis()
    }
}

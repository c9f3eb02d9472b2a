package com.garlero.staticsticker

import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val cachedTintColorKey = "cachedTintColorKey"

fun android.content.Context.getCachedTintColor(): Flow<Map<Int, GradientColor>> {
    return getValue(stringPreferencesKey(cachedTintColorKey), "").map {
        // A blank stored string means nothing was saved, so it maps to an empty map rather than
        // being parsed.
        if (it.isBlank()) emptyMap<Int, GradientColor>()
        else try {
            // The anonymous TypeToken subclass keeps the generic Map<Int, GradientColor> type,
            // which a plain class literal would erase.
            val type = object : TypeToken<Map<Int, GradientColor>>() {}.type
            Gson().fromJson(it, type)
        } catch (e: Exception) {
            emptyMap<Int, GradientColor>()
        }
    }
}

/**
 * Overwrites the whole stored map, so callers must pass every entry they want kept.
 */
suspend fun android.content.Context.setCachedTintColor(
    map: Map<Int, GradientColor>
) {
    save(stringPreferencesKey(cachedTintColorKey), Gson().toJson(map))
}

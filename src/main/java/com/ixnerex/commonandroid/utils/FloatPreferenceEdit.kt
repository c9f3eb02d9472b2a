/*
 * Builds the DataStore edit transform for one Float key. A non-null value is stored under the key,
 * and null removes the key.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class FloatPreferenceEdit(
    private val value: Float?,
    private val key: Preferences.Key<Float>
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        // For example, 1.5f writes 1.5f under the key. Null drops the entry, so later reads of the
        // key return null.
        if (value != null) {
            preferences[key] = value
        } else {
            preferences -= key
        }
    }
}

/*
 * Offers two ways to apply an optional Double inside a DataStore edit: an extension function, and
 * a function object holding the value and key. Both store a non-null value and remove the key on
 * null.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun MutablePreferences.editDoublePreference(newValue: Double?, key: Preferences.Key<Double>) {
    if (newValue != null) {
        this[key] = newValue
    } else {
        this.remove(key)
    }
}

/**
 * Implements the suspend function type, so an instance can be passed directly as the transform of
 * DataStore edit.
 */
class DoublePreferenceEdit(
    private val value: Double?,
    private val key: Preferences.Key<Double>
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        if (value != null) {
            preferences[key] = value
        } else {
            preferences -= key
        }
    }
}

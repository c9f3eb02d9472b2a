package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun MutablePreferences.editDoublePreference(newValue: Double?, key: Preferences.Key<Double>) {
    // Null removes the key instead of storing a default.
    if (newValue != null) {
        this[key] = newValue
    } else {
        this.remove(key)
    }
}

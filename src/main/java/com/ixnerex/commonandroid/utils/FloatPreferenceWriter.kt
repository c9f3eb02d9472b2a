/*
 * Saves one Float preference through context.userPrefDataStore when invoked as a suspend function
 * taking a CoroutineScope. FloatPreferenceEdit either sets the value or, for null, removes the
 * key. If the write throws, the Compose state is reset to rollbackValue.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class FloatPreferenceWriter(
    private val context: Context,
    private val currentState: MutableState<PreferenceEntry<Float>>,
    private val rollbackValue: PreferenceEntry<Float>,
    private val value: Float?,
    private val key: Preferences.Key<Float>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // edit applies the transform atomically. currentState changes here only when that call
        // throws, and is otherwise left with its current value.
        try {
            context.userPrefDataStore.edit(
                FloatPreferenceEdit(
                    value,
                    key
                )
            )
        } catch (e: Exception) {
            // Restore the previous value when the write fails
            currentState.value = rollbackValue
        }
    }
}

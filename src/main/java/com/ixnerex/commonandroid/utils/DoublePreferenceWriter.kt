/*
 * Saves one Double preference via context.userPrefDataStore when invoked, with
 * DoublePreferenceEdit doing the change for the given value and key. If the write fails, the
 * Compose state is reset to rollbackValue.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class DoublePreferenceWriter(
    private val context: Context,
    private val currentState: MutableState<PreferenceEntry<Double>>,
    private val rollbackValue: PreferenceEntry<Double>,
    private val value: Double?,
    private val key: Preferences.Key<Double>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // On success currentState is left as it is. Only an exception thrown by edit swaps it back
        // to rollbackValue.
        try {
            context.userPrefDataStore.edit(
                DoublePreferenceEdit(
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

/*
 * Exposes the persisted last-tab index as a Flow and a suspending setter, both backed by one
 * SettingsDataStore built from the application context.
 */
package com.garlero.choosemedia

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChooseMediaSettingsRepo @Inject constructor(
    @ApplicationContext val context: Context
) {

    val settings = SettingsDataStore(context)

    suspend fun changeLastTabUsed(tabIndex: Int) {
        settings.saveIntegerValue(tabIndex)
    }

    val lastTabUsed: Flow<Int> = settings.integerValue
}

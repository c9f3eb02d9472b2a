/*
 * Turns each Preferences snapshot into a PreferenceEntry for one Int key and passes it on to the
 * wrapped collector.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntPreferenceCollectorA<T>(
	private val collector: FlowCollector<PreferenceEntry<Int>>,
	private val key: Preferences.Key<Int>
) : FlowCollector<Preferences> {
	override suspend fun emit(value: Preferences) {
		// A missing key gives Empty rather than null.
		collector.emit(
			value[key]?.let { PreferenceEntry.NotEmpty(it) } ?: PreferenceEntry.Empty
		)
	}
}

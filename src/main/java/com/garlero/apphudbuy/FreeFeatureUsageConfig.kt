/*
 * Exposes the remote-config free-use limit as a StateFlow collected eagerly on an IO scope. Until
 * the first remote value arrives it reads 0, so no free uses are granted before then.
 */
package com.garlero.apphudbuy

import com.garlero.remoteconfig.GarleroRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

abstract class FreeFeatureUsageConfig(remoteConfig: GarleroRemoteConfig) {

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    val freeNFeatureUse: StateFlow<Int> =
        remoteConfig.freeFirstFeatureUse().stateIn(scope, SharingStarted.Eagerly, 0)

    fun freeFirstNUsesOfFeature(feature: PremiumFeature): Int {
        return freeNFeatureUse.value
    }

}

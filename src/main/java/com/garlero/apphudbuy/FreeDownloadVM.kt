/*
 * Decides whether a premium feature may still be used for free by comparing its use count with the
 * configured limit. Each count is cached in memory and persisted under a key suffixed with the
 * feature id, so it survives restarts.
 */
package com.garlero.apphudbuy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ixnerex.commonandroid.utils.readInt
import com.ixnerex.commonandroid.utils.saveInt
import javax.inject.Inject

class FreeDownloadVM @Inject constructor(
    val app: Application, val adsConfig: FreeFeatureUsageConfig
) : AndroidViewModel(app) {
    // In-memory cache of per-feature usage counts, backed by preferences
    private var freeUsed = HashMap<Int, Int>()

    companion object {
        const val KEY_FIRST_FREE_USED = "KEY_FIRST_FREE_USED"
        const val TAG = "FreeDownloadVM"
    }

    /**
     * A successful check also consumes a use. With a limit of 2, successive calls return true,
     * true, then false.
     */
    fun canUseFirstNTimeThisFeature(feature: PremiumFeature): Boolean {
        val can = getFreeUsed(feature.id) < adsConfig.freeFirstNUsesOfFeature(feature)
        if (can) {
            incrementFreeUsed(feature.id)
        }
        return can
    }

    private fun getFreeUsed(featureId: Int): Int {
        // The memory cache is tried first; a feature id missing from it falls back to the stored
        // count, or 0 if nothing was saved.
        return freeUsed.get(featureId) ?: app.readInt("${KEY_FIRST_FREE_USED}_$featureId", 0)
    }

    private fun incrementFreeUsed(featureId: Int) {
        val c = getFreeUsed(featureId) + 1
        freeUsed.put(featureId, c)
        app.saveInt("${KEY_FIRST_FREE_USED}_$featureId", c)
    }
}

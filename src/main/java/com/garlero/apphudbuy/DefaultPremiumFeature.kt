/*
 * Fallback premium feature with id 1, used when callers pass no feature.
 */
package com.garlero.apphudbuy

object DefaultPremiumFeature : PremiumFeature {
    override val id: Int = 1
}

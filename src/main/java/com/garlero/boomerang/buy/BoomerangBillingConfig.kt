/*
 * Billing config built on remote config, except that hardcoded premium status comes from a
 * developer flag.
 */
package com.garlero.boomerang.buy

import com.garlero.apphudbuy.BillingConfig
import com.garlero.boomerang.DevConfig
import com.garlero.remoteconfig.GarleroRemoteConfig

import javax.inject.Inject

class BoomerangBillingConfig @Inject constructor(
    remoteConfig: GarleroRemoteConfig
) : BillingConfig(remoteConfig) {

    /**
     * Ignores remote config entirely, so this answer changes only with DevConfig.paidUser.
     */
    override fun isUserHardcodedPremium(): Boolean = DevConfig.paidUser
}

/*
 * Identifies a premium feature by an integer id, which keys its free-use count.
 */
package com.garlero.apphudbuy

interface PremiumFeature {
    val id: Int

}

package com.garlero.boomerang

/**
 * Build-time switches of the app.
 */
object DevConfig {

    /**
     * Counts the user as premium without a purchase; off, so only a purchase makes the user premium.
     */
    val paidUser: Boolean = false
}

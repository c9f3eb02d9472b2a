/*
 * Describes one listed app: display name, package, icon resource and optional social links.
 */
package com.garlero.settings.data

import androidx.annotation.DrawableRes

data class AppInfo(
    val name: String,
    val packageName: String,
    @DrawableRes val iconResId: Int,
    val instUrl: String? = null,
    val ttUrl: String? = null
) {
    /**
     * True when at least one of the two links is set.
     */
    val hasSocialUrl = instUrl != null || ttUrl != null
}

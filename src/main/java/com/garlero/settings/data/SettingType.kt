/*
 * Closed set of settings entries, so a when over SettingType can be exhaustive without an else
 * branch.
 */
package com.garlero.settings.data

sealed class SettingType {
    object SubscriptionCenter: SettingType()
    object ManageSbscr: SettingType()
    object Premium: SettingType()
    object Eula: SettingType()
    object Privacy: SettingType()
    object Support: SettingType()
    object HelpCenter: SettingType()
    object RateUs: SettingType()
    object Watermark: SettingType()
    object DevPage: SettingType()
    object TikTok: SettingType()
    object Instagram: SettingType()
    /**
     * The only entry with data; it is not a data class, so two instances are equal only if they
     * are the same object.
     */
    class App(val packageName: String): SettingType()
}

/*
 * Backs RemoteConfig with the shared remote-config base class, supplying its defaults XML, the key
 * the token is read under and how often values may be refetched.
 */
package com.garlero.boomerang

import com.garlero.remoteconfig.GarleroRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class RemoteConfigImpl @Inject constructor() : GarleroRemoteConfig(), RemoteConfig {

    override fun defaultsFile() = com.garlero.boomerang.lib.R.xml.remote_config_defaults

    /**
     * Calls getString on each access, returning a new flow every time.
     */
    override val appleApiToken: Flow<String>
        get() = getString(APPLE_MUSIC_API_KEY_KEY)
    /**
     * 31200 seconds is 520 minutes, or 8 hours 40 minutes, between fetches.
     */
    override fun minimumFetchIntervalInSeconds() = 31200L

    companion object {
        const val APPLE_MUSIC_API_KEY_KEY = "apple_music_api_key"
    }
}

/*
 * Exposes a remote-config token to the app as a flow of strings.
 */
package com.garlero.boomerang

import kotlinx.coroutines.flow.Flow

interface RemoteConfig {
    val appleApiToken: Flow<String>
}

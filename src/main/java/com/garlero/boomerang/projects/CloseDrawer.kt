/*
 * Closes a navigation drawer, suspending the caller until the close animation ends.
 */
package com.garlero.boomerang.projects

import androidx.compose.material3.DrawerState

internal suspend fun closeDrawer(drawerState: DrawerState) {
    drawerState.close()
}

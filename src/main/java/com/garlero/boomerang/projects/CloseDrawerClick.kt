/*
 * Turns drawer closing into a plain click callback by launching the suspending close in the
 * supplied coroutine scope.
 */
package com.garlero.boomerang.projects

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseDrawerClick(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            closeDrawer(drawerState)
        }
    }
}

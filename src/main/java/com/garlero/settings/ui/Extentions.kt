/*
 * Compose helpers for the drawer: a red unread dot and a flag that becomes true once the drawer
 * has been opened, stored through readBoolean and saveBoolean under "drawer_opened".
 */
package com.garlero.settings.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixnerex.commonandroid.utils.readBoolean
import com.ixnerex.commonandroid.utils.saveBoolean

@Composable
fun BoxScope.UnreadDrawerDot(modifier: Modifier = Modifier) {
    // Caller modifiers are applied first, then the 8dp red circle is pinned to the top-end corner
    // of the enclosing Box.
    Spacer(
        modifier = modifier
            .size(8.dp)
            .background(color = Color.Red, shape = CircleShape)
            .align(Alignment.TopEnd)
    )
}

// Remembers once the drawer has been opened, persisting the flag the first time it is seen open.
@Composable
fun rememberDrawerOpenPref(context: Context, scaffoldState: ScaffoldState): State<Boolean> {
    // Created once without keys, so later context or scaffoldState arguments are ignored.
    return remember {
        derivedStateOf {
            // A stored true returns at once, and the drawer state is no longer read.
            context.readBoolean("drawer_opened", false).takeIf { it }
                ?: if (scaffoldState.drawerState.isOpen) {
                    // Saving happens inside the derivation, so the first open writes the flag.
                    context.saveBoolean("drawer_opened", true)
                    true
                } else false
        }
    }
}

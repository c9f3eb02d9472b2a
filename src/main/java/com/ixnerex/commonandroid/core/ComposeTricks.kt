/*
 * Two Compose helpers: one calls a callback with its receiver after each applied composition, and
 * the other reports whether the keyboard inset has any height.
 */
package com.ixnerex.commonandroid.core

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@Composable
fun <T> T.fireUpdate(body: (v: T) -> Unit) {
    return SideEffect {
        body(this)
    }
}

val WindowInsets.Companion.isImeVisible: Boolean
    @Composable
    get() {
        val density = LocalDensity.current
        val imeInsets = ime
        // The remembered derived state notifies readers only when the boolean flips, not on each
        // change of inset size.
        val isImeVisible by remember {
            derivedStateOf {
                imeInsets.getBottom(density) > 0
            }
        }
        return isImeVisible
    }

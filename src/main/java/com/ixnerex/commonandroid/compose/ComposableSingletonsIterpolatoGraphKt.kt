/*
 * Keeps one stored composable lambda for a RowScope that shows a Text with a fixed label; it is a
 * var, so it can be reassigned.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("unused", "RemoveRedundantQualifierName")
internal object ComposableSingletonsIterpolatoGraphKt {
    // Start of Composable lambdas

    internal var lambda1: @Composable RowScope.() -> Unit = {
            Text (
                text = "get clip path"
            )
    }

    // End of Composable lambdas
}

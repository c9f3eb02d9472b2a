/*
 * Holds one reusable composable lambda that draws the go-home drawable as an icon, with a content
 * description for accessibility.
 */
package com.garlero.resultshare

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object ComposableSingletons_ResultScreenKt {
    val homeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_go_home),
            contentDescription = "go home Btn"
        )
    }
}

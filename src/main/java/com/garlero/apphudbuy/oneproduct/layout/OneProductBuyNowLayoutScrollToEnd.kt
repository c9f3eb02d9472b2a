/*
 * Animates a ScrollState to its end; scrollDown builds this action and runs it from a coroutine
 * scope.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class OneProductBuyNowLayoutScrollToEnd(
    private val scrollState: ScrollState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // maxValue is read once when the call starts, so content that grows during the animation
        // may not be reached.
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}

internal suspend fun CoroutineScope.scrollDown(scrollState: ScrollState) =
    OneProductBuyNowLayoutScrollToEnd(scrollState).invoke(this)

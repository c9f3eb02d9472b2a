/*
 * Animates a pager back to page index zero; it must run in a coroutine.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToFirstPage(
    pagerState: PagerState,
) {
    pagerState.animateScrollToPage(0)
}

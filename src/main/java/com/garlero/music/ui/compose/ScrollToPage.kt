/*
 * Animates a pager to the given page index; it is callable only from a coroutine.
 */
package com.garlero.music.ui.compose

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(
    pagerState: PagerState,
    page: Int,
) {
    pagerState.animateScrollToPage(page)
}

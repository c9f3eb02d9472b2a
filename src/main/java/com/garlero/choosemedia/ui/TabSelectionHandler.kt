/*
 * Handles a tab choice by storing the chosen type on the view model, then animating the pager to
 * that tab's position.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState
import com.garlero.choosemedia.ChooseMediaVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSelectionHandler(
    private val vm: ChooseMediaVM,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val tabs: List<ChooseMediaType>,
) : (ChooseMediaType) -> Unit {
    override fun invoke(type: ChooseMediaType) {
        vm.setLastMediaType(type)
        // The view model is updated at once, before the scroll. The scroll runs in a coroutine
        // because animateScrollToPage suspends.
        scope.launch {
            pagerState.animateScrollToPage(tabs.indexOf(type))
        }
    }
}

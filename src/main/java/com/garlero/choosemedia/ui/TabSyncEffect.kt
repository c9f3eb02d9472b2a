package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState
import com.garlero.choosemedia.ChooseMediaVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps the pager on the tab from lastUsedTab; meant to run as a launched effect inside a
 * coroutine scope.
 */
internal class TabSyncEffect(
    private val vm: ChooseMediaVM,
    private val tabs: List<ChooseMediaType>,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns right after launchIn; the collection runs until the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Scroll the pager to the last used tab whenever it changes, if it is one of the shown tabs
        vm.lastUsedTab.onEach { type ->
            if (tabs.contains(type)) {
                // The contains check guards indexOf, which would return -1 for a hidden tab.
                pagerState.animateScrollToPage(tabs.indexOf(type))
            }
        }.launchIn(scope)
    }
}

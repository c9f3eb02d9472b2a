/*
 * Returns the media type of the pager's current page by indexing tabs, so tabs must be in page
 * order.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.pager.PagerState

private class SelectedChipTypeProvider(private val tabs: List<ChooseMediaType>,
                                      private val pagerState: PagerState
) : () -> ChooseMediaType {
    override fun invoke(): ChooseMediaType {
        // get throws IndexOutOfBoundsException when currentPage is not below tabs.size.
        return tabs.get(pagerState.currentPage)
    }

}

/*
 * Supplies the tab count, read from tabs on each call.
 */
package com.garlero.choosemedia.ui

private class TabCountProvider(private val tabs: List<ChooseMediaType>) : () -> Int {
    override fun invoke(): Int = tabs.size
}

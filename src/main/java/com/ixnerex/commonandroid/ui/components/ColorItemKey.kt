/*
 * Turns a per-item key function into a per-index one by looking up the color at that index in the
 * given list.
 */
package com.ixnerex.commonandroid.ui.components

import com.garlero.engine.model.GradientColor

private class ColorItemKey(
    private val key: (Any) -> Any,
    private val items: List<GradientColor>,
): (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}

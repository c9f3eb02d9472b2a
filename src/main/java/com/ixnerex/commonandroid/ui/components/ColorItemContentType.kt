/*
 * Turns a per-item content-type function into a per-index one by reading the color at that index
 * in a fixed list.
 */
package com.ixnerex.commonandroid.ui.components

import com.garlero.engine.model.GradientColor

private class ColorItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<GradientColor>,
): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}

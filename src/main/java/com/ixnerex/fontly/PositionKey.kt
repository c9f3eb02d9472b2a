/*
 * Sort key that returns a font's position; the default ordering compares it first.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

internal object PositionKey : (FontEntity) -> Comparable<*> {
    override fun invoke(font: FontEntity) = font.position
}

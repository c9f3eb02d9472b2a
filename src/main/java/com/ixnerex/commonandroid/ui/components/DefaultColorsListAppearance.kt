/*
 * Builds a new ColorsListAppearance from its default arguments on every call.
 */
package com.ixnerex.commonandroid.ui.components

object DefaultColorsListAppearance: () -> ColorsListAppearance {
    override fun invoke(): ColorsListAppearance {
        return ColorsListAppearance()
    }
}

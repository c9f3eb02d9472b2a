/*
 * Checks that BackgroundColors shows a gradient row and a solid row, and hands each tapped cell to
 * onColorSelected in tap order.
 */
package com.garlero.choosemedia

import com.garlero.choosemedia.ui.BackgroundColors
import com.garlero.engine.model.GradientColor
import com.garlero.apphudbuy.HostedNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackgroundColorsTest {
    @Test
    fun `M4 gradients and solid colours sit in their own rows and a pick is handed on`() {
        val picked = mutableListOf<GradientColor>()
        val screen = HostedNodes { BackgroundColors(onColorSelected = { picked += it }) }
        screen.node("Background row gradient")
        screen.node("Background row solid")
        val cells = screen.clickables()
        // The first clickable cell is the first gradient in GradientColor.colors and the last is a
        // solid colour, so the two taps give one of each.
        screen.click(cells.first())
        screen.click(cells.last())
        assertEquals(2, picked.size)
        assertTrue(picked[0].isGradient())
        assertTrue(!picked[1].isGradient())
        assertEquals(GradientColor.colors.first { it.isGradient() }, picked[0])
    }
}

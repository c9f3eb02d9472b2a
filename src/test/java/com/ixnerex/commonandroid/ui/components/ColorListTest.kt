/*
 * Composes ColorList in a HostedNodes host with three colours, one of them a gradient, and drives
 * it through its clickable nodes. Each test gets a ColorState that starts at red with half
 * opacity, which the list writes the chosen colour into, and a counter of picker opens.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.CompositionLocalProvider
import com.garlero.engine.model.GradientColor
import com.garlero.apphudbuy.HostedNodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorListTest {
    private val red = GradientColor(0xFFFF0000.toInt())
    private val blue = GradientColor(0xFF0000FF.toInt())
    /**
     * sunset has a toColor, so it counts as the gradient. red and blue are solid.
     */
    private val sunset = GradientColor(0xFFFF6A28.toInt(), toColor = 0xFFFE2F57.toInt())
    private val colorState = ColorState(red, opacity = 0.5f)
    private var pickerOpened = 0

    /**
     * Each call creates a new host. The state and the counter are fields, so JUnit's new instance
     * per test gives every test fresh ones.
     */
    private fun list(isGradient: Boolean) = HostedNodes {
        CompositionLocalProvider(LocalColorsListAppearance provides ColorsListAppearance()) {
            ColorList(
                colors = listOf(red, sunset, blue),
                colorState = colorState,
                useNoColor = true,
                isGradient = isGradient,
                onColorPickClick = { pickerOpened++ },
            )
        }
    }

    @Test
    fun `C3 the solid list picks a colour and no colour and opens the picker`() {
        val ui = list(isGradient = false)
        // no colour, picker, then the solid colours only
        assertEquals(4, ui.clickables().size)
        // Index 3 is the second solid colour, blue. The gradient sunset is not among the solid
        // items.
        ui.click(ui.clickables()[3])
        assertEquals(blue, colorState.color)
        ui.click(ui.clickables()[0])
        assertEquals(GradientColor.noColor, colorState.color)
        ui.click(ui.clickables()[1])
        assertEquals(1, pickerOpened)
    }

    @Test
    fun `C3 the gradient list shows only gradients`() {
        val ui = list(isGradient = true)
        // Three clickables: no colour, the picker and sunset alone. Index 2 therefore selects
        // sunset.
        assertEquals(3, ui.clickables().size)
        ui.click(ui.clickables()[2])
        assertEquals(sunset, colorState.color)
    }

    @Test
    fun `C3 a colour with alpha takes the opacity`() {
        // The expected value is red's RGB with alpha 0x7F, which opacity 0.5 yields. Setting the
        // opacity to 0 then makes the state report itself as transparent.
        assertEquals(0x7FFF0000, colorState.colorWithAlpha())
        colorState.setOpacity(0f)
        assertEquals(true, colorState.transparent())
    }
}

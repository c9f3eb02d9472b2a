package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.CompositionLocalProvider
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ComposeNodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorListTest {
    private val red = GradientColor(0xFFFF0000.toInt())
    private val blue = GradientColor(0xFF0000FF.toInt())
    private val sunset = GradientColor(0xFFFF6A28.toInt(), toColor = 0xFFFE2F57.toInt())
    private val colorState = ColorState(red, opacity = 0.5f)
    private var pickerOpened = 0

    private fun list(isGradient: Boolean) = ComposeNodes {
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
    fun solidListPicksAColourAndNoColourAndOpensThePicker() {
        val ui = list(isGradient = false)
        // no colour, picker, then the solid colours only
        assertEquals(4, ui.clickables().size)
        ui.click(ui.clickables()[3])
        assertEquals(blue, colorState.color)
        ui.click(ui.clickables()[0])
        assertEquals(GradientColor.noColor, colorState.color)
        ui.click(ui.clickables()[1])
        assertEquals(1, pickerOpened)
    }

    @Test
    fun gradientListShowsOnlyGradients() {
        val ui = list(isGradient = true)
        assertEquals(3, ui.clickables().size)
        ui.click(ui.clickables()[2])
        assertEquals(sunset, colorState.color)
    }

    @Test
    fun colourWithAlphaTakesTheOpacity() {
        assertEquals(0x7FFF0000, colorState.colorWithAlpha())
        colorState.setOpacity(0f)
        assertEquals(true, colorState.transparent())
    }
}

/*
 * Checks text style presets, crop ratio matching and the settings panel toggle against fixed
 * expected values. Each test reads the shared catalogues directly and needs no setup.
 */
package com.garlero.textedit

import com.garlero.elementsedit.AdditionalSettingsType
import com.garlero.engine.model.GradientColor
import com.garlero.imagecrop.CropRatioPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextEditRulesTest {
    @Test
    fun `T1 presets without a background or stroke have no colour there`() {
        // Index 1 of textStyleTemplates is taken as a preset with neither background nor stroke,
        // and its shadow angle and blur are pinned at 50 and 8.
        val plain = textStyleTemplates[1]
        assertEquals(GradientColor.noColor, plain.backgroundColor.color)
        assertEquals(GradientColor.noColor, plain.strokeColor.color)
        assertEquals(50f, plain.shadowAngle)
        assertEquals(8f, plain.shadowBlur)
    }

    @Test
    fun `T3 crop ratio and settings panel rules`() {
        // findClosest maps an aspect ratio to a panel entry. An exact 1f gives the square preset,
        // while 1080/1351, about 0.799, matches no preset.
        assertEquals("1:1", CropRatioPanel.findClosest(1f).title)
        // A ratio with no preset falls back to Free.
        assertEquals("Free", CropRatioPanel.findClosest(1080f / 1351f).title)
        // Choosing the open panel again closes it.
        assertEquals(AdditionalSettingsType.NONE, AdditionalSettingsType.BEND.switch(AdditionalSettingsType.BEND))
        assertEquals(AdditionalSettingsType.MASK, AdditionalSettingsType.BEND.switch(AdditionalSettingsType.MASK))
    }
}

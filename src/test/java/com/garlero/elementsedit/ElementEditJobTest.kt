/*
 * Drives the element-editing composables through a hosted Compose UI under Robolectric and checks
 * that each settings panel writes into the selected scene element. The colour, clip and bend
 * states are created inside the composition and handed to both LabelStickerSceneEditKit and
 * AdditionalControls. Panels are switched by invoking the settings actions on the shared type
 * state. Each step changes a state, lets the UI go idle and reads the result back from the label
 * or sticker. Later checks therefore see every earlier edit, and the order of steps matters.
 */
package com.garlero.elementsedit

import android.graphics.Color
import android.net.Uri
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.backgroundVm
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ColorsListAppearance
import com.ixnerex.commonandroid.ui.components.LocalColorsListAppearance
import com.ixnerex.commonandroid.ui.components.rememberColorState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class ElementEditJobTest {
    /**
     * Runs before each test to set the content.server system property; clear() removes it
     * afterwards so the value does not carry into later tests in the same process.
     */
    @Before
    fun noServer() {
        System.setProperty("content.server", "http://127.0.0.1:9")
    }

    @After
    fun clear() {
        System.clearProperty("content.server")
    }

    /** The panels of the selected element write opacity, colour, bend, mask and brush into it; duration is the caller's. */
    @Test
    fun `T3 the selected element's panels edit opacity, colour, bend, mask and brush`() {
        val stage = Stage()
        val label = StageLabel(0f, 0f, "Bend me")
        // This loader never calls its callback, so the sticker gets no bitmap; only its fill
        // colour is read later.
        val sticker = StageSticker(0f, 0f, StickerLoader { _, _, _ -> }, HashMap(), 200f, 200f)
        // The selected element, shared with the edit kit; reassigning it near the end moves every
        // panel onto the sticker.
        val target = mutableStateOf<StageElement?>(label)
        val type = mutableStateOf(AdditionalSettingsType.NONE)
        // These are lateinit and assigned inside the composition so the test drives the very
        // states the UI reads; touching them before HostedNodes composes would throw
        // UninitializedPropertyAccessException.
        lateinit var labelColor: ColorState
        lateinit var stickerColor: ColorState
        lateinit var bend: androidx.compose.runtime.MutableState<Float>
        val mask = Uri.parse("file:///mask.png")

        // Provides a default ColorsListAppearance through LocalColorsListAppearance to everything
        // composed inside.
        val ui = HostedNodes(backgroundVm()) { CompositionLocalProvider(LocalColorsListAppearance provides ColorsListAppearance()) {
            labelColor = rememberColorState(GradientColor(0))
            val basicColor = rememberColorState(GradientColor(0))
            stickerColor = rememberColorState(GradientColor(0))
            val clip = remember { mutableStateOf(ElementClipConfig(ClipType.NONE, 0f)) }
            bend = remember { mutableStateOf(0f) }
            // Links target to the colour, clip and bend states; the assertions below show edits to
            // labelColor, stickerColor and bend reaching the element.
            LabelStickerSceneEditKit(target, type, labelColor, basicColor, stickerColor, clip, bend)
            // derivedStateOf yields the target only while it is a StageLabel and null otherwise,
            // so label-only panels follow selection changes without a new state object.
            val labelState = remember { derivedStateOf { target.value as? StageLabel } }
            AdditionalControls(
                type = type.value,
                colorState = if (target.value is StageLabel) labelColor else stickerColor,
                clipConfigState = clip,
                bendState = bend,
                labelState = labelState,
                stage = stage,
                selectMedia = { it(mask) },
                durationContent = { Text("duration panel") },
            )
        } }

        // Invoking the action selects the opacity panel through type; idle() lets the UI recompose
        // before the opacity state changes.
        OpacitySettingsAction(type)()
        ui.idle()
        labelColor.opacity = 0.4f
        ui.idle()
        // The 0.4 set on the colour state shows up as the label's fill opacity once the UI has
        // idled.
        assertEquals(0.4f, label.fillColor.opacity)

        // The colour list edits the same state as the opacity slider.
        labelColor.color = GradientColor(Color.RED)
        ui.idle()
        assertEquals(Color.RED, label.fillColor.color)

        BendSettingsAction(type)()
        bend.value = 0.5f
        ui.idle()
        assertEquals(0.5f, label.curveFactor)

        MaskSettingsAction(type)()
        ui.idle()
        // The first clickable of the mask panel triggers selectMedia, which answers with the mask
        // URI stored as the label's shader bitmap path.
        ui.click(ui.clickables(false).first())
        assertEquals(mask.toString(), label.shaderBitmapPath)

        BrushSettingsAction(type)()
        ui.idle()
        // Before any form is picked the label has no custom path.
        assertFalse(label.hasCustomPath())
        // The first form with an icon is the heart path.
        ui.click(ui.clickables(false).filter { ui.texts(listOf(it)).isEmpty() }[0])
        assertTrue(label.hasCustomPath())

        DurationSettingsAction(type)()
        ui.idle()
        // The duration panel shows exactly the durationContent the caller passed in.
        assertTrue(ui.hasText("duration panel"))

        // A sticker takes the fill colour; the bend stays with labels only.
        target.value = sticker
        // Selecting the sticker recomposes the panels for it before the next edits, so colourState
        // now points at stickerColor.
        ui.idle()
        stickerColor.color = GradientColor(Color.BLUE)
        // This bend is written while the sticker is selected.
        bend.value = -0.5f
        ui.idle()
        assertEquals(Color.BLUE, sticker.fillColor.color)
        // The label still has 0.5: the -0.5 bend set with the sticker selected did not reach it.
        assertEquals(0.5f, label.curveFactor)
    }
}

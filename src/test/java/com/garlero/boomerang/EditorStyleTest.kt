/*
 * Tests two editor panels on their own, away from the app's navigation. Each test makes an editor
 * view model, hosts one panel in `HostedNodes` fed by the view model's `uiStateFlow`, taps its
 * items and reads the view model's state back. The style test first swaps in a window recomposer
 * whose infinite animations never run, so the panel's looping previews don't keep the test
 * waiting.
 */
package com.garlero.boomerang

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.awaitCancellation
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.editor.controls.LayoutsPanel
import com.garlero.boomerang.editor.controls.StyleControlPanel
import com.garlero.boomerang.editor.model.BoomerangRatio
import com.garlero.boomerang.ui.theme.BoomerangTheme
import com.garlero.engine.model.GradientColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Never runs the block: every infinite animation suspends until it is cancelled, so the previews
 * never start looping.
 */
private object NoInfiniteAnimations : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
}

/**
 * The opt-in is needed for `WindowRecomposerPolicy.setFactory`, which is internal Compose API.
 */
@OptIn(InternalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class EditorStyleTest {
    @Test
    fun `D5 the style panel's animation, canvas colour, blur, ratio and repeat count reach the editor, a count picked again stays`() {
        val vm = editorVm()
        // The animation items loop for ever: under the test's clock their frames are not waited for.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
        // joined to the view model as the editor's controls join it
        val host = HostedNodes(vm) {
            val state by vm.uiStateFlow.collectAsState()
            BoomerangTheme {
                StyleControlPanel(
                    Modifier, state.videoState, state.styleState, state.layoutState,
                    vm::setRepeatCount, vm::setSpacing, vm::setBlurRadius, vm::setCanvasColor,
                    vm::setCanvasBackgroundUrl, vm::setRatio, vm::setInterpolator,
                )
            }
        }
        // The clickables without text, such as icons, colours and previews. It is read again after
        // each tab change because the panel's contents change.
        fun untitled() = host.clickables().filter { it.config.getOrNull(SemanticsProperties.Text) == null }
        // the three animation items, in the order of their titles below them
        val items = untitled()
        // The animation titles sit apart from their items, which is why the items are reached by
        // index.
        assertEquals(true, host.hasText("Boomerang animation 2"))
        // The second item sets the "Spring" interpolator and the third sets "Slomo".
        host.click(items[1])
        assertEquals("Spring", vm.uiStateFlow.value.styleState.interpolatorId)
        host.click(items[2])
        assertEquals("Slomo", vm.uiStateFlow.value.styleState.interpolatorId)

        // the canvas colours: the gradient toggle, then the solid colours
        host.click("Tool canvas")
        // Index 0 is the gradient toggle, so index 2 is the second solid colour, which is index 1
        // among the colours that are not gradients.
        host.click(untitled()[2])
        assertEquals(GradientColor.colors.filter { !it.isGradient() }[1], vm.uiStateFlow.value.styleState.canvasColor)
        // the blur tab sends its radius, which takes the place of the colour
        host.click("Blur")
        // Picking blur clears the canvas colour to `noColor`.
        assertEquals(GradientColor.noColor, vm.uiStateFlow.value.styleState.canvasColor)
        // the four ratios, from 16:9 to 9:16
        host.click("Ratio")
        host.click(untitled()[2])
        // The third untitled item on the ratio tab is 1:1.
        assertEquals(BoomerangRatio.RATIO_1_1, vm.uiStateFlow.value.styleState.ratio)

        host.click("Tool mode duration")
        host.click("3")
        // Tapping the count 3 sets the repeat count to 3.
        assertEquals(3, vm.uiStateFlow.value.videoState.repeatCount)
        host.click("3")
        // Tapping the same count again keeps 3 and does not clear it.
        assertEquals(3, vm.uiStateFlow.value.videoState.repeatCount)
        // The panel also states the chosen count in text.
        assertEquals(true, host.hasText("Repeat count - 3."))
    }

    @Test
    fun `D4 a layout template picked in the layouts panel becomes the editor's, with its spacing, the one in use picked again changes nothing`() {
        val vm = editorVm()
        val host = HostedNodes(vm) {
            val state by vm.uiStateFlow.collectAsState()
            // Every pick is handed straight to `selectTemplate`, the same way the editor wires it.
            LayoutsPanel(Modifier, state) { vm.selectTemplate(it) }
        }
        host.click(host.description("A4"))
        // The template is found by its description, and the description and id differ: "A4"
        // selects id "5".
        assertEquals("5", vm.uiStateFlow.value.layoutState.selectedTemplateId)
        // Selecting a template also sets the style's spacing, here to 110.
        assertEquals(110f, vm.uiStateFlow.value.styleState.spacing)
        host.click(host.description("A3"))
        assertEquals("4", vm.uiStateFlow.value.layoutState.selectedTemplateId)
        assertEquals(20f, vm.uiStateFlow.value.styleState.spacing)
        host.click(host.description("A3"))
        // Picking the template already in use leaves the id unchanged.
        assertEquals("4", vm.uiStateFlow.value.layoutState.selectedTemplateId)
    }
}

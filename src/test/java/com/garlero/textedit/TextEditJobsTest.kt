/*
 * Runs the text editor's view model and composables in a hosted Compose tree on an 800 x 1280 dp
 * configuration. T1 creates a label with a default font, types into the editable node, applies it
 * with the end top button and checks that the text and font are saved for the next label. T2
 * creates a watermark label with an icon and checks that both are handed back together. Tests run
 * in name order because of the saved config they share. Before each test the content.server
 * property points at an address where no server runs, and it is cleared after.
 */
package com.garlero.textedit

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import coil.ImageLoader
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.commonandroid.ui.components.ColorsListAppearance
import com.ixnerex.commonandroid.ui.components.LocalColorsListAppearance
import com.ixnerex.fontly.writeDefaultFont
import com.ixnerex.fontsVM
import com.garlero.engine.scene.text.StageLabel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// T1 starts from no saved label config, which T2 leaves behind in the DataStore that a JVM shares.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class TextEditJobsTest {
    /**
     * The Robolectric application, shared by the view model, the font file and the saved config.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    // No content server runs here: the fonts list stays as Room has it.
    @Before
    fun noServer() {
        System.setProperty("content.server", "http://127.0.0.1:9")
    }

    @After
    fun clear() {
        System.clearProperty("content.server")
    }

    // The view model as the Hilt graph builds it from the modules.
    private fun textVM() = TextEditVM(app, ImageLoaderModule().getSoftwareUriStickerLoader(app, ImageLoader(app)))

    /**
     * Writes the default font into filesDir so labels get a real typeface path.
     */
    private fun defaultFont() = File(app.filesDir, "defaultFont.ttf").also { runBlocking { writeDefaultFont(app, it) } }

    /**
     * The text field is the first node offering the SetText action.
     */
    private fun HostedNodes.type(text: String) = setText(nodes().first { SemanticsActions.SetText in it.config }, text)

    /**
     * The top bar's buttons share the description "top button"; sorted by their left edge, the
     * last is the end one that applies and the first the start one.
     */
    private fun HostedNodes.topButton(end: Boolean) = clickables()
        .filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("top button") }
        .sortedBy { it.boundsInRoot.left }.let { if (end) it.last() else it.first() }

    /** The screens with what the app theme provides them. */
    private fun hosted(vararg vms: ViewModel, content: @Composable () -> Unit) = HostedNodes(*vms) {
        // Hosted content gets a ColorsListAppearance, as the app theme provides.
        CompositionLocalProvider(LocalColorsListAppearance provides ColorsListAppearance(), content = content)
    }

    @Test
    fun `T1 a new label gets its text, size and font from the editor and is handed back when applied`() {
        val vm = textVM()
        val font = defaultFont()
        val earlier = StageLabel(0f, 0f, "Earlier")
        vm.setTarget(earlier)
        // The earlier target is replaced; replayCache.single shows the target flow holds only the
        // new label.
        vm.createLabelAndSetTarget(font)
        val label = vm.targetStageLabel.replayCache.single()
        // The new label takes the path of the font passed in.
        assertEquals(font.absolutePath, label.typeFacePath)

        var ready: StageLabel? = null
        val ui = hosted(fontsVM()) { TextEditScreen(vm = vm, isUserPremium = false, onElementReady = { ready = it }) }
        // Applying with no text is refused.
        ui.click(ui.topButton(end = true))
        // Applying with no text doesn't call onElementReady.
        assertNull(ready)

        ui.type("Hello")
        assertEquals(listOf("Hello"), label.textLines)
        // 128 is the size the editor gives a new label.
        assertEquals(128f, label.textSize)
        // Opened again, a label of two lines shows them as they were typed.
        ui.type("Hi\nthere")
        // Setting the same label again reloads it into the editor; idle lets the field recompose
        // before it is read.
        vm.setTarget(label)
        ui.idle()
        assertEquals("Hi\nthere", ui.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText].text)
        // Typed again so the text saved for the next label is "Hello".
        ui.type("Hello")

        ui.click(ui.topButton(end = true))
        assertSame(label, ready)
        // The text and the size settings are kept for the next label; the text after its 100 ms debounce,
        // which the UI dispatcher waits out in real time.
        ui.waitFor { runBlocking { vm.lastEnteredText.first() }.isNotEmpty() }
        // waitFor lets the debounce elapse; withTimeout bounds each read to 5 s.
        assertEquals("Hello", runBlocking { withTimeout(5000) { vm.lastEnteredText.first { it.isNotEmpty() } } })
        // The saved config is null until written, so the first non-null value is the one checked.
        assertEquals(font.absolutePath, runBlocking { withTimeout(5000) { app.getLastConfig().first { it != null } } }!!.typefacePath)
    }

    @Test
    fun `T2 the watermark tag is a label with its icon, handed back with the icon when applied`() {
        val vm = textVM()
        val icon = com.garlero.resources.R.drawable.ic_text
        var result: Pair<StageLabel, Int?>? = null
        var editor: TextEditorState? = null
        val ui = hosted(vm, fontsVM()) {
            // The trailing lambda gives the editor state, kept so the test can open the editor.
            TextEditorContent(onElementReady = { label, res -> result = label to res }) { _, state -> editor = state }
        }
        vm.createWaterMarkAndSetTarget(defaultFont(), icon)
        // Opening the editor and idling lets the view model's icon reach the screen before typing.
        editor!!.show()
        ui.idle()
        assertEquals(icon, vm.icon.value)
        ui.type("@garlero")
        ui.click(ui.topButton(end = true))

        val (label, res) = result!!
        // The label handed back is the one the view model targets, not a copy.
        assertSame(vm.targetStageLabel.replayCache.single(), label)
        assertEquals(listOf("@garlero"), label.textLines)
        assertEquals(icon, res)
        // Applying also hides the editor.
        assertEquals(false, editor!!.visibleState.value)
    }
}

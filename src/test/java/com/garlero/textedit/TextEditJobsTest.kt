package com.garlero.textedit

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import coil.ImageLoader
import com.ixnerex.commonandroid.di.ImageLoaderModule
import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.data.CustomFontSettingsRepo
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.fontly.data.di.ApiModule
import com.ixnerex.fontly.data.di.DbModule
import com.ixnerex.fontly.data.di.RepoModule
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import com.ixnerex.fontly.writeDefaultFont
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class TextEditJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    // No content server runs here: the fonts list stays as Room has it.
    @Before
    fun noServer() {
        System.setProperty("content.server", "http://127.0.0.1:9")
    }

    private var driver: ComposeDriver? = null

    @After
    fun clear() {
        driver?.close()
        System.clearProperty("content.server")
    }

    // The view models as the Hilt graph builds them from the modules.
    private fun textVM() = TextEditVM(app, ImageLoaderModule().getSoftwareUriStickerLoader(app, ImageLoader(app)))

    private fun fontsVM(): FontsVM {
        val api = ApiModule()
        val db = DbModule()
        val repo = FontsContentRepoImpl(
            app, api.getFontsApi(), db.getContentDao(db.getContentDb(app)), FilesManager(app, api.getOkHttp()), CustomFontSettingsRepo(app)
        )
        return FontsVM(app, RepoModule().getFontsRepo(repo))
    }

    private fun defaultFont() = File(app.filesDir, "defaultFont.ttf").also { runBlocking { writeDefaultFont(app, it) } }

    private fun ComposeDriver.type(text: String) {
        nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString(text))
        settle()
    }

    private fun ComposeDriver.topButton(end: Boolean) = clickables()
        .filter { it.descriptions() == listOf("top button") }
        .sortedBy { it.boundsInRoot.left }.let { if (end) it.last() else it.first() }

    /** T1: a new label gets its text, size and font from the editor and is handed back when applied. */
    @Test
    fun addAndEditTextLabel() {
        val vm = textVM()
        val font = defaultFont()
        val earlier = StageLabel(0f, 0f, "Earlier")
        vm.setTarget(earlier)
        vm.createLabelAndSetTarget(font)
        val label = vm.targetStageLabel.replayCache.single()
        assertEquals(font.absolutePath, label.typeFacePath)

        val driver = ComposeDriver(fontsVM()).also { driver = it }
        var ready: StageLabel? = null
        driver.show { TextEditScreen(vm = vm, isUserPremium = false, onElementReady = { ready = it }) }
        // Applying with no text is refused.
        driver.click(driver.topButton(end = true))
        assertNull(ready)

        driver.type("Hello")
        assertEquals(listOf("Hello"), label.textLines)
        assertEquals(128f, label.textSize)

        driver.click(driver.topButton(end = true))
        assertSame(label, ready)
        // The text and the size settings are kept for the next label.
        driver.settle(400)
        assertEquals("Hello", runBlocking { withTimeout(5000) { vm.lastEnteredText.first { it.isNotEmpty() } } })
        assertEquals(font.absolutePath, runBlocking { withTimeout(5000) { app.getLastConfig().first { it != null } } }!!.typefacePath)
    }

    /** T2: the watermark tag is a label with its icon, handed back with the icon when applied. */
    @Test
    fun createWatermarkTagWithIcon() {
        val vm = textVM()
        val icon = com.garlero.resources.R.drawable.ic_text
        val driver = ComposeDriver(vm, fontsVM()).also { driver = it }
        var result: Pair<StageLabel, Int?>? = null
        var editor: TextEditorState? = null
        driver.show {
            TextEditorContent(onElementReady = { label, res -> result = label to res }) { _, state -> editor = state }
        }
        vm.createWaterMarkAndSetTarget(defaultFont(), icon)
        editor!!.show()
        driver.settle()
        assertEquals(icon, vm.icon.value)
        driver.type("@garlero")
        driver.click(driver.topButton(end = true))

        val (label, res) = result!!
        assertSame(vm.targetStageLabel.replayCache.single(), label)
        assertEquals(listOf("@garlero"), label.textLines)
        assertEquals(icon, res)
        assertEquals(false, editor!!.visibleState.value)
    }
}

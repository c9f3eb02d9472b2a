/*
 * Drives the editor through the whole app as a user reaches it, tapping visible texts and tool
 * buttons and then checking both the screen and the editor view model's `uiStateFlow` and stage.
 * Most tests go through `openEditor`, which starts the app with one saved project, opens it and
 * switches the editor to its adding tools. The first test instead starts from an empty project
 * list and goes through the media chooser. The checks cover a clip that fails to reverse, back in
 * the editor, the paywall after the free copies, a label's colour and bend, a sticker's crop and a
 * sticker's layering and deletion.
 */
package com.garlero.boomerang

import android.app.Application
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.VideoState
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.garlero.gallerycompose.MediaRows
import com.ixnerex.ContentServerRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The editor's jobs as a user reaches them from the start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// wide enough for the add panel's six tools in their row
@Config(qualifiers = "w480dp-h960dp")
class EditorFromStartTest {
    /**
     * A JUnit rule, so the content server it holds is set up and torn down around every test in
     * this class.
     */
    @get:Rule
    val content = ContentServerRule(setMain = false)
    /**
     * The test application, used for its files directory, for permission grants and to reach the
     * app's billing wrapper.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A saved project with a clip, opened from the projects screen: the app and the editor destination's view model. */
    private fun openEditor(): Pair<HostedNodes, BoomerangEditorVM> {
        val clip = video("clip.mp4", 2)
        // The project is saved with the clip's uri and duration already in its state, so opening
        // it restores the clip instead of asking for media.
        val ui = startApp(BoomerangProjectDbEntity("1", "Trip", editorUIState = EditorUIState(
            videoState = VideoState(boomerangVideoUri = Uri.fromFile(clip), boomerangVideoDurationMillis = 2000))))
        ui.click(ui.node("Trip"), 31)
        val editor = ui.destinationVm<BoomerangEditorVM>()
        // The clip's uri shows up in the state only once the project is restored, so this waits
        // for it before any tool is used.
        ui.waitFor { editor.uiStateFlow.value.videoState.boomerangVideoUri != null }
        // Opens the add panel, whose tools, such as Text and the sticker, are what the tests below
        // reach.
        ui.click("Tool mode adding")
        return ui to editor
    }

    @Test
    fun `D1 a clip that can't be reversed, picked from the media chooser, leaves the editor for the projects with its message`() {
        // A file that holds text, not video, so reversing it fails.
        val broken = File(app.filesDir, "broken.mp4").apply { writeText("not a video") }
        // A media row pointing at that file, so the chooser lists it as a video.
        MediaRows.install().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaRows.video("Camera", 1, 1_000, 2_000).apply { put(MediaStore.MediaColumns.DATA, broken.path) })
        // Grants both the newer per-media permissions and the older storage one, so the chooser
        // can read the row on either kind of SDK.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // No saved projects, so the app opens on the projects screen with its create button.
        val ui = startApp()
        ui.click(ui.node("Create project"), 31)
        ui.click(ui.node(" 0:02"), 31)
        // Reversing gets a longer wait than the other steps here.
        ui.waitFor(60) { ui.hasText("Reverse video failed") }
        // the editor and the chooser have left: the projects, with the message
        ui.waitFor { !ui.hasText("Reversing video") && !ui.hasText("Select media resource") }
        // The user is back on the projects screen, and the failure message is still shown there.
        assertTrue(ui.hasText("Create project"))
        assertTrue(ui.hasText("Reverse video failed"))
    }

    @Test
    fun `D11 back in the editor asks to save or delete the draft instead of leaving it`() {
        val (ui, _) = openEditor()
        // Back goes through the activity's dispatcher, as a system back would.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        // By `StartTest`'s conversion, 62 steps of 16 ms is about one second.
        ui.idle(62)
        assertTrue(ui.hasText("Save draft"))
        // The editor is still open under the dialog; the projects screen is not reached.
        assertFalse(ui.hasText("Create project"))
    }

    @Test
    fun `P6 past the free uses, copying a label in the editor opens the main paywall, the user unpaid`() {
        val (ui, _) = openEditor()
        ui.click(ui.tool("Text"))
        ui.typeAndApply("Hello")
        // The first three copies are within the free uses.
        repeat(3) { ui.click(ui.tool("Copy to clipboard")) }
        // After three copies, no paywall has opened yet.
        assertFalse(ui.hasText("Boomerang buynow header"))
        ui.click(ui.tool("Copy to clipboard"))
        // The fourth copy, past the free uses, opens the paywall.
        ui.waitFor { ui.hasText("Boomerang buynow header") }
        // Opening the paywall leaves the user unpaid.
        assertFalse((app as BoomerangAbstractApp).apphudWrapper.userPremium.value)
    }

    @Test
    fun `T3 the selected label's colour and bend are edited from its panel`() {
        val (ui, editor) = openEditor()
        ui.click(ui.tool("Text"))
        ui.typeAndApply("Hello")
        // This same label object is checked at the end, so the panel must change this instance in
        // place.
        val label = editor.stage.value.elements.filterIsInstance<StageLabel>().single()
        // Ids taken before the colour list opens, so its new clickables can be told apart from the
        // nodes already on screen.
        val before = ui.clickables().map { it.id }.toSet()
        ui.click(ui.tool("Btn color"))
        // the colour list opens above the row: its third colour after no colour and the picker
        ui.click(ui.clickables().filter { it.id !in before }[4])
        assertEquals(GradientColor.colors[2].color, label.fillColor.color)

        ui.click(ui.tool("Btn bend"))
        // The slider has no text of its own, so it is found by the bounds of its value text.
        val slider = ui.node("Radius: 0").boundsInWindow
        // the slider above its value, dragged to the left
        val t = SystemClock.uptimeMillis()
        // Events at x offsets of 0, −40 and −120 px from the text's centre, 20 px above its top,
        // so the slider is dragged 120 px to the left.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -40f, MotionEvent.ACTION_MOVE to -120f, MotionEvent.ACTION_UP to -120f).forEachIndexed { i, (action, dx) ->
            ui.activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, action, slider.center.x + dx, slider.top - 20f, 0))
            // Idles after each event, so every move is handled before the next one comes.
            ui.idle(1)
        }
        ui.idle()
        // The label holds a factor of 1f while the panel shows a radius of 50.
        assertEquals(1f, label.curveFactor)
        assertTrue(ui.hasText("Radius: 50"))
    }

    @Test
    fun `T4 a sticker's crop button opens the image crop screen, whose apply hands the new matrix and rect to the sticker`() {
        val (ui, editor) = openEditor()
        // Adds a sticker from the add panel and returns the stage's sticker, which is then
        // selected with its panel open.
        val sticker = ui.addSticker(editor)
        ui.click(ui.tool("Btn crop"))
        // The rotation text marks the crop screen as open.
        ui.waitFor { ui.hasText("0°") }
        // its frame settles on the image within a second; then its apply, the tick right in its top row
        ui.idle(80)
        // Of the "top button" nodes within 100 px of the top, the rightmost one is taken.
        ui.click(ui.clickables().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("top button") && it.boundsInRoot.top < 100 }.maxBy { it.boundsInRoot.right })
        // The rotation text is gone once the crop screen has closed.
        ui.waitFor { !ui.hasText("0°") }
        // the whole 64 px image kept, at the sticker's 800 px crop width
        assertEquals(800f, sticker.imageRect.width(), 0.1f)
        // The image matrix's x scale is 800 / 64 = 12.5, so the 64 px image fills the 800 px rect.
        assertEquals(12.5f, FloatArray(9).also { sticker.getImageMatrix().getValues(it) }[Matrix.MSCALE_X], 0.01f)
    }

    @Test
    fun `E1 a sticker added from the add panel over a label goes a layer down and is deleted from its panel`() {
        val (ui, editor) = openEditor()
        ui.click(ui.tool("Text"))
        ui.typeAndApply("Hello")
        // Closes the label's panel, so the sticker is added from the add panel rather than from
        // the label's.
        ui.click(ui.description("Close"))
        val sticker = ui.addSticker(editor)
        val label = editor.stage.value.elements.filterIsInstance<StageLabel>().single()
        // The stage's element list keeps the order in which elements were added, with the sticker
        // added last and so coming after the label.
        assertEquals(listOf(label, sticker), editor.stage.value.elements)
        ui.click(ui.tool("Btn down"))
        // "Btn down" swaps the sticker with the element before it.
        assertEquals(listOf(sticker, label), editor.stage.value.elements)
        ui.click(ui.tool("Btn delete"))
        // Delete removes only the selected sticker, and the label stays.
        assertEquals(listOf(label), editor.stage.value.elements)
    }
}

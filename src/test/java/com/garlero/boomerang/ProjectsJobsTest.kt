/*
 * Tests the projects screen with the full app started from saved project entities. The list is
 * read from `BoomerangProjectsVM.allProjects`, which is taken from the activity's view model
 * store, while other checks go through taps, semantics bounds and texts. The cases cover listing
 * order, rename through the item menu, delete, opening a saved project into a restored editor, and
 * the paywalls that can be reached from the screen, one of them through a simulated push
 * notification.
 */
package com.garlero.boomerang

import android.app.Application
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.LayoutState
import com.garlero.boomerang.editor.VideoState
import com.garlero.apphudbuy.HostedNodes
import com.onesignal.notifications.INotification
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectsJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Clicks the node found by its text, with the same second argument the other tests in this
     * document pass to `click`.
     */
    private fun HostedNodes.tap(text: String) = click(node(text), 31)

    /**
     * An entity with only an id and a title; every other field keeps its default.
     */
    private fun project(id: String, title: String) = BoomerangProjectDbEntity(id, title)

    // saved oldest first; "urgent" is never listed
    private val projects = arrayOf(project("1", "Trip old"), project("urgent", "Trip urgent"), project("2", "Trip middle"), project("3", "Trip new"))

    /** The projects as the app's view model lists them. */
    private fun HostedNodes.listed() = ViewModelProvider(activity)[BoomerangProjectsVM::class.java].allProjects.value.map { it.title }

    @Test
    fun `A2 the saved projects are listed newest first`() {
        val ui = startApp(*projects)
        // The saved array in reverse, without "urgent".
        assertEquals(listOf("Trip new", "Trip middle", "Trip old"), ui.listed())
        // the grid starts below the top bar
        val bar = ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("icon premium") }
        // The first project item sits at or below that edge.
        assertTrue(ui.clickables().first { "Trip new" in ui.texts(listOf(it)) }.boundsInRoot.top >= bar.boundsInRoot.bottom)
    }

    @Test
    fun `A3 a project is renamed from its item menu`() {
        val ui = startApp(*projects)
        // the grid shows the newest first; the middle one's option button opens its menu
        fun options() = ui.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Delete") }
        // Waits for at least two items, since index 1 is used next.
        ui.waitFor { options().size > 1 }
        // With newest first, index 1 is "Trip middle", the same text the rename field is found by
        // below.
        ui.click(options()[1], 31)
        ui.tap("Rename")
        // The rename field starts with the old title, which is how it is found.
        ui.setText(ui.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Trip middle" }, "Trip renamed")
        ui.tap("OK")
        ui.waitFor { "Trip renamed" in ui.listed() }
        // Compared as a set, because the order after renaming is not part of this check.
        assertEquals(setOf("Trip new", "Trip renamed", "Trip old"), ui.listed().toSet())
    }

    @Test
    fun `A4 a project is deleted`() {
        val ui = startApp(*projects)
        // Deletes by id through the view model, where id "3" is "Trip new".
        ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java].deleteProject("3")
        ui.waitFor { "Trip new" !in ui.listed() }
        // The two remaining projects keep their newest-first order.
        assertEquals(listOf("Trip middle", "Trip old"), ui.listed())
    }

    @Test
    fun `A5 a saved project tapped on the projects screen opens in the editor, restored`() {
        val clip = video("boomerang_5.mp4", 2)
        // The saved state has a trim from 0.25 to 0.5 and layout "5", and the test checks that
        // both come back in the editor.
        val ui = startApp(BoomerangProjectDbEntity("5", "Trip saved", editorUIState = EditorUIState(
            videoState = VideoState(boomerangVideoUri = Uri.fromFile(clip), boomerangVideoDurationMillis = 2000, trimValues = 0.25f to 0.5f),
            layoutState = LayoutState("5"))))
        ui.tap("Trip saved")
        val editor = ui.destinationVm<BoomerangEditorVM>()
        ui.waitFor { editor.uiStateFlow.value.videoState.boomerangVideoUri != null }
        // The editor takes its project id from the tapped project.
        assertEquals("5", editor.projectId)
        val state = editor.uiStateFlow.value
        assertEquals(Uri.fromFile(clip), state.videoState.boomerangVideoUri)
        assertEquals(0.25f to 0.5f, state.videoState.trimValues)
        assertEquals("5", state.layoutState.selectedTemplateId)
    }

    @Test
    fun `A6 the paywalls are reached from the projects screen`() {
        val ui = startApp()
        // the crown opens the main paywall; a purchase tapped answers unpaid; its close goes back
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("icon premium") })
        ui.idle(62)
        assertTrue(ui.hasText("Boomerang buynow header"))
        // The purchase is tapped, but the paywall stays and the user stays unpaid.
        ui.tap("Btn continue")
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("close icon") })
        ui.idle(62)
        assertTrue(ui.hasText("Create project"))
        // the settings drawer's premium row opens it too
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("menu icon") })
        ui.idle(62)
        ui.tap("Drawer item try premium")
        assertTrue(ui.hasText("Boomerang buynow header"))
        // Back closes the paywall opened from the drawer.
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.idle(62)
        // a discount push opens the promo paywall
        val push = Proxy.newProxyInstance(INotification::class.java.classLoader, arrayOf(INotification::class.java)) { _, method, _ ->
            if (method.name == "getAdditionalData") JSONObject().put("type", "discount") else null
        } as INotification
        (app as BoomerangAbstractApp).oneSignalWrapper.notificationOpenedEvent.submit(push)
        ui.idle(62)
        assertTrue(ui.hasText("Special offer"))
        ui.tap("Activate discount")
        // Activating the discount leaves the promo paywall open, since no purchase goes through.
        assertTrue(ui.hasText("Special offer"))
        assertFalse((app as BoomerangAbstractApp).apphudWrapper.userPremium.value)
    }
}

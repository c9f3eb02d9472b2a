package com.garlero.boomerang

import android.app.Application
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.discountBuyNowShown
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.editor.BoomerangEditorVM
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.LayoutState
import com.garlero.boomerang.editor.VideoState
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.utils.save
import com.onesignal.notifications.INotification
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class ProjectsJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * A later start (onboarding seen, today's discount offer shown, the first return to the projects
     * past) with the given projects saved through the app's view model.
     */
    private fun start(vararg projects: BoomerangProjectDbEntity): HostedNodes {
        runBlocking {
            app.save(booleanPreferencesKey("onboardingShownKey"), true)
            app.save(booleanPreferencesKey("autoCreate"), false)
        }
        discountBuyNowShown(app)
        HostedNodes.freshUiDispatcher()
        // Unpaused, each frame asked for moves the clock on and is due at once, so a frame loop without end (the
        // item menu's popup polls its position, the editor's player) keeps an idle from ever ending. Paused, a frame
        // comes each 16 ms of the looper's clock, as on a device.
        ShadowChoreographer.setPaused(true)
        val ui = HostedNodes(Robolectric.buildActivity(MainBoomerangActivity::class.java).setup())
        val vm = ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java]
        // one after another, so each save is stamped later than the one before
        projects.forEach { project ->
            vm.saveProject(project)
            ui.waitFor { vm.allProjects.value.any { it.title == project.title } || project.id == "urgent" }
            Thread.sleep(5)
        }
        return ui.also { it.idle(31) }
    }

    private fun HostedNodes.tap(text: String) = click(node(text), 31)

    private fun project(id: String, title: String) = BoomerangProjectDbEntity(id, title)

    // saved oldest first; "urgent" is never listed
    private val projects = arrayOf(project("1", "Trip old"), project("urgent", "Trip urgent"), project("2", "Trip middle"), project("3", "Trip new"))

    /** The projects as the app's view model lists them. */
    private fun HostedNodes.listed() = ViewModelProvider(activity)[BoomerangProjectsVM::class.java].allProjects.value.map { it.title }

    @Test
    fun `A2 the saved projects are listed newest first`() {
        val ui = start(*projects)
        assertEquals(listOf("Trip new", "Trip middle", "Trip old"), ui.listed())
    }

    @Test
    fun `A3 a project is renamed from its item menu`() {
        val ui = start(*projects)
        // the grid shows the newest first; the middle one's option button opens its menu
        ui.click(ui.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Delete") }[1], 31)
        ui.tap("Rename")
        ui.setText(ui.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Trip middle" }, "Trip renamed")
        ui.tap("OK")
        ui.waitFor { "Trip renamed" in ui.listed() }
        assertEquals(setOf("Trip new", "Trip renamed", "Trip old"), ui.listed().toSet())
    }

    @Test
    fun `A4 a project is deleted`() {
        val ui = start(*projects)
        ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java].deleteProject("3")
        ui.waitFor { "Trip new" !in ui.listed() }
        assertEquals(listOf("Trip middle", "Trip old"), ui.listed())
    }

    @Test
    fun `A5 a saved project tapped on the projects screen opens in the editor, restored`() {
        val clip = video("boomerang_5.mp4", 2)
        val ui = start(BoomerangProjectDbEntity("5", "Trip saved", editorUIState = EditorUIState(
            videoState = VideoState(boomerangVideoUri = Uri.fromFile(clip), boomerangVideoDurationMillis = 2000, trimValues = 0.25f to 0.5f),
            layoutState = LayoutState("5"))))
        ui.tap("Trip saved")
        // the editor destination's view model, made by Hilt in its back stack entry's store
        val nav = ui.activity.viewModelStore.let { s -> s.keys().map { s[it] }.first { it?.javaClass?.simpleName == "NavControllerViewModel" }!! }
        @Suppress("UNCHECKED_CAST")
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
        val editor = stores.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<BoomerangEditorVM>().single()
        ui.waitFor { editor.uiStateFlow.value.videoState.boomerangVideoUri != null }
        assertEquals("5", editor.projectId)
        val state = editor.uiStateFlow.value
        assertEquals(Uri.fromFile(clip), state.videoState.boomerangVideoUri)
        assertEquals(0.25f to 0.5f, state.videoState.trimValues)
        assertEquals("5", state.layoutState.selectedTemplateId)
    }

    @Test
    fun `A6 the paywalls are reached from the projects screen`() {
        val ui = start()
        // the crown opens the main paywall; a purchase tapped answers unpaid; its close goes back
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("icon premium") })
        ui.idle(62)
        assertTrue(ui.hasText("Boomerang buynow header"))
        ui.tap("Btn continue")
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("close icon") })
        ui.idle(62)
        assertTrue(ui.hasText("Create project"))
        // the settings drawer's premium row opens it too
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("menu icon") })
        ui.idle(62)
        ui.tap("Drawer item try premium")
        assertTrue(ui.hasText("Boomerang buynow header"))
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
        assertTrue(ui.hasText("Special offer"))
        assertFalse((app as BoomerangAbstractApp).apphudWrapper.userPremium.value)
    }
}

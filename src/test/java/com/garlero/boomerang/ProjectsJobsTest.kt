package com.garlero.boomerang

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.discountBuyNowShown
import com.garlero.boomerang.data.BoomerangProjectsVM
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.garlero.boomerang.projects.RenameProjectHandler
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
    fun `A3 a project is renamed through the screen's handler`() {
        val ui = start(*projects)
        RenameProjectHandler(ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java])("2", "Trip renamed")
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

package com.garlero.boomerang

import android.app.Application
import android.os.Looper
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
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProjectsJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun run(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Lets the looper and real time (database threads) run until [done], for at most [seconds]. */
    private fun waitFor(seconds: Int = 5, done: () -> Boolean) = repeat(seconds * 10) { if (!done()) { run(48); Thread.sleep(100) } }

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
        val started = Robolectric.buildActivity(MainBoomerangActivity::class.java).setup()
        val vm = ViewModelProvider(started.get())[BoomerangProjectsVM::class.java]
        // one after another, so each save is stamped later than the one before
        projects.forEach { project ->
            vm.saveProject(project)
            waitFor { vm.allProjects.value.any { it.title == project.title } || project.id == "urgent" }
            Thread.sleep(5)
        }
        return HostedNodes(started).also { run(500) }
    }

    private fun HostedNodes.has(text: String) = runCatching { node(text) }.isSuccess

    private fun HostedNodes.tap(text: String) { click(node(text)); run(500) }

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
        waitFor { "Trip renamed" in ui.listed() }
        assertEquals(setOf("Trip new", "Trip renamed", "Trip old"), ui.listed().toSet())
    }

    @Test
    fun `A4 a project is deleted`() {
        val ui = start(*projects)
        ViewModelProvider(ui.activity)[BoomerangProjectsVM::class.java].deleteProject("3")
        waitFor { "Trip new" !in ui.listed() }
        assertEquals(listOf("Trip middle", "Trip old"), ui.listed())
    }

    @Test
    fun `A6 the paywalls are reached from the projects screen`() {
        val ui = start()
        // the crown opens the main paywall; a purchase tapped answers unpaid; its close goes back
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("icon premium") })
        run(1000)
        assertTrue(ui.has("Boomerang buynow header"))
        ui.tap("Btn continue")
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("close icon") })
        run(1000)
        assertTrue(ui.has("Create project"))
        // the settings drawer's premium row opens it too
        ui.click(ui.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("menu icon") })
        run(1000)
        ui.tap("Drawer item try premium")
        assertTrue(ui.has("Boomerang buynow header"))
        ui.activity.onBackPressedDispatcher.onBackPressed()
        run(1000)
        // a discount push opens the promo paywall
        val push = Proxy.newProxyInstance(INotification::class.java.classLoader, arrayOf(INotification::class.java)) { _, method, _ ->
            if (method.name == "getAdditionalData") JSONObject().put("type", "discount") else null
        } as INotification
        (app as BoomerangAbstractApp).oneSignalWrapper.notificationOpenedEvent.submit(push)
        run(1000)
        assertTrue(ui.has("Special offer"))
        ui.tap("Activate discount")
        assertTrue(ui.has("Special offer"))
        assertFalse((app as BoomerangAbstractApp).apphudWrapper.userPremium.value)
    }
}

/*
 * Renders from the editor's top bar inside a small nav graph that holds only the editor, the
 * rendering screen and the result screen. The render button navigates to the rendering route, and
 * the test waits until the graph reaches "renderingResult". It then checks that the view model's
 * result carries a free-version file. Sharing to Instagram is checked through the intents the
 * result screen hands out, which are collected instead of started.
 */
package com.garlero.boomerang

import android.content.Intent
import android.net.Uri
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.editor.EditorTopBar
import com.garlero.boomerang.editor.FfmpegMediaMuxer
import com.garlero.boomerang.nav.RenderingScreenRoute
import com.garlero.boomerang.nav.renderingScreen
import com.garlero.boomerang.nav.resultScreen
import com.garlero.engine.paint.compose.rememberDoodleState
import com.garlero.textedit.rememberTextEditorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FfmpegMediaMuxer::class])
class RenderResultTest {
    /**
     * Both arguments get "" as their default below, so the start destination opens without any.
     */
    private val editorRoute = "editor?uri={uri}?projId={projId}"

    @Test
    fun `D13 render from the editor's bar, the rendering screen gives way to the result, which is shared`() {
        val vm = editorVm()
        val (billing, _) = BuyFixtures.billingVm()
        // Intents the result screen would start, kept here for the checks.
        val started = mutableListOf<Intent>()
        // Set inside the composition and read after the host is built.
        lateinit var nav: NavHostController
        val host = HostedNodes(vm, billing) {
            nav = rememberNavController()
            NavHost(nav, editorRoute) {
                composable(editorRoute, listOf(navArgument("uri") { defaultValue = "" }, navArgument("projId") { defaultValue = "" })) {
                    val uiState by vm.uiStateFlow.collectAsState()
                    EditorTopBar(rememberTextEditorState(), rememberDoodleState(1080f, 1920f), false, remember { mutableStateOf(false) },
                        { nav.navigate(RenderingScreenRoute) }, vm, uiState)
                }
                renderingScreen(nav)
                resultScreen(nav, { started += it }, SnackbarHostState())
            }
        }
        // the render button, the bar's one action
        host.click(host.clickables().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") })
        assertEquals(RenderingScreenRoute, nav.currentDestination?.route)
        // Rendering gets a longer wait than the other steps here.
        host.waitFor(60) { nav.currentDestination?.route == "renderingResult" }
        assertEquals("renderingResult", nav.currentDestination?.route)
        // The result has to be set once the result screen is reached.
        val result = vm.resultResourceStateFlow.value!!
        // an unpaid user gets the free file too
        assertNotNull(result.freeVersionFile)

        host.click("Share")
        host.click("Instagram")
        // Looks for the stream extra first, then in a wrapped `EXTRA_INTENT` (a chooser carries
        // its target that way), then at the data uri.
        fun stream(i: Intent): Uri? = i.getParcelableExtra(Intent.EXTRA_STREAM) ?: i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let(::stream) ?: i.data
        // Two intents in all, one from "Share" and one from "Instagram".
        assertEquals(2, started.size)
        // Every shared uri carries the app's own content authority.
        started.forEach { assertEquals("com.garlero.boomerang.provider", stream(it)?.authority) }
        // The second intent wraps one that is aimed at Instagram's package.
        assertEquals("com.instagram.android", started[1].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.`package`)
    }
}

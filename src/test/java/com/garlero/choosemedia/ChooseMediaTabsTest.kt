/*
 * Drives the media chooser from rememberMediaChooser through its navigation destination with a
 * colours tab and a collections tab. It checks the selection limit and deselection, that picks
 * survive a tab switch, and the result handed back on Done. The backgrounds view model is built by
 * hand from its DI modules, and tabsVm is kept so the remembered tab can be read.
 */
package com.garlero.choosemedia

import android.app.Application
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.HostedNodes
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.ui.ChooseMediaType
import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.choosemedia.ui.MediaDownloadVm
import com.garlero.choosemedia.ui.MediaResource
import com.garlero.choosemedia.ui.SelectMediaVM
import com.garlero.choosemedia.ui.addSelectMediaResourceDestination
import com.garlero.choosemedia.ui.rememberMediaChooser
import com.garlero.engine.model.GradientColor
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl
import com.ixnerex.backgrounds.di.ApiModule
import com.ixnerex.backgrounds.di.DbModule
import com.ixnerex.backgrounds.di.RepoModule
import com.ixnerex.backgrounds.ui.BackgroundVm
import com.ixnerex.commonandroid.compose.LocalNavController
import com.ixnerex.ContentServerRule
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooseMediaTabsTest {
    @get:Rule
    val content = ContentServerRule(setMain = false)
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun `M4 picks on the chooser's colours tab stay through a switch to the backgrounds tab, a pick over the count is refused`() {
        val db = DbModule()
        val backgrounds = BackgroundVm(app, RepoModule().getBackGroundRepo(BackgroundContentRepoImpl(ApiModule().getBackgroundApi(), db.getBackgroundDao(db.getContentDb(app)))), OkHttpClient())
        // Kept to read lastUsedTab after the tab switch.
        val tabsVm = ChooseMediaVM(ChooseMediaSettingsRepo(app))
        // Passed to the destination and read afterwards for the limit message.
        val snackbar = SnackbarHostState()
        lateinit var nav: NavHostController
        lateinit var chooser: ChooserMedia
        val host = HostedNodes(SelectMediaVM(), tabsVm, backgrounds, MediaDownloadVm(app, MediaFilesManager(app), OkHttpClient())) {
            nav = rememberNavController()
            // The same controller is provided through LocalNavController and passed to the
            // destination.
            CompositionLocalProvider(LocalNavController provides nav) {
                chooser = rememberMediaChooser()
                NavHost(nav, "start") {
                    composable("start") {}
                    addSelectMediaResourceDestination(nav, snackbar)
                }
            }
        }
        val got = mutableListOf<MediaResource>()
        // Allows two picks from the two tabs; each finished selection is collected into got.
        chooser.selectResource(count = 2, sources = listOf(ChooseMediaType.COLORS, ChooseMediaType.COLLECTIONS)) { got += it }
        host.idle()
        // Colour cells are the clickables with neither text nor a content description, which
        // leaves out the labelled controls.
        fun cells(): List<SemanticsNode> = host.clickables().filter {
            it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
        }
        val colours = cells()
        host.click(colours[0])
        host.click(colours[1])
        // A third pick exceeds the count of 2, so it is refused and the snackbar shows the limit
        // message.
        host.click(colours[2])
        assertEquals("Added the maximum number of files", snackbar.currentSnackbarData?.message)
        host.click(colours[1]) // picked again: out of the selection

        // Deselecting colour 1 freed a slot, so colour 2 is accepted and the selection is colours
        // 0 and 2.
        host.click(colours[2])

        // the pager follows the chip, the chooser keeps the tab and the selection
        host.click("Tab collections")
        host.waitFor { tabsVm.lastUsedTab.value == ChooseMediaType.COLLECTIONS }
        assertEquals(ChooseMediaType.COLLECTIONS, tabsVm.lastUsedTab.value)

        // Done, under the selection
        host.click(host.clickables().first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Localized description") })
        // One ListResource holds both picks in order: the first is colour 0, the first gradient.
        val list = (got.single() as MediaResource.ListResource).items
        assertEquals(GradientColor.colors.first { it.isGradient() }, (list[0] as MediaResource.Color).color)
        assertEquals(2, list.size)
        assertTrue(list[1] is MediaResource.Color)
        assertEquals("start", nav.currentDestination?.route)
    }
}

/*
 * Tests the logo chooser in three ways: cutting a gallery image into a shaped logo through
 * LogoChooseVM, listing saved logos on LogoChooseScreen, and the full round trip from
 * rememberLogoChooser through the edit step and back. Each test starts from a new view model and
 * uses a 200x200 solid red PNG. Pixels inside the cut must therefore read pure red, and pixels
 * outside a circle must be transparent. Screens are hosted with HostedNodes, clicked by label or
 * content description, and brought to idle between steps.
 */
package com.garlero.chooselogo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garlero.apphudbuy.HostedNodes
import com.garlero.chooselogo.compose.LogoChooser
import com.garlero.chooselogo.compose.ShareLogoVM
import com.garlero.chooselogo.compose.addChooseLogoDestination
import com.garlero.chooselogo.compose.rememberLogoChooser
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.garlero.chooselogo.compose.LogoChooseScreen
import com.ixnerex.commonandroid.PhotoModel
import java.io.File
import com.ixnerex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoChooseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A new view model for each test, since JUnit builds a new test object for every test method.
     */
    private val vm = LogoChooseVM(app)

    @Test
    fun `M5 a logo is made from a gallery image and found among the saved logos`() {
        val picked = File(app.cacheDir, "picked.png").apply {
            // PNG is lossless, so every pixel of the picked file decodes back to Color.RED.
            outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        vm.chooseLogoFromGallery(Uri.fromFile(picked))
        // Choosing from the gallery records the picked URI as the selected logo source.
        assertEquals(Uri.fromFile(picked), vm.selectLogoUri)
        vm.photoClicked(PhotoModel(Uri.fromFile(picked), null))
        // The image loads asynchronously; waitFor polls until it is set.
        waitFor { vm.image.value != null }

        val progress = MutableLiveData(false)
        // The clip is cut at 100x100 with an identity Matrix in a circle. The progress LiveData
        // must be back at false once the logo is generated.
        vm.clip(100, 100, Matrix(), LogoChooseVM.Shape.CIRCLE, 100f, progress)
        waitFor { vm.logoGenerated.value != null }
        assertEquals(false, progress.value)
        val logo = File(vm.logoGenerated.value!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // (50, 50) is the centre of the 100x100 logo, inside the circle.
        assertEquals(Color.RED, logo.getPixel(50, 50))
        // outside the circle the logo stays transparent
        assertEquals(0, Color.alpha(logo.getPixel(2, 2)))

        // a file that is not a logo is not listed
        File(app.filesDir, "notes.png").writeText("x")
        var gallery = 0
        val screen = HostedNodes { LogoChooseScreen(vm, onOpenGallery = { gallery++ }) }
        waitFor { vm.logos.value != null }
        screen.idle()
        // Only the generated logo's path is listed, so notes.png was filtered out.
        assertEquals(listOf(vm.logoGenerated.value), vm.logos.value!!.map { it.path })
        // With one logo saved, the empty-state image is absent.
        assertTrue(screen.nodes().none { n -> n.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("logo empty image") })
        // The gallery button calls onOpenGallery exactly once.
        screen.click(screen.node("Open your gallery"))
        assertEquals(1, gallery)
    }

    @Test
    fun `M5 with no saved logos the screen says so`() {
        // Relies on no logo files being present for this test's application.
        val screen = HostedNodes { LogoChooseScreen(vm) }
        waitFor { vm.logos.value != null }
        screen.idle()
        // With no logos, the empty-state image's description appears.
        assertTrue(screen.nodes().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("logo empty image") == true })
    }

    @Test
    fun `M5 a gallery image goes through the edit step and comes back as a logo in the chosen shape, closing gives nothing`() {
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        lateinit var nav: NavHostController
        lateinit var chooser: LogoChooser
        // nav and chooser are assigned during the first composition, before the test uses them.
        val host = HostedNodes(vm, ShareLogoVM()) {
            nav = rememberNavController()
            chooser = rememberLogoChooser()
            NavHost(nav, "start") {
                // The start route draws nothing, and returning to it shows the chooser has closed.
                composable("start") {}
                addChooseLogoDestination(nav)
            }
        }
        var logo: Uri? = null
        fun pickFromGallery() {
            // Opens the chooser's destination; the callback stores the logo URI it returns, if
            // any.
            chooser.chooseLogo(nav) { logo = it }
            host.idle()
            host.click("Open your gallery")
            // The gallery button launches an activity for a result. The shadow captures that
            // request, which must be ACTION_GET_CONTENT.
            val request = shadowOf(host.activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Answers the request with RESULT_OK and the picked file's URI as data.
            shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            host.idle()
            val copy = File(app.cacheDir, "logo_edit_source")
            // The edit step copies the pick to cacheDir/logo_edit_source; its appearance shows the
            // copy is done.
            host.waitFor { copy.exists() }
            // Twenty 20 ms pauses, each followed by idle, give the edit screen about 400 ms to
            // settle before the next clicks.
            repeat(20) { Thread.sleep(20); host.idle() }
        }
        // Only clickable nodes with the Button role, filtered below by content description.
        fun buttons() = host.clickables().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

        // closed without applying: nothing comes back, the working copy is gone
        pickFromGallery()
        host.click(buttons().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close") })
        assertEquals("start", nav.currentDestination?.route)
        assertNull(logo)
        // Closing deletes the working copy as well as returning no logo.
        assertFalse(File(app.cacheDir, "logo_edit_source").exists())

        pickFromGallery()
        // RECTANGLE selects the square shape, and the top button applies the cut.
        host.click(buttons().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("RECTANGLE") })
        host.click(buttons().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("top button") })
        host.waitFor { logo != null }
        val made = File(logo!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // the square cut fills to the corner with the picked image
        assertEquals(Color.RED, made.getPixel(2, 2))
        assertEquals("start", nav.currentDestination?.route)
    }
}

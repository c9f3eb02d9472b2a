package com.garlero.chooselogo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.garlero.chooselogo.compose.LogoChooseScreen
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.PhotoModel
import java.io.File
import com.ixnerex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoChooseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val vm = LogoChooseVM(app)

    @Test
    fun `M5 a logo is made from a gallery image and found among the saved logos`() {
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        vm.chooseLogoFromGallery(Uri.fromFile(picked))
        assertEquals(Uri.fromFile(picked), vm.selectLogoUri)
        vm.photoClicked(PhotoModel(Uri.fromFile(picked), null))
        waitFor { vm.image.value != null }

        val progress = MutableLiveData(false)
        vm.clip(100, 100, Matrix(), LogoChooseVM.Shape.CIRCLE, 100f, progress)
        waitFor { vm.logoGenerated.value != null }
        assertEquals(false, progress.value)
        val logo = File(vm.logoGenerated.value!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(Color.RED, logo.getPixel(50, 50))
        // outside the circle the logo stays transparent
        assertEquals(0, Color.alpha(logo.getPixel(2, 2)))

        // a file that is not a logo is not listed
        File(app.filesDir, "notes.png").writeText("x")
        var gallery = 0
        val screen = HostedNodes { LogoChooseScreen(vm, onOpenGallery = { gallery++ }) }
        waitFor { vm.logos.value != null }
        screen.idle()
        assertEquals(listOf(vm.logoGenerated.value), vm.logos.value!!.map { it.path })
        assertTrue(screen.nodes().none { n -> n.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("logo empty image") })
        screen.click(screen.node("Open your gallery"))
        assertEquals(1, gallery)
    }

    @Test
    fun `M5 with no saved logos the screen says so`() {
        val screen = HostedNodes { LogoChooseScreen(vm) }
        waitFor { vm.logos.value != null }
        screen.idle()
        assertTrue(screen.nodes().any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("logo empty image") == true })
    }
}

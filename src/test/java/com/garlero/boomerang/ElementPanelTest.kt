/*
 * Checks the element panel's copy action against the free-use limit. A blue 64×64 PNG is put on
 * the editor's stage and made the target element. The test waits until the ads config has a
 * free-use count from the remote config, then hosts the panel with the billing, free-download,
 * paywall and media view models. Opening the paywall only adds to a counter. Three copies each
 * show a snackbar and fill the clipboard, and the fourth opens the paywall and shows no snackbar.
 */
package com.garlero.boomerang

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM
import com.garlero.apphudbuy.FreeDownloadVM
import com.garlero.apphudbuy.GoToBuyNow
import com.garlero.apphudbuy.HostedNodes
import com.garlero.boomerang.buy.BoomerangAdsConfig
import com.garlero.boomerang.editor.controls.scene.TargetElementConfigPanel
import com.garlero.choosemedia.ui.ChooserMedia
import com.garlero.choosemedia.ui.SelectMediaVM
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.imagecrop.nav.CropImgVM
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElementPanelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun `T3 the element panel copies the selected image to the clipboard while an unpaid user's free uses last, then asks to buy`() {
        val vm = editorVm()
        val picture = File(app.cacheDir, "picture.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The media is added inside `runBlocking`, so the sticker is on the stage before the next
        // line reads it.
        runBlocking { vm.addMediaOnStage(Uri.fromFile(picture)) }
        val sticker = vm.stage.value.elements.filterIsInstance<StageSticker>().single()
        // The panel acts on the target element, which reaches it through `targetFlow` below.
        vm.stage.value.setTargetElement(sticker)

        val config = BoomerangAdsConfig(BuyFixtures.remoteConfig()).also { config ->
            repeat(200) { if (config.freeNFeatureUse.value == 0) { BuyFixtures.idle(); Thread.sleep(10) } }
        }
        val (billing, _) = BuyFixtures.billingVm()
        val snackbar = SnackbarHostState()
        // Counts paywall openings instead of navigating to the paywall.
        var paywall = 0
        val host = HostedNodes(vm, billing, FreeDownloadVM(app, config), BuyNowRequestPremiumContentVM(), SelectMediaVM(), CropImgVM()) {
            val nav = rememberNavController()
            // The panel's buy action is replaced through the composition local with the counter.
            CompositionLocalProvider(GoToBuyNow provides { paywall++ }) {
                TargetElementConfigPanel(vm, snackbar, {}, {}, ChooserMedia(SelectMediaVM(), nav), vm.targetFlow.collectAsState(null))
            }
        }
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        repeat(3) {
            host.click("Copy to clipboard")
            // Waits for each copy's snackbar before checking its message.
            host.waitFor { snackbar.currentSnackbarData != null }
            assertEquals("Image copied ok", snackbar.currentSnackbarData?.message)
            // Dismissing the snackbar clears `currentSnackbarData`, so the next round waits for a
            // fresh snackbar instead of seeing this one.
            snackbar.currentSnackbarData?.dismiss()
            host.idle()
        }
        assertTrue(clipboard.hasPrimaryClip())
        assertEquals(0, paywall)
        // the free uses are spent: the paywall, and no copy
        host.click("Copy to clipboard")
        assertEquals(1, paywall)
        assertEquals(null, snackbar.currentSnackbarData)
    }
}

/*
 * Drives the backgrounds screen and its view model against the local content server from
 * ContentServerRule. The first test composes BackGroundImages in a HostedNodes host, waits for
 * four clickable images, then clicks each one and checks which reach the select callback and which
 * ask the user to buy. The second test creates the view model while the server is down and sees an
 * empty list. It then waits for the list to arrive once the server is back.
 */
package com.ixnerex.backgrounds

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.backgroundVm
import com.ixnerex.backgrounds.ui.BackGroundImages
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.ContentServerRule
import com.ixnerex.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackgroundsJobTest {
    @get:Rule
    val content = ContentServerRule(setMain = false)

    @Test
    fun `F7 backgrounds are fetched and shown, a free one is picked and a premium one asks an unpaid user to buy`() {
        val picked = mutableListOf<String>()
        var buyNow = 0
        val ui = HostedNodes(backgroundVm()) {
            BackGroundImages(
                onBackgroundImageAction = { action, url, _ -> if (action == ImageAction.SELECT) picked += url },
                isUserPremium = false,
                showBuyNowOnAddingPremiumContent = true,
                onGoToBuyNow = { buyNow++ },
            )
        }
        // Each poll idles the host for three rounds before counting. Four clickables are expected:
        // two free and two premium images.
        waitFor { ui.idle(3); ui.clickables().size == 4 }
        assertTrue(ui.nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("btn premium") == true })

        ui.clickables().forEach { ui.click(it) }
        // Only the two free Blues images reach the select callback, in order, as server URLs. Each
        // of the two premium clicks calls onGoToBuyNow instead, because isUserPremium is false.
        assertEquals(listOf(1, 2).map { "${content.server.address}/files/backgrounds/free/Blues/$it.png" }, picked)
        assertEquals(2, buyNow)
    }

    @Test
    fun `F7 a failed request leaves the list empty and is tried again`() {
        // The view model is created and its first emission is read while the server is stopped.
        // whileDown restarts the server on the same port before returning the view model.
        val vm = content.whileDown { backgroundVm().also { assertTrue(runBlocking { it.backgrounds.first() }.isEmpty()) } }
        // first with a predicate skips empty emissions until a retried request succeeds, bounded
        // at 20 seconds.
        val titles = runBlocking { withTimeout(20_000) { vm.backgrounds.first { it.isNotEmpty() } } }.map { it.title to it.premium }
        assertEquals(listOf("Blues" to false, "Reds" to true), titles)
    }
}

package com.ixnerex.backgrounds

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl
import com.ixnerex.backgrounds.di.ApiModule
import com.ixnerex.backgrounds.di.DbModule
import com.ixnerex.backgrounds.di.RepoModule
import com.ixnerex.backgrounds.ui.BackGroundImages
import com.ixnerex.backgrounds.ui.BackgroundVm
import com.ixnerex.commonandroid.ui.components.ImageAction
import com.ixnerex.startContentServer
import contentserver.ContentServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundsJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        ContentServer.fill(tmp.root)
        server = startContentServer(tmp.root)
    }

    @After
    fun tearDown() = server.stop()

    // The view model as the Hilt graph builds it from the backgrounds modules.
    private fun backgroundVm(): BackgroundVm {
        val db = DbModule()
        val repo = BackgroundContentRepoImpl(ApiModule().getBackgroundApi(), db.getBackgroundDao(db.getContentDb(app)))
        return BackgroundVm(app, RepoModule().getBackGroundRepo(repo), com.ixnerex.fontly.data.di.ApiModule().getOkHttp())
    }

    private fun nodes(view: View): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { root(it) }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return all(root(view)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun `F7 backgrounds are fetched and shown, a free one is picked and a premium one asks an unpaid user to buy`() {
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        val vm = backgroundVm()
        ViewModelProvider(owner.viewModelStore, viewModelFactory { initializer { vm } })[BackgroundVm::class.java]
        val picked = mutableListOf<String>()
        var buyNow = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                BackGroundImages(
                    onBackgroundImageAction = { action, url, _ -> if (action == ImageAction.SELECT) picked += url },
                    isUserPremium = false,
                    showBuyNowOnAddingPremiumContent = true,
                    onGoToBuyNow = { buyNow++ },
                )
            }
        }
        var images = listOf<SemanticsNode>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            images = nodes(activity.window.decorView).filter { SemanticsActions.OnClick in it.config }
            if (images.size == 4) break
            Thread.sleep(20)
        }
        assertEquals(4, images.size)
        assertTrue(nodes(activity.window.decorView).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("btn premium") })

        images.forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(listOf(1, 2).map { "${server.address}/files/backgrounds/free/Blues/$it.png" }, picked)
        assertEquals(2, buyNow)
    }

    @Test
    fun `F7 a failed request leaves the list empty and is tried again`() {
        val port = server.address.substringAfterLast(':').toInt()
        server.stop()
        val vm = backgroundVm()
        assertTrue(runBlocking { vm.backgrounds.first() }.isEmpty())

        server = startContentServer(tmp.root, port)
        val titles = runBlocking { withTimeout(20_000) { vm.backgrounds.first { it.isNotEmpty() } } }.map { it.title to it.premium }
        assertEquals(listOf("Blues" to false, "Reds" to true), titles)
    }
}

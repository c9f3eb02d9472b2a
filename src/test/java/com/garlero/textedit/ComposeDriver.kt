package com.garlero.textedit

import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.ixnerex.commonandroid.ui.components.ColorsListAppearance
import com.ixnerex.commonandroid.ui.components.LocalColorsListAppearance
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: shows composables in a ComposeView of an activity, with a view model store that
 * holds the given view models (what the Hilt graph hands the screens in the app) and the colour
 * list appearance (what the app theme provides), and finds and clicks nodes through the semantics
 * tree.
 */
class ComposeDriver(vararg viewModels: ViewModel) {
    val activity: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val view = ComposeView(activity)
    val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    // The composition gets its own recomposer and frame clock, sent a frame at each step of settle,
    // so it does not depend on a choreographer left over from an earlier test.
    private val clock = BroadcastFrameClock()
    private val scope = CoroutineScope(Dispatchers.Main + clock + Job())
    private val recomposer = Recomposer(scope.coroutineContext)

    init {
        scope.launch { recomposer.runRecomposeAndApplyChanges() }
        view.setParentCompositionContext(recomposer)
        viewModels.forEach { vm ->
            ViewModelProvider(owner, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = vm as T
            })[vm.javaClass]
        }
        view.setViewTreeViewModelStoreOwner(owner)
        activity.setContentView(view)
    }

    fun show(content: @Composable () -> Unit) {
        view.setContent {
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides owner,
                LocalColorsListAppearance provides ColorsListAppearance(),
                content = content
            )
        }
        settle()
    }

    /** Ends the composition, so no frame work is left queued for the next test. */
    fun close() {
        view.disposeComposition()
        settle()
        recomposer.cancel()
        scope.cancel()
    }

    fun settle(ms: Long = 400) {
        // Nothing draws here, so the layout that each frame's draw pass would run is asked for
        // directly after every frame.
        repeat((ms / 16).toInt().coerceAtLeast(1)) {
            Snapshot.sendApplyNotifications()
            clock.sendFrame(SystemClock.uptimeMillis() * 1_000_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            (view.getChildAt(0) as? ViewRootForTest)?.measureAndLayoutForTest()
        }
    }

    fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out.add(n)
            n.children.forEach(::walk)
        }
        walk((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    fun SemanticsNode.descriptions(): List<String> =
        (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + children.flatMap { it.descriptions() }

    fun clickables() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}

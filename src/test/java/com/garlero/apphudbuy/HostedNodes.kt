package com.garlero.apphudbuy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import com.ixnerex.commonandroid.utils.LocalActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import sun.misc.Unsafe
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Test helper for every Compose test: composes content in a HiltHost with the given view models (hiltViewModel()
 * resolves them as the app's Hilt graph would), or takes an activity that shows its own content, and reads and
 * acts on its semantics nodes, an open dialog's and drop-down menu's included.
 */
class HostedNodes private constructor(val controller: ActivityController<out ComponentActivity>, vms: Array<out ViewModel>, content: (@Composable () -> Unit)?) {
    constructor(vararg vms: ViewModel, content: @Composable () -> Unit) : this(Robolectric.buildActivity(HiltHost::class.java), vms, content)

    /** Reads an activity that the test has set up and that shows its own content, such as the app's. */
    constructor(started: ActivityController<out ComponentActivity>) : this(started, emptyArray(), null)

    val activity: ComponentActivity get() = controller.get()

    // Hosted content gets its own recomposer and frame clock, sent one frame at each step of idle, so an endless
    // animation does not keep the looper in frames.
    private val clock = BroadcastFrameClock()

    init {
        if (content != null) host(vms, content)
        idle()
    }

    private fun host(vms: Array<out ViewModel>, content: @Composable () -> Unit) {
        val ui = freshUiDispatcher()
        HiltHost.viewModels.clear()
        vms.forEach { HiltHost.viewModels[it.javaClass] = it }
        val recomposer = Recomposer(ui + clock + Job())
        CoroutineScope(ui + clock).launch { recomposer.runRecomposeAndApplyChanges() }
        controller.setup()
        activity.setContent(recomposer) { CompositionLocalProvider(LocalActivity provides activity as Activity, content = content) }
    }

    /**
     * Hands state written outside composition on to it, then lets frames run. Nothing draws here, so the
     * layout that each frame's draw pass would run is asked for directly after every frame.
     */
    fun idle(frames: Int = 25) {
        repeat(frames) {
            Snapshot.sendApplyNotifications()
            clock.sendFrame(SystemClock.uptimeMillis() * 1_000_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
        }
    }

    /** Lets frames and real time (delays, database and DataStore threads) run until [done], for at most [seconds]. */
    fun waitFor(seconds: Int = 5, done: () -> Boolean) = com.ixnerex.waitFor(seconds, { idle(3) }, done)

    /** Every node (merged, or each one as composed) of the activity's window, of an open dialog and of an open popup (a drop-down menu), in layout order. */
    fun nodes(merged: Boolean = true): List<SemanticsNode> {
        val windows = mutableListOf<View>(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(windows::add)
        windows += WindowManagerGlobal.getInstance().windowViews.filter { it.javaClass.simpleName == "PopupLayout" && it.isShown }
        // A root lays out what changed only when it draws, and nothing draws here (a lazy grid filled
        // later would stay 0 x 0 with no items): lay each one out first, as Compose's test rule does.
        return windows.flatMap(::views).filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
            .flatMap { flatten(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The texts that [of] and their children show. */
    fun texts(of: List<SemanticsNode> = nodes()): List<String> =
        of.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + texts(n.children) }

    fun hasText(part: String) = texts().any { part in it }

    fun node(text: String) = nodes().first { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            n.config.getOrNull(SemanticsProperties.EditableText)?.text == text
    }

    fun clickables(merged: Boolean = true) = nodes(merged).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    fun click(text: String) = click(node(text))

    fun click(node: SemanticsNode, frames: Int = 25) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(frames)
    }

    fun setText(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** A finger put down, moved and lifted across [view]'s middle, at the given fractions of its width. */
    fun drag(view: View, vararg xs: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, at[0] + x * view.width, at[1] + view.height / 2f, 0))
            idle()
        }
    }

    /** The first view of type [T] in the activity's window, such as one that an AndroidView shows. */
    inline fun <reified T : View> view(): T = views(activity.window.decorView).filterIsInstance<T>().first()

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)

    companion object {
        /**
         * A composition of an earlier test may leave this thread's UI dispatcher waiting for a frame of the
         * Choreographer that Robolectric has since reset: start from a fresh one. Call it before an activity
         * that the test sets up itself composes.
         */
        fun freshUiDispatcher(): AndroidUiDispatcher {
            val ui = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
                .apply { isAccessible = true }.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
            val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
            main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, ui + ui.frameClock)
            // paging-compose keeps the first one it saw in a static final field: hand it the fresh one too.
            val paging = Class.forName("androidx.paging.compose.UiDispatcher_androidKt").getDeclaredField("uiDispatcher")
            val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
            unsafe.putObject(unsafe.staticFieldBase(paging), unsafe.staticFieldOffset(paging), ui + ui.frameClock)
            // One frame each 16 ms, as on a device, so an endless animation does not run a frame each millisecond.
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            return ui
        }
    }
}

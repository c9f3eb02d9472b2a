package com.garlero.apphudbuy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import com.ixnerex.commonandroid.utils.LocalActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider

/**
 * Test host: an activity whose Hilt component hands out the view models made in the test, so
 * hiltViewModel() (billingVm(), rateUsVm(), ...) resolves them as the app's Hilt graph would.
 */
class HiltHost : ComponentActivity(), GeneratedComponentManager<Any> {
    private val component by lazy {
        val factories = Class.forName("dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ViewModelFactoriesEntryPoint")
        val vmComponent = proxy(GeneratedComponent::class.java, dagger.hilt.android.components.ViewModelComponent::class.java, factories) { name ->
            when (name) {
                "getHiltViewModelMap" -> viewModels.mapValues { (_, vm) -> Provider<ViewModel> { vm } }
                else -> emptyMap<Class<*>, Any>()
            }
        }
        lateinit var builder: ViewModelComponentBuilder
        builder = proxy(ViewModelComponentBuilder::class.java) { name -> if (name == "build") vmComponent else builder } as ViewModelComponentBuilder
        val creator = Class.forName("dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ActivityCreatorEntryPoint")
        proxy(GeneratedComponent::class.java, creator) { name ->
            if (name == "getViewModelKeys") viewModels.keys.associateWith { false } else builder
        }
    }

    override fun generatedComponent(): Any = component

    private fun proxy(vararg types: Class<*>, answer: (String) -> Any): Any =
        Proxy.newProxyInstance(types.last().classLoader, types) { self, method, args ->
            when (method.name) {
                "equals" -> self === args?.get(0)
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "HiltHost component"
                else -> answer(method.name)
            }
        }

    companion object {
        val viewModels = mutableMapOf<Class<*>, ViewModel>()
    }
}

/** Composes content in a HiltHost with the given view models and reads and acts on its semantics nodes. */
class HostedNodes(vararg vms: ViewModel, content: @Composable () -> Unit) {
    val activity: HiltHost

    init {
        // A composition of an earlier test may leave this thread's UI dispatcher waiting for a frame
        // of the Choreographer that Robolectric has since reset: start from a fresh one.
        val ui = AndroidUiDispatcher::class.java.getDeclaredConstructor(Choreographer::class.java, Handler::class.java)
            .apply { isAccessible = true }.newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        main.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main, ui + ui.frameClock)
        HiltHost.viewModels.clear()
        vms.forEach { HiltHost.viewModels[it.javaClass] = it }
        activity = Robolectric.buildActivity(HiltHost::class.java).setup().get()
        activity.setContent { CompositionLocalProvider(LocalActivity provides activity as Activity, content = content) }
        idle()
    }

    /** Hands state written outside composition on to it, then lets frames run. */
    fun idle(frames: Int = 10) {
        Snapshot.sendApplyNotifications()
        repeat(frames) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    fun nodes(): List<SemanticsNode> = roots(activity.window.decorView).flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }

    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun hasText(part: String) = texts().any { part in it }

    fun node(text: String) = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    fun clickables() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    fun click(text: String) = click(node(text))

    fun click(node: SemanticsNode, frames: Int = 10) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(frames)
    }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)
}

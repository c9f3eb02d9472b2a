/*
 * Stands in for the activity's Hilt component with a chain of reflection proxies, built on first
 * request. The activity-level proxy lists the view model keys and hands out a builder. The builder
 * returns itself until build. The built component maps each class name to a provider of the
 * instance stored in viewModels. The map is read at each call, so tests fill it before composing.
 */
package com.garlero.apphudbuy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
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
                "getHiltViewModelMap" -> viewModels.entries.associate { (type, vm) -> type.name to Provider<ViewModel> { vm } }
                else -> emptyMap<String, Any>()
            }
        }
        lateinit var builder: ViewModelComponentBuilder
        // lateinit lets the builder's answer return the builder itself, so chained setter calls
        // keep working until build.
        builder = proxy(ViewModelComponentBuilder::class.java) { name -> if (name == "build") vmComponent else builder } as ViewModelComponentBuilder
        val creator = Class.forName("dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ActivityCreatorEntryPoint")
        proxy(GeneratedComponent::class.java, creator) { name ->
            if (name == "getViewModelKeys") viewModels.keys.map { it.name }.toSet() else builder
        }
    }

    override fun generatedComponent(): Any = component

    /**
     * Answers calls by method name alone and ignores arguments; equals, hashCode and toString use
     * identity, so a proxy behaves as a distinct object.
     */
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

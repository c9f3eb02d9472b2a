package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * A registry held in memory for the whole process: performSave keeps each provider's value, and
 * consumeRestored hands it out once to the next composition under the same key.
 */
class MyRegistry : SaveableStateRegistry {
    private val providers = mutableMapOf<String, () -> Any?>()
    private val saved = mutableMapOf<String, Any?>()

    /**
     * Every value is accepted, since values are kept in memory and never serialized.
     */
    override fun canBeSaved(value: Any): Boolean = true

    override fun consumeRestored(key: String): Any? = saved.remove(key)

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry {
        providers[key] = valueProvider
        return object : SaveableStateRegistry.Entry {
            override fun unregister() {
                // Removes the provider only if it is still the one registered, so a newer
                // registration under the same key survives.
                if (providers[key] === valueProvider) providers.remove(key)
            }
        }
    }

    override fun performSave(): Map<String, List<Any?>> {
        providers.forEach { (key, provider) -> saved[key] = provider() }
        // Each key maps to a one-element list.
        return saved.mapValues { listOf(it.value) }
    }
}

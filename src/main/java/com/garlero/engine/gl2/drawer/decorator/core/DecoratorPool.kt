/*
 * Holds idle decorators for reuse. getFromPool removes and returns one whose runtime class matches
 * the type, or else builds one.
 */
package com.garlero.engine.gl2.drawer.decorator.core

internal class DecoratorPool {
    private val pool: MutableSet<Decorator> = mutableSetOf()

    fun addToPool(decorator: Decorator) {
        pool.add(decorator)
    }

    fun getFromPool(type: DecoratorType, width: Int, height: Int): Decorator {
        return pool.find {
            it::class == type.toDecoratorClass()
        }?.also {
            pool.remove(it)
        } ?: type.toDecorator().also {
            it.load(width, height)
        }
    }

    fun release() {
        pool.forEach {
            it.release()
        }
        pool.clear()
    }

}

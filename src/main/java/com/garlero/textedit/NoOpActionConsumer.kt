/*
 * Accepts an action lambda and drops it without ever calling it.
 */
package com.garlero.textedit

internal object NoOpActionConsumer : Function1<() -> Unit, Unit> {

    override fun invoke(action: () -> Unit) {
    }
}

/*
 * A no-argument function object that does nothing when invoked.
 */
package com.garlero.textedit

internal object NoOpAction : Function0<Unit> {

    override fun invoke() {
    }
}

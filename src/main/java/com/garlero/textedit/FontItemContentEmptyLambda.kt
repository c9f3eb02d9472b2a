/*
 * Callback that does nothing when invoked.
 */
package com.garlero.textedit

internal object FontItemContentEmptyLambda : Function0<Unit> {
    override fun invoke() {

    }
}

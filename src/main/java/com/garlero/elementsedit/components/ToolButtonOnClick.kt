/*
 * A stateless singleton () -> Unit whose invoke does nothing, usable as a callback.
 */
package com.garlero.elementsedit.components

internal object ToolButtonOnClick : () -> Unit {
    override fun invoke() {
    }

}

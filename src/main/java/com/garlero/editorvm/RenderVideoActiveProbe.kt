/*
 * Returns the scope's isActive state on each call, letting a caller poll for cancellation.
 */
package com.garlero.editorvm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class RenderVideoActiveProbe(private val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean = scope.isActive
}

/*
 * Runs the given action on every count-th call to throttle, then restarts counting.
 */
package com.garlero.engine.util

class Throttler(private val count: Int) {
    private var callCount = 0

    fun throttle(f : () -> Unit) {
        callCount++
        if (callCount >= count) {
            f()
            callCount = 0
        }
    }
}

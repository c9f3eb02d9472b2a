/*
 * Suspending step with an empty body, so calling it has no effect.
 */
package com.garlero.engine.gl2.engine

internal suspend fun stopEngineStep() {
}

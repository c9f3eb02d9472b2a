/*
 * Exposes two boolean callbacks of a CollageElement as Flows: collecting installs a listener that
 * forwards each value, and cancellation sets that listener back to null.
 */
package com.garlero.engine.ktx

import com.garlero.engine.scene.collage.ActiveSwapCandidateListener
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.SwapModeListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Преобразует JavaBean-колбек [CollageElement.setActiveSwapCandidateListener] в [Flow].
 */
fun CollageElement.hasActiveSwapCandidateFlow(): Flow<Boolean> = callbackFlow {
    // trySend never suspends; if the callbackFlow buffer is full, the value is dropped.
    activeSwapCandidateListener = ActiveSwapCandidateListener { trySend(it) }
    awaitClose { activeSwapCandidateListener = null }
}

/**
 * Преобразует JavaBean-колбек [CollageElement.setSwapModeListener] в [Flow].
 */
fun CollageElement.swapModeFlow(): Flow<Boolean> = callbackFlow {
    swapModeListener = SwapModeListener { trySend(it) }
    awaitClose { swapModeListener = null }
}

package com.garlero.music.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<P, R> {
    /**
     * Switches to the subclass dispatcher for the whole doWork call, so callers may invoke from
     * the main thread.
     */
    suspend operator fun invoke(params: P): R = withContext(dispatcher) { doWork(params) }

    abstract val dispatcher: CoroutineDispatcher
    /** Override this to set the code to be executed. */
    protected abstract suspend fun doWork(params: P): R
}

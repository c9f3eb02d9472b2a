package com.garlero.music.domain.usecase

import kotlinx.coroutines.flow.Flow

abstract class MyFlowUseCase<P, R> {
    /**
     * Runs doWork directly with no dispatcher switch; the caller's context applies.
     */
    operator fun invoke(params: P): Flow<R> {
        return doWork(params)
    }
    /** Override this to set the code to be executed. */
    protected abstract fun doWork(params: P): Flow<R>
}

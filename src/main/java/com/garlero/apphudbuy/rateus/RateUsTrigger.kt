/*
 * Broadcasts one-shot requests to show the rate-us prompt from a single app-wide instance to every
 * current collector of rateUsFlow.
 */
package com.garlero.apphudbuy.rateus

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class RateUsTrigger @Inject constructor(){

    /**
     * With no replay and one slot dropping the oldest, tryEmit never fails, and requests sent
     * while nobody collects are lost.
     */
    private val showRateUsFlow_ = MutableSharedFlow<Boolean>(0, 1, BufferOverflow.DROP_OLDEST)

    fun showRateUS(){
        showRateUsFlow_.tryEmit(true)
    }

    fun rateUsFlow(): Flow<Boolean> = showRateUsFlow_.asSharedFlow()
}

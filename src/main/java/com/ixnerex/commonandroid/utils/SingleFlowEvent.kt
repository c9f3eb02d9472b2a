/*
 * Sends one-shot events through a channel exposed as a Flow; each event is received once.
 */
package com.ixnerex.commonandroid.utils

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Class used to send events to be observed with Flow.
 */
class SingleFlowEvent<T> {
    /**
     * Unread events are replaced by newer ones, never blocking the sender.
     */
    private val channel = Channel<T>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val eventAsFlow = channel.receiveAsFlow()

    fun submit(t: T) {
        channel.trySend(t)
    }

    fun asFlow(): Flow<T> = eventAsFlow
}

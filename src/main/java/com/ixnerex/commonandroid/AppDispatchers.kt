/*
 * Gathers the app's coroutine dispatchers in one object, adding a fixed pool of four threads for
 * image work beside the standard ones.
 */
package com.ixnerex.commonandroid

import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

object AppDispatchers {
    val Main = Dispatchers.Main
    val Default = Dispatchers.Default
    val IO = Dispatchers.IO
    val Unconfined = Dispatchers.Unconfined
    val imageProcessing = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
}

package com.garlero.engine.gl

import android.content.Context
import android.util.AttributeSet

import com.garlero.engine.gl2.engine.RenderEngine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [GLSceneRendererNew] that plays the animation on its own scope; the loop itself runs on
 * Dispatchers.Default, so no thread of its own is kept.
 */
class GLSceneRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSceneRendererNew(context, attrs) {

    private val scope = CoroutineScope(Job() + Dispatchers.Default)
    private var nJob : Job? = null
    val isPlaying : Boolean
        get() = nJob != null

    fun play(duration : Long, renderEngine: RenderEngine) {
        // Any running loop is cancelled first so two loops never render at once.
        nJob?.cancel()
        setMode(Mode.ANIMATION, duration)
        // The loop runs until this job is cancelled; isPlaying is true until stop() is called.
        nJob = scope.launch {
            runRedraw(renderEngine, this)
        }
    }

    fun stop() {
        // Clearing the job makes isPlaying false; setting it to null alone would leave the loop
        // running.
        nJob?.cancel()
        nJob = null
    }


}

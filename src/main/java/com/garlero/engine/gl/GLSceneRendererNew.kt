/*
 * Runs a render loop that calls RenderEngine.renderSync on each pass, stepping frame timestamps by
 * one sixtieth of a second. In ANIMATION mode it derives a looping time from startTime. setMode
 * anchors startTime so playback resumes from the current time, setTime only takes effect in STATIC
 * mode, and progress reaches the listener in coarse steps.
 */
package com.garlero.engine.gl

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet

import com.garlero.engine.gl2.engine.RenderEngine

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private const val DESIRED_FPS = 60
private const val FRAME_DURATION  = 1000 /DESIRED_FPS
/**
 * 1_000_000_000 / 60 gives 16_666_666 ns per frame, while the millisecond value above truncates to
 * 16.
 */
private const val FRAME_DURATION_NS =  1000000000 / DESIRED_FPS

open class GLSceneRendererNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : IEPreviewView(context, attrs) {

    enum class Mode {
        STATIC, ANIMATION
    }

    var mode = Mode.STATIC
        private set

    internal var time = 0L
    private var duration = 0L
    internal var startTime = 0L
    /**
     * A duration of 0 falls back to 5000 ms, so the modulo in runRedraw never divides by zero.
     */
    internal val actualDuration
        get() = if (duration == 0L) 5000L else duration
    internal var lastRenderTime = 0L
    private var lastFiredProgress = 0f

    var animationProgressListener : OnAnimationProgressChangeListener? = null

    fun setMode(mode: Mode, duration: Long) {
        this.mode = mode
        this.duration =  duration
        // Subtracting the current time makes playback continue from it: time 1200 at now 10000
        // gives startTime 8800.
        startTime = SystemClock.elapsedRealtime() - time
    }

    fun resetStartTime() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun setTime(time: Long) {
        if (mode == Mode.STATIC) {
            this.time = time
        }
    }

    internal fun fireProgress(progress: Float) {
        // Only changes above 0.01 reach the listener, and the wrap from near 1 back to 0 always
        // passes.
        if (abs(lastFiredProgress - progress) > 0.01) {
            animationProgressListener?.onProgressChanged(progress)
            lastFiredProgress = progress
        }
    }

    suspend fun runRedraw(renderEngine : RenderEngine ,scope: CoroutineScope) {
        var frameTimeNano = SystemClock.elapsedRealtimeNanos()
        withContext(Dispatchers.Default) {
            // Loop lives as long as the caller's scope, not this context
            while (scope.isActive) {
                // The next frame is one frame after the last render, but it is clamped to now when
                // the loop falls behind, so late frames are not replayed.
                frameTimeNano = if (lastRenderTime == 0L) {
                    SystemClock.elapsedRealtimeNanos()
                } else {
                    lastRenderTime + FRAME_DURATION_NS
                }
                if (frameTimeNano < SystemClock.elapsedRealtimeNanos()) {
                    frameTimeNano = SystemClock.elapsedRealtimeNanos()
                }
                if (mode == Mode.ANIMATION) {
                    // Nanoseconds become milliseconds on the same clock as startTime. For example,
                    // 7200 ms past start with the 5000 ms default gives time 2200 and progress
                    // 0.44.
                    time = ((frameTimeNano / 1000000) - startTime) % actualDuration
                }
                renderEngine.renderSync(time, frameTimeNano)
                lastRenderTime = frameTimeNano
                if (mode == Mode.ANIMATION) {
                    fireProgress(time.toFloat() / actualDuration)
                }
            }
        }
    }

    interface OnAnimationProgressChangeListener {
        fun onProgressChanged(progress: Float)
    }

}

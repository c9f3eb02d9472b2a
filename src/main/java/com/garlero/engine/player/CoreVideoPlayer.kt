/*
 * Video player built on CorePlayerBasic that decodes against a clock whose position is set from
 * outside. For each decoded output buffer it compares the buffer time with the player position and
 * then drops, renders, waits, or flushes and seeks. The listener gates rendering, receives crop
 * parameters and is told of each sent buffer, with times relative to the media item start.
 */
package com.garlero.engine.player

import android.content.Context
import android.media.MediaCodec
import android.util.Log
import com.garlero.engine.util.FPSCounter
import com.garlero.engine.util.Throttler
import kotlinx.coroutines.delay

class CoreVideoPlayer(context: Context, private val listener: PlayerListener) :
    CorePlayerBasic(context) {

    val clock = BasicPlayerClock()

    override val playerClock: PlayerClock = clock

    var lastFramePlayTimeMs = 0L
        private set

    private val fps = FPSCounter()

    private val throttler = Throttler(10)

    fun setPositionUs(position: Long) {
        clock.setPosition(position)
    }

    /**
     * Listener exceptions are logged and swallowed so they do not propagate into the player.
     */
    override fun onNewFrameCropParams(params: FrameCropParams) {
        try {
            listener.onNewFrameCropParams(params)
        } catch (e: Exception) {
            Log.e("FrameExtractor", "onNewFrameCropParams: ", e)
        }
    }

    /**
     * Returns true when the buffer was consumed or a seek was issued, and false when the buffer
     * stays unreleased. With frameDurationUs 33_333 and the player at 3_000_000: a buffer at
     * 700_000 flushes and seeks; 2_990_000 is dropped; 3_010_000 renders if the listener allows;
     * 3_050_000 waits; 3_110_000, beyond three frames ahead, flushes and seeks.
     */
    override suspend fun processOutputBuffer(
        playerPositionUs: Long,
        bufferPositionUs: Long,
        lastRenderPositionUs: Long,
        decoder: MediaCodec,
        bufferIndex: Int
    ): Boolean {
        // Far behind the player position: flush and seek
        if (bufferPositionUs + 2_200_000L < playerPositionUs) {
            decoder.flush()
            seekTo(playerPositionUs)
            return true
        } else if (bufferPositionUs < playerPositionUs) {
            decoder.releaseOutputBuffer(bufferIndex, false)
            lastRenderTimeUs = bufferPositionUs
            return true
        } else if (bufferPositionUs < playerPositionUs + frameDurationUs) {
            if (listener.canPush(
                    bufferPositionUs - startMediaItemPostionUs,
                    frameDurationUs
                )
            ) {
                listener.onBufferSent(bufferPositionUs - startMediaItemPostionUs)
                decoder.releaseOutputBuffer(
                    bufferIndex,
                    bufferPositionUs - startMediaItemPostionUs
                )
                fps.count()
                val fps = fps.getFps()
                throttler.throttle {
                    Log.d("FrameExtractor", "renderSync: FPS codec: " + fps)
                }
                lastRenderTimeUs = bufferPositionUs
                // Milliseconds since the media item start; for example, with
                // startMediaItemPostionUs 1_000_000 and a render at 3_010_000, (3_010_000 −
                // 1_000_000) / 1000 = 2010.
                lastFramePlayTimeMs = (lastRenderTimeUs - startMediaItemPostionUs) / 1000
                return true
            } else {
                return false
            }
        } else if (bufferPositionUs > playerPositionUs + 3 * frameDurationUs) {
            decoder.flush()
            Log.d(
                "FrameExtractor",
                "drainOutput: SEEK TO " + playerPositionUs / 1000
            )
            seekTo(playerPositionUs)
            return true
        } else {
            delay(1L)
            return false
        }
    }

    companion object {
        private const val FRAMES_COUNT_TO_SEEK_BACKWARD = 3
    }
}

/*
 * Extends ExoPlayer's MediaCodecVideoRenderer so that the player reads its position from a shared
 * FastMediaClock, and so that each output buffer the base class finishes with is reported to a
 * RenderTimeValidator. Both objects come from the factory, so whoever holds the clock sets the
 * playback time and the validator learns which stream times went through output.
 */
package com.garlero.engine.gl2.drawer.video.exo

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.util.MediaClock
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.nio.ByteBuffer

class MyVideoRender(
    context: Context,
    codecAdapterFactory: MediaCodecAdapter.Factory,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    maxDroppedFramesToNotify: Int,
    private val renderTimeValidator: RenderTimeValidator,
    private val mediaClock: FastMediaClock
) : MediaCodecVideoRenderer(
    context,
    codecAdapterFactory,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {

    /**
     * Returning a clock here makes ExoPlayer take its playback position from it while this
     * renderer is enabled.
     */
    override fun getMediaClock(): MediaClock {
        return mediaClock
    }

    override fun processOutputBuffer(
        positionUs: Long,
        elapsedRealtimeUs: Long,
        codec: MediaCodecAdapter?,
        buffer: ByteBuffer?,
        bufferIndex: Int,
        bufferFlags: Int,
        sampleCount: Int,
        bufferPresentationTimeUs: Long,
        isDecodeOnlyBuffer: Boolean,
        isLastBuffer: Boolean,
        format: Format
    ): Boolean {
        // Presentation times include the stream offset, so subtracting it gives the time within
        // the current stream: 1_000_033_000 with an offset of 1_000_000_000 gives 33_000 µs.
        val trueTimeUs = bufferPresentationTimeUs - outputStreamOffsetUs
        val superResult = super.processOutputBuffer(
            positionUs,
            elapsedRealtimeUs,
            codec,
            buffer,
            bufferIndex,
            bufferFlags,
            sampleCount,
            bufferPresentationTimeUs,
            isDecodeOnlyBuffer,
            isLastBuffer,
            format
        )
        // Super returns true once the buffer is finished (rendered, skipped or dropped). False
        // means it is offered again later, so each buffer is reported at most once.
        if (superResult) {
            renderTimeValidator.onRendered(trueTimeUs)
        }
        return superResult
    }
}

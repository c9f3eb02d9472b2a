/*
 * Configures ExoPlayer's DefaultRenderersFactory so that each video renderer it builds is a
 * MyVideoRender and it builds no audio renderers. The validator and clock given to the constructor
 * are passed to every video renderer built here. A player built from this factory therefore reads
 * its position from that shared clock and reports frame times to the validator. Other renderer
 * kinds still come from the base factory.
 */
package com.garlero.engine.gl2.drawer.video.exo

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener

private const val TAG = "RenderFactory"

class RenderFactory(
    val context: Context,
    val renderTimeValidator: RenderTimeValidator,
    private val mediaClock: FastMediaClock
) : DefaultRenderersFactory(context) {
    private val TAG = "RenderFactory"

    // No audio renderers are built.
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
    }

    /**
     * The literal 50 is maxDroppedFramesToNotify, the most frames dropped between two
     * dropped-frame reports to eventListener.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Build the video renderer.
        val videoRenderer = MyVideoRender(
            context,
            getCodecAdapterFactory(),
            mediaCodecSelector,
            allowedVideoJoiningTimeMs,
            enableDecoderFallback,
            eventHandler,
            eventListener,
            50,
            renderTimeValidator,
            mediaClock
        )
        // Only this renderer is added to out, so the base class's standard video renderer is never
        // built.
        out.add(videoRenderer)
    }
}

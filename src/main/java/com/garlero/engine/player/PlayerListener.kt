package com.garlero.engine.player

interface PlayerListener {
    /**
     * timeUs is relative to the media item start; false holds the frame back.
     */
    fun canPush(timeUs: Long, framDuration: Long): Boolean
    fun onBufferSent(timeUs: Long)

    /**
     * Receives the size and crop parameters of decoded output frames.
     * No-op by default.
     */
    fun onNewFrameCropParams(frame: FrameCropParams) {}
}

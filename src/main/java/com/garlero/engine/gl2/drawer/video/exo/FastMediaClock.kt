/*
 * Supplies a MediaClock whose position only moves when updateTime sets it or incTime adds to it,
 * and reports that position plus a fixed offset.
 */
package com.garlero.engine.gl2.drawer.video.exo

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.util.MediaClock

class FastMediaClock: MediaClock {

    private var trackTimeUs = 0L

    fun updateTime(timeInMicros: Long) {
        trackTimeUs = timeInMicros
    }

    fun incTime(diff: Long) {
        trackTimeUs += diff
    }

    override fun getPositionUs(): Long {
        return trackTimeUs + 1000000000000L
    }

    /**
     * Requested parameter changes are ignored, so getPlaybackParameters keeps returning DEFAULT.
     */
    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        return PlaybackParameters.DEFAULT
    }
}

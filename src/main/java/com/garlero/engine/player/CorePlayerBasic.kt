/*
 * Decodes the first video track of a URI with MediaExtractor and MediaCodec onto an output
 * Surface, and leaves to a subclass the choice of when each decoded frame is shown. init
 * configures the decoder and moves the state from IDLE to INITED. Setting playWhenReady then
 * launches doExtract on a single-thread dispatcher, which alternately feeds compressed samples and
 * drains decoded buffers into processOutputBuffer until its scope is cancelled. When output
 * reaches end of stream or passes the end of the media-item window, the decoder is flushed and the
 * extractor seeks back to the window start, so playback loops. release raises a flag the loop
 * checks, waits for a running job, then frees the surface, codec and extractor and returns the
 * state to IDLE.
 */
package com.garlero.engine.player

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Surface
import com.google.android.exoplayer2.video.PlaceholderSurface
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

abstract class CorePlayerBasic(val context: Context) {
    /**
     * Set when decoding is launched and cleared when doExtract returns. A non-null value stops
     * playWhenReady from starting a second loop.
     */
    private var runJob: Job? = null

    // One decode thread, which ends after a second idle, so a released player leaves none behind.
    val disp = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue())
        .apply { allowCoreThreadTimeOut(true) }.asCoroutineDispatcher()
    /**
     * Replaced in runDecode because a scope cancelled by stop cannot launch again.
     */
    private var scope = CoroutineScope(disp + Job())
    /**
     * Decoding starts only from INITED. doExtract sets EXTRACTING back to INITED on cancellation,
     * or to ERROR on any other failure, and ERROR is never restarted.
     */
    private enum class State {
        IDLE,
        INITED,
        EXTRACTING,
        RELEASED,
        ERROR,
    }

    private var extractor: MediaExtractor? = null
    private var decoder: MediaCodec? = null
    /**
     * Index of the chosen video track. feedInput compares each sample's track with it.
     */
    var trackIndex: Int = 0

    var videoRotation: Float = 0f
        private set

    /**
     * Checked by feedInput, drainOutput and the render retry loop so that they stop touching the
     * codec soon after release is called. releasePrivate clears it.
     */
    @Volatile private var requestingRelease = false

    abstract val playerClock: PlayerClock


    open fun onNewFrameCropParams(params: FrameCropParams)  {

    }


    var playWhenReady = false
        set(value) {
            field = value
            // Before init reaches INITED this starts nothing. init checks playWhenReady itself
            // once the decoder is started.
            if (value && runJob == null) {
                runDecode()
            }
            if (value.not()) {
                // Cancelling makes delay in doExtract throw CancellationException, which puts the
                // state back to INITED so that a later true value can restart decoding.
                scope.cancel()
            }
        }

    private fun runDecode() {
        if (state == State.INITED) {
            state = State.EXTRACTING
            scope = CoroutineScope(disp + Job())
            runJob = scope.launch {
                doExtract(this)
                runJob = null
            }
        }
    }

    /**
     * Written from both the caller's thread and the decode thread, hence volatile.
     */
    @Volatile private var state = State.IDLE

    private var mediaItemDurationUs : Long = 0L
    /**
     * Start of the media-item window in microseconds, added to the player clock so that positions
     * compare with presentation times.
     */
    protected var startMediaItemPostionUs : Long = 0L
    /**
     * Example: start 2 000 ms and duration 5 000 ms give 2 000 000 + 5 000 000 = 7 000 000 µs.
     * drainOutput drops any buffer presented after that.
     */
    private val finishMediaItemPostionUs : Long
        get() = startMediaItemPostionUs + mediaItemDurationUs

    /**
     * init overwrites this from the frame rate, from duration divided by frame count, or with a
     * fixed fallback.
     */
    var frameDurationUs: Long = 16656L
        protected set

    private var placeholderSurface: PlaceholderSurface? = PlaceholderSurface.newInstanceV17(context, false)

    fun setMediaItemStartPosition(startMs: Long, durationMs: Long) {
        startMediaItemPostionUs = startMs * 1000L
        mediaItemDurationUs = durationMs * 1000L
    }


    private var surface: Surface? = placeholderSurface

    var videoRatio = 1f
        private set
    /** The placeholder surface, made again if releasePrivate has released it. */
    private fun placeholder(): Surface =
        placeholderSurface ?: PlaceholderSurface.newInstanceV17(context, false).also { placeholderSurface = it }

    fun setOutputSurface(candidate: Surface?) {
        val nonNull = candidate ?: null
        // A null surface falls back to the placeholder, so the decoder always has a valid output
        // target.
        surface = nonNull ?: placeholder()

        // The surface is stored before this check, so a surface set before init is the one the
        // decoder is configured with.
        if (state != State.INITED && state != State.EXTRACTING) {
            Log.e("VideoTextureDrawer", "setOutputSurface: wrong state - $state" )
            return
        }
        try {
            decoder?.setOutputSurface(surface!!)

        } catch (e: Exception) {
            Log.e("VideoTextureDrawer", "setOutputSurface:  decoder?.setOutputSurface ${surface}", e )
        }
    }


    fun init(context: Context, uri: Uri) {
        // Failures after this check are caught below and passed to release, which leaves the state
        // at IDLE.
        if (state != State.IDLE) throw IllegalStateException("State has to be IDLE to call prepare")

        try {
            extractor = MediaExtractor().apply {
                setDataSource(context, uri, null)
            }
            trackIndex = selectTrack(extractor!!)
            if (trackIndex < 0) throw IOException("No video track found in " + uri)
            extractor?.selectTrack(trackIndex)


            var format = extractor?.getTrackFormat(trackIndex)!!

            var videoWidth = 0
            var videoHeight = 0
            var videoDuration = 0L

            try {
                val retriever = MediaMetadataRetriever().apply {
                    setDataSource(context, uri)
                }

                // The retriever's values serve only as fallbacks. The track format read below
                // takes precedence wherever it has the key.
                videoRotation =
                    retriever.extractMetadata(24)?.toFloat() ?: 0f
                videoWidth =
                    retriever.extractMetadata(18)?.toInt() ?: 0
                videoHeight =
                    retriever.extractMetadata(19)?.toInt() ?: 0

                videoDuration =
                    retriever.extractMetadata(9)?.toLong()?.times(1000) ?: 0L

                retriever.extractMetadata(32)?.toLong()

                retriever.release()

            } catch (e: Exception) {
                Log.e(TAG, "Core player MediaMetadataRetriever crashed", e)
            }


            val width = format.getInteger(MediaFormat.KEY_WIDTH, videoWidth)
            val height = format.getInteger(MediaFormat.KEY_HEIGHT, videoHeight)
            videoRotation = format.getInteger("rotation-degrees", videoRotation.toInt()).toFloat()
            // Example: 1920 by 1080 gives 1.777…. The ratio stays 1 when either size is unknown.
            if (width >0 && height >0) videoRatio = width.toFloat() / height
            val count = format.getInteger("frame-count", -1)
            Log.d(TAG, "init: Format frames count = $count")


            val durationUs = format.getLong(MediaFormat.KEY_DURATION, videoDuration)
            val frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE, -1)
            // Example: a rate of 25 gives 1 000 000 / 25 = 40 000 µs. Without a rate, 10 000 000
            // µs over 250 frames also gives 40 000 µs.
            if (frameRate > 0) {
                frameDurationUs = 1000000L / frameRate
            } else if (count > 0 && durationUs >0) {
                frameDurationUs = durationUs / count
            } else {
                frameDurationUs = 33333L
            }

            Log.d(TAG, "Video duration: $durationUs framesCount = $count fps: ${1000 * count.toLong() / durationUs} frameTime is ${frameDurationUs} Us")

            // A duration of zero means none was set, so the whole file is used. A longer request
            // is clamped, so 5 000 000 µs on a 4 000 000 µs file becomes 4 000 000.
            if (mediaItemDurationUs == 0L) mediaItemDurationUs = durationUs
            mediaItemDurationUs = minOf(mediaItemDurationUs, durationUs)

            // Seeking to the previous sync sample lets decoding start from a key frame at or
            // before the window start.
            extractor?.seekTo(startMediaItemPostionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)


            var mime = format.getString(MediaFormat.KEY_MIME) ?: "noMime"

            // Dolby Vision tracks are opened with an HEVC decoder.
            when (mime) {
                "video/dolby-vision" -> mime = "video/hevc"
            }

            incrementInstancesCount()
            decoder = MediaCodec.createDecoderByType(mime)

            Log.d(TAG, "Mime :  ${mime}")

            // On API 31 and later, HLG and PQ tracks ask the codec to tone-map its output to SDR.
            // Other transfers leave the format untouched.
            if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                when(format.getInteger(MediaFormat.KEY_COLOR_TRANSFER, 0)) {
                    MediaFormat.COLOR_TRANSFER_HLG, MediaFormat.COLOR_TRANSFER_ST2084 -> {
                        if (Build.VERSION.SDK_INT >= 31){
                            Log.d(TAG, "Requesting codec tone mapping HDR -> SDR")
                            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER_REQUEST, MediaFormat.COLOR_TRANSFER_SDR_VIDEO)
                        }
                    }
                    MediaFormat.COLOR_TRANSFER_SDR_VIDEO -> { }
                }
            }


            Log.d(TAG, "init: format before configure $format")
            if (surface == null) surface = placeholder()
            decoder?.configure(format, surface, null, 0)
            decoder?.start()
            state = State.INITED

            if (playWhenReady) {
                runDecode()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            release()
        }
    }

    /**
     * Logs every format key, read with the getter matching its value type, followed by each
     * feature flag.
     */
    fun dumpFormat(format: MediaFormat) {
        Log.d("hhhhhhh", "=================================== dumpFormat: ==============================================")
        for (key in format.keys) {
            val valueAny = when (format.getValueTypeForKey(key)) {
                MediaFormat.TYPE_INTEGER -> format.getInteger(key)
                MediaFormat.TYPE_LONG -> format.getLong(key)
                MediaFormat.TYPE_FLOAT -> format.getFloat(key)
                MediaFormat.TYPE_STRING -> format.getString(key)
                MediaFormat.TYPE_BYTE_BUFFER -> format.getByteBuffer(key)
                else -> "unknown"

            }
            Log.d("hhhhhhh", "dumpFormat: $key = " + valueAny + " ")
        }

        for (featureName in format.features) {
            Log.d("hhhhhhh", "dumpFormat: feature $featureName is enabled = ${format.getFeatureEnabled(featureName)} ")
        }
        Log.d("hhhhhhh", "=================================== dumpFormat: ==============================================")

    }

    companion object {
        const val TAG = "FrameExtractor"
        const val MAX_RESOLUTION = 2000
        /**
         * A process-wide count of live decoders. It is raised before each decoder is created and
         * lowered once per decoder in releasePrivate.
         */
        @Volatile var instancesCount = 0
        fun incrementInstancesCount() {
            instancesCount++
            logInstancesCount()
        }
        fun decrementInstancesCount() {
            instancesCount--
            logInstancesCount()

        }

        fun logInstancesCount() {
            Log.d(TAG, "instancesCount = $instancesCount")
        }
    }

    val durationUs: Long
        get() = mediaItemDurationUs

    protected var lastRenderTimeUs: Long = 0L

    /**
     * Returns the first track whose MIME type starts with "video/", or -1 when there is none. The
     * extra keys are only logged.
     */
    private fun selectTrack(mediaExtractor: MediaExtractor): Int {
        val n = mediaExtractor.trackCount
        for (i in 0 until n) {
            val format = mediaExtractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video/")) {
                if (verbose) {
                    Log.d(TAG, "Extractor selected track " + i + " (" + mime + "): " + format)
                }

                if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                    Log.d(TAG, "selectTrack: IFRAME ${format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL)}")
                }
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    Log.d(TAG, "selectTrack: KEY_FRAME_RATE ${format.getInteger(MediaFormat.KEY_FRAME_RATE)}")
                }


                if (format.containsKey(MediaFormat.KEY_MAX_B_FRAMES)) {
                    Log.d(TAG, "selectTrack: KEY_MAX_B_FRAMES ${format.getInteger(MediaFormat.KEY_MAX_B_FRAMES)}")
                }
                return i
            }
        }
        return -1
    }

    fun stop() {
        playWhenReady = false
    }


    protected fun seekTo(positionUs: Long) {
        extractor?.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    }

    private var verbose = false
    /**
     * Microseconds, so each dequeue call waits at most 1 ms.
     */
    private val TIMEOUT_USEC = 1000
    private val info = MediaCodec.BufferInfo()

    /**
     * drainOutput retries every 1 ms until this returns true. It releases no output buffer after a
     * true result, so the implementation receives the decoder and index to render or release that
     * buffer.
     */
    abstract suspend fun processOutputBuffer(playerPositionUs: Long, bufferPositionUs: Long, lastRenderPositionUs: Long, decoder: MediaCodec, bufferIndex: Int): Boolean

    /**
     * Returns true only when a sample was queued. It returns false on a release request, on a 1 ms
     * wait with no free input buffer, or after queuing end of stream.
     */
    private fun feedInput(): Boolean {
        if (requestingRelease) return false
        val decoder = decoder!!
        val extractor = extractor!!

        val inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC.toLong())
        if (inputBufIndex >= 0) {
            val inputBuf = decoder.getInputBuffer(inputBufIndex)!!

            val chunkSize = extractor.readSampleData(inputBuf, 0)
            if (chunkSize < 0) {
                // An empty buffer carrying the end-of-stream flag. drainOutput later sees that
                // flag on output and loops back to the start.
                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                if (verbose) {
                    Log.d(TAG, "sent input EOS")
                }
                return false
            } else {
                if (extractor.sampleTrackIndex != trackIndex) {
                    Log.w(TAG, "WEIRD: got sample from track " + extractor.sampleTrackIndex + ", expected " + trackIndex)
                }
                val presentationTimeUs = extractor.sampleTime
                decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, presentationTimeUs, 0 /*flags*/)
                if (verbose) {
                    Log.d(TAG, "submitted frame to dec, size=" + chunkSize + " at " + presentationTimeUs + " orig time was")
                }
                extractor.advance()
                return true
            }
        } else {
            if (verbose) {
                Log.d(TAG, "input buffer not available")
            }
            return false
        }
    }

    /**
     * Returns true when it handled a status or buffer, and false when nothing was ready or the
     * window end was passed. doExtract sleeps 1 ms only after false.
     */
    private suspend fun drainOutput(decoder: MediaCodec): Boolean {
        if (requestingRelease) return false

        val outputStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC.toLong())
        if (outputStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (verbose) {
                Log.d(TAG, "no output from decoder available")
            }
            return false
        } else if (outputStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (verbose) {
                Log.d(TAG, "decoder output buffers changed")
            }
            return true
        } else if (outputStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            val newFormat = decoder.outputFormat
            // A format change delivers the new crop geometry to the subclass before any frame in
            // that format.
            onNewFrameCropParams(readCropParams(newFormat))

            Log.d(TAG, "decoder output format changed: $newFormat")
            if (verbose) {
                Log.d(TAG, "decoder output format changed: $newFormat")
            }
            return true
        } else if (outputStatus < 0) {
            Log.d(TAG, "doExtract: unexpected result from decoder.dequeueOutputBuffer: $outputStatus")
            return true
        } else { // more usual case
            if (verbose) {
                Log.d(TAG, "surface decoder given buffer $outputStatus (size=${info.size})")
            }
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                if (verbose) {
                    Log.d(TAG, "output EOS")
                }
                // Flushing discards queued input and output, and the seek starts the next pass at
                // the window start.
                decoder.releaseOutputBuffer(outputStatus, false)
                decoder.flush()

                extractor?.seekTo(startMediaItemPostionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                return true
            }

            if ((info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                Log.d("keyframe", "BUFFER_FLAG_KEY_FRAME ${info.presentationTimeUs}" )

            }

            // Frames past the window end are dropped unrendered and playback restarts at the
            // window start, so the window loops even before end of stream.
            if (info.presentationTimeUs > finishMediaItemPostionUs) {

                decoder.releaseOutputBuffer(outputStatus, false)
                decoder.flush()
                extractor?.seekTo(startMediaItemPostionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                return false
            }


            var rendered: Boolean
            do {
                if (requestingRelease) return true
                // The clock position is shifted by the window start. Example: a clock at 500 000
                // µs with a start of 2 000 000 µs passes 2 500 000.
                rendered = processOutputBuffer(
                    playerClock.positionUs + startMediaItemPostionUs,
                    info.presentationTimeUs,
                    lastRenderTimeUs,
                    decoder,
                    outputStatus,
                )
                if (!rendered) delay(1)
            } while (rendered.not())
            return true

        }
    }

    /**
     * The width and height keys are passed as stride and slice height, with 100 when absent.
     * Missing crop keys count as 0.
     */
    private fun readCropParams(format: MediaFormat): FrameCropParams {
        val sliceHeight = format.getInteger(MediaFormat.KEY_HEIGHT, 100)
        val stride = format.getInteger(MediaFormat.KEY_WIDTH, 100)
        val top = format.getInteger("crop-top", 0)
        val bottom = format.getInteger("crop-bottom", 0)
        val left = format.getInteger("crop-left", 0)
        val right = format.getInteger("crop-right", 0)

        return FrameCropParams(stride, sliceHeight, top, bottom, left, right)
    }

    private suspend fun doExtract(scope: CoroutineScope) {
        if (verbose) {
            Log.d(TAG, "Start extract loop...")
        }
        try {
            // feedInput's result is ignored. Only a lack of output causes the 1 ms pause.
            while (scope.isActive) {
                feedInput()
                val receivedOutput = drainOutput(decoder!!)
                if (receivedOutput.not()) {
                    delay(1)
                }
            }
            state = State.INITED
        } catch (e: CancellationException) {
            state = State.INITED
        } catch (e: Exception) {
            Log.e(TAG, "doExtract: error", e)
            state = State.ERROR
        } finally {
            Log.e(TAG, "doExtract: finishing requesting is $requestingRelease")
            // When release is waiting, resources are freed here on the decode thread after the
            // loop has stopped using the codec.
            if (requestingRelease) {
                releasePrivate()
            }
        }
    }


    fun release() {
        Log.d(TAG, "release() called")


        // Raised before stopping so that feed, drain and render calls return quickly and the join
        // below ends soon.
        requestingRelease = true

        stop()


        // While decoding runs, the caller blocks until doExtract's finally block has called
        // releasePrivate. Otherwise it frees everything directly.
        if (state == State.EXTRACTING) {
            Log.d(TAG, "requestingRelease")
            runBlocking {
                runJob?.join()
            }
            Log.d(TAG, "runJob?.join() finished")
        } else {
            releasePrivate()
        }

    }

    /**
     * Synchronized because it runs on either the caller's thread or the decode thread.
     */
    @Synchronized private fun releasePrivate() {
        try {
            // A surface supplied by the caller stays stored for a later init. placeholder()
            // recreates the placeholder when needed.
            if (surface === placeholderSurface) surface = null
            placeholderSurface?.release()
            placeholderSurface = null
        } catch (e: Exception) {
            Log.e(TAG, "releasePrivate: placeholderSurface?.release()", e)
            e.printStackTrace()
        }

        Log.e(TAG, "releasePrivate: " )
        try {
            decoder?.let {
                // Nulling the field before release makes repeated calls skip this block, so the
                // counter drops once per decoder.
                decoder = null
                decrementInstancesCount()
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            extractor?.let {
                it.release()
                extractor = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requestingRelease = false
        // Returning to IDLE allows init to be called again.
        state = State.IDLE
    }
}

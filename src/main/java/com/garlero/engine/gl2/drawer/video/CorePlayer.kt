/*
 * Decodes the first video track of a local file with MediaCodec straight onto a caller-supplied
 * Surface, either the single frame nearest a requested time or the stream from the current
 * position onward. init opens the extractor, picks and sizes the track and starts the decoder,
 * moving the state from IDLE to INITED; decode holds EXTRACTING for one run and then returns to
 * INITED. A volatile work flag lets stop() end either decode loop from another thread. release()
 * tears everything down at once, or during a decode marks requestingRelease so that decode's
 * finally block does the teardown under the same monitor.
 */
package com.garlero.engine.gl2.drawer.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import android.view.Surface
import com.garlero.engine.gl2.drawer.video.State.EXTRACTING
import com.garlero.engine.gl2.drawer.video.State.IDLE
import com.garlero.engine.gl2.drawer.video.State.INITED
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher

class CorePlayer {


    companion object {
        const val TAG = "FrameExtractor"
        /**
         * Upper bound in pixels on either side of the reported frame size; init scales larger
         * videos down to it, keeping their aspect ratio.
         */
        const val MAX_RESOLUTION = 2000
    }

    private val verbose = true
    /**
     * Divisor applied to every saved frame side; at 1 the saved sizes equal the video sizes after
     * the resolution cap.
     */
    private val size = 1
    private val SDK_VERSION_INT = Build.VERSION.SDK_INT
    /**
     * How long, in microseconds, each dequeueInputBuffer and dequeueOutputBuffer call waits before
     * returning; 1000 is one millisecond, so the decode loops poll instead of blocking.
     */
    private val TIMEOUT_USEC = 1000
    private var extractor: MediaExtractor? = null
    private var decoder: MediaCodec? = null
    private var outputSurface: Surface? = null
    /**
     * Index of the extractor track being decoded, set by init from selectTrack.
     */
    var trackIndex = 0
    /**
     * Frame size derived in init after the resolution cap; for a 90 or 270 degree rotation the
     * longer side becomes the height.
     */
    var savedFrameWidth = 0
    var savedFrameHeight = 0
    var isPortrait = false

    /**
     * Cleared by stop() so decode loops exit at their next check, and set back to true by init;
     * volatile because stop() may run on a different thread than decode.
     */
    @Volatile
    private var work = true

    // Set once a decode has run on this codec; flushing before that drops the codec-specific data.
    private var decodedSinceStart = false

    /**
     * Set by release() when it is called during EXTRACTING; decode's finally block then runs
     * releasePrivate, which clears it.
     */
    private var requestingRelease = false

    /**
     * IDLE before a successful init and after release, INITED when ready to decode, EXTRACTING
     * while decode runs.
     */
    private var state = IDLE

    private val scope =
        CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job())

    /**
     * Requires IDLE, otherwise check throws IllegalStateException. Any exception inside the try
     * (unreadable file, no video track, codec failure) is caught, printed and followed by
     * release(), so on failure the player stays IDLE instead of throwing.
     */
    fun init(inputFilePath: String, surface: Surface) {
        check(!(state != IDLE)) { "State has to be IDLE to call prepare" }
        outputSurface = surface

        var inputFile: File
        try {
            inputFile = File(inputFilePath)
            if (!inputFile.canRead()) {
                throw FileNotFoundException("Unable to read $inputFile")
            }
            extractor = MediaExtractor().apply {
                setDataSource(inputFile.toString())
            }
            // selectTrack returns -1 when no track has a video MIME type, which is turned into an
            // IOException below.
            trackIndex = selectTrack(extractor!!)
            if (trackIndex < 0) {
                throw IOException("No video track found in $inputFile")
            }
            extractor?.selectTrack(trackIndex)

            val format: MediaFormat = extractor?.getTrackFormat(trackIndex)!!
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(inputFile.absolutePath)
            // Rotation is read from the container metadata; when the key is missing, 90 is used,
            // and the video is then treated as portrait below.
            val orientation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 90
            Log.d(TAG, "Orientation: $orientation")
            val retDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            Log.d(TAG, "Video duration: $retDuration")
            var videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
            var videoWidth = format.getInteger(MediaFormat.KEY_WIDTH)

            // Example: 4000x3000 gives aspect 0.75; width is the larger side, so width becomes
            // 2000 and height 2000*0.75=1500. A 3000x4000 video becomes 1500x2000 through the
            // other branch.
            if (videoHeight > MAX_RESOLUTION || videoWidth > MAX_RESOLUTION) {
                val aspect = videoHeight.toFloat() /videoWidth
                if (videoHeight > videoWidth) {
                    videoHeight = MAX_RESOLUTION
                    videoWidth = (videoHeight / aspect).toInt()
                } else {
                    videoWidth = MAX_RESOLUTION
                    videoHeight = (videoWidth * aspect).toInt()
                }
            }

            Log.d(TAG, "$videoHeight  h : w  $videoWidth")
            isPortrait = orientation == 90 || orientation == 270
            Log.d(TAG, "isPortrait:  $isPortrait")
            // On Lollipop and later a video rotated 90 or 270 degrees is reported with its longer
            // side as height, e.g. 1920x1080 at rotation 90 gives savedFrameWidth 1080 and
            // savedFrameHeight 1920; otherwise the stored width and height are kept.
            if (SDK_VERSION_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isPortrait) {
                    savedFrameHeight = (if (videoWidth > videoHeight) videoWidth else videoHeight) / size
                    savedFrameWidth = (if (videoHeight >= videoWidth) videoWidth else videoHeight) / size
                } else {
                    savedFrameHeight = videoHeight / size
                    savedFrameWidth = videoWidth / size
                }
            } else {
                savedFrameHeight = videoHeight / size
                savedFrameWidth = videoWidth / size
            }
            if (verbose) {
                Log.d(TAG, "Video size: " + format.getInteger(MediaFormat.KEY_WIDTH) + "x" + format.getInteger(
                        MediaFormat.KEY_HEIGHT))
            }
            val mineType = format.getString(MediaFormat.KEY_MIME) ?: "noMime"
            // The decoder is created from the track's MIME type and configured with the output
            // Surface, so decoded frames are rendered there and are not read back as buffers.
            decoder = MediaCodec.createDecoderByType(mineType)
            Log.d(TAG, "Mime :  $mineType")
            decoder?.configure(format, outputSurface, null, 0)
            decoder?.start()
            state = INITED
            work = true
            // The codec was just started, so the first doExtractAtTime must skip its flush.
            decodedSinceStart = false
        } catch (ex: Exception) {
            ex.printStackTrace()
            release()
        }
    }

    /**
     * Returns the first track whose MIME type starts with video/, or -1 if there is none; a track
     * without a MIME string throws here, and init catches that.
     */
    private fun selectTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video/")) {
                if (verbose) {
                    Log.d(TAG, "Extractor selected track $i ($mime): $format")
                }
                return i
            }
        }
        return -1
    }

    /**
     * Only clears the flag; the loops notice it at their next check, and the codecs stay allocated
     * until release().
     */
    fun stop() {
        work = false
    }

    /**
     * A non-negative time in microseconds seeks and renders the one frame at or just after it; a
     * negative time decodes on from the extractor's current position until end of stream or
     * stop(). Throws unless INITED; since the state switches to EXTRACTING under the lock, a
     * second concurrent call is rejected.
     */
    fun decode(time: Long) {
        synchronized(this) {
            if (state != INITED) {
                throw IllegalStateException("Player is not initialized")
            }
            state = EXTRACTING
        }
        val time0 = System.currentTimeMillis()
        try {
            if (time >= 0) {
                doExtractAtTime(extractor!!, trackIndex, decoder!!, time)
            } else {
                doExtract(extractor!!, trackIndex, decoder!!, time)
            }
            Log.d(TAG, "decode frame time is: " + (System.currentTimeMillis() - time0))
        } finally {
            // Runs even if extraction throws, so the state always goes back to INITED, and a
            // release requested mid-decode is carried out here before any exception propagates.
            synchronized(this) {
                decodedSinceStart = true
                state = INITED
                if (requestingRelease) {
                    releasePrivate()
                }
            }
        }
    }

    /**
     * Each pass feeds at most one sample and drains at most one output buffer. Input ends with an
     * empty EOS buffer once readSampleData returns negative, and output ends on the EOS flag.
     * Every non-empty output buffer is rendered to the Surface; timeUs is only logged.
     */
    private fun doExtract(extractor: MediaExtractor, trackIndex: Int, decoder: MediaCodec, timeUs: Long) {

        val decoderInputBuffers = decoder.inputBuffers
        val info = MediaCodec.BufferInfo()
        var inputChunk = 0
        if (verbose) {
            Log.d(TAG, "Start extract loop...")
        }
        var outputDone = false
        var inputDone = false
        while (!outputDone && work) {
            if (!inputDone && work) {
                val inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC.toLong())
                if (inputBufIndex >= 0) {
                    val inputBuf = decoderInputBuffers[inputBufIndex]
                    val chunkSize = extractor.readSampleData(inputBuf, 0)
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                        if (verbose) {
                            Log.d(TAG, "sent input EOS")
                        }
                    } else {
                        if (extractor.sampleTrackIndex != trackIndex) {
                            Log.w(TAG, "WEIRD: got sample from track " +
                                    extractor.sampleTrackIndex + ", expected " + trackIndex)
                        }
                        val presentationTimeUs = extractor.sampleTime
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                            presentationTimeUs, 0 /*flags*/)
                        if (verbose) {
                            Log.d(TAG, "submitted frame " + inputChunk + " to dec, size=" +
                                    chunkSize + " at " + presentationTimeUs + " orig time was " + timeUs)
                        }
                        inputChunk++
                        extractor.advance()
                    }
                } else {
                    if (verbose) {
                        Log.d(TAG, "input buffer not available")
                    }
                }
            }
            if (!outputDone && work) {
                val decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC.toLong())
                when (decoderStatus) {
                    MediaCodec.INFO_TRY_AGAIN_LATER -> if (verbose) {
                        Log.d(TAG, "no output from decoder available")
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> if (verbose) {
                        Log.d(TAG, "decoder output buffers changed")
                    }
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        val newFormat = decoder.outputFormat
                        if (verbose) {
                            Log.d(TAG, "decoder output format changed: " + newFormat)
                        }
                    }
                    else -> if (decoderStatus < 0) {
                        Log.d(TAG, "doExtract: unexpected result from decoder.dequeueOutputBuffer: $decoderStatus")
                    } else { // decoderStatus >= 0
                        if (verbose) {
                            Log.d(TAG, "surface decoder given buffer " + decoderStatus +
                                    " (size=" + info.size + ")")
                        }
                        // The EOS buffer is still released below and is rendered only if it
                        // carries data.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            if (verbose) {
                                Log.d(TAG, "output EOS")
                            }
                            outputDone = true
                        }
                        val doRender = info.size != 0
                        if (work) {
                            decoder.releaseOutputBuffer(decoderStatus, doRender)
                        }
                    }
                }
            }
        }
    }

    /**
     * Seeks to the sync frame at or before timeUs and decodes forward. Earlier frames are decoded
     * but not shown; the first frame at or after timeUs is rendered and ends the loop. Example:
     * timeUs 2,500,000 with a sync frame at 2,000,000 decodes from 2.0 s and discards frames until
     * one at 2.5 s or later is drawn. If none reaches timeUs, the loop ends at output EOS.
     */
    private fun doExtractAtTime(extractor: MediaExtractor, trackIndex: Int, decoder: MediaCodec, timeUs: Long) {
        val decoderInputBuffers = decoder.inputBuffers
        var inputChunk = 0
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        // Discards input and output still held from the previous position, so frames from before
        // the seek are not rendered.
        if (decodedSinceStart) decoder.flush()
        if (verbose) {
            Log.d(TAG, "Start extract loop...")
        }
        var outputDone = false
        var inputDone = false
        while (!outputDone && work) {
            if (!inputDone && work) {
                val inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC.toLong())
                if (inputBufIndex >= 0) {
                    val inputBuf = decoderInputBuffers[inputBufIndex]
                    val chunkSize = extractor.readSampleData(inputBuf, 0)
                    if (chunkSize < 0) {
                        decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                        if (verbose) {
                            Log.d(TAG, "sent input EOS")
                        }
                    } else {
                        if (extractor.sampleTrackIndex != trackIndex) {
                            Log.w(TAG, "WEIRD: got sample from track " +
                                    extractor.sampleTrackIndex + ", expected " + trackIndex)
                        }
                        val presentationTimeUs = extractor.sampleTime
                        decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                            presentationTimeUs, 0 /*flags*/)
                        if (verbose) {
                            Log.d(TAG, "submitted frame " + inputChunk + " to dec, size=" +
                                    chunkSize + " at " + presentationTimeUs + " orig time was " + timeUs)
                        }
                        inputChunk++
                        extractor.advance()
                    }
                } else {
                    if (verbose) {
                        Log.d(TAG, "input buffer not available")
                    }
                }
            }
            if (!outputDone && work) {
                // Uses the shared info field, not a local BufferInfo.
                val decoderStatus = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC.toLong())
                when (decoderStatus) {
                    MediaCodec.INFO_TRY_AGAIN_LATER -> if (verbose) {
                        Log.d(TAG, "no output from decoder available")
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> if (verbose) {
                        Log.d(TAG, "decoder output buffers changed")
                    }
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        val newFormat = decoder.outputFormat
                        if (verbose) {
                            Log.d(TAG, "decoder output format changed: " + newFormat)
                        }
                    }
                    else -> if (decoderStatus < 0) {
                        Log.d(TAG, "doExtract: unexpected result from decoder.dequeueOutputBuffer: $decoderStatus")
                    } else { // decoderStatus >= 0
                        if (verbose) {
                            Log.d(TAG, "surface decoder given buffer " + decoderStatus +
                                    " (size=" + info.size + ")")
                        }
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            if (verbose) {
                                Log.d(TAG, "output EOS")
                            }
                            outputDone = true
                        }
                        val doRender = info.size != 0
                        if (work) {
                            // frames before the requested time are dropped without rendering
                            if (info.presentationTimeUs < timeUs) {
                                decoder.releaseOutputBuffer(decoderStatus, false)
                            } else {
                                decoder.releaseOutputBuffer(decoderStatus, doRender)
                                outputDone = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the same monitor as decode's state switches, so it sees EXTRACTING reliably. stop()
     * first makes a running loop exit soon, and the teardown then happens in decode's finally
     * block.
     */
    @Synchronized
    fun release() {
        stop()
        if (state == EXTRACTING) {
            requestingRelease = true
        } else {
            releasePrivate()
        }
    }

    /**
     * Always called with this object's monitor held. Releases the decoder and then the extractor,
     * each in its own try so a failure in one still lets the other run, and ends in IDLE so init
     * can be called again.
     */
    private fun releasePrivate() {
        if (state == INITED) {
            decoder?.stop()
        }

        if (outputSurface != null) {
            outputSurface = null
        }

        try {
            decoder?.apply {
                stop()
                release()
                decoder = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            extractor?.apply {
                release()
                extractor = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        requestingRelease = false
        state = IDLE
    }

    /**
     * BufferInfo reused across calls by doExtractAtTime to receive output buffer metadata.
     */
    val info: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
}

/*
 * Pulls evenly spaced thumbnail frames from a video, or from a clipped part of it, with
 * MediaMetadataRetriever and scales each one to 240 px wide. The constructor opens the source and
 * reads duration, size and rotation to fix frameRatio and the time window. loadFrames then walks
 * that window, checks isActive before each frame, and reports the growing list. release recycles
 * every kept thumbnail and frees the retriever, so it should come after loading stops.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.io.IOException

private const val TAG = "FrameLoader"

class FrameLoader(
    context: Context,
    uri: Uri,
    clipRange: LongRange? = null,
) {
    private val mediaMetadataRetriever = android.media.MediaMetadataRetriever()

    private val frameWidthMax = 240

    private val frames: MutableList<Bitmap> = mutableListOf()

    private var videoStart: Long = 0

    private var videoLength: Long = 0

    val frameRatio: Float

    init {
        try {
            mediaMetadataRetriever.setDataSource(context, uri)

            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val width =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 1
            val height =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 1
            val angle = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            // A rotation of 90 or 270 swaps the sides, so 1920x1080 at 90 gives 1080/1920 =
            // 0.5625.
            frameRatio = if (angle == 0 || angle == 180) width.toFloat() / height else height.toFloat() / width
            videoLength = duration?.toLong() ?: 0

            if (clipRange != null) {
                // The clip applies only when its length is positive, and it never runs past the
                // full duration; a clip of 2000..5000 in a 10000 ms video gives start 2000 and
                // length 3000.
                val clipLength = clipRange.last - clipRange.first
                if (clipLength > 0) {
                    videoStart = clipRange.first
                    if (clipLength < videoLength) {
                        videoLength = clipLength
                    }
                }
            }

            Log.d(
                TAG, "VideoTimeLine: duration = $duration"
                        + " W x H = $width x $height angle = $angle"
            )
        } catch (err: Exception) {
            Log.e(TAG, "VideoTimeLine: error", err)
            // The error is rethrown, so a loader is never built without frameRatio set.
            throw err
        }
    }

    suspend fun loadFrames(framesCount: Int = 10, callback: (frames: List<Bitmap>) -> Unit, isActive: () -> Boolean) {
        for (i in 0 until framesCount) {
            if (!isActive.invoke()) {
                return
            }
            // For length 3000, 10 frames and start 2000, i=3 gives 300*3+2000 = 2900 ms. The value
            // is multiplied by 1000 because getFrameAtTime takes microseconds.
            val framePosition = (videoLength / framesCount) * i + videoStart
            val frame: Bitmap? = mediaMetadataRetriever.getFrameAtTime(
                framePosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )

            Log.d(TAG, "loadFrames: loaded $frame")
            val frameWidth = frameWidthMax
            // The height keeps the source aspect; a frame that fails to decode becomes a 240x240
            // square.
            val frameHeight: Int = frame?.let {
                (frameWidthMax.toFloat() / it.width * it.height).toInt()
            } ?: frameWidthMax
            val destFrame = Bitmap.createBitmap(
                frameWidth,
                frameHeight,
                frame?.config ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(destFrame)
            // The red fill stays visible wherever no frame was drawn.
            canvas.drawColor(Color.RED)
            if (frame != null) {
                canvas.drawBitmap(
                    frame,
                    null,
                    RectF(
                        0f,
                        0f,
                        frameWidth.toFloat(),
                        frameHeight.toFloat(),
                    ),
                    null
                )
                // Only the scaled copy is kept, so the full-size source is recycled here.
                frame.recycle()
            }
            frames.add(destFrame)
            // Callers get a snapshot copy that later additions do not change.
            callback(mutableListOf<Bitmap>().apply { addAll(frames) })
        }
    }

    @Throws(IOException::class)
    fun release() {
        frames.forEach { frame ->
            frame.recycle()
        }
        mediaMetadataRetriever.release()
    }
}

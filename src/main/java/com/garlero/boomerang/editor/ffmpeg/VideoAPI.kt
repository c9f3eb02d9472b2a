/*
 * Builds ffmpeg command strings and runs them through FFmpegKit for three jobs: looping a clip by
 * stream copy, making a trimmed range that plays forward and then in reverse, and laying a
 * trimmed, looped audio track under a video. It also reads a file's frame rate with FFprobe. Each
 * public runner builds its command with a private builder, logs the command, runs it, logs the
 * outcome and the elapsed time, and returns the output path. loopVideo and addAudioToVideo block
 * until ffmpeg finishes and throw unless it succeeded. reverseVideo suspends until the async
 * completion callback fires and returns the path whatever the outcome.
 */
package com.garlero.boomerang.editor.ffmpeg

import android.content.Context
import android.net.Uri
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.LogCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback
import com.garlero.engine.codec.CodecConfig
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

object VideoAPI {
    private const val TAG = "VideoAPI"
    /**
     * The command uses -stream_loop, which plays the input times extra times after the first play,
     * so times = 2 gives three plays copied without re-encoding. FFmpegKit.execute blocks the
     * calling thread even though this function is suspend.
     */
    suspend fun loopVideo(
        inputUri: Uri,
        context: Context,
        times: Int,
        destPath:String
    ): String{
        // Turns the content Uri into a path string that ffmpeg can open. The Uri itself cannot be
        // placed in the command.
        val safParameterForRead =
            FFmpegKitConfig.getSafParameterForRead(context, inputUri)
        val command = getFFMPEGLoopCommand(times, safParameterForRead,destPath)
        Log.d(TAG, "loopVideo: command:$command")
        val t = System.currentTimeMillis()
        val session = FFmpegKit.execute(command)

        // These branches only log. The decision to return or throw is made after the timing log
        // below.
        if (ReturnCode.isSuccess(session.returnCode)) {
            // SUCCESS
            Log.d(TAG, "loopVideo: success")
        } else if (ReturnCode.isCancel(session.returnCode)) {
            // CANCEL
            Log.d(TAG, "loopVideo: cancel")
        } else {
            // FAILURE
            Log.d(
                TAG, String.format(
                    "Command failed with state %s and rc %s.%s",
                    session.state,
                    session.returnCode,
                    session.failStackTrace
                )
            )
        }
        Log.d(TAG, "loopVideo: ${System.currentTimeMillis() - t} milliseconds")
        // Returns destPath only on success; cancel or failure throws instead.
        if (!ReturnCode.isSuccess(session.returnCode)) {
            throw IllegalStateException("loopVideo: command ended with rc ${session.returnCode}")
        }
        return destPath
    }


    /**
     * hasAudio is always passed as false, so the output has no audio track. With start = 1000, end
     * = 3000 and speed = 2, each half lasts 1 s and the result is 2 s long.
     */
    suspend fun reverseVideo(
        inputUri: Uri,
        context: Context,
        start: Long,
        end: Long,
        destPath:String,
        speed: Float = 1f,
        statisticsCallback:(statistics:Statistics)->Unit = {}
        ): String{
        val safParameterForRead =
            FFmpegKitConfig.getSafParameterForRead(context, inputUri)
        val command = getFFMPEGReverseCommand(
            hasAudio = false,
            start,
            end,
            safParameterForRead,
            destPath,
            speed
        )
        Log.d(TAG, "reverseVideo: command:$command")
        val t =System.currentTimeMillis()
        // The value returned by suspendCoroutine is not used. It only makes this function wait for
        // the completion callback.
        suspendCoroutine<String> { continuation ->
            FFmpegKit.executeAsync(
                command,
                FFmpegSessionCompleteCallback {
                    if (ReturnCode.isSuccess(it.returnCode)) {
                        // SUCCESS
                        Log.d(TAG, "reverseVideo: success")
                    } else if (ReturnCode.isCancel(it.returnCode)) {
                        // CANCEL
                        Log.d(TAG, "reverseVideo: cancel")
                    } else {
                        // FAILURE
                        Log.d(
                            TAG, String.format(
                                "Command failed with state %s and rc %s.%s",
                                it.state,
                                it.returnCode,
                                it.failStackTrace
                            )
                        )
                    }
                    // Resumes on success, cancel and failure alike, so the destPath returned below
                    // says nothing about the outcome.
                    continuation.resume(destPath)
                },
                LogCallback {
                    val level = it.level
                    val logMessage = it.message

                    Log.d(TAG, "reverseVideo: log: $level: $logMessage")
                },
                StatisticsCallback {
                    // Every progress update is logged and then passed on to the caller's callback,
                    // which by default does nothing.
                    Log.d(TAG, "apply() called with: statistics = $it")
                    statisticsCallback(it)
                }
            )
        }
        Log.d(TAG, "reverseVideo: ${System.currentTimeMillis() - t} milliseconds")

        return destPath
    }

    /**
     * Unlike the Uri-based methods, the file paths are placed into the command exactly as given,
     * with no SAF conversion.
     */
    suspend fun addAudioToVideo(
        songFile:String,
        videoFile:String,
        outputFile:String,
        audioStartMilliseconds:Long,
        audioEndMilliseconds:Long,
        totalDurationMilliseconds:Long
    ): String {

        val command = getFFMPEGAudioPlusVideo(
            songFile,
            videoFile,
            outputFile,
            audioStartMilliseconds,
            audioEndMilliseconds,
            totalDurationMilliseconds
        )
        Log.d(TAG, "addAudioToVideo: command:$command")
        val t = System.currentTimeMillis()
        // Synchronous run; outputFile is returned only on success, cancel or failure throws.
        val session = FFmpegKit.execute(command)


        if (ReturnCode.isSuccess(session.returnCode)) {
            // SUCCESS
            Log.d(TAG, "addAudioToVideo: success")
        } else if (ReturnCode.isCancel(session.returnCode)) {
            // CANCEL
            Log.d(TAG, "addAudioToVideo: cancel")
        } else {
            // FAILURE
            Log.d(
                TAG, String.format(
                    "Command failed with state %s and rc %s.%s",
                    session.state,
                    session.returnCode,
                    session.failStackTrace
                )
            )
        }

        Log.d(TAG, "addAudioToVideo: ${System.currentTimeMillis() - t} milliseconds")

        if (!ReturnCode.isSuccess(session.returnCode)) {
            throw IllegalStateException("addAudioToVideo: command ended with rc ${session.returnCode}")
        }
        return outputFile
    }


    private fun getFFMPEGAudioPlusVideo(
        audioFile: String,
        videoFile: String,
        outputFile: String,
        audioStartMilliseconds: Long,
        audioEndMilliseconds: Long,
        videoDurationMilliseconds: Long
    ): String {
        val cmd = StringBuilder()
        val audioMilliseconds =
            (audioEndMilliseconds - audioStartMilliseconds).toDouble()

        // Gives how many times the audio range fits into the video, rounded. For a 10000 ms video
        // and a 2500 ms range this is 4.0, which becomes 4. An empty range with a nonzero video
        // duration gives Infinity and then Int.MAX_VALUE. If both are zero the result is NaN, and
        // roundToInt throws.
        val numLoops = (videoDurationMilliseconds / audioMilliseconds).roundToInt()

        cmd.apply {
            append("-y")
            append(" -i $audioFile")
            append(" -i $videoFile")

            // The filter graph trims input 0's audio to the range, resets its timestamps,
            // resamples it, loops it and labels the result [a].
            append(" -filter_complex \"")

            append("[0:a]")
            append("atrim=")
            val start = formatMilliseconds(audioStartMilliseconds)
            val end = formatMilliseconds(audioEndMilliseconds)
            append("start=$start:end=$end")

            append(",asetpts")
            //asetpts=PTS-STARTPTS   to set audio timestamps to start from 0

            append("=PTS-STARTPTS,aresample=44100")

            append(",aloop")
            append("=$numLoops")
            // The audio is resampled to 44100 Hz above, and the loop buffer is sized in samples at
            // that rate. For a 2500 ms range this
            // appends "size=44100*2.5", which ffmpeg evaluates as an expression.
            append(":size=44100*${audioMilliseconds / 1000.0}")
            append("[a]")
            append(";")
            append("\"")

            // The video from input 1 is copied without re-encoding and paired with [a]. -shortest
            // ends the output when the shorter stream ends, which cuts off any extra looped audio.
            append(" -c:v copy")
            append(" -map 1:v")
            append(" -map \"[a]\"")
            append(" -shortest")

            append(" $outputFile")
        }
        return cmd.toString()
    }

    suspend fun getFps(inputPath: String): Float {
        // Falls back to 30 fps when no media information is available, when there is no video
        // stream, or when nb_frames cannot be parsed.
        val streams = FFprobeKit.getMediaInformation(inputPath).mediaInformation?.streams ?: return 30.0f
        val videoStream = streams.firstOrNull { it.type == "video" }
        if (videoStream != null) {
            val frames = videoStream.getStringProperty("nb_frames").toFloatOrNull()
            val duration = videoStream.getStringProperty("duration").toFloatOrNull()
            // Frames per second; a missing duration counts as one second
            val fps = frames?.let { it / (duration?.coerceAtLeast(0.01f) ?: 1.0f) }
            Log.d(TAG, "runtest: FPS: $fps")
            return fps ?: 30.0f
        }
        return 30.0f
    }

    fun formatMilliseconds(milliseconds: Long): String {
        // Locale.US always gives a decimal point rather than a comma in the ffmpeg time values.
        // For example, 1500 becomes "1.500" and 2 becomes "0.002".
        return String.format(Locale.US, "%.3f", milliseconds / 1000.0)
    }


    private fun getFFMPEGLoopCommand(
        times: Int,
        inputFile: String,
        outputFile: String
    ): String {
        val command = "-y -stream_loop $times -i $inputFile -c copy $outputFile"
        return "" +
                command
    }

    /**
     * Builds two chains from the same video input: [v0] is the range as is and [v1] is the range
     * reversed. Concat joins them so the clip plays forward and then backward.
     */
    private fun getFFMPEGReverseCommand(
        hasAudio: Boolean,
        start: Long,
        end: Long,
        inputFile: String,
        outputFile: String,
        speed: Float
    ): String {
        val cmd = StringBuilder()

        val startOfSelectedRange = formatMilliseconds(start)
        val endOfSelectedRange = formatMilliseconds(end)
        // This only sets the final -pix_fmt in the no-audio branch. The filter graph always
        // converts to yuv420p first.
        val colorFormat = if (CodecConfig.supportEncoderColorFormat()) {
            "yuv420p"
        } else {
            "nv12"
        }
        // Asks ffmpeg to decode with Android MediaCodec hardware acceleration.
        val hwa = "-hwaccel mediacodec"

        cmd.apply {

            append("-y")
            append(" ${hwa}")
            append(" -i $inputFile")
            append(" -filter_complex ")
            append("\"")

            val color = "[0:v]format=yuv420p"

            // Dividing the reset timestamps by speed shortens the clip. speed = 2.0 appends "/2.0"
            // and halves each segment's duration.
            append("${color},trim=start=$startOfSelectedRange:end=$endOfSelectedRange,setpts=(PTS-STARTPTS)/$speed[v0];")

            doIf(hasAudio) {
                append("[0:a]atrim=start=$startOfSelectedRange:end=$endOfSelectedRange,asetpts=PTS-STARTPTS[a0];")
            }

            // The reverse filter holds every frame of the trimmed range before it outputs
            // anything, so memory grows with the length of the range.
            append("${color},trim=start=$startOfSelectedRange:end=$endOfSelectedRange,reverse,setpts=(PTS-STARTPTS)/$speed[v1];")

            doIf(hasAudio) {
                append("[0:a]atrim=start=$startOfSelectedRange:end=$endOfSelectedRange,areverse,asetpts=PTS-STARTPTS[a1];")
            }

            if (hasAudio) {
                // The concat counts must match the labels given: n=2 segments, each with one video
                // stream and, in this branch, one audio stream.
                append("[v0][a0][v1][a1]concat=n=2:v=1:a=1[outv][outa];")
            } else {
                append("[v0][v1]concat=n=2:v=1[outv];")
            }

            append("\"")
            append(" -map \"[outv]\"")

            doIf(hasAudio) {
                append(" -map \"[outa]\"")
            }

            if (hasAudio) {
                append(" -b:v 26M -c:a aac -b:a 192k")
                append(" $outputFile")
            } else {
                append(" -b:v 26M -pix_fmt $colorFormat")
                append(" $outputFile")
            }

        }
        return cmd.toString()
    }

    /**
     * Runs the builder lambda only when cond is true and otherwise returns the receiver unchanged,
     * so calls can be chained either way. The lambda's last append supplies the StringBuilder it
     * must return.
     */
    private fun StringBuilder.doIf(
        cond: Boolean,
        f: (StringBuilder.() -> StringBuilder)
    ): StringBuilder {
        return if (cond) {
            f(this)
        } else this
    }


}

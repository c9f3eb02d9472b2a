// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit), which no registry here serves: each command is
// handed on to Debian's `ffmpeg` program, run as a process, so reversing, trimming, concatenating,
// looping and adding audio really happen. Only the members the app calls are here.
// The ffmpeg inside ffmpeg-kit (FFmpeg 6) takes two forms that Debian's older ffmpeg 5.1 refuses, and
// they are bridged as that ffmpeg would run them: a filter graph ending in ';' (an empty last chain),
// and `-hwaccel mediacodec`, a decoder device that only Android has and that the software decoders
// the commands use do not take up, so decoding falls back to software there too.
// Statistics come from ffmpeg's progress lines (time in milliseconds, as ffmpeg-kit gives them).
package com.arthenica.ffmpegkit

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.concurrent.thread

fun interface FFmpegSessionCompleteCallback {
    fun apply(session: FFmpegSession)
}

fun interface LogCallback {
    fun apply(log: Log)
}

fun interface StatisticsCallback {
    fun apply(statistics: Statistics)
}

class Log(val level: Int, val message: String)

/**
 * Only time and frame number are carried here; ffmpeg-kit's Statistics also gives size, bitrate
 * and speed.
 */
data class Statistics(val time: Double, val videoFrameNumber: Int)

enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }

class ReturnCode(val value: Int) {
    override fun toString() = value.toString()

    companion object {
        const val SUCCESS = 0
        const val CANCEL = 255

        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == SUCCESS
        fun isCancel(returnCode: ReturnCode?) = returnCode?.value == CANCEL
    }
}

class FFmpegSession internal constructor(val arguments: List<String>) {
    @Volatile
    var state: SessionState = SessionState.CREATED
        internal set

    @Volatile
    var returnCode: ReturnCode? = null
        internal set

    @Volatile
    var failStackTrace: String? = null
        internal set

    val output = StringBuilder()
}

object FFmpegKit {
    fun execute(command: String): FFmpegSession =
        run(FFmpegSession(FFmpegKitConfig.parseArguments(command)), null, null)

    fun executeAsync(
        command: String,
        completeCallback: FFmpegSessionCompleteCallback,
        logCallback: LogCallback,
        statisticsCallback: StatisticsCallback
    ): FFmpegSession {
        val session = FFmpegSession(FFmpegKitConfig.parseArguments(command))
        thread(name = "ffmpegkit") {
            run(session, logCallback, statisticsCallback)
            completeCallback.apply(session)
        }
        return session
    }

    private fun run(session: FFmpegSession, logCallback: LogCallback?, statisticsCallback: StatisticsCallback?): FFmpegSession {
        session.state = SessionState.RUNNING
        try {
            val process = ProcessBuilder(listOf(FFmpegKitConfig.ffmpeg, "-hide_banner", "-nostdin") + bridge(session.arguments))
                .redirectErrorStream(true)
                .start()
            val line = StringBuilder()
            process.inputStream.bufferedReader().use { reader ->
                while (true) {
                    val c = reader.read()
                    if (c == -1 || c == '\n'.code || c == '\r'.code) {
                        if (line.isNotEmpty()) {
                            val text = line.toString()
                            session.output.append(text).append('\n')
                            // Every line is logged at level 32 (AV_LOG_INFO); ffmpeg-kit passes
                            // each message's own level.
                            logCallback?.apply(Log(AV_LOG_INFO, text))
                            statisticsOf(text)?.let { statisticsCallback?.apply(it) }
                            line.setLength(0)
                        }
                        if (c == -1) break
                    } else {
                        line.append(c.toChar())
                    }
                }
            }
            session.returnCode = ReturnCode(process.waitFor())
            session.state = SessionState.COMPLETED
        } catch (e: Exception) {
            session.failStackTrace = e.stackTraceToString()
            session.state = SessionState.FAILED
        }
        return session
    }

    private fun bridge(arguments: List<String>): List<String> {
        val result = ArrayList<String>()
        var i = 0
        while (i < arguments.size) {
            val arg = arguments[i]
            if (arg == "-hwaccel" && arguments.getOrNull(i + 1) == "mediacodec") {
                i += 2
                continue
            }
            result.add(if (arguments.getOrNull(i - 1) == "-filter_complex") arg.trimEnd().removeSuffix(";") else arg)
            i++
        }
        return result
    }

    private val timeRegex = Regex("""time=\s*(\d+):(\d+):(\d+(?:\.\d+)?)""")
    private val frameRegex = Regex("""frame=\s*(\d+)""")

    private fun statisticsOf(line: String): Statistics? {
        val time = timeRegex.find(line) ?: return null
        val (h, m, s) = time.destructured
        val millis = (h.toLong() * 3600 + m.toLong() * 60) * 1000.0 + s.toDouble() * 1000.0
        return Statistics(millis, frameRegex.find(line)?.groupValues?.get(1)?.toInt() ?: 0)
    }

    private const val AV_LOG_INFO = 32
}

object FFmpegKitConfig {
    internal const val ffmpeg = "ffmpeg"

    /**
     * A path that the ffmpeg process can open: a file Uri gives its path; other Uris are read
     * through the content resolver into a cache file.
     */
    fun getSafParameterForRead(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: uri.toString()
        val file = File(context.cacheDir, "saf_" + uri.toString().hashCode().toUInt() + "." + (uri.lastPathSegment?.substringAfterLast('.', "mp4") ?: "mp4"))
        // The whole content is copied on each call before ffmpeg starts; ffmpeg-kit instead hands
        // ffmpeg a saf: descriptor to read from.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    /** Splits a command line into arguments; quotes group words and are dropped, as ffmpeg-kit does. */
    fun parseArguments(command: String): List<String> {
        val args = ArrayList<String>()
        val current = StringBuilder()
        var quote: Char? = null
        var inArg = false
        for (c in command) {
            when {
                quote != null && c == quote -> quote = null
                quote != null -> current.append(c)
                c == '"' || c == '\'' -> { quote = c; inArg = true }
                c == ' ' || c == '\t' || c == '\n' -> {
                    if (inArg) args.add(current.toString())
                    current.setLength(0)
                    inArg = false
                }
                else -> { current.append(c); inArg = true }
            }
        }
        if (inArg) args.add(current.toString())
        return args
    }
}

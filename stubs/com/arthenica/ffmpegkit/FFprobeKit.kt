// Stand-in for ffmpeg-kit's FFprobeKit (see FFmpegKit.kt): runs Debian's `ffprobe` on the file and
// reads its JSON answer. Only the members the app calls are here.
package com.arthenica.ffmpegkit

import org.json.JSONObject

class StreamInformation(private val properties: JSONObject) {
    val type: String? get() = properties.optString("codec_type").takeIf { it.isNotEmpty() }

    fun getStringProperty(key: String): String = properties.optString(key)
}

class MediaInformation(val streams: List<StreamInformation>)

class MediaInformationSession(val mediaInformation: MediaInformation)

object FFprobeKit {
    fun getMediaInformation(path: String): MediaInformationSession {
        val process = ProcessBuilder(
            "ffprobe",
            "-v", "quiet", "-print_format", "json", "-show_streams", path
        ).start()
        val text = process.inputStream.bufferedReader().readText()
        process.waitFor()
        val array = JSONObject(text.ifBlank { "{}" }).optJSONArray("streams")
        // A file ffprobe cannot read gives an empty stream list, where ffmpeg-kit leaves
        // mediaInformation null.
        val streams = (0 until (array?.length() ?: 0)).map { StreamInformation(array!!.getJSONObject(it)) }
        return MediaInformationSession(MediaInformation(streams))
    }
}

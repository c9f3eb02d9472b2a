/*
 * Picks a platform video encoder that can handle a requested size, frame rate and bitrate, and
 * steps these down until one fits. findCodecCandidate does the core work. It scales the base
 * resolution by the config's CodecResolution factor, keeps encoders offering HEVC or AVC, and
 * rounds the size down to each encoder's alignment. It then checks bitrate range and size/rate
 * support, and prefers names containing "hevc", then "avc". isSupportCodec, filterList and
 * getBaseSupported give yes/no answers on top of it, while getMostCloseSupportCodec walks a fixed
 * fallback order. Every probe rebuilds the codec list and logs each encoder, and the companion
 * init runs one 1080p/30 fps probe when the companion is first loaded.
 */
package com.garlero.engine.codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Log
import com.garlero.engine.model.Resolution

/**
 * Multiplier applied to both sides of the base resolution in projectOnConfig; for example, SD on
 * 1920x1080 gives 1440x810.
 */
fun CodecResolution.scaleFactor() : Float {
    return when(this) {
        CodecResolution.ULTRA_HD -> 1.5f
        CodecResolution.HD -> 1.0f
        CodecResolution.SD -> 0.75f
        CodecResolution.SD_LOW -> 0.5f
    }
}
/**
 * Prints the candidate's chosen fields, then capabilities for the encoder's first supported type
 * (AVC if the types are missing); when info is null, nothing after height is printed.
 */
fun CodecCandidate.dumpToString() : String {
    val out = StringBuilder()
    out.append("name: ${name}\n")
    out.append("bitrate: ${bitrate}\n")
    out.append("fps: ${fps}\n")
    out.append("width: ${width}\n")
    out.append("height: ${height}\n")
    val colorTypeMime =  info?.supportedTypes?.getOrNull(0) ?: MediaFormat.MIMETYPE_VIDEO_AVC
    info?.getCapabilitiesForType(colorTypeMime)?.apply {
        val colorFormats = this.colorFormats
        out.append("colorFormats: ${colorFormats.joinToString(", ") { it.toString() }}\n")
        val videoCapabilities = this.videoCapabilities
        out.append("bitrateRange: ${videoCapabilities.bitrateRange}\n")

        // Frame-rate range reported for the aligned width and height stored in the candidate, not
        // the requested size.
        out.append("supportedFrameRates: ${videoCapabilities.getSupportedFrameRatesFor(width, height)}\n")
        out.append("BITRATE_MODE_VBR: ${this.encoderCapabilities.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)}\n")

        val profileLevels = this.profileLevels
        out.append("profileLevels: ${profileLevels.joinToString(", ") { "${it.profile}/${it.level}" }}\n")
    }
    return out.toString()
}

/**
 * Defaults mean HD scale (factor 1.0), 60 fps and 20 Mbps.
 */
data class CodecConfig(
    val resolution: CodecResolution = CodecResolution.HD,
    val fps: Int = 60,
    val bitrate : Long = BITRATE_1080P_60FPS // BITRATE_1080P_60FPS
) {
    companion object {
        private const val TAG = "CodecConfig"
        /**
         * Only encoders listing at least one of these types are considered; the order here sets no
         * preference, since the name check in findCodecCandidate does that.
         */
        private val types = arrayListOf(MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_VIDEO_AVC)
        val BITRATE_1080P_60FPS = 20_000_000L
        val BITRATE_1080P_45FPS = 15_000_000L
        val BITRATE_1080P_30FPS = 10_000_000L
        init {
            // probe the encoders once with a 1080p / 30 fps configuration
            findCodecCandidate(CodecConfig(fps = 30), Resolution(1920, 1080))
        }
        /**
         * 60 and above maps to 20 Mbps and 31–59 to 15 Mbps; anything else, including zero or
         * negative values, maps to 10 Mbps.
         */
        fun getBitrateForFrameRate(fps : Int) : Long {
            return when (fps) {
                in 60..Int.MAX_VALUE -> BITRATE_1080P_60FPS
                in 31..59 -> BITRATE_1080P_45FPS
                else -> BITRATE_1080P_30FPS
            }
        }
        /**
         * Tries the default 60 fps config, then 30 fps with the same 20 Mbps bitrate, and returns
         * the default config unchecked when neither passes.
         */
        fun getBaseSupported(resolution: Resolution) : CodecConfig {
           // установлено жестко, зависит от устройств, но для простоты возьмем за основу
           var res = CodecConfig()
           if (isSupportCodec(res, resolution)) {
               return res
           }
           res = CodecConfig(fps = 30)
           if (isSupportCodec(res, resolution)) {
               return res
           }
           return CodecConfig()
        }
        /**
         * toInt truncates, so odd products lose their fraction, e.g. 1366 * 0.75 = 1024.5 becomes
         * 1024.
         */
        private fun Resolution.projectOnConfig(config: CodecConfig) : Resolution {
            return Resolution(w = (this.w * config.resolution.scaleFactor()).toInt(), h = (this.h * config.resolution.scaleFactor()).toInt())
        }
        /**
         * Each item is tested at HD scale, 30 fps and the default 20 Mbps, with portrait sizes
         * rotated to landscape by isSupportCodec.
         */
        fun <T> filterList(list: List<T>, toResolution: (T) -> Resolution) : List<T> {
            return list.filter { isSupportCodec(CodecConfig(fps = 30), toResolution(it)) }
        }
        /**
         * Tries the given bitrate, then half, then a quarter (20 → 10 → 5 Mbps); returns null if
         * none of the three fits.
         */
        private fun getClosestBitrateSupport(config: CodecConfig, res: Resolution): CodecConfig? {
            if (findCodecCandidate(config, res) != null) {
                return config
            }
            val resFirst = config.copy(bitrate = config.bitrate / 2)
            if (findCodecCandidate(resFirst, res) != null) {
                return resFirst
            }
            val resSecond = resFirst.copy(bitrate = resFirst.bitrate / 2)
            if (findCodecCandidate(resSecond, res) != null) {
                return resSecond
            }
            return null
        }
        /**
         * Order: bitrate steps at the given scale, then one scale lower, then two lower, then with
         * fps halved by integer division at that lowest scale and two more lower steps. Because
         * lower() stops at SD_LOW, ULTRA_HD at 60 fps tries ULTRA_HD, HD, SD, then SD, SD_LOW,
         * SD_LOW at 30 fps. Unlike isSupportCodec, res is not rotated to landscape here.
         */
        fun getMostCloseSupportCodec(config: CodecConfig, res: Resolution) : CodecConfig? {
            getClosestBitrateSupport(config, res)?.apply { return this }
            // resolution lower
            val resolutionLower = config.copy(resolution = config.resolution.lower())
            getClosestBitrateSupport(resolutionLower, res)?.apply { return this }
            // resolution double lower
            val resolutionDoubleLower = resolutionLower.copy(resolution = resolutionLower.resolution.lower())
            getClosestBitrateSupport(resolutionDoubleLower, res)?.apply { return this }
            // Configs at 1 or 2 fps stop after the three scale tries and return null.
            if (resolutionDoubleLower.fps > 2) {
                // fps half
                resolutionDoubleLower.copy(fps = resolutionDoubleLower.fps / 2).let { resFpsHalf ->
                    getClosestBitrateSupport(resFpsHalf, res)?.apply { return this }
                    // resolution lower fps half
                    resFpsHalf.copy(resolution = resFpsHalf.resolution.lower()).let { resFpsHalfResLower ->
                        getClosestBitrateSupport(resFpsHalfResLower, res)?.apply { return this }
                        // resolution double lower fps half
                        resFpsHalfResLower.copy(
                            resolution = resFpsHalfResLower.resolution.lower()).let { resFpsHalfResDoubleLower ->
                                getClosestBitrateSupport(resFpsHalfResDoubleLower, res)?.apply { return this }
                        }
                    }
                }
            }
            return null
        }
        /**
         * Portrait sizes are rotated first, so 1080x1920 is checked as 1920x1080.
         */
        fun isSupportCodec(config : CodecConfig, res: Resolution): Boolean {
            return findCodecCandidate(config, res.land()) != null
        }
        private fun Resolution.land() : Resolution {
            return if (w < h) {
                Resolution(h, w)
            } else this
        }
        /**
         * Logs capabilities for the first supported type only.
         */
        private fun logInfo(info: MediaCodecInfo) {
            val capabilitiesForType = info.getCapabilitiesForType(info.supportedTypes[0])
            capabilitiesForType.videoCapabilities.let { videoCapabilities ->
                Log.d(TAG, "${info.name} ${info.supportedTypes.joinToString { it }} fps: ${videoCapabilities.supportedFrameRates} bps: ${videoCapabilities.bitrateRange} " +
                        "W: ${videoCapabilities.supportedWidths} H: ${videoCapabilities.supportedHeights} " +
                        "WA: ${videoCapabilities.widthAlignment} HA: ${videoCapabilities.heightAlignment}")
            }
        }
        fun findCodecCandidate(config: CodecConfig, res: Resolution) : CodecCandidate? {
            // Shadows the parameter, so all later size checks use the scaled size.
            val res = res.projectOnConfig(config)
            Log.d(TAG, "Looking for config : ------ ${res.w} x ${res.h}  ${config.fps} fps ${config.bitrate} bps --------------------")
            val list = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter {
                it.isEncoder
            }.filter { info ->
                info.supportedTypes.intersect(types).isNotEmpty()
            }
            Log.d(TAG, "have ${list.size} video encoders")
            // Logging pass only; its support result plays no part in selection.
            list.forEach {
                logInfo(it)
                val capabilitiesForType = it.getCapabilitiesForType(it.supportedTypes[0])
                val isSupportedSize = capabilitiesForType.videoCapabilities.areSizeAndRateSupported(res.w, res.h, config.fps.toDouble())
                Log.d(TAG, "SUPPORT: ${isSupportedSize}")
            }
            // подгоняем размеры под регулировку
            return list.filter {
                val typeSupported = it.getCapabilitiesForType(it.supportedTypes[0])
                val widthAlignment = typeSupported.videoCapabilities.widthAlignment
                val heightAlignment = typeSupported.videoCapabilities.heightAlignment
                // Rounds down to the encoder's alignment, e.g. 1080 with alignment 16 becomes
                // 1072, so a candidate can be slightly smaller than requested.
                val width = (res.w / widthAlignment) * widthAlignment
                val height = (res.h / heightAlignment) * heightAlignment
                // The Long bitrate is narrowed to Int before the range check.
                val bitrateSupportValue = typeSupported.videoCapabilities.bitrateRange.contains(config.bitrate.toInt())
                bitrateSupportValue && typeSupported.videoCapabilities.areSizeAndRateSupported(width, height, config.fps.toDouble())
            }.map {
                val typeSupported = it.getCapabilitiesForType(it.supportedTypes[0])
                val widthAlignment = typeSupported.videoCapabilities.widthAlignment
                val heightAlignment = typeSupported.videoCapabilities.heightAlignment
                val width = (res.w / widthAlignment) * widthAlignment
                val height = (res.h / heightAlignment) * heightAlignment
                val codecCandidate = CodecCandidate(
                    name = it.name,
                    bitrate = config.bitrate,
                    fps = config.fps,
                    width = width,
                    height = height,
                    info = it
                )
                codecCandidate
            }.let { list ->
                val codec = list.firstOrNull { it.name.contains("hevc") } ?: list.firstOrNull { it.name.contains("avc") } ?: list.firstOrNull()
                Log.d(TAG, "isSupportNew: RESULT is ${codec}")
                codec
            }
        }
        /**
         * True if any hardware-accelerated encoder lists the format for its first supported type.
         */
        fun supportEncoderColorFormat(format : Int = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) : Boolean {
            return MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter {
                it.isEncoder
            }
            .filter { it.isHardwareAccelerated }
            .filter { info ->
                info.getCapabilitiesForType(info.supportedTypes[0]).colorFormats.contains(format)
            }.isNotEmpty()
        }
    }
}

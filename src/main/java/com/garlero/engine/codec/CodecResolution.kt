/*
 * Four encoder scale steps ordered smallest to largest; lower() steps down one and stays at
 * SD_LOW.
 */
package com.garlero.engine.codec

enum class CodecResolution {
    SD_LOW, SD, HD, ULTRA_HD;
    fun lower() : CodecResolution {
        return when (this) {
            CodecResolution.ULTRA_HD -> CodecResolution.HD
            CodecResolution.HD -> CodecResolution.SD
            else -> CodecResolution.SD_LOW
        }
    }
}

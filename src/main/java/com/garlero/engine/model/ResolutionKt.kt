/*
 * Mutable top-level list of nine sizes; as data class values, three entries equal the full-HD and
 * 4:5 presets in Resolution.
 */
@file:JvmName("ResolutionKt")

package com.garlero.engine.model

val resolutions = arrayListOf<Resolution>(
    Resolution(1080, 1920),
    Resolution(1080, 1080),
    Resolution(1024, 768),
    Resolution(1024, 1280),
    Resolution(1920, 1080),
    Resolution(1024, 512),
    Resolution(768, 1024),
    Resolution(1280, 1024),
    Resolution(886, 1920),
)

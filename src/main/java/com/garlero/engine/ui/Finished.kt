package com.garlero.engine.ui

/**
 * Rendering state marking completion; success stays mutable, and options start as an empty set.
 */
data class Finished(
    var success: Boolean,
    val options: MutableSet<String> = hashSetOf()
) : RenderingState()

package com.garlero.engine.scene

/**
 * [left], [top], [right], [bottom] - normalized offsets in scope of [BasicTextElement]
 * */
data class PaddingValues(
    val left: Float = 0f,
    val top: Float = 0f,
    val right: Float = 0f,
    val bottom: Float = 0f
)

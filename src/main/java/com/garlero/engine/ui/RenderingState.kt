package com.garlero.engine.ui

sealed class RenderingState

object Initial : RenderingState()

data class InProgress(val progress: Float) : RenderingState()

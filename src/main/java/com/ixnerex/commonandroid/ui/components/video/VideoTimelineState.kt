/*
 * Holds Compose state for a video timeline: a reload key, the loaded thumbnail bitmaps and a frame
 * count defaulting to 10.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class VideoTimelineState(
    val key: MutableState<Any> = mutableStateOf(Unit),
    val loadedFramesState: MutableState<List<Bitmap>> = mutableStateOf(listOf()),
    val realFrames: MutableState<Int> = mutableStateOf(10)
)

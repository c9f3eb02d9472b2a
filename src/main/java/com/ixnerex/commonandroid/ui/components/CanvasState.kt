/*
 * Holds corner radius, size and offset as Compose snapshot state, so readers recompose when any
 * value is reassigned.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class CanvasState {
    var cornerRadius by mutableStateOf(10f)
    var height by mutableStateOf(30f)
    var width by mutableStateOf(60f)

    var offsetX by mutableStateOf(0f)
    var offsetY by mutableStateOf(0f)
}

/*
 * Clips content to the crop rectangle held in a shared RectF state, ignoring the size Compose
 * passes in; roundOut widens the float rect outward to whole pixels before it becomes a rectangle
 * outline.
 */
package com.garlero.imagecrop

import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CropContainerClipShape(private val clipImageDynamicState: MutableState<RectF>) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val rect = Rect().let {
            clipImageDynamicState.value.roundOut(it)
            it
        }
        return Outline.Rectangle(rect.toComposeRect())
    }
}

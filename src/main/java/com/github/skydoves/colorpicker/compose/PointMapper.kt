/*
 * Moves a touch point onto a point the color picker can use. For an HSV palette, points outside
 * the circle that fits inside the canvas are pulled back onto its edge along the line to the
 * center. For other palettes, a recursive halving search runs along the segment from the touch
 * point to the canvas center. It looks for the boundary between transparent pixels and colored
 * pixels, checking the midpoint's pixel color through the controller at each step.
 */
package com.github.skydoves.colorpicker.compose

import android.graphics.PointF
import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import kotlin.math.sqrt

internal object PointMapper {

  internal fun getColorPoint(colorPickerController: ColorPickerController, point: PointF): PointF {
    val canvasSize = colorPickerController.canvasSize.value
    // The canvas center is the fixed end of the halving search. It is treated as the colored side.
    val centerPoint = PointF(canvasSize.width / 2.0f, canvasSize.height / 2.0f)
    return if (colorPickerController.isHsvColorPalette) {
      getHuePoint(colorPickerController, point)
    } else {
      approximatedPoint(colorPickerController, point, centerPoint)
    }
  }

  private fun approximatedPoint(
    colorPickerController: ColorPickerController,
    startingPoint: PointF,
    endPoint: PointF,
  ): PointF {
    // Distance is truncated to Int, so recursion stops once the points are less than 4 px apart.
    // The end point is returned, which keeps the result on the colored side.
    if (getDistance(startingPoint, endPoint) <= 3) return endPoint
    val centerPoint = getCenterPoint(startingPoint, endPoint)
    return when (
      colorPickerController.extractPixelColor(centerPoint.x, centerPoint.y)
    ) {
      // A transparent midpoint moves the start inward, and a colored midpoint pulls the end
      // outward. Each call halves the segment.
      Color.Transparent -> approximatedPoint(colorPickerController, centerPoint, endPoint)
      else -> approximatedPoint(colorPickerController, startingPoint, centerPoint)
    }
  }

  private fun getHuePoint(colorPickerController: ColorPickerController, point: PointF): PointF {
    val canvasSize = colorPickerController.canvasSize.value
    val centerX = 0.5f * canvasSize.width
    val centerY = 0.5f * canvasSize.height
    var x = point.x - centerX
    var y = point.y - centerY
    // On a 200x100 canvas, the center is (100,50) and the radius is 50. A touch at (200,50) gives
    // c=100 and a scale of 0.5, so it maps to (150,50). Points already inside are returned
    // unchanged.
    val radius = centerX.coerceAtMost(centerY)
    val c = sqrt((x * x + y * y).toDouble())
    if (c > radius) {
      val radiusMult = (radius / c).toFloat()
      x *= radiusMult
      y *= radiusMult
    }
    return PointF(x + centerX, y + centerY)
  }

  private fun getCenterPoint(p1: PointF, p2: PointF): PointF {
    return PointF((p2.x + p1.x) / 2, (p2.y + p1.y) / 2)
  }

  private fun getDistance(p1: PointF, p2: PointF): Int {
    return sqrt((abs(p2.x - p1.x) * abs(p2.x - p1.x) + abs(p2.y - p1.y) * abs(p2.y - p1.y)).toDouble()).toInt()
  }
}

/*
 * Draws a horizontal ruler-style slider: a row of tick marks scrolls under a fixed center marker,
 * and every tenth tick is drawn taller and solid. The value-range GoodSlider maps a value to a
 * signed cell count around the midpoint of the range and passes it to the cell-based GoodSlider.
 * That overload adds horizontal drag deltas to a pixel offset, clamps it, reports the new cell
 * count and places the ticks from it. GoodSliderTitled puts the value-range slider above a bold
 * caption built from the title and the formatted current value.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Pixel spacing between neighbouring ticks, and also the factor that converts between pixel offset
 * and cells.
 */
private const val cellDistance = 20f
/**
 * Every tick whose index is a multiple of this is drawn as a group divider.
 */
private const val groupSize = 10

private fun DrawScope.drawTick(
  color: Color = Color.White,
  tickNumber: Int,
  centerX: Float,
  directionLeft: Boolean = true,
  groupDivider: Boolean = false
) {
  // Each tick index moves one cellDistance further from centerX; for example, tick 3 on the left
  // of centerX 500 sits at 440.
  val x = centerX + (if (directionLeft) -1f else 1f) * (tickNumber * cellDistance)
  // ticks fade out within 200px of either edge
  val alpha = run {
    // On a 1000px canvas, x 100 gets alpha 0.5 from the left fade and x 950 gets 0.25 from the
    // right fade; ticks between the two fade zones keep alpha 1.
    val ff = if (0 <= x && x <= 200) x / 200 else 1f
    if (x <= size.width && size.width - 200 <= x) (size.width - x) / 200
    else ff
  }
  // Ticks outside the canvas get alpha 0, and plain ticks are dimmed to 30 percent; dividers reach
  // up to half the height, while plain ticks stop at 60 percent.
  drawLine(
    color = color.copy(alpha = (if (0 <= x && x <= size.width) alpha else 0f) * (if (!groupDivider) 0.3f else 1f)),
    start = Offset(centerX + (if (directionLeft) -1f else 1f) * (tickNumber * cellDistance), size.height),
    end = Offset(
      centerX + (if (directionLeft) -1f else 1f) * (tickNumber * cellDistance),
      size.height * (if (groupDivider) 0.5f else 0.6f)
    ),
    strokeWidth = 5f,
    cap = StrokeCap.Round
  )
}

@Composable
fun GoodSlider(
  modifier: Modifier = Modifier,
  minValue: Float,
  maxValue: Float,
  cellPrice: Float,
  currentValue: Float,
  onChanged: (value: Float) -> Unit = {}
) {
  // The midpoint maps to zero cells: with min 0, max 100 and cellPrice 1, center is 50, maxPoints
  // is 50, and a currentValue of 60 becomes 10 cells.
  val center = (maxValue + minValue) / 2f
  val maxPoints = ((maxValue - minValue) / 2 / cellPrice).toInt()

  val currentValueCells = (currentValue - center) / cellPrice

  // Inverse of currentValueCells; it is remembered so the lambda is rebuilt only when onChanged,
  // cellPrice or center change.
  val onCurrentValueChanged = remember(onChanged, cellPrice, center) {
    { newCurrentValueCells: Float ->
      onChanged(newCurrentValueCells * cellPrice + center)
    }
  }

  GoodSlider(modifier, maxPoints, currentValueCells, onCurrentValueChanged)
}

@Composable
fun GoodSlider(
  modifier: Modifier = Modifier,
  maxPoints: Int = -1,
  cellsValue: Float,
  onChanged: (value: Float) -> Unit = {},
) {

  // Pixel offset of the zero tick from the canvas middle; a positive offset means negative cells,
  // so dragging right lowers the value.
  var offset = -cellsValue * cellDistance
  // A maxPoints of zero or less leaves the slider unbounded, and -1 marks that case.
  val maxPointsDistance = remember(maxPoints) {
    if (maxPoints > 0) maxPoints * cellDistance
    else -1f
  }

  // Returns only the part of delta that was consumed, so overscroll past a limit is handed back to
  // the scroll system.
  val scrollableState = rememberScrollableState { delta ->
    offset += delta

    if (maxPointsDistance > 0) {
      // With maxPoints 50 the limit is 1000px: offset 990 plus a delta of 30 overshoots by 20, so
      // offset becomes 1000, 10 is consumed, and -50 cells is reported.
      if (offset > maxPointsDistance) {
        val remains = offset - maxPointsDistance
        offset = maxPointsDistance
        onChanged(-offset / cellDistance)
        return@rememberScrollableState delta - remains
      } else if (offset < -maxPointsDistance) {
        val remains = offset + maxPointsDistance
        offset = -maxPointsDistance
        onChanged(-offset / cellDistance)
        return@rememberScrollableState delta - remains
      }
    }
    onChanged(-offset / cellDistance)
    delta
  }

  // draw block
  val centerColor = MaterialTheme.colors.primary
  val normalColor = MaterialTheme.colors.onBackground

  Spacer(
    modifier = modifier
      .fillMaxWidth()
      .requiredHeight(40.dp)
      .scrollable(
        orientation = Orientation.Horizontal,
        state = scrollableState
      )
      .drawWithCache {
        // Pixel x of the zero tick; ticks spread outward from it while the primary marker stays at
        // the canvas middle.
        val center = size.width / 2 + offset
        val nowCenter = center / cellDistance

        val rtxCenter = center

        // When maxPoints is positive, the tick count on each side is capped at it, so no ticks are
        // drawn beyond the range ends.
        val maxDrawLeft =
          if (maxPoints > 0) nowCenter.toInt().coerceAtMost(maxPoints)
          else nowCenter.toInt()
        val maxDrawRight =
          if (maxPoints > 0) (size.width - nowCenter).toInt().coerceAtMost(maxPoints)
          else (size.width - nowCenter).toInt()

        // Skips left-side ticks that would land past the right edge; for example, center 1200 on a
        // 1000px canvas starts the left loop at tick 10.
        val minDrawLeft: Int = ((center - size.width) / cellDistance).coerceAtLeast(0f).toInt()
        val minDrawRight: Int = ((0 - center) / cellDistance).coerceAtLeast(0f).toInt()

        onDrawBehind {
          // Both loops draw tick 0, and they draw it as a divider.
          for (i in minDrawLeft..maxDrawLeft) {
            drawTick(
              color = normalColor,
              tickNumber = i,
              centerX = rtxCenter,
              directionLeft = true,
              i % groupSize == 0
            )
          }

          for (i in minDrawRight..maxDrawRight) {
            drawTick(
              color = normalColor,
              tickNumber = i,
              centerX = rtxCenter,
              directionLeft = false,
              i % groupSize == 0
            )
          }

          // The marker is drawn after the ticks so it appears on top of them.
          drawLine(
            color = centerColor,
            start = Offset(size.width / 2, size.height),
            end = Offset(size.width / 2, size.height * 0.2f),
            strokeWidth = 8f,
            cap = StrokeCap.Round
          )
        }
      }
  )
}

@Composable
fun GoodSliderTitled(
  modifier: Modifier = Modifier,
  minValue: Float,
  maxValue: Float,
  cellPrice: Float,
  currentValue: Float,
  title: String,
  mapValue: (Float) -> String = { value -> String.format("%.1f", value) },
  onChanged: (value: Float) -> Unit = {},
) {
  // The caption is rebuilt only when currentValue changes; the default mapValue prints one decimal
  // place.
  val titleFormatted = remember(currentValue) { "$title ${mapValue(currentValue)}" }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {

    // The inner slider keeps its default modifier, so the caller's modifier applies only to the
    // Column.
    GoodSlider(
      minValue = minValue,
      maxValue = maxValue,
      cellPrice = cellPrice,
      currentValue = currentValue,
      onChanged = onChanged,
    )

    Spacer(modifier = Modifier.height(4.dp))
    Text(text = titleFormatted, fontSize = 13.sp, color = MaterialTheme.colors.onBackground, fontWeight = FontWeight.Bold)
  }
}

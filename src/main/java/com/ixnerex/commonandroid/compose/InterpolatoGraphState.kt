/*
 * Records a time series of values and turns it into a drawable path or an interpolator descriptor.
 * start seeds a point at x 0, addValue appends (seconds since start, value) pairs until finish,
 * and finish fixes the end time, padding short recordings to five seconds. startTime, endTime and
 * points are snapshot state that Compose readers observe, but resPath is a plain field, so
 * getClipPath bumps upTime to signal a change.
 */
package com.ixnerex.commonandroid.compose

import android.graphics.Path
import android.graphics.PointF
import android.util.Log
import androidx.annotation.FloatRange
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garlero.engine.interpolator.CustomInterpolatorDescriptor
import java.util.UUID

class InterpolatoGraphState {
    private var inProgress = false
    var resPath: Path? = null

    private var startTime by mutableStateOf(0L)
    private var endTime by mutableStateOf(0L)

    val duration = derivedStateOf { endTime - startTime }

    val upTime = mutableStateOf(0L)

    val points = mutableStateListOf<PointF>()


    fun reset() {
        inProgress = false
        points.clear()
        startTime = 0L
        endTime = 0L
    }

    fun start(v: Float = 0f) {
        inProgress = true
        points.clear()
        points.add(PointF(0F, v))
        startTime = System.currentTimeMillis()
        endTime = startTime
    }

    fun finish() {
        inProgress = false
        // Under 5000 ms, for example finishing after 1200 ms, a closing point (5, 0) is appended
        // and duration becomes exactly 5000 ms rather than the elapsed time.
        if (System.currentTimeMillis() - startTime < MIN_DURATION_MILLIS) {
            points.add(PointF(MIN_DURATION_SECONDS, 0F))
            endTime = startTime + MIN_DURATION_MILLIS
        } else {
            endTime = System.currentTimeMillis()
        }
    }


    fun addValue(value: Float) {
        Log.d("IterpolatoGraph", "addValue: $value inProgress: $inProgress")
        if (inProgress) {
            val endTimeMillis = System.currentTimeMillis()
            points.add(
                PointF(
                    (endTimeMillis - startTime) / 1000F,
                    value
                )
            )
            endTime = endTimeMillis
        }
    }

    fun getInterpolatorWrapper(timeRange: FloatRange): CustomInterpolatorDescriptor? {

        Log.d("IterpolatoGraph", "getInterpolatorWrapper() called with: timeRange = $timeRange")

        // Needs at least one recorded point, because maxOf and minOf throw on an empty list; the
        // extremes are only logged.
        val maxVal = points.maxOf { it.y }
        val minVal = points.minOf { it.y }

        Log.d("IterpolatoGraph", "max is $maxVal min is $minVal")

        val normalisedPoints = points



        val totalDuration = duration.value / 1000f

        // timeRange holds fractions of the recording: with a 10 s duration and a range of 0.2 to
        // 0.8, the window is 2 s to 8 s, and the strict comparisons below skip points lying
        // exactly on either bound.
        val startTime = totalDuration * timeRange.from

        val endTime = totalDuration * timeRange.to

        val startIndex =
            normalisedPoints.indexOfFirst {
                it.x > startTime
            }

        val endIndex = normalisedPoints.indexOfLast {
            it.x < endTime
        }

        // Returns null unless at least two points fall inside the window.
        if (startIndex <= -1 || endIndex <= -1 || endIndex <= startIndex) return null

        // subList excludes its end bound, so endIndex + 1 keeps the last point before endTime.
        val realInterpolatorPoints =
            normalisedPoints.subList(startIndex, endIndex + 1)

        val rSplineWrapperStartTime = realInterpolatorPoints.first().x
        val rSplineWrapperEndTime = realInterpolatorPoints.last().x
        val rSplineWrapperDuration = rSplineWrapperEndTime - rSplineWrapperStartTime

        // Rebases x so that the first kept point is 0 and the last is 1, so x values 2.5..7.5 map
        // to 0..1 with 5.0 at 0.5, while y keeps the raw recorded values.
        val rInterpolatorWrapperPoints =
            realInterpolatorPoints.map {
                PointF(
                    (it.x - rSplineWrapperStartTime) / rSplineWrapperDuration,
                    it.y
                )
            }

        return CustomInterpolatorDescriptor(
            points = rInterpolatorWrapperPoints,
            id = "R${UUID.randomUUID()}",
            title = "",
            durationSeconds = rSplineWrapperDuration
        )
    }

    fun getClipPath(timeRange: IntRange) {

        // This range is in milliseconds and is divided by 1000 to match point x values, which are
        // in seconds.
        val startTime = timeRange.first
        val endTime = timeRange.last

        val startIndex =
            points.indexOfFirst {
                it.x > startTime / 1000f
            }

        val endIndex = points.indexOfLast {
            it.x < endTime / 1000f
        }

        // resPath keeps its previous value when fewer than two points fall inside the range.
        if (startIndex > -1 && endIndex > -1 && endIndex > startIndex) {
            val points2 =
                points.subList(startIndex, endIndex + 1)

            resPath = buildPath(points2)
        }

        upTime.value = System.currentTimeMillis()
    }


    companion object {
        const val MIN_DURATION_SECONDS = 5F
        private const val MIN_DURATION_MILLIS = 5000

        /**
         * Joins the points in order with straight segments in raw coordinates; an empty list
         * yields an empty path.
         */
        fun buildPath(points: List<PointF>): Path {
            val outPath = Path()

            points.forEachIndexed { i, pointF: PointF ->
                if (i == 0) {
                    outPath.moveTo(pointF.x, pointF.y)
                } else {
                    outPath.lineTo(pointF.x, pointF.y)
                }
            }
            return outPath
        }

    }

}

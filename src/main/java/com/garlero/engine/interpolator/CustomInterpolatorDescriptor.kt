/*
 * Describes a user-defined interpolator: a straight-line Path from (0,0) through the given points
 * to (1,1) backs a PathInterpolator built once at construction. serializeToString writes id,
 * title, points and duration as JSON via CustomInterpolatorModel.
 */
package com.garlero.engine.interpolator

import android.graphics.Path
import android.graphics.PointF
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CustomInterpolatorDescriptor(
  id: String = UUID.randomUUID().toString() ,
  title: String,
  val points: List<PointF>,
  val durationSeconds: Float) : InterpolatorDescriptor(id, title){

    private val path = Path().apply {
        moveTo(0f,0f)
        for (point in points){
            lineTo(point.x, point.y)
        }
        lineTo(1f,1f)
    }

    private val delegate: Interpolator = PathInterpolator(path)

    override fun getInterpolator(): Interpolator = delegate


    /**
     * customTitle replaces title only in the output; the descriptor keeps its own title.
     */
    fun serializeToString(customTitle: String? = null):String{
        return Json.encodeToString(CustomInterpolatorModel(
            id = id,
            title = customTitle ?: title,
                    points = points,
                    durationSeconds = durationSeconds))
    }
}

/*
 * Defines the fixed set of selectable boomerang motion curves. Each entry pairs a localized title
 * resource, a string id and an Android Interpolator, and getById resolves a stored id back to its
 * entry.
 */
package com.garlero.boomerang.editor.model

import android.graphics.PointF
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import com.garlero.engine.interpolator.BezierCurveInterpolator
import com.ixnerex.localize.R

data class BoomerangInterpolator(
    val titleResId: Int,
    val id: String,
    val interpolator: Interpolator
) {
    companion object {
        /**
         * The order matters: the first entry is the fallback that getById returns.
         */
        val list = listOf(
            BoomerangInterpolator(
                R.string.boomerang_animation_1,
                "Bounce",
                LinearInterpolator()
            ),
            BoomerangInterpolator(
                R.string.boomerang_animation_2,
                "Spring", BezierCurveInterpolator(PointF(0.42f, 0.0f), PointF(0.58f, 1.0f))
            ),
            BoomerangInterpolator(
                R.string.boomerang_animation_3,
                "Slomo", BezierCurveInterpolator(PointF(0.21f, 0.45f), PointF(0.83f, 0.59f))
            ),
        )

        fun getById(id: String): BoomerangInterpolator {
            // An unknown id falls back to the first entry ("Bounce"), so callers always get a
            // non-null result. If ids were duplicated, only the first match would be found.
            return list.find { it.id == id } ?: list.first()
        }
    }
}

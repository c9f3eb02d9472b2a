/*
 * Adds PointF overloads of Path.moveTo and Path.lineTo, so a point can be passed directly instead
 * of its x and y.
 */
@file:JvmName("ClipPathStrategy2Kt")

package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF

fun Path.moveTo(p : PointF) = moveTo(p.x, p.y)

fun Path.lineTo(p : PointF) = lineTo(p.x, p.y)

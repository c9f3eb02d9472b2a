package com.garlero.engine.geometry

import android.graphics.Matrix

/**
 * The Matrix value properties of GeometryExtensions as plain functions of the matrix.
 */
fun getDx(m: Matrix) = m.dx
fun getDy(m: Matrix) = m.dy
fun getRealScale(m: Matrix) = m.realScale
fun getRotationAngle(m: Matrix) = m.rotationAngle

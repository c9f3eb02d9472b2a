/*
 * In-place RectF helpers that move, scale or grow the receiver relative to another rectangle. The
 * two crop helpers build their transform in the supplied Matrix, which still holds it after the
 * call, and then map the receiver through it.
 */
package com.garlero.engine.geometry

import android.graphics.Matrix
import android.graphics.RectF

fun RectF.centerCropOnto(source: RectF, m: Matrix = Matrix()) {
    // The larger ratio makes the result cover source: a 100×50 rect onto a 200×200 source takes 4
    // and becomes 400×200, centred on source.
    val scale = (source.width()/this.width()).coerceAtLeast(source.height()/this.height())
    m.reset()
    m.postTranslate(source.centerX() - this.centerX(), source.centerY() - this.centerY())
    m.postScale(scale, scale, source.centerX(), source.centerY())
    m.mapRect(this)
}
fun RectF.centerCropIn(source: RectF, m: Matrix = Matrix()) {
    // The smaller ratio makes the result fit inside: the same 100×50 rect takes 2 and becomes
    // 200×100.
    val scale = (source.width()/this.width()).coerceAtMost(source.height()/this.height())
    m.reset()
    m.postTranslate(source.centerX() - this.centerX(), source.centerY() - this.centerY())
    m.postScale(scale, scale, source.centerX(), source.centerY())
    m.mapRect(this)
}
fun RectF.squareIn(rect: RectF) {
    val halfSize = rect.width().coerceAtMost(rect.height())/2
    val left = rect.centerX() - halfSize
    val top = rect.centerY() - halfSize
    val right = rect.centerX() + halfSize
    val bottom = rect.centerY() + halfSize
    this.set(left, top, right, bottom )
}
fun RectF.fitInside(rectFrame: RectF) {
    // The scale is halved because width·scale is used as a half-extent, so the result fits
    // rectFrame and is centred on it.
    val scale = (rectFrame.width() / this.width()).coerceAtMost(rectFrame.height() / this.height()) / 2
    this.set(rectFrame.centerX() - this.width() * scale,rectFrame.centerY() - this.height() * scale ,
        rectFrame.centerX() + this.width() * scale, rectFrame.centerY() + this.height() * scale)
}

fun RectF.matchCenters(target: RectF) {
    val dx = target.centerX() - this.centerX()
    val dy = target.centerY() - this.centerY()
    val matrix = Matrix()
    matrix.postTranslate(dx, dy)
    matrix.mapRect(this)
}

fun RectF.outSet(inset:Float) {
    left -= inset
    top -= inset
    right += inset
    bottom +=inset
}

fun RectF.outSetHorizontal(inset:Float) {
    left -= inset
    right += inset
}

fun RectF.outSetVertical(inset:Float) {
    top -= inset
    bottom += inset
}

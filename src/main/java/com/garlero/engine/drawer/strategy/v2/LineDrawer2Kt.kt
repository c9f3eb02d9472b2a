/*
 * Each helper runs a callback only when a size or rect differs from the copy kept in receiver. It
 * updates receiver first, so the next call with the same value does nothing.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF

fun Canvas.doWhenSizeChanged(receiver: Point, f: () -> Unit) {
    if (width != receiver.x || height != receiver.y) {
        receiver.set(width, height)
        f()
    }
}

fun RectF.doWhenSizeChanged(receiver: PointF, f: () -> Unit) {
    if (width() != receiver.x || height() != receiver.y) {
        receiver.set(width(), height())
        f()
    }
}

fun RectF.doWhenRectChanged(receiver: RectF, f: () -> Unit) {
    // This compares all four sides, so a rect that has only moved fires too.
    if (this != (receiver)) {
        receiver.set(this)
        f()
    }
}

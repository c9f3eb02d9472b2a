/*
 * A position is either a centre point given as fractions or absolute x and y values; the sealed
 * class allows only these two forms.
 */
package com.garlero.engine.scene

/**
 * Стратегия представления позиции.
 */
sealed class StagePosition {
    class Relative(val centerXFraction: Float, val centerYFraction: Float) : StagePosition()
    class Absolute(val x: Float, val y: Float) : StagePosition()
}

/*
 * Spacing on four sides as floats, each 0 by default; ZERO is the same all-zero value.
 */
package com.garlero.engine.gl2.engine

data class SpacingValues(
  val top: Float = 0f,
  val bottom: Float = 0f,
  val left: Float = 0f,
  val right: Float = 0f) {

  companion object {
    val ZERO = SpacingValues(0f, 0f, 0f, 0f)
  }
}

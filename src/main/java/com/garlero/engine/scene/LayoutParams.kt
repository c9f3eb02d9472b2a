/*
 * Gravity plus margins; dx and dy subtract the opposite margins, so left 10 and right 4 give dx 6.
 */
package com.garlero.engine.scene

class LayoutParams(
    val gravity: Int,
    val marginLeft: Int = 0,
    val marginRight: Int = 0,
    val marginTop: Int = 0,
    val marginBottom: Int = 0
) {
    val dx get() = marginLeft - marginRight
    val dy get() = marginTop - marginBottom
}

/*
 * Formats a fraction as a truncated percent: 0.257 gives 25%.
 */
package com.garlero.textedit

internal object PercentLabel : (Float) -> String {
  override fun invoke(v: Float) = (v * 100).toInt().toString() + "%"
}

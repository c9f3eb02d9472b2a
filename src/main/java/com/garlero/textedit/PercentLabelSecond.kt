/*
 * Works the same as PercentLabelFirst: it multiplies by 100 and truncates, so 0.999 becomes "99%".
 */
package com.garlero.textedit

object PercentLabelSecond : (Float) -> String {
    override fun invoke(percent: Float): String {
        return "${(percent * 100).toInt()}%"
    }
}

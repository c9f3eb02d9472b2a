/*
 * Scales a 0–1 fraction to a percent label and truncates rather than rounds, e.g. 0.257 becomes
 * "25%".
 */
package com.garlero.textedit

object PercentLabelFirst : (Float) -> String {
    override fun invoke(percent: Float): String {
        return "${(percent * 100).toInt()}%"
    }
}

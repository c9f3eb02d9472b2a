/*
 * A singleton one-argument function that returns its Int input unchanged.
 */
package com.garlero.textedit

import kotlin.jvm.internal.Lambda

// Тождественное отображение Int -> Int.
internal object FontSizeSliderIdentity2 : Lambda<Int>(1), Function1<Int, Int> {
    /**
     * For example, 12 returns 12.
     */
    override operator fun invoke(p1: Int) = p1
}

/*
 * A singleton one-argument function that returns its Int input unchanged.
 */
package com.garlero.textedit

import kotlin.jvm.internal.Lambda

// Тождественное отображение Int -> Int.
internal object FontSizeSliderIdentity3 : Lambda<Int>(1), Function1<Int, Int> {
    /**
     * For example, 24 returns 24.
     */
    override operator fun invoke(p1: Int) = p1
}

/*
 * A shared callback that ignores its argument and always returns null.
 */
package com.garlero.apphudbuy.oneproduct.layout

object BenefitsItemsDefault1 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

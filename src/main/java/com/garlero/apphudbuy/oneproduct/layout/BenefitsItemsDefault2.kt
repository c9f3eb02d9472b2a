/*
 * Adapts an item-based key function to an index-based one by looking up items[index] and passing
 * that item to key.
 */
package com.garlero.apphudbuy.oneproduct.layout

class BenefitsItemsDefault2(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}

/*
 * Adapts an item-based content-type function to index lookup; an index outside items throws from
 * items[index].
 */
package com.garlero.apphudbuy.oneproduct.layout

class BenefitsItemsDefault3(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

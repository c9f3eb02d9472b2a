/*
 * Turns an item-based content-type function into an index-based one by looking up items[p1]; an
 * out-of-range index throws.
 */
package com.garlero.gallerycompose

class ContentTypeAtIndex(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

        override fun invoke(p1: Int): Any? = contentType(items[p1])

}

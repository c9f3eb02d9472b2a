/*
 * Turns an item-based key function into an index-based one; the key function must return a
 * non-null value for items[p1].
 */
package com.garlero.gallerycompose

class KeyAtIndex(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {

        override fun invoke(p1: Int): Any {
            return key(items[p1])
        }

}

/*
 * A key function that returns null for any item and so supplies no key.
 */
package com.garlero.gallerycompose

object NullItemKey : Function1<Any?, Nothing?> {

    override fun invoke(p1: Any?): Nothing? = null

}

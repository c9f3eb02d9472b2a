/*
 * Selects the fullUri of a PhotoModel and returns it typed as Any?.
 */
package com.garlero.gallerycompose

internal object PhotoFullUri : Function1<PhotoModel, Any?> {

    override fun invoke(p1: PhotoModel) = p1.fullUri

}

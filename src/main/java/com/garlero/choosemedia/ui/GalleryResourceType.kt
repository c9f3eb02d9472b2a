/*
 * Two fixed kinds, image or video, that a gallery resource can be.
 */
package com.garlero.choosemedia.ui

enum class GalleryResourceType {
    IMAGE, VIDEO
}

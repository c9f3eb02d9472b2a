/*
 * Maps each picker mode to the MIME filters that the picker contracts put on their intents.
 */
package com.garlero.gallerycompose

enum class SelectGalleryMediaMode {
    IMAGE,
    VIDEO,
    ALL;

    /**
     * Each read builds a new array.
     */
    val mimes get() = when(this) {
        IMAGE -> arrayOf("image/*")
        VIDEO -> arrayOf("video/*")
        ALL ->  arrayOf("image/*","video/*")
    }

    val mime get() = when(this) {
        IMAGE -> "image/*"
        VIDEO -> "video/*"
        ALL ->  "*/*"
    }
}

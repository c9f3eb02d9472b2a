/*
 * Enumerates the media sources the chooser can offer, handed on as tabs.
 */
package com.garlero.choosemedia.ui

enum class ChooseMediaType {
    GALLERY,
    COLLECTIONS,
    PEXELS_IMAGE,
    PEXELS_VIDEO,
    UNSPLASH,
    COLORS
}

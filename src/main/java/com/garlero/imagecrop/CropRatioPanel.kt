package com.garlero.imagecrop

object CropRatioPanel {
    /**
     * Sentinel -1f marks Original and -2f marks Free. Reordering this list changes the findClosest
     * fallback.
     */
    val items = arrayListOf(
        CropItemWrapper(-1f, R.drawable.ic_crop_original, "Original"),
        CropItemWrapper(-2f, R.drawable.ic_crop_free, "Free"),
        CropItemWrapper(1f, R.drawable.ic_crop_post, "1:1"),
        CropItemWrapper(4f / 3f, R.drawable.ic_crop_fb, "4:3"),
        CropItemWrapper(8f / 10f, R.drawable.ic_crop_story, "4:5"),
        CropItemWrapper(9f / 16f, R.drawable.ic_crop_storylong, "9:16")
    )

    /**
     * Needs an exact float match. An aspect ratio computed from pixel sizes, such as 1080/1350,
     * may miss 8f/10f, and any miss falls back to "Free" at index 1, not "Original".
     */
    fun findClosest(aspectRatio: Float): CropItemWrapper {
        return items.firstOrNull {
            it.aspectRatio == aspectRatio
        } ?: items[1]
    }
}

package com.garlero.editorvm

import com.garlero.music.core.entity.SongEntity

internal fun songDurationSeconds(songEntity: SongEntity?, rangeSlider: List<Float>): Double {
    // With fewer than two slider values there is no range, so the duration is zero.
    if (rangeSlider.size < 2) return 0.0

    // Slider values are percentages of the song length
    val rangePart = (rangeSlider.last() - rangeSlider.first()) / 100.0f
    // A null song or length gives 0.0; e.g. length 200 with slider 10 to 60 gives 100.0.
    return songEntity?.length?.times(rangePart) ?: 0.0
}

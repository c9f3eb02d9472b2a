package com.garlero.engine.scene.text

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues

/**
 * Copies field for field. toModel is its exact inverse, so a round trip keeps every value.
 */
internal fun ElementColorModel.toSerializable(): ElementColorSerializable {
    return ElementColorSerializable(color = color, toColor = toColor, opacity = opacity)
}

internal fun ElementColorSerializable.toModel(): ElementColorModel {
    return ElementColorModel(color = color, toColor = toColor, opacity = opacity)
}

/**
 * The order is left, top, right, bottom. toPaddingValues reads the same order, so the two must
 * change together.
 */
internal fun PaddingValues.toArray(): Array<Float> {
    return arrayOf(left, top, right, bottom)
}

// Missing entries in shorter arrays fall back to zero padding.
internal fun Array<Float>.toPaddingValues(): PaddingValues {
    return PaddingValues(
        left = getOrElse(0) { 0f },
        top = getOrElse(1) { 0f },
        right = getOrElse(2) { 0f },
        bottom = getOrElse(3) { 0f }
    )
}

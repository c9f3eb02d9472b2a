/*
 * Saves a color or gradient background as color-typed data that ColorBackDeserializer can turn
 * back into the same model.
 */
package com.garlero.engine.scene.background

import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.toSerializable

class ColorBackSerializer(val color: ElementColorModel) : BackSerializer {
    override val type: String
        get() = Types.color

    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(type, color.toSerializable())
    }
}

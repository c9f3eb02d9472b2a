/*
 * Builds a color background from saved data and hands it to callback together with a
 * ColorBackSerializer holding the same model, so saving it again reproduces the input.
 */
package com.garlero.engine.scene.background

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.garlero.engine.scene.text.toModel

class ColorBackDeserializer : BackDeSerializer {
    override fun deserialize(data: BackgroundSerializable, callback: (DrawableWrapper) -> Unit) {
        val model = data.color.toModel()
        // When toColor is set, the result is a top-left to bottom-right gradient from color to
        // toColor; otherwise it is a solid ColorDrawable.
        val drawable:Drawable = model.toColor?.let { GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(model.color, it)) } ?: ColorDrawable(model.color)

        callback(
            DrawableWrapper(
                drawable = drawable,
                serializer = ColorBackSerializer(model)
            )
        )
    }
}

package com.garlero.engine.scene.background

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import com.garlero.engine.scene.sticker.StickerLoader

/**
 * Loads an image background from its url through the loader; a failed load never calls back.
 */
class UrlBackDeserializer(private val res: Resources, private val loader: StickerLoader) : BackDeSerializer {
    override fun deserialize(data: BackgroundSerializable, callback: (DrawableWrapper) -> Unit) {
        loader.load(data.url, {}) { bitmap ->
            callback(DrawableWrapper(BitmapDrawable(res, bitmap), serializer = object : BackSerializer {
                override val type: String get() = Types.url
                override fun serialize() = data
            }))
        }
    }
}

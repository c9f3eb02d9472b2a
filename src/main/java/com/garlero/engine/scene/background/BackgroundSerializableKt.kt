/*
 * Helpers that rebuild a background drawable from saved data according to its type, and wrap a
 * color int as a color serializer.
 */
package com.garlero.engine.scene.background

import android.content.res.Resources
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.StickerLoader

/**
 * Dispatches on type. For any other type, such as Types.empty, neither deserializer runs and
 * callback is never invoked.
 */
fun BackgroundSerializable.getDrawableWrapper(res: Resources, loader: StickerLoader, callback: (DrawableWrapper) -> Unit) {
    if(type == Types.color){
        ColorBackDeserializer().deserialize(this, callback)
    }
    if(type == Types.url){
        UrlBackDeserializer(res, loader).deserialize(this, callback)
    }
}


fun Int.toColorBackSerializer():BackSerializer{
    return ColorBackSerializer(ElementColorModel(this))
}

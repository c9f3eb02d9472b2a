/*
 * Contract for turning saved background data into a drawable, delivered through callback.
 */
package com.garlero.engine.scene.background

interface BackDeSerializer {
    fun deserialize(data: BackgroundSerializable, callback: (DrawableWrapper) -> Unit)

}

/*
 * Saves a background with the empty type and only the default color.
 */
package com.garlero.engine.scene.background

class EmptySerializer : BackSerializer {
    override val type: String
        get() = Types.empty

    override fun serialize(): BackgroundSerializable {
        return BackgroundSerializable(type)
    }
}

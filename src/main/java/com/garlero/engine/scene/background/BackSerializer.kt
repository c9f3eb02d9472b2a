/*
 * Contract for objects that save a background under a type tag.
 */
package com.garlero.engine.scene.background

interface BackSerializer {

    val type: String

    fun serialize(): BackgroundSerializable
}

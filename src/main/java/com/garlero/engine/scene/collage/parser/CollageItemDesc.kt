/*
 * Pairs a layout id and display name with its root descriptor.
 */
package com.garlero.engine.scene.collage.parser

import kotlinx.serialization.Serializable

@Serializable
class CollageItemDesc(val id: Int,val name: String = "noname", val node: CollageLayoutDescriptor)

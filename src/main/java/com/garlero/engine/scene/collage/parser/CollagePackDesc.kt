/*
 * Describes a decodable collage pack: a name plus its item descriptions.
 */
package com.garlero.engine.scene.collage.parser

import kotlinx.serialization.Serializable

/**
 * Decoding requires items; an absent name becomes "noname".
 */
@Serializable
class CollagePackDesc(
    val name:String="noname",
    val items:Array<CollageItemDesc>
)

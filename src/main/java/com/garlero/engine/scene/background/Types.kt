/*
 * String tags, stored under backType, that select how a background is rebuilt.
 */
package com.garlero.engine.scene.background

object Types {
    val color:String = "color"
    val url:String = "url"
    val empty:String = "empty"
}

/*
 * Lets an element read and replace its StageColorModel through a getter and setter.
 */
package com.garlero.engine.scene

interface ColorableStageElement {
    fun getColor(): StageColorModel
    fun setColor(color: StageColorModel)
}

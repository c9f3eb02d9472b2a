/*
 * Extension builders form a small DSL for nesting composition elements. Each container builder
 * creates the child, runs the init block with that child as receiver, and then adds it to the
 * calling element. Nested blocks therefore fill a child completely before it is attached to its
 * parent.
 */
package com.garlero.engine.scene.composition.templates

import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.composition.FrameCompositionElement
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.composition.StageSpacer
import com.garlero.engine.scene.composition.VerticalCompositionElement

/**
 * Unlike the other builders, this one passes position, size and color through to the new vertical
 * element.
 */
fun CompositionElement.VerticalComposition(x: Float = 0f,
                                           y: Float = 0f,
                                           w: Float = 0f,
                                           h: Float = 0f,
                                           elColor: Int? = null,
                                           init: (VerticalCompositionElement).() -> Unit) {
    val compositionElement = VerticalCompositionElement(x, y, w, h, elColor)
    compositionElement.init()
    addElement(compositionElement)
}

fun CompositionElement.HorizontalComposition(init: (HorizontalCompositionElement).() -> Unit) {
    val compositionElement = HorizontalCompositionElement()
    compositionElement.init()
    addElement(compositionElement)
}

fun CompositionElement.FrameComposition(w: Float, h: Float, init: FrameCompositionElement.() -> Unit) {
    val compositionElement = FrameCompositionElement(w = w, h = h)
    compositionElement.init()
    addElement(compositionElement)
}

/**
 * Adds a blank element of the given size. A zero width or height takes no room on that axis.
 */
fun CompositionElement.Spacer(width: Float = 0f, height: Float = 0f) {
    addElement(StageSpacer(width, height))
}
/**
 * Builds a square spacer, so size 36 gives 36 by 36.
 */
fun CompositionElement.Spacer(size: Float = 0f) { Spacer(size, size) }
